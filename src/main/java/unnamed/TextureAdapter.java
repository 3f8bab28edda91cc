/*
 * A ColorGridAdapter under its own name; the texture ids are shown in the order given.
 */
package unnamed;

import android.content.Context;

/**
 * The grid of the text screen's textures.
 */
public class TextureAdapter extends ColorGridAdapter {

    public TextureAdapter(Context context, int[] textures) {
        super(context, textures);
    }
}
