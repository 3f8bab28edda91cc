/*
 * Walks the real start path under Robolectric with native graphics. The launch goes through the
 * manifest's launcher entry rather than naming StartActivity, and each screen is drawn to a PNG
 * for inspection.
 */
package drarinor.firetextphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import drarinor.firetextphotoframe.activity.TextActivity;

/**
 * Starts the app as Android's launcher would, follows it into the editor and the text screen, and
 * writes screenshots of both to target/screenshots (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensEditorWithFrameAndTextScreen() throws Exception {
        // Resolved from the installed manifest; the component's class is then loaded by name.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("drarinor.firetextphotoframe");
        Activity start = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Robolectric records started intents instead of running them, so each next screen is
        // built by hand from the recorded intent.
        Intent toEditor = shadowOf(start).getNextStartedActivity();
        Image_Edit_Activity editor = Robolectric.buildActivity(Image_Edit_Activity.class, toEditor).setup().get();

        ImageView frame = editor.findViewById(R.id.iv_frm);
        // The FrmID extra's drawable is on the frame view, and no photo is shown until one is
        // picked.
        assertEquals(R.drawable.frame, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertNull(((ImageView) editor.findViewById(R.id.iv_img)).getDrawable());
        screenshot(editor, "editor.png");

        editor.findViewById(R.id.iv_text).performClick();
        Intent toText = shadowOf(editor).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), toText.getComponent().getClassName());
        TextActivity text = Robolectric.buildActivity(TextActivity.class, toText).setup().get();
        assertNotNull(text.getSupportActionBar());
        screenshot(text, "text.png");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; drawing that view renders the whole window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File folder = new File("target/screenshots");
        // mkdirs does nothing when the folder exists; the path is relative to the test's working
        // directory.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // PNG ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
