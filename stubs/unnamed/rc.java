package unnamed;

/**
 * Stand-in for the colour-picker library's colour-changed listener; rh calls it with the colour
 * chosen in the dialog.
 */
public interface rc {
    void a(int color);
}
