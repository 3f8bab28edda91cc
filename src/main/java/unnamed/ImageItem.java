/*
 * Pairs two drawable ids. thumbRes is package-private so ImageItemAdapter can read it; imageRes is
 * read through its getter.
 */
package unnamed;

/**
 * An entry of the editor's theme and overlay strips: the thumbnail the strip shows and the image
 * a tap puts on the layer.
 */
public class ImageItem {
    final int thumbRes;
    private final int imageRes;

    public ImageItem(int thumbRes, int imageRes) {
        this.thumbRes = thumbRes;
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }
}
