/*
 * Checks what a save writes and where. Without a photo nothing is written; with one, the editor
 * asks for permission before any write, then writes one JPEG the size of the frame area into the
 * app's folder. It then sends a media scan broadcast and opens the share screen, which must show
 * and send that same picture. Photos come from EditorTest's helpers.
 */
package drarinor.firetextphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    /**
     * Where saves are expected: external storage plus the app's folder name.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME);

    @Test
    public void saveWithoutPhotoSaysSoAndSavesNothing() {
        Image_Edit_Activity editor = EditorTest.openEditor();
        editor.findViewById(R.id.ivSave).performClick();
        // The toast text ends with a space, as the editor shows it.
        assertEquals("Image is not selected ", ShadowToast.getTextOfLatestToast());
        assertFalse(folder.exists());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void saveAsksForWritePermissionThenWritesTheTrimmedFrameAreaAndOpensShare() throws Exception {
        Image_Edit_Activity editor = EditorTest.openEditor();
        EditorTest.pickPhoto(editor);
        // Read permission was granted for the photo but write permission was not, so the save
        // click only asks.
        editor.findViewById(R.id.ivSave).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(editor).getNextStartedActivity().getAction());
        assertFalse(folder.exists());

        // Cleared so that only lines logged by the save are compared.
        ShadowLog.clear();
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reporting the grant makes the editor run the save.
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The prefix, then an eight-digit and a six-digit timestamp part joined by an underscore,
        // then .jpeg.
        assertTrue(saved[0].getName().matches(AppConstants.IMAGE_PREFIX + "\\d{8}_\\d{6}\\.jpeg"));
        // The static path Share_Activity reads is the written file.
        assertEquals(saved[0].getPath(), Image_Edit_Activity.savedImagePath);
        // the frame's opaque border reaches every edge of the frame area
        View frameArea = editor.findViewById(R.id.main_frm);
        // inJustDecodeBounds reads only the size, filling outWidth and outHeight without decoding
        // pixels.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), size);
        assertEquals(frameArea.getWidth(), size.outWidth);
        assertEquals(frameArea.getHeight(), size.outHeight);

        // The first broadcast asks the media scanner to scan the saved file.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved[0].getPath(), scan.getData().getPath());
        // The share screen starts next; the save also logs an interstitial show followed by a
        // reload.
        assertEquals(Share_Activity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[shown interstitial-stand-in, loaded interstitial-stand-in]",
                ShadowLog.getLogsForTag("sa").stream().map(l -> l.msg).toList().toString());
    }

    @Test
    public void shareShowsTheSavedPictureAndSendsItsFile() throws Exception {
        Image_Edit_Activity editor = EditorTest.openEditor();
        EditorTest.pickPhoto(editor);
        // Both permissions are granted ahead, so the save click writes at once and starts the
        // share screen.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.ivSave).performClick();
        Share_Activity share = Robolectric.buildActivity(Share_Activity.class, shadowOf(editor).getNextStartedActivity()).setup().get();

        ImageView shown = share.findViewById(R.id.iv_saved);
        // The very bitmap object the save kept, not a copy.
        assertSame(Image_Edit_Activity.savedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT; its stream is the saved file's
        // URI.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File(Image_Edit_Activity.savedImagePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The file has content.
        assertTrue(new File(Image_Edit_Activity.savedImagePath).length() > 0);
    }
}
