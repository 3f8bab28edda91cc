/*
 * Turns the item list into the thumbnail ids ColorGridAdapter draws, keeping list order so strip
 * position i is items.get(i).
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows the thumbnails of the editor's theme and overlay items.
 */
public class ImageItemAdapter extends ColorGridAdapter {

    public ImageItemAdapter(Context context, ArrayList<ImageItem> items) {
        super(context, thumbnails(items));
    }

    private static int[] thumbnails(ArrayList<ImageItem> items) {
        // An empty list gives an empty strip.
        int[] thumbnails = new int[items.size()];
        for (int i = 0; i < thumbnails.length; i++) {
            thumbnails[i] = items.get(i).thumbRes;
        }
        return thumbnails;
    }
}
