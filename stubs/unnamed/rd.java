package unnamed;

/**
 * Stand-in for the colour-picker library's colour-selected listener; rh calls it with the colour
 * chosen in the dialog.
 */
public interface rd {
    void a(int color);
}
