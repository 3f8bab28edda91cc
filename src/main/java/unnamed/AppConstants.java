/*
 * Names shared by saving: the external storage folder and the file-name prefix.
 */
package unnamed;

public class AppConstants {
    /**
     * The folder under external storage that saved pictures go to.
     */
    public static final String FOLDER_NAME = "PhotoFrameEditor";
    /**
     * The start of a saved picture's file name, before its timestamp.
     */
    public static final String IMAGE_PREFIX = "Frame_";
}
