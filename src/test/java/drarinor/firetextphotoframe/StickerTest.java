/*
 * Tests one sticker on the editor's sticker layer, dragging it with touch gestures and checking
 * which touches the layer accepts. drag sends a down, a move and an up at offsets from the
 * sticker's tracked centre (x, y). Each step leaves the sticker moved, scaled, rotated, with its
 * handles hidden or removed, and the next step's offsets depend on that. So the steps must run in
 * this order.
 */
package drarinor.firetextphotoframe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The sticker layer with one 80 x 44 sticker; its handles are 48 x 48 and sit on its corners.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    private View layer;
    /**
     * The sticker's centre in layer coordinates. It starts at the layer's middle, and drag adds
     * its offsets to it.
     */
    private float x, y;

    private boolean drag(float fromX, float fromY, float toX, float toY) {
        // Only the down event's result is returned. A false means the layer refused the gesture
        // from its start.
        boolean taken = EditorTest.touch(layer, MotionEvent.ACTION_DOWN, x + fromX, y + fromY);
        EditorTest.touch(layer, MotionEvent.ACTION_MOVE, x + toX, y + toY);
        EditorTest.touch(layer, MotionEvent.ACTION_UP, x + toX, y + toY);
        return taken;
    }

    @Test
    public void stickerMovesResizesRotatesHidesHandlesAndIsRemoved() {
        Image_Edit_Activity editor = EditorTest.openEditor();
        // Hands the drawable back as the result for request code 200, which puts the one sticker
        // in the layer's middle where the first offsets expect it.
        shadowOf(editor).callOnActivityResult(200, Activity.RESULT_OK, new Intent().putExtra("res", R.drawable.ic_gallery));
        layer = editor.findViewById(R.id.sticker_layout);
        x = layer.getWidth() / 2f;
        y = layer.getHeight() / 2f;

        assertTrue(drag(0, 0, 10, 30));
        // The first drag moved the sticker by (10, 30), so the centre follows and later offsets
        // stay relative to the sticker.
        x += 10;
        y += 30;
        // (40, 22) is the bottom-right corner of the 80 x 44 sticker. Moving it to (80, 44)
        // doubles its distance from the centre.
        assertTrue(drag(40, 22, 80, 44)); // zoom handle: twice the size, 160 x 88
        // (80, -44) and (44, 80) lie at the same distance from the centre, so only the angle
        // changes, by 90 degrees.
        assertTrue(drag(80, -44, 44, 80)); // rotate handle: a quarter turn, 88 x 160
        // (0, 70) is inside only once the sticker is rotated: its half-height is then 80, not 44.
        assertTrue(drag(0, 70, 0, 70));
        // (70, 0) is beyond the rotated sticker's half-width of 44, and no handle is there.
        assertFalse(drag(70, 0, 70, 0)); // a miss hides the handles
        // This point is within 24 of the top-right corner (44, -80), but hidden handles take no
        // touch.
        assertFalse(drag(54, -90, 54, -90)); // where the remove handle was

        assertTrue(drag(0, 0, 0, 0)); // a touch on the sticker shows them again
        assertTrue(drag(54, -90, 54, -90));
        // The sticker was removed, so its centre no longer takes a touch.
        assertFalse(drag(0, 0, 0, 0));
    }
}
