/*
 * Tests the text-styling activity through its widgets: typing, tabs, size, spacing and shadow
 * bars, the colour dialog, the font, texture and colour grids, and Done adding a sticker to the
 * editor. Each test gets its own editor and text activity from the field initialisers. The helpers
 * act on widgets and idle the main looper wherever work may be queued, so assertions see settled
 * state. Results are read back from the preview, and shows() renders it to pixels to check
 * textures.
 */
package drarinor.firetextphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import drarinor.firetextphotoframe.activity.TextActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {
    /**
     * JUnit builds a new instance per test, so every test starts on a fresh editor. The Done tests
     * look for the new sticker here.
     */
    private final Image_Edit_Activity editor = EditorTest.openEditor();
    /**
     * setup() takes the activity through create, start, resume and visible, so views have the
     * sizes that shows() and the dialog touches need.
     */
    private final TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
    private final LetterSpacingTextView preview = text.findViewById(R.id.txtPreview);

    private void type(String typed) {
        ((EditText) text.findViewById(R.id.txtContent)).setText(typed);
        // Runs whatever the text change queued on the main looper before the caller reads the
        // preview.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void bar(int id, int progress) {
        ((SeekBar) text.findViewById(id)).setProgress(progress);
    }

    /**
     * The listener gets a null view and the position as the id.
     */
    private void tap(int grid, int position) {
        ((AdapterView<?>) text.findViewById(grid)).performItemClick(null, position, position);
    }

    /** Touches the middle of the colour dialog's saturation and brightness square, then presses a button. */
    private void pickInDialog(int button) {
        // Lets the dialog opened by the last click show and lay out, so the square has a size to
        // touch.
        shadowOf(Looper.getMainLooper()).idle();
        View square = ShadowAlertDialog.getLatestDialog().findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // The test relies on the down alone picking the colour. The middle gives saturation and
        // brightness of one half, which on hue 0 is rgb(128, 64, 64).
        EditorTest.touch(square, MotionEvent.ACTION_DOWN, square.getWidth() / 2f, square.getHeight() / 2f);
        press(button);
    }

    /**
     * Idles after the click so the button listener's effects land before any check.
     */
    private void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingMirrorsIntoThePreview() {
        type("Hello");
        assertEquals("Hello", preview.getText().toString());
    }

    @Test
    public void eachTabShowsItsPanelAndHidesTheOthers() {
        // Tabs and panels pair by index. A click must leave only its own panel VISIBLE and the
        // rest GONE, not INVISIBLE.
        int[] tabs = {R.id.btnFormat, R.id.btnFonts, R.id.btnShader, R.id.btnColor};
        int[] panels = {R.id.FontFormate, R.id.lstFonts1, R.id.shader_layout, R.id.gridview_color};
        for (int tab : tabs) {
            text.findViewById(tab).performClick();
            for (int i = 0; i < panels.length; i++) {
                assertEquals(tabs[i] == tab ? View.VISIBLE : View.GONE, text.findViewById(panels[i]).getVisibility());
            }
        }
    }

    @Test
    public void formatBarsSetSizeSpacingAndAShadowThatKeepsItsOffsets() {
        bar(R.id.sb_size, 30);
        assertEquals(40, preview.getTextSize(), 0.01);
        bar(R.id.seekbar1, 50);
        assertEquals(0.5, preview.getLetterSpacing(), 0.001);
        bar(R.id.shadowx, 6);
        bar(R.id.shadowy, 4);
        // Blur is set last, after the offsets, so the assertions show that changing the radius
        // keeps dx and dy.
        bar(R.id.shadowblur, 3);
        assertEquals(3, preview.getShadowRadius(), 0);
        assertEquals(6, preview.getShadowDx(), 0);
        assertEquals(4, preview.getShadowDy(), 0);
    }

    @Test
    public void shadowColourDialogOkAppliesTheColourAndCancelLeavesIt() {
        // A non-zero blur first, so the test can check that a colour change keeps the radius.
        bar(R.id.shadowblur, 3);
        text.findViewById(R.id.shadowcolor).performClick();
        pickInDialog(DialogInterface.BUTTON_NEGATIVE);
        // Cancel must leave the starting shadow colour, white.
        assertEquals(Color.WHITE, preview.getShadowColor());

        text.findViewById(R.id.shadowcolor).performClick();
        pickInDialog(DialogInterface.BUTTON_POSITIVE);
        assertNotEquals(Color.WHITE, preview.getShadowColor());
        assertEquals(3, preview.getShadowRadius(), 0);
    }

    @Test
    public void fontGridShowsEachFontAndATapSetsIt() {
        AdapterView<?> fonts = text.findViewById(R.id.lstFonts1);
        assertEquals(22, fonts.getAdapter().getCount());
        // Cells draw the sample word in their own font, so cell 16's typeface isn't the default.
        TextView cell = (TextView) fonts.getAdapter().getView(16, null, fonts);
        assertEquals("Text", cell.getText().toString());
        assertNotEquals(Typeface.DEFAULT, cell.getTypeface());
        Typeface before = preview.getTypeface();
        // Position 21 is the last of the 22 fonts.
        tap(R.id.lstFonts1, 21);
        assertNotEquals(before, preview.getTypeface());
    }

    @Test
    public void textureButtonsSwitchTheGridAndATapFillsTheTextWithThatTexture() {
        int[] buttons = {R.id.metal, R.id.text, R.id.candy};
        // Buttons and texture arrays pair by index. Each grid holds 12 textures and getItem
        // returns the drawable resource id.
        int[][] textures = {TextActivity.metalTextures, TextActivity.textTextures, TextActivity.candyTextures};
        // Text must be present for any texture pixel to be drawn.
        type("HHH");
        for (int i = 0; i < buttons.length; i++) {
            text.findViewById(buttons[i]).performClick();
            AdapterView<?> grid = text.findViewById(R.id.gridview_shader);
            assertEquals(12, grid.getAdapter().getCount());
            assertEquals(textures[i][11], grid.getAdapter().getItem(11));
            tap(R.id.gridview_shader, 11);
            // The texture's top-left pixel colour must turn up unblended somewhere in the rendered
            // preview.
            int texture = BitmapFactory.decodeResource(text.getResources(), textures[i][11]).getPixel(0, 0);
            assertTrue(shows(texture));
        }
    }

    @Test
    public void paletteColourClearsTheTextureAndSetsTheColour() {
        // Selects a texture first, so the palette tap has a shader to clear.
        tap(R.id.gridview_shader, 0);
        tap(R.id.gridview_color, 3);
        assertNull(preview.getPaint().getShader());
        assertEquals(Color.parseColor("#FA3C4C"), preview.getCurrentTextColor());
    }

    @Test
    public void lastColourCellOpensDialogWhoseOkClearsTheTextureAndSetsAndRemembersTheColour() {
        tap(R.id.gridview_shader, 0);
        // Position 8, the last cell, opens the colour dialog instead of setting a colour.
        tap(R.id.gridview_color, 8);
        pickInDialog(DialogInterface.BUTTON_POSITIVE);
        assertNull(preview.getPaint().getShader());
        int picked = preview.getCurrentTextColor();
        assertEquals(Color.rgb(128, 64, 64), picked);

        // After another colour, OK with no touch must give back the earlier pick, so the dialog
        // opens on the remembered colour.
        tap(R.id.gridview_color, 0);
        tap(R.id.gridview_color, 8);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(picked, preview.getCurrentTextColor());
    }

    /** Types the text and presses Done; tells whether the editor then has a sticker in its middle. */
    private boolean doneLeavesSticker(String typed) {
        type(typed);
        text.findViewById(R.id.imgdone).performClick();
        assertTrue(text.isFinishing());
        View stickers = editor.findViewById(R.id.sticker_layout);
        // The down is taken only if a sticker lies under the layer's middle.
        return EditorTest.touch(stickers, MotionEvent.ACTION_DOWN, stickers.getWidth() / 2f, stickers.getHeight() / 2f);
    }

    @Test
    public void doneAddsTheStyledTextAsAStickerOnTheEditor() {
        assertTrue(doneLeavesSticker("Hi"));
    }

    @Test
    public void doneWithBlankTextAddsNoSticker() {
        // Three spaces count as blank text.
        assertFalse(doneLeavesSticker("   "));
    }

    /** Whether the preview, drawn as the sticker would be, shows the colour. */
    private boolean shows(int colour) {
        // Uses the preview's laid-out size. A zero width or height would make createBitmap throw.
        Bitmap drawn = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(drawn));
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // Exact equality, so blended edge pixels never match. A hit needs the colour drawn
                // as is.
                if (drawn.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }
}
