/*
 * Adds an int overload of setLetterSpacing that turns a bar's progress into the em value TextView
 * takes. It has only the inflation constructor.
 */
package drarinor.firetextphotoframe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose letter spacing is set from the letter-spacing bar's raw progress.
 */
public class LetterSpacingTextView extends TextView {

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 is normal spacing; each step of the bar adds a hundredth of an em between letters.
     */
    public void setLetterSpacing(int progress) {
        // Uses float division, so 5 gives 0.05 rather than 0.
        super.setLetterSpacing(progress / 100f);
    }
}
