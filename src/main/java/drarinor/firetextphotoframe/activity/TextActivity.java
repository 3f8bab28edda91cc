/*
 * Runs a full-screen editor where the user types text, styles a live preview and turns the result
 * into a sticker bitmap. Each keystroke in the input box is copied to the preview, and the seek
 * bars, font grid, color grid and texture grid each write straight onto that preview's text or
 * paint properties. Four tab labels switch which single option panel is visible. Shadow settings
 * live in fields so each control can reapply the whole shadow, and the texture mode field ties the
 * texture grid's current adapter to the array a tap indexes. Pressing the done image draws the
 * preview into a bitmap, passes it to Image_Edit_Activity and closes the activity.
 */
package drarinor.firetextphotoframe.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import drarinor.firetextphotoframe.Image_Edit_Activity;
import drarinor.firetextphotoframe.LetterSpacingTextView;
import drarinor.firetextphotoframe.R;

import unnamed.ColorGridAdapter;
import unnamed.TextureAdapter;
import yuku.ambilwarna.AmbilWarnaDialog;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import unnamed.rb;
import unnamed.rc;
import unnamed.rd;
import unnamed.rg;
import unnamed.rh;

/**
 * Registered as click listener only for the done image; every other control has its own listener
 * object.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {

    private LetterSpacingTextView previewText;

    TextView formatTab, fontsTab, shaderTab, colorTab;
    LinearLayout shaderLayout;
    GridView shaderGrid, fontGrid, colorGrid;
    ScrollView formatScroll;

    EditText inputText;

    Button candyButton, metalButton, textButton;
    SeekBar sizeBar, letterSpacingBar, shadowBlurBar, shadowXBar, shadowYBar;

    private LinearLayout shadowColorLayout;

    /**
     * Last shadow blur radius and X and Y offsets taken from the seek bars, all starting at 0;
     * kept here because each shadow control must pass all of them again to setShadowLayer.
     */
    int shadowBlur, shadowX, shadowY;

    /**
     * Texture resource ids for the candy set; a tap on the texture grid reads this array by
     * position, so it must hold the same items in the same order as the adapter built from it.
     */
    public static int[] candyTextures = {R.mipmap.g1, R.mipmap.g2, R.mipmap.g3,
            R.mipmap.g4, R.mipmap.g5, R.mipmap.g6, R.mipmap.g7, R.mipmap.g8,
            R.mipmap.g9, R.mipmap.g10, R.mipmap.g11, R.mipmap.g12};

    /**
     * Metal set, read by position when textureMode is 1.
     */
    public static int[] metalTextures = {R.mipmap.g13, R.mipmap.g14, R.mipmap.g15,
            R.mipmap.g16, R.mipmap.g17, R.mipmap.g18, R.mipmap.g19, R.mipmap.g20,
            R.mipmap.g21, R.mipmap.g22, R.mipmap.g23, R.mipmap.g24};
    /**
     * Text set, read by position when textureMode is 2.
     */
    public static int[] textTextures = {R.mipmap.g25, R.mipmap.g26, R.mipmap.g27,
            R.mipmap.g28, R.mipmap.g29, R.mipmap.g30, R.mipmap.g31, R.mipmap.g32,
            R.mipmap.g33, R.mipmap.g34, R.mipmap.g35, R.mipmap.g36};

    /**
     * 0 selects candyTextures, 1 metalTextures, 2 textTextures; each set button changes it
     * together with the grid adapter so a tap indexes the array the grid is showing. The default 0
     * matches the candy adapter built in onCreate.
     */
    int textureMode;

    private TextureAdapter shaderAdapter;

    /**
     * Texture decoded for the last tapped cell; the preview's shader keeps drawing from it.
     */
    private Bitmap shaderBitmap;
    /**
     * Color grid positions 0 to 7 map to these entries; colorIcons has a ninth cell, index 8,
     * which opens the picker instead.
     */
    private int[] colorPalette = {Color.parseColor("#0084FF"), Color.parseColor("#20CEF5"),
            Color.parseColor("#FFC300"), Color.parseColor("#FA3C4C"), Color.parseColor("#019587"),
            Color.parseColor("#13CF13"), Color.parseColor("#FF7E29"), Color.parseColor("#E68585")};

    private final int[] colorIcons = {R.mipmap.color1, R.mipmap.color2, R.mipmap.color3,
            R.mipmap.color4, R.mipmap.color5, R.mipmap.color6, R.mipmap.color7,
            R.mipmap.color8, R.mipmap.color};

    /**
     * Asset file names of the fonts in grid order; FontItemListener repeats the same names by
     * position, so both lists must change together.
     */
    private final String[] fontNames = {"a.ttf", "b.ttf", "c.ttf", "d.TTF", "e.TTF", "g.TTF",
            "h.TTF", "i.TTF", "j.TTF", "k.TTF", "l.TTF", "m.TTF", "n.OTF", "o.TTF",
            "fofbb_reg.otf", "font20.ttf", "Wedgie Regular.ttf", "ReliefGrotesk.ttf",
            "Alpenkreuzer.ttf", "barbatrick.ttf",
            "Big Lou.ttf", "ENDEAVOURFOREVER.TTF"};

    /**
     * Initial color shown by the custom picker; only the picker's OK button updates it.
     */
    int textColor = Color.RED;
    ImageView doneView;
    private Context context;

    /**
     * dialogColor is passed into the shadow color chooser chain; shadowColor is the color used in
     * every setShadowLayer call.
     */
    private int dialogColor = Color.WHITE;
    private int shadowColor = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.textactivity);

        context = this;
        ActionBar actionBar = getSupportActionBar();

        doneView = findViewById(R.id.imgdone);
        doneView.setOnClickListener(this);

        assert actionBar != null;

        inputText = findViewById(R.id.txtContent);
        // textWatcher is a field initializer, so it already exists here, before onCreate runs.
        inputText.addTextChangedListener(textWatcher);

        previewText = findViewById(R.id.txtPreview);

        formatScroll = findViewById(R.id.FontFormate);

        formatTab = findViewById(R.id.btnFormat);
        fontsTab = findViewById(R.id.btnFonts);
        shaderTab = findViewById(R.id.btnShader);
        colorTab = findViewById(R.id.btnColor);

        letterSpacingBar = findViewById(R.id.seekbar1);
        letterSpacingBar.setOnSeekBarChangeListener(new LetterSpacingListener());

        sizeBar = findViewById(R.id.sb_size);
        // Set before the listener is attached, so this moves only the thumb; the preview keeps its
        // layout text size until the user drags the bar.
        sizeBar.setProgress(20);
        sizeBar.setOnSeekBarChangeListener(new TextSizeListener());

        shadowColorLayout = findViewById(R.id.shadowcolor);
        shadowColorLayout.setOnClickListener(new ShadowColorClickListener());

        shadowBlurBar = findViewById(R.id.shadowblur);
        shadowBlurBar.setOnSeekBarChangeListener(new ShadowBlurListener());

        shadowXBar = findViewById(R.id.shadowx);
        shadowXBar.setOnSeekBarChangeListener(new ShadowXListener());

        shadowYBar = findViewById(R.id.shadowy);
        shadowYBar.setOnSeekBarChangeListener(new ShadowYListener());

        fontGrid = findViewById(R.id.lstFonts1);
        // The activity is passed twice: once for its layout inflater, once as the context that
        // supplies the font assets.
        fontGrid.setAdapter(new FontAdapter(this, this, fontNames));
        fontGrid.setOnItemClickListener(new FontItemListener(this));

        colorGrid = findViewById(R.id.gridview_color);
        colorGrid.setAdapter(new ColorGridAdapter(getApplicationContext(), colorIcons));
        colorGrid.setOnItemClickListener(new ColorItemListener(this));


        shaderLayout = findViewById(R.id.shader_layout);
        shaderGrid = findViewById(R.id.gridview_shader);
        // The candy set is shown first, matching textureMode's default of 0.
        shaderAdapter = new TextureAdapter(getApplicationContext(), candyTextures);
        shaderGrid.setAdapter(shaderAdapter);
        shaderGrid.setOnItemClickListener(new ShaderItemListener());

        candyButton = findViewById(R.id.candy);
        candyButton.setOnClickListener(new CandyClickListener());

        metalButton = findViewById(R.id.metal);
        metalButton.setOnClickListener(new MetalClickListener());

        textButton = findViewById(R.id.text);
        textButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mode and adapter switch together so ShaderItemListener reads textTextures at the
                // tapped position.
                textureMode = 2;
                shaderAdapter = new TextureAdapter(getApplicationContext(), textTextures);
                shaderGrid.setAdapter(shaderAdapter);
            }
        });

        // Each tab shows its own panel and hides the other three, so exactly one panel is visible
        // after any tab tap.
        formatTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                formatScroll.setVisibility(View.VISIBLE);
                fontGrid.setVisibility(View.GONE);
                colorGrid.setVisibility(View.GONE);
                shaderLayout.setVisibility(View.GONE);
            }
        });
        fontsTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                formatScroll.setVisibility(View.GONE);
                fontGrid.setVisibility(View.VISIBLE);
                colorGrid.setVisibility(View.GONE);
                shaderLayout.setVisibility(View.GONE);
            }
        });
        shaderTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                formatScroll.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                colorGrid.setVisibility(View.GONE);
                shaderLayout.setVisibility(View.VISIBLE);
            }
        });
        colorTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                formatScroll.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                colorGrid.setVisibility(View.VISIBLE);
                shaderLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only onTextChanged does work; the other two callbacks are empty.
     */
    TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Copies the whole field rather than the changed span, so the preview matches the
            // input after insertions and deletions alike.
            previewText.setText(inputText.getText().toString());
        }
    };

    /**
     * Opens a color picker starting at textColor; cancelling leaves the preview and textColor as
     * they were.
     */
    public void showColorDialog() {

        AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextActivity.this,
                textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            // The picked color is applied and stored, so the next dialog opens with it. The shader
            // is cleared first, as for a palette color.
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                previewText.getPaint().setShader(null);
                previewText.setTextColor(color);
                textColor = color;
            }
        });
        dialog.show();

    }

    @Override
    public void onClick(View view) {
        // doneView is the only view that registers this activity as its listener, so the default
        // branch does nothing.
        switch (view.getId()) {
            case R.id.imgdone:
                // Blank or whitespace-only text adds no sticker; the activity finishes either way.
                if (previewText.getText() != null && previewText.getText().toString().trim().length() > 0) {
                    // ARGB_8888 takes 4 bytes per pixel, so a 600 by 200 preview needs 480,000
                    // bytes. createBitmap rejects a zero width or height, so this relies on the
                    // preview having been laid out.
                    Bitmap b = Bitmap.createBitmap(previewText.getWidth(), previewText.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    // The snapshot carries whatever typeface, color or shader, shadow, size and
                    // spacing the preview has at this moment.
                    previewText.draw(c);
                    Image_Edit_Activity.addSticker(b);
                }
                finish();
                break;
            default:

                break;
        }
    }


    /**
     * Binds one sample cell per entry of the font name array given to it; the array length is the
     * cell count.
     */
    public class FontAdapter extends BaseAdapter {
        Context context;
        final TextActivity activity;

        public FontAdapter(TextActivity textActivity, Context context, String[] fonts) {
            activity = textActivity;
            this.context = context;
            this.fonts = fonts;
        }

        String[] fonts;

        @Override
        public int getCount() {
            return fonts.length;
        }

        @Override
        public Object getItem(int arg0) {
            // No item object is returned; selection is resolved by position in FontItemListener.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is never reused, which the
            // ViewHolder lint suppression acknowledges.
            View v = activity.getLayoutInflater().inflate(R.layout.spinner1,
                    parent, false);

            TextView textView = v.findViewById(R.id.textViewFont);
            textView.setText(fonts[position]);
            // Loads the typeface from assets each time a cell is bound, so scrolling reloads
            // fonts.
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(),
                    fonts[position]);
            textView.setTypeface(myTypeface);
            // Replaces the font name set above, so each cell shows the word "Text" rendered in its
            // own font.
            textView.setText("Text");

            return v;
        }

    }

    class FontItemListener implements AdapterView.OnItemClickListener {
        final TextActivity activity;

        FontItemListener(TextActivity textactivity) {

            super();
            activity = textactivity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
            // Positions 0 to 21 follow fontNames in order; any other position leaves the typeface
            // unchanged.
            if (position == 0) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "a.ttf"));
            } else if (position == 1) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "b.ttf"));
            } else if (position == 2) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "c.ttf"));
            } else if (position == 3) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "d.TTF"));
            } else if (position == 4) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "e.TTF"));
            } else if (position == 5) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "g.TTF"));
            } else if (position == 6) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "h.TTF"));
            } else if (position == 7) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "i.TTF"));
            } else if (position == 8) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "j.TTF"));
            } else if (position == 9) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "k.TTF"));
            } else if (position == 10) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "l.TTF"));
            } else if (position == 11) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "m.TTF"));
            } else if (position == 12) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "n.OTF"));
            } else if (position == 13) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "o.TTF"));
            } else if (position == 14) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "fofbb_reg.otf"));
            } else if (position == 15) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "font20.ttf"));
            } else if (position == 16) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "Wedgie Regular.ttf"));
            } else if (position == 17) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "ReliefGrotesk.ttf"));
            } else if (position == 18) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "Alpenkreuzer.ttf"));
            } else if (position == 19) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "barbatrick.ttf"));
            } else if (position == 20) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "Big Lou.ttf"));
            } else if (position == 21) {
                previewText.setTypeface(Typeface.createFromAsset(
                        activity.getAssets(), "ENDEAVOURFOREVER.TTF"));
            }
        }

    }

    class ColorItemListener implements AdapterView.OnItemClickListener {
        final TextActivity activity;

        ColorItemListener(TextActivity textactivity) {

            super();
            activity = textactivity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
            // the last cell opens the custom color picker
            if (position == 8) {
                showColorDialog();
            } else {
                // The shader must be cleared because a texture shader paints over the text color.
                // The palette color is not copied into textColor, so the picker still opens with
                // its own last choice.
                previewText.getPaint().setShader(null);
                previewText.setTextColor(colorPalette[position]);
            }

        }

    }

    class MetalClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Mode and adapter switch together so taps index metalTextures.
            textureMode = 1;
            shaderAdapter = new TextureAdapter(getApplicationContext(), metalTextures);
            shaderGrid.setAdapter(shaderAdapter);

        }

    }

    class CandyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Mode and adapter switch together so taps index candyTextures.
            textureMode = 0;
            shaderAdapter = new TextureAdapter(getApplicationContext(), candyTextures);
            shaderGrid.setAdapter(shaderAdapter);

        }

    }

    class ShaderItemListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
            // The mode picks the array and the tapped position picks the entry; with mode 1 and
            // position 3 this decodes metalTextures[3], the g16 texture.
            if (textureMode == 0) {
                shaderBitmap = BitmapFactory.decodeResource(getResources(), candyTextures[position]);
            } else if (textureMode == 1) {
                shaderBitmap = BitmapFactory.decodeResource(getResources(), metalTextures[position]);
            } else if (textureMode == 2) {
                shaderBitmap = BitmapFactory.decodeResource(getResources(), textTextures[position]);

            }
            // MIRROR tiling repeats the texture flipped at each edge, so text larger than the
            // bitmap shows no hard seams. The shader overrides the text color until a palette
            // or picked color clears it.
            previewText.getPaint().setShader(new BitmapShader(shaderBitmap,
                    Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
            // The shader is set on the paint directly, bypassing TextView setters, so a redraw has
            // to be requested here.
            previewText.invalidate();

        }

    }

    /**
     * Each shadow bar stores its own value and reapplies all four shadow fields, so moving one
     * keeps the others' last values.
     */
    class ShadowYListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromtouch) {
            shadowY = progress;
            previewText.setShadowLayer(shadowBlur, shadowX, shadowY, shadowColor);

        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {

        }

    }

    /**
     * Same pattern as ShadowYListener, for the horizontal offset.
     */
    class ShadowXListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromtouch) {
            shadowX = progress;
            previewText.setShadowLayer(shadowBlur, shadowX, shadowY, shadowColor);

        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {

        }

    }

    /**
     * Same pattern, for the blur radius.
     */
    class ShadowBlurListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromtouch) {
            // A blur radius of 0 removes the shadow layer, so offsets alone show nothing: X 8, Y 8
            // and blur 0 draw no shadow until the blur bar reaches 1.
            shadowBlur = progress;
            previewText.setShadowLayer(shadowBlur, shadowX, shadowY, shadowColor);

        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {

        }

    }

    /**
     * Opens a color chooser for the text shadow; the chosen color reaches the preview only through
     * the OK handler.
     */
    class ShadowColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Of the four listeners passed into this chain, only ColorDialogOkListener changes any
            // state; the other three have empty bodies.
            rh.a(context)
                    .a("Choose color")
                    .a(dialogColor)
                    .a(rb.a.FLOWER)
                    .b(12)
                    .a(new ColorChangedListener())
                    .a(new ColorSelectedListener())
                    .a("Ok", new ColorDialogOkListener())
                    .a("Cancel", new ColorDialogCancelListener()).a().show();

        }

        class ColorChangedListener implements rc {

            @Override
            public void a(int color) {

            }

        }

        class ColorSelectedListener implements rd {

            @Override
            public void a(int color) {

            }

        }

        class ColorDialogOkListener implements rg {

            @Override
            public void a(DialogInterface dialogInterface, int selectedColor, Integer[] arg2) {
                // Stores the color so later shadow bar moves keep it, then reapplies the shadow
                // with the current blur and offsets.
                shadowColor = selectedColor;
                previewText.setShadowLayer(shadowBlur, shadowX, shadowY, shadowColor);

            }

        }

        class ColorDialogCancelListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }

        }

    }

    /**
     * Maps the size bar to the preview's text size.
     */
    class TextSizeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromtouch) {
            // Adds 10 so the smallest size is 10 rather than 0; progress 20 gives 30. The
            // one-argument setTextSize takes scaled pixels.
            previewText.setTextSize(progress + 10);

        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {

        }

    }

    /**
     * Maps the spacing bar to the preview's letter spacing.
     */
    class LetterSpacingListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromtouch) {
            // Passes the raw progress to LetterSpacingTextView's setLetterSpacing, so progress 0
            // passes 0.
            previewText.setLetterSpacing(progress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {

        }

    }

}
