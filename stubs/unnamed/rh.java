package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Stand-in for the colour-picker library's dialog builder, which can't be had here. It hands the
 * picking on to AmbilWarnaDialog, opened on the initial colour under the title: its OK reports the
 * chosen colour to the changed, selected and positive-button listeners, its Cancel goes to the
 * negative button's listener. The wheel type, the density and the button texts have no
 * counterpart there.
 */
public class rh {
    private final Context context;
    private String title;
    private int initialColor;
    private rc changedListener;
    private rd selectedListener;
    private rg positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private rh(Context context) {
        this.context = context;
    }

    public static rh a(Context context) {
        return new rh(context);
    }

    public rh a(String title) {
        this.title = title;
        return this;
    }

    public rh a(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    public rh a(rb.a wheelType) {
        return this;
    }

    public rh b(int density) {
        return this;
    }

    public rh a(rc listener) {
        changedListener = listener;
        return this;
    }

    public rh a(rd listener) {
        selectedListener = listener;
        return this;
    }

    public rh a(String text, rg listener) {
        positiveListener = listener;
        return this;
    }

    public rh a(String text, DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public AlertDialog a() {
        AmbilWarnaDialog picker = new AmbilWarnaDialog(context, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                changedListener.a(color);
                selectedListener.a(color);
                positiveListener.a(dialog.getDialog(), color, new Integer[]{color});
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                negativeListener.onClick(dialog.getDialog(), DialogInterface.BUTTON_NEGATIVE);
            }
        });
        picker.getDialog().setTitle(title);
        return picker.getDialog();
    }
}
