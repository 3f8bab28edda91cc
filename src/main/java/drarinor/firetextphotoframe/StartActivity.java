/*
 * Starts Image_Edit_Activity with the frame drawable's id under the FrmID extra, then finishes, so
 * Back from the editor does not return here.
 */
package drarinor.firetextphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher's entry: opens the editor with the frame and closes.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Image_Edit_Activity.class).putExtra("FrmID", R.drawable.frame));
        finish();
    }
}
