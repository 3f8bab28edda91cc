/*
 * Drives Image_Edit_Activity through its buttons and touch handling under Robolectric. Shared
 * helpers open the editor the way the start screen does, make a picture file and answer the
 * gallery request; SaveShareTest reuses them. Permission flows are followed by granting through
 * the application shadow and calling onRequestPermissionsResult directly. Glide's background load
 * is awaited by idling the main looper.
 */
package drarinor.firetextphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Uses the same intent the start screen sends; setup takes the activity through to visible, so
     * its views are laid out.
     */
    static Image_Edit_Activity openEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Image_Edit_Activity.class)
                .putExtra("FrmID", R.drawable.frame);
        return Robolectric.buildActivity(Image_Edit_Activity.class, intent).setup().get();
    }

    /** A 200 x 100 blue picture file, made for the test. */
    static File pictureFile() throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // Always the same file in the app's cache dir, so each call overwrites the last.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the gallery request as the gallery would, and waits for Glide to show the photo. */
    static ImageView pick(Image_Edit_Activity editor, Uri picked) throws Exception {
        // The gallery click must have started an ACTION_PICK for result with request code 2; its
        // result is fed back as the picked URI.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(2, request.requestCode);
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ImageView photo = editor.findViewById(R.id.iv_img);
        // Polls for up to 10 seconds, idling the main looper so Glide's posted result is
        // delivered; the sleep gives its worker threads time.
        long end = SystemClock.uptimeMillis() + 10000;
        while (photo.getDrawable() == null && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(photo.getDrawable());
        return photo;
    }

    static ImageView pickPhoto(Image_Edit_Activity editor) throws Exception {
        // Granted before the click, so the editor opens the gallery at once instead of asking.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.iv_gallery).performClick();
        return pick(editor, Uri.fromFile(pictureFile()));
    }

    @Test
    public void galleryAsksForReadPermissionThenOpensAndLoadsPickedPhoto() throws Exception {
        Image_Edit_Activity editor = openEditor();
        // Without the grant, the click asks for read permission with request code 5, and the
        // started activity is the system request screen.
        editor.findViewById(R.id.iv_gallery).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(5, shadowOf(editor).getLastRequestedPermission().requestCode);
        // what starts is the permission request, not the gallery
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(editor).getNextStartedActivity().getAction());
        // a denial is not asked again at once
        editor.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(editor).getNextStartedActivity());

        // Granting and then reporting success opens the gallery from onRequestPermissionsResult.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ImageView photo = pick(editor, Uri.fromFile(pictureFile()));
        // The picture is 200 x 100, so the loaded drawable's width over height should stay near 2
        // even if it is scaled.
        assertEquals(2.0, photo.getDrawable().getIntrinsicWidth() / (double) photo.getDrawable().getIntrinsicHeight(), 0.05);
    }

    /** The gallery answers with a content URI; its file is found through MediaStore's data column. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the query; static because Robolectric creates the provider
         * itself.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Ignores the URI and selection and answers one row with the data column, so every URI
            // under its authority maps to path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedContentUriLoadsTheFileOfItsDataColumn() throws Exception {
        Gallery.path = pictureFile().getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Image_Edit_Activity editor = openEditor();
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.iv_gallery).performClick();
        pick(editor, Uri.parse("content://gallery/images/7"));
    }

    @Test
    public void oneFingerDragsAndTwoFingersZoomThePhoto() throws Exception {
        Image_Edit_Activity editor = openEditor();
        ImageView photo = pickPhoto(editor);
        View frameArea = editor.findViewById(R.id.main_frm);
        float[] before = values(photo.getImageMatrix());

        // Down at (100, 100) and a move to (130, 90) should shift the translation by +30 and -10.
        touch(frameArea, MotionEvent.ACTION_DOWN, 100, 100);
        touch(frameArea, MotionEvent.ACTION_MOVE, 130, 90);
        touch(frameArea, MotionEvent.ACTION_UP, 130, 90);
        float[] moved = values(photo.getImageMatrix());
        assertEquals(before[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] - 10, moved[Matrix.MTRANS_Y], 0.01);

        long t = SystemClock.uptimeMillis();
        // Pointer ids 0 and 1; the second finger's index goes into the action's pointer-index
        // bits.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        // One finger at x 125, then both at 125 and 175 (50 apart), then at 100 and 200 (100
        // apart). The spread doubles, so the x scale should double about the midpoint x 150.
        frameArea.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_DOWN, fingers, 1, 50));
        frameArea.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers, 2, 50));
        frameArea.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, fingers, 2, 100));
        assertEquals(moved[Matrix.MSCALE_X] * 2, values(photo.getImageMatrix())[Matrix.MSCALE_X], 0.01);
    }

    static boolean touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A one-pointer event whose down time equals its event time.
        return view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Fingers on a horizontal line through (150, 150), half the given spread either side of it. */
    private static MotionEvent pinch(long t, int action, MotionEvent.PointerProperties[] fingers, int count, float spread) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits at 150 minus half the spread and finger 1 at 150 plus it; with count 1
            // only finger 0 is made.
            coords[i].x = 150 + (i == 0 ? -spread : spread) / 2;
            coords[i].y = 150;
        }
        // After the pointers come meta state 0, button state 0, x and y precision 1, device 0,
        // edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(t, t, action, count, fingers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        // Nine values in row-major order, read through the Matrix.M* indices.
        matrix.getValues(values);
        return values;
    }

    @Test
    public void brightnessButtonTogglesTheBarWhichOffsetsThePhotoColours() throws Exception {
        Image_Edit_Activity editor = openEditor();
        ImageView photo = pickPhoto(editor);
        View bar = editor.findViewById(R.id.seek_brightness);
        editor.findViewById(R.id.iv_brightness).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());

        ((SeekBar) bar).setProgress(255);
        // The test expects progress 255 to give a constant offset of 100 on red, green and blue
        // (indices 4, 9 and 14 of the 4 x 5 colour matrix) and none on alpha (index 19).
        ColorMatrix colours = new ColorMatrix();
        ((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(colours);
        float[] m = colours.getArray();
        assertEquals(100, m[4], 0);
        assertEquals(100, m[9], 0);
        assertEquals(100, m[14], 0);
        assertEquals(0, m[19], 0);

        editor.findViewById(R.id.iv_brightness).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void effectButtonTogglesThemeStripWhoseItemsSetAndClearTheThemeLayer() {
        // Theme item 3 should put e3 on the theme layer at alpha 125.
        ImageView theme = checkStrip(R.id.iv_effect, R.id.grid_Theme, R.id.iv_Theme, 3, R.drawable.e3);
        assertEquals(125, theme.getImageAlpha());
    }

    @Test
    public void overlayButtonTogglesOverlayStripWhoseItemsSetAndClearTheOverlayLayer() {
        // Overlay item 15 should put o_15 on the overlay layer.
        checkStrip(R.id.iv_overlay, R.id.grid_overlay, R.id.iv_Overlay, 15, R.drawable.o_15);
    }

    /**
     * Opens a fresh editor, shows the strip and checks it has 16 items, taps the item and then
     * position 0, which clears the layer, and hides the strip again; returns the layer for further
     * checks.
     */
    private static ImageView checkStrip(int button, int strip, int layer, int item, int image) {
        Image_Edit_Activity editor = openEditor();
        AdapterView<?> list = editor.findViewById(strip);
        ImageView layerView = editor.findViewById(layer);
        editor.findViewById(button).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(16, list.getAdapter().getCount());

        // Position and id are both the item index; no item view is needed.
        list.performItemClick(null, item, item);
        assertEquals(image, shadowOf(layerView.getDrawable()).getCreatedFromResId());
        list.performItemClick(null, 0, 0);
        assertNull(layerView.getDrawable());

        editor.findViewById(button).performClick();
        assertEquals(View.GONE, list.getVisibility());
        return layerView;
    }

    @Test
    public void interstitialLoadsOnCreateAndAfterShownOnGalleryOpen() throws Exception {
        // Cleared first so only this editor's sa lines are compared.
        ShadowLog.clear();
        Image_Edit_Activity editor = openEditor();
        // Creating the editor logs a single load under tag sa.
        assertEquals("[loaded interstitial-stand-in]", ShadowLog.getLogsForTag("sa").stream().map(l -> l.msg).toList().toString());
        pickPhoto(editor);
        // Opening the gallery logs a show followed by a fresh load.
        assertEquals("[loaded interstitial-stand-in, shown interstitial-stand-in, loaded interstitial-stand-in]",
                ShadowLog.getLogsForTag("sa").stream().map(l -> l.msg).toList().toString());
    }
}
