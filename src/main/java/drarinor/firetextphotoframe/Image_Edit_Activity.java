/*
 * Builds a framed picture: a photo chosen from the gallery sits under a frame drawable picked by
 * the launching intent, with a theme layer, an overlay layer, a brightness filter and stickers on
 * top. Taps in onClick toggle the bottom panels and start the gallery, text and save flows.
 * Runtime permission answers come back to onRequestPermissionsResult and picker results come back
 * to onActivityResult, both keyed by request code. Saving captures the main layout, trims its
 * transparent margins, writes a JPEG to external storage, keeps the bitmap and path in static
 * fields and then starts Share_Activity.
 */
package drarinor.firetextphotoframe;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import drarinor.firetextphotoframe.SubFile.HorizontalListView;
import drarinor.firetextphotoframe.activity.TextActivity;
import drarinor.firetextphotoframe.sticker.StickerLayout;

import android.support.v4.app.ActivityCompat;
import unnamed.AppConstants;
import unnamed.ImageItem;
import unnamed.ImageItemAdapter;
import unnamed.ImageTouchListener;
import unnamed.PathUtils;
import android.support.v4.content.ContextCompat;
import com.bumptech.glide.Glide;
import unnamed.ru;
import unnamed.rw;
import unnamed.sa;

public class Image_Edit_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Static so that the static addSticker can reach it without an instance; initViews sets it, so
     * it holds the layout of the most recently created activity.
     */
    static StickerLayout stickerLayout;
    /**
     * saveAndShare sets this and savedImagePath before it starts Share_Activity, so code outside
     * this activity can read the latest result.
     */
    public static Bitmap savedBitmap;
    public static String savedImagePath;
    ArrayList<ImageItem> themeItems;
    ArrayList<Integer> indexList = new ArrayList<>();
    private RelativeLayout mainLayout;
    private ImageView photoView;
    private int frameId;
    private ImageView frameView, themeView, overlayView, overlayToggleView, saveView, brightnessView, effectView, galleryView, textView;
    private GridView gridView;
    private RecyclerView recyclerView;
    private SeekBar brightnessSeekBar, themeOpacitySeekBar;
    private String imagePath;
    private ArrayList<ImageItem> overlayItems;
    private HorizontalListView themeList, overlayList;
    private ImageItemAdapter listAdapter;
    /**
     * Each flag is true while its panel is hidden, so the next tap on its button shows that panel.
     */
    private Boolean brightnessHidden = true, overlayHidden = true, effectHidden = true;
    /**
     * Only becomes true after a camera or gallery result loads a photo, and the save button
     * refuses to save until then.
     */
    private Boolean imageSelected = false;
    private Bundle extras;
    private sa interstitialAd;
    /**
     * A 4x5 colour matrix kept row by row, so indexes 4, 9 and 14 are the constant offsets added
     * to red, green and blue; applyBrightness rewrites only those three.
     */
    public float[] colorMatrix = { 1f, 0f, 0f, 0f, 0f,// red
            0f, 1f, 0f, 0f, 0f,// green
            0f, 0f, 1f, 0f, 0f,// blue
            0f, 0f, 0f, 1f, 0f// alpha
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__edit);
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
        extras = getIntent().getExtras();
        // The launching intent must carry FrmID as a drawable resource id, because initViews
        // passes it straight to getDrawable for the frame view.
        frameId = extras.getInt("FrmID");
        // setContentView comes first because initViews looks up every view by id in this layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        stickerLayout = findViewById(R.id.sticker_layout);
        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setRotateRes(R.mipmap.ic_rotate);
        gridView = findViewById(R.id.gridView);
        gridView.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setVisibility(View.GONE);
        galleryView = findViewById(R.id.iv_gallery);
        galleryView.setOnClickListener(this);
        effectView = findViewById(R.id.iv_effect);
        effectView.setOnClickListener(this);
        overlayToggleView = findViewById(R.id.iv_overlay);
        overlayToggleView.setOnClickListener(this);
        brightnessView = findViewById(R.id.iv_brightness);
        brightnessView.setOnClickListener(this);
        textView = findViewById(R.id.iv_text);
        textView.setOnClickListener(this);
        themeView = findViewById(R.id.iv_Theme);
        setupThemeList();
        overlayView = findViewById(R.id.iv_Overlay);
        setupOverlayList();
        themeOpacitySeekBar = findViewById(R.id.sb_Theme_Opacity);
        themeOpacitySeekBar.setVisibility(View.GONE);
        // The offset 2.5 maps the bar's progress to setAlpha's 0..255 range: progress 50 gives an
        // alpha of 125 and progress 100 gives 250.
        themeOpacitySeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        themeView.setAlpha((int) (progress * 2.5));
                    }
                });
        // Starts the theme layer at about half opacity, which is an alpha of 125.
        themeOpacitySeekBar.setProgress(50);
        mainLayout = findViewById(R.id.main_frm);
        // Returning false leaves the touch unconsumed, so it still reaches the layout's normal
        // handling after getPreview runs.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                stickerLayout.getPreview();
                return false;
            }
        });
        photoView = findViewById(R.id.iv_img);
        photoView.setOnClickListener(this);
        // initViews attaches a first touch listener here, and loadImage attaches a new one each
        // time a photo loads.
        photoView.setOnTouchListener(new ImageTouchListener());
        frameView = findViewById(R.id.iv_frm);
        frameView.setImageDrawable(getResources().getDrawable(frameId));
        saveView = findViewById(R.id.ivSave);
        saveView.setOnClickListener(this);
        brightnessSeekBar = findViewById(R.id.seek_brightness);
        brightnessSeekBar.setVisibility(View.GONE);
        brightnessSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Shifts the progress up by 100 before applyBrightness subtracts 255, so
                        // the offset equals progress minus 155: a progress of 155 leaves the photo
                        // unchanged and a progress of 0 darkens each channel by 155.
                        applyBrightness(photoView, progress + 100);
                        brightnessSeekBar.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void setupOverlayList() {
        // The item list must exist before the adapter is built from it. setupThemeList runs before
        // this method, so listAdapter ends up holding the overlay adapter.
        createOverlayItems();
        overlayList = findViewById(R.id.grid_overlay);
        listAdapter = new ImageItemAdapter(this, overlayItems);
        overlayList.setAdapter(listAdapter);
        overlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the none entry from createOverlayItems, and resource 0 clears the
                // overlay. Any other position shows that item's getImageRes drawable.
                if (position == 0) {
                    overlayView.setImageResource(0);
                } else {
                    overlayView.setImageResource(0);
                    overlayView.setImageResource(overlayItems.get(position).getImageRes());
                }
            }
        });
    }

    private void setupThemeList() {
        createThemeItems();
        themeList = findViewById(R.id.grid_Theme);
        listAdapter = new ImageItemAdapter(this, themeItems);
        themeList.setAdapter(listAdapter);
        themeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This follows the same rule as the overlay list: position 0 clears the theme
                // layer and every other index shows the matching item's image.
                if (position == 0) {
                    themeView.setImageResource(0);
                } else {
                    themeView.setImageResource(0);
                    themeView.setImageResource(themeItems.get(position).getImageRes());
                }
            }
        });
    }

    private void createOverlayItems() {
        // Order matters here because click handlers index this list by adapter position, and index
        // 0 must stay the none entry.
        overlayItems = new ArrayList<ImageItem>();
        overlayItems.add(new ImageItem(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        overlayItems.add(new ImageItem(R.drawable.tt1, R.drawable.o_1));
        overlayItems.add(new ImageItem(R.drawable.tt2, R.drawable.o_2));
        overlayItems.add(new ImageItem(R.drawable.tt3, R.drawable.o_3));
        overlayItems.add(new ImageItem(R.drawable.tt4, R.drawable.o_4));
        overlayItems.add(new ImageItem(R.drawable.tt5, R.drawable.o_5));
        overlayItems.add(new ImageItem(R.drawable.tt6, R.drawable.o_6));
        overlayItems.add(new ImageItem(R.drawable.tt7, R.drawable.o_7));
        overlayItems.add(new ImageItem(R.drawable.tt8, R.drawable.o_8));
        overlayItems.add(new ImageItem(R.drawable.tt9, R.drawable.o_9));
        overlayItems.add(new ImageItem(R.drawable.tt10, R.drawable.o_10));
        overlayItems.add(new ImageItem(R.drawable.tt11, R.drawable.o_11));
        overlayItems.add(new ImageItem(R.drawable.tt12, R.drawable.o_12));
        overlayItems.add(new ImageItem(R.drawable.tt13, R.drawable.o_13));
        overlayItems.add(new ImageItem(R.drawable.tt14, R.drawable.o_14));
        overlayItems.add(new ImageItem(R.drawable.tt15, R.drawable.o_15));
    }

    private void createThemeItems() {
        // This list has the same layout as the overlay list: the none entry sits at index 0 and is
        // followed by the fifteen theme pairs.
        themeItems = new ArrayList<ImageItem>();
        themeItems.add(new ImageItem(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        themeItems.add(new ImageItem(R.drawable.t_1, R.drawable.e1));
        themeItems.add(new ImageItem(R.drawable.t_2, R.drawable.e2));
        themeItems.add(new ImageItem(R.drawable.t_3, R.drawable.e3));
        themeItems.add(new ImageItem(R.drawable.t_4, R.drawable.e4));
        themeItems.add(new ImageItem(R.drawable.t_5, R.drawable.e5));
        themeItems.add(new ImageItem(R.drawable.t_6, R.drawable.e6));
        themeItems.add(new ImageItem(R.drawable.t_7, R.drawable.e7));
        themeItems.add(new ImageItem(R.drawable.t_8, R.drawable.e8));
        themeItems.add(new ImageItem(R.drawable.t_9, R.drawable.e9));
        themeItems.add(new ImageItem(R.drawable.t_10, R.drawable.e10));
        themeItems.add(new ImageItem(R.drawable.t_11, R.drawable.e11));
        themeItems.add(new ImageItem(R.drawable.t_12, R.drawable.e12));
        themeItems.add(new ImageItem(R.drawable.t_13, R.drawable.e13));
        themeItems.add(new ImageItem(R.drawable.t_14, R.drawable.e14));
        themeItems.add(new ImageItem(R.drawable.t_15, R.drawable.e15));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gallery:
                // Below Android M permissions are granted at install time, so the picker opens at
                // once. On newer versions READ_EXTERNAL_STORAGE is requested with code 5, and a
                // grant for that code opens the gallery.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                }
                break;

            case R.id.iv_text:
                startActivity(new Intent(getApplicationContext(), TextActivity.class));
                break;
            case R.id.iv_brightness:
                // Each of these flags is true while its panel is hidden, meaning the next tap
                // shows it. Hiding the brightness bar also resets effectHidden.
                if (brightnessHidden) {
                    brightnessSeekBar.setVisibility(View.VISIBLE);
                    themeOpacitySeekBar.setVisibility(View.GONE);
                    themeList.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    brightnessHidden = false;
                } else {
                    brightnessSeekBar.setVisibility(View.GONE);
                    themeOpacitySeekBar.setVisibility(View.GONE);
                    themeList.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    brightnessHidden = true;
                    effectHidden = true;
                }
                break;

            case R.id.iv_effect:
                // Opening the effect panel hides the other panels. Its flag is flipped only by
                // this button and by the brightness button's hide branch.
                if (effectHidden) {
                    themeList.setVisibility(View.VISIBLE);
                    effectHidden = false;
                } else {
                    themeList.setVisibility(View.GONE);
                    effectHidden = true;
                }
                recyclerView.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                themeOpacitySeekBar.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                break;

            case R.id.iv_overlay:
                // This works like the effect toggle, but for the overlay strip, and it always
                // hides the theme list.
                if (overlayHidden) {
                    overlayList.setVisibility(View.VISIBLE);
                    overlayHidden = false;
                } else {
                    overlayList.setVisibility(View.GONE);
                    overlayHidden = true;
                }
                recyclerView.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                themeOpacitySeekBar.setVisibility(View.GONE);
                themeList.setVisibility(View.GONE);
                break;

            case R.id.ivSave:
                // getPreview runs before the layout is captured, and all panels are hidden. Of
                // these, only the brightness bar stays as it was.
                stickerLayout.getPreview();
                themeOpacitySeekBar.setVisibility(View.GONE);
                themeList.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);

                if (imageSelected) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        saveAndShare();
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        saveAndShare();
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Code 6 is answered in onRequestPermissionsResult, which saves when the
                        // first result is granted.
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                    }
                } else {
                    Toast.makeText(this, "Image is not selected ", Toast.LENGTH_LONG).show();
                }
                break;

            default:

                break;
        }
    }

    /**
     * Static entry point that adds a bitmap to the layout of the latest created activity. It
     * throws if no activity has run initViews yet, because stickerLayout is still null then.
     */
    public static void addSticker(final Bitmap stickerBitmap) {
        stickerLayout.addSticker(stickerBitmap);
    }

    /**
     * Order matters here: the capture must exist before it is written. Both savedBitmap and
     * savedImagePath are set before Share_Activity starts.
     */
    private void saveAndShare() {
        Toast.makeText(this, "Your Image is Save", Toast.LENGTH_LONG).show();
        Log.v("TAG", "saveImageInCache is called");
        savedBitmap = captureTrimmedBitmap();
        saveBitmapToFile(savedBitmap);
        startActivity(new Intent(this, Share_Activity.class));
        showInterstitialAd();
    }

    /**
     * Renders mainLayout through its drawing cache, copies the result, and turns caching off
     * again. It then crops away fully transparent rows and columns from every edge.
     */
    private Bitmap captureTrimmedBitmap() {
        mainLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        mainLayout.setDrawingCacheEnabled(false);
        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();
        // Each margin starts at the full size and shrinks to the nearest non-transparent pixel.
        // For example, on a 100-pixel-wide capture whose opaque pixels span x from 10 to 89, left
        // becomes 10, right becomes 100-89-1=10 and the crop is 80 wide.
        int bottom = imgHeight;
        int top = imgHeight;
        int right = imgWidth;
        int left = imgWidth;

        // shrink each margin to the nearest non-transparent pixel
        for (int x = 0; x < imgWidth; x++) {
            for (int y = 0; y < imgHeight; y++) {
                if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                    if (x < left) {
                        left = x;
                    }
                    if (imgWidth - x - 1 < right) {
                        right = imgWidth - x - 1;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (imgHeight - y - 1 < bottom) {
                        bottom = imgHeight - y - 1;
                    }
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        // The capture needs at least one non-transparent pixel. Otherwise left and right both stay
        // at the full width, the requested width becomes negative, and Bitmap.createBitmap rejects
        // it.
        return Bitmap.createBitmap(bitmap, left, top, imgWidth - left - right, imgHeight - top - bottom);
    }

    /**
     * Returns true only when CAMERA and WRITE_EXTERNAL_STORAGE are both already granted. Otherwise
     * it requests only the missing ones under code 4 and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean requestCameraPermissions() {
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writeExtStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writeExtStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded
                    .size()]), 4);
            return false;
        }
        return true;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to FOLDER_NAME on external storage and names it
     * IMAGE_PREFIX plus a yyyyMMdd_HHmmss timestamp. Two saves in the same second get the same
     * name, and the second overwrites the first.
     */
    private void saveBitmapToFile(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File extStorage = Environment.getExternalStorageDirectory();
        String newFolder = AppConstants.FOLDER_NAME;
        File file = new File(extStorage.getAbsolutePath() + "/" + newFolder);
        file.mkdirs();
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String timestamp = timeStampFormat.format(date);
        String imageName = AppConstants.IMAGE_PREFIX + timestamp + ".jpeg";
        File imageFile = new File(file, imageName);
        imageFile.renameTo(imageFile);
        String uriField = "file://" + extStorage.getAbsolutePath() + "/" + newFolder + "/" + imageName;
        // This is set before the write is attempted, so it still holds the path if writing fails.
        // The exception is only printed.
        savedImagePath = extStorage.getAbsolutePath() + "/" + newFolder + "/" + imageName;
        Log.d("cache uri=", uriField);
        OutputStream fout;
        try {
            fout = new FileOutputStream(imageFile);
            // JPEG has no alpha channel, so any pixels left transparent after trimming are stored
            // opaque.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .parse(uriField)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGallery() {
        // The picked image comes back to onActivityResult under code 2.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
        showInterstitialAd();
    }

    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no app can take a picture, or when the target file cannot be created.
        // On success the camera writes into photoFile, and the result arrives under code 1.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Log.e("Image_Edit_Activity", "opencamera: ", ex);
            }
            if (photoFile != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(cameraIntent, 1);
            }
        }
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPG_" + timeStamp + "_";
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConstants.FOLDER_NAME + "/Camera");
        file.mkdirs();
        // createTempFile puts a generated string between the prefix and the suffix, so each call
        // gets a fresh name in the Camera subfolder.
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                file /* directory */
        );
        imagePath = "file:/" + image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 200 carries a sticker drawable id in the res extra, and it is checked before the
        // request-code switch. Every other code is handled only on RESULT_OK.
        if (data != null && resultCode == RESULT_OK && requestCode == 200) {
            int drawable = data.getIntExtra("res", 0);
            stickerLayout.addStickerRes(drawable);
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:

                    // imagePath was set by createImageFile before the camera started, so this
                    // branch relies on that call having run.
                    loadImage(imagePath.replace("file:/", ""));
                    imageSelected = true;
                    break;
                case 2:
                    // The gallery result needs data, because its URI is turned into a filesystem
                    // path by PathUtils. The file:/ strip is the same one the camera branch uses.
                    Uri selectedImageURI = data.getData();
                    imagePath = PathUtils.getPath(this, selectedImageURI);
                    loadImage(imagePath.replace("file:/", ""));
                    imageSelected = true;
                    break;

                case 20:
                    extras = data.getExtras();
                    // A result flagged ToHome closes this activity as well.
                    if (extras.getBoolean("ToHome")) {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    void loadImage(String uriString) {
        Glide.with(this).load(uriString).asBitmap().fitCenter().into(photoView);
        photoView.setOnTouchListener(new ImageTouchListener());
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 4: {
                // Both permissions are seeded as granted because requestCameraPermissions asks
                // only for the missing ones. Anything left out of the request was already granted,
                // and the returned results overwrite the rest.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager
                            .PERMISSION_GRANTED) {
                        Log.d("Image_Edit_Activity", "sms & location services permission granted");
                        openCamera();
                    } else {
                        Log.d("Image_Edit_Activity", "Some permissions are not granted ask again ");
                        // When the system says a rationale should be shown, a dialog offers to ask
                        // again. OK re-requests through requestCameraPermissions and Cancel does
                        // nothing. Otherwise the user is pointed to settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showPermissionDialog("SMS and Location Services Permission required for " +
                                    "this app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            requestCameraPermissions();
                                            break;
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast
                                    .LENGTH_LONG).show();
                        }
                    }
                }
            }
            break;
            case 6:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveAndShare();
                }
                break;
            case 5:
                // A denial is not asked again here; the gallery button asks on its next tap.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
            default:
                break;
        }
    }

    /**
     * Wires the same listener to both buttons, so the listener has to check which button was
     * pressed.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener
            permissionDialogClickListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", permissionDialogClickListener)
                .setNegativeButton("Cancel", permissionDialogClickListener)
                .create()
                .show();
    }

    /**
     * Sets the same offset on red, green and blue, and leaves alpha and the diagonal as they are.
     * For example, a brightness of 200 adds -55 to each channel before it is clamped to 0..255.
     */
    private void applyBrightness(ImageView imageView, int brightness) {
        float brightnessMat = brightness - 255;
        colorMatrix[4] = brightnessMat;
        colorMatrix[9] = brightnessMat;
        colorMatrix[14] = brightnessMat;
        ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        imageView.setColorFilter(colorFilter);
    }

    /**
     * Builds an sa for this activity and passes it the string resource interstitial_full_screen
     * through a(). The registered ru callback calls loadInterstitialAd again from c(), while a()
     * and b() do nothing.
     */
    private sa createInterstitialAd() {
        sa interstitialAd = new sa(this);
        interstitialAd.a(getString(R.string.interstitial_full_screen));
        interstitialAd.a(new ru() {
            @Override
            public void c() {
                loadInterstitialAd();
            }

            @Override
            public void a() {
            }

            @Override
            public void b() {
            }
        });
        return interstitialAd;
    }

    /**
     * Passes a freshly built rw.a result to the sa created in onCreate. onCreate calls this once,
     * and the callback's c() calls it again later.
     */
    private void loadInterstitialAd() {
        interstitialAd.a(new rw.a().a());
    }

    private void showInterstitialAd() {
        // Calls b() only after a() reports true, so calls made before that are skipped rather than
        // queued.
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.b();
        }
    }
}
