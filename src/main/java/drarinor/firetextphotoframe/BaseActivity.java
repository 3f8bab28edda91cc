package drarinor.firetextphotoframe;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the editor's screens: an AppCompat activity, like TextActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
