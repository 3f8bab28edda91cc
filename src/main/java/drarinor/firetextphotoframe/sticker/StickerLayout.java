/*
 * Keeps stickers in a list whose order is the drawing order, so later entries paint over earlier
 * ones and win hit tests. Each touch sequence picks one mode in ACTION_DOWN: remove, rotate, zoom
 * or drag. Later moves apply that mode as a small step post-concatenated onto the focused
 * sticker's matrix, measured from the previous event's point. The three handle icons must be set
 * before any sticker is focused, because drawing and hit tests read their sizes.
 */
package drarinor.firetextphotoframe.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's sticker layer. Each sticker is a bitmap placed by a matrix of its own; the one
 * touched or added last shows three handles at its corners: remove (top left), rotate (top right)
 * and zoom (bottom right). Dragging a sticker moves it; dragging the zoom handle resizes it and
 * dragging the rotate handle turns it, both about its centre. A touch that hits no sticker hides
 * the handles and goes on to the views beneath.
 */
public class StickerLayout extends View {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ROTATE = 3;
    private final List<Sticker> stickers = new ArrayList<>();
    private Bitmap zoomIcon, removeIcon, rotateIcon;
    /**
     * The sticker whose handles are shown and which moves act on; null when there is none.
     */
    private Sticker focused;
    private int mode = NONE;
    /**
     * The previous event's point, updated after every event so that moves apply deltas.
     */
    private float lastX, lastY;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomRes(int res) {
        zoomIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setRemoveRes(int res) {
        removeIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setRotateRes(int res) {
        rotateIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    public void addStickerRes(int res) {
        addSticker(BitmapFactory.decodeResource(getResources(), res));
    }

    /**
     * Puts the bitmap in the middle of the layer, with its handles shown.
     */
    public void addSticker(Bitmap bitmap) {
        Sticker sticker = new Sticker(bitmap);
        // Uses the layer's size at the time of the call: a 100 x 50 bitmap on a 400 x 300 layer
        // moves by (150, 125). Before layout both sizes are 0.
        sticker.matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        stickers.add(sticker);
        focused = sticker;
        invalidate();
    }

    /**
     * Hides the handles, so that the layer shows the stickers alone, as a saved picture should.
     */
    public void getPreview() {
        focused = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
        }
        if (focused != null) {
            // Handles are drawn after every sticker, so they sit on top, centred on the mapped
            // corners; they follow rotation and scale.
            float[] corners = focused.corners();
            drawHandle(canvas, removeIcon, corners[0], corners[1]);
            drawHandle(canvas, rotateIcon, corners[2], corners[3]);
            drawHandle(canvas, zoomIcon, corners[4], corners[5]);
        }
    }

    private void drawHandle(Canvas canvas, Bitmap icon, float x, float y) {
        canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
    }

    private boolean onHandle(Bitmap icon, float handleX, float handleY, float x, float y) {
        return Math.abs(x - handleX) <= icon.getWidth() / 2f && Math.abs(y - handleY) <= icon.getHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts without a mode; a handle hit sets one, otherwise the touch
                // picks a sticker.
                mode = NONE;
                if (focused != null) {
                    float[] corners = focused.corners();
                    // Remove is tested before rotate, and rotate before zoom, so overlapping
                    // handles resolve in that order.
                    if (onHandle(removeIcon, corners[0], corners[1], x, y)) {
                        stickers.remove(focused);
                        focused = null;
                        invalidate();
                        // Consumes the gesture with mode NONE, so the rest of it changes nothing.
                        return true;
                    } else if (onHandle(rotateIcon, corners[2], corners[3], x, y)) {
                        mode = ROTATE;
                    } else if (onHandle(zoomIcon, corners[4], corners[5], x, y)) {
                        mode = ZOOM;
                    }
                }
                if (mode == NONE) {
                    // The topmost sticker under the finger takes the focus; the layer is redrawn
                    // because the handles move or vanish.
                    focused = stickerAt(x, y);
                    invalidate();
                    if (focused == null) {
                        // Returning false here means this view receives none of the gesture's
                        // later events.
                        return false;
                    }
                    mode = DRAG;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == NONE) {
                    break;
                }
                // Read from the current matrix on each move, since a drag shifts it.
                float[] centre = focused.centre();
                if (mode == DRAG) {
                    focused.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ZOOM) {
                    // The ratio of the finger's distance from the centre now to its distance
                    // before: 100 over 50 gives 2.
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1])
                            / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    focused.matrix.postScale(scale, scale, centre[0], centre[1]);
                } else {
                    // The change in the finger's angle about the centre: going from (150, 100) to
                    // (100, 150) around (100, 100) is +90 degrees, and postRotate(90) carries the
                    // old point onto the new one.
                    double turn = Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]);
                    focused.matrix.postRotate((float) Math.toDegrees(turn), centre[0], centre[1]);
                }
                invalidate();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private Sticker stickerAt(float x, float y) {
        // Searched from the end, matching the drawing order.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static class Sticker {
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();

        Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * The top left, top right and bottom right corners on the layer, as x, y pairs.
         */
        float[] corners() {
            float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight()};
            matrix.mapPoints(points);
            return points;
        }

        float[] centre() {
            float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
            matrix.mapPoints(point);
            return point;
        }

        boolean contains(float x, float y) {
            // Maps the touch back into bitmap pixels, so a rotated or scaled sticker is hit-tested
            // by its real shape. The right and bottom edges are excluded.
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            return point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
        }
    }
}
