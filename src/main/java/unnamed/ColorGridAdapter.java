/*
 * Backs a grid or strip with one ImageView per drawable id; position i shows images[i], and
 * subclasses only choose the id array.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * A grid of images, a cell for each drawable id in the order given.
 */
public class ColorGridAdapter extends BaseAdapter {
    private final Context context;
    private final int[] images;

    public ColorGridAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // The boxed drawable id, not a view or a bitmap.
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell and sets its image again each time, since the recycled view may
        // hold another position's image.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setPadding(4, 4, 4, 4);
        imageView.setImageResource(images[position]);
        return imageView;
    }
}
