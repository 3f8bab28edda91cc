package unnamed;

/**
 * Stand-in for the colour-picker library's wheel types. The builder stand-in (rh) hands the
 * picking on to AmbilWarnaDialog, which has a single look, so the type changes nothing.
 */
public class rb {

    public enum a {
        FLOWER
    }
}
