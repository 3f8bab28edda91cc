package unnamed;

import android.content.DialogInterface;

/**
 * Stand-in for the colour-picker library's positive-button listener; rh calls it with the colour
 * chosen in the dialog.
 */
public interface rg {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
