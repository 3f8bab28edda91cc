/*
 * Reads the bitmap and file path that Image_Edit_Activity keeps in static fields, so a save must
 * have set both before this screen opens. The image view shows that bitmap. The share button wraps
 * an image/jpeg ACTION_SEND, carrying the file's URI, in a chooser.
 */
package drarinor.firetextphotoframe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the picture the editor saved last and shares its file.
 */
public class Share_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ImageView savedView = findViewById(R.id.iv_saved);
        savedView.setImageBitmap(Image_Edit_Activity.savedBitmap);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Image_Edit_Activity.savedImagePath)));
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }
}
