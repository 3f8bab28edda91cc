/*
 * A Gallery subclass that adds only the attribute-set constructor, so it is built from a layout.
 * Scrolling and item taps come from Gallery.
 */
package drarinor.firetextphotoframe.SubFile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The editor's theme and overlay strips: a row of items that scrolls sideways and reports taps
 * to its item click listener.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
