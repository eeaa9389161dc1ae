/*
 * Runs the photo editing screen. The photo held by the Global application object is shown in a
 * GPUImageView, and six bottom buttons toggle panels for hairstyles, tattoos, effects, emoji and
 * text, plus a cap sticker grid; each tap first hides whichever other panels are visible, using
 * shared slide animations. Stickers come either from downloaded images or from text rendered into
 * a hidden TextView, and are handed to the static StickerBtn canvas. FilterTools builds the effect
 * list, turns a FilterType into a GPUImage filter and maps a 0..100 slider value onto that
 * filter's parameter. Saving captures the filtered photo, merges the stickers over it, writes a
 * JPEG and opens the saved-image screen. Many views and arrays are static fields set in onCreate
 * and read by the inner adapters, so onCreate must run before any of them is used.
 */
package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.bumptech.glide.Glide;
import com.dorvatix.stylishman.smart.photosuit.photoeditor.Helper.Global;
import com.dorvatix.stylishman.smart.photosuit.photoeditor.Helper.StickerBtn;
import com.dorvatix.stylishman.smart.photosuit.photoeditor.adapter.FontAdapter;
import com.dorvatix.stylishman.smart.photosuit.photoeditor.colorpicker.ColorPickerDialog;
import com.dorvatix.stylishman.smart.photosuit.photoeditor.model.HairstyleItem;
import com.dorvatix.stylishman.smart.photosuit.photoeditor.model.TattooItem;
import com.dorvatix.stylishman.smart.photosuit.photoeditor.utils.AssetRepository;
import com.dorvatix.stylishman.smart.photosuit.photoeditor.utils.BitmapUtils;
import com.dorvatix.stylishman.smart.photosuit.photoeditor.utils.NetworkUtils;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMixBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;
import okhttp3.HttpUrl;

public class ImageEditor_Activity extends AppCompatActivity {
    /**
     * When true, a finished sticker download also installs a new ColorAdapter into
     * recyclerSticker. onCreate and the cap button both reset it to false, the cap button doing so
     * before it opens the grid.
     */
    public static boolean isColorMode;
    /**
     * The one sticker canvas. It is static so the inner adapters and their listeners can add
     * stickers to it, and it is reassigned in onCreate, so it always refers to the view of the
     * most recently created activity.
     */
    public static StickerBtn stickerView;
    /**
     * Colour strip adapter, rebuilt after each sticker download while isColorMode is on.
     */
    public static ColorAdapter colorAdapter;
    /**
     * Parallel to colorNames: entry i of each describes the same swatch, and onCreate fills both
     * with 39 entries in the same order.
     */
    public static int[] colorValues;
    public static String[] colorNames;
    /**
     * Shows the Global photo through the chosen GPU filter. saveImage reads its rendered result
     * back with capture().
     */
    public static GPUImageView gpuImageView;
    /**
     * Slot for a FilterTools.FilterAdjuster. Its adjust call forwards a 0..100 value to the filter
     * it was built for, or does nothing when that filter has no matching adjuster.
     */
    public static FilterTools.FilterAdjuster filterAdjuster;
    /**
     * Set to this activity in onCreate. Handlers and EmojiAdapter use it as the context for
     * toasts, network checks and Glide loads.
     */
    public static Context activityContext;
    /**
     * The last image written by saveImage: the main frame's drawing cache, with stickers merged in
     * when any exist.
     */
    public static Bitmap finalBitmap;
    public static LinearLayout llAddText;
    public static LinearLayout llAddHairstyle;
    public static LinearLayout llAddTattoo;
    public static LinearLayout llAddEffect;
    public static ImageView ivTattoo;
    public static ImageView ivCap;
    public static LinearLayout llAddEmoji;
    public static LinearLayout llStickerFilter;
    public static ImageView iconHairstyle;
    public static ImageView ivAddText;
    public static ImageView ivAddEffect;
    public static ImageView ivAddEmoji;
    public static TextView tvHairstyle;
    public static TextView tvEffect;
    public static TextView tvEmoji;
    public static TextView tvTattoo;
    public static TextView tvCap;
    public static TextView tvText;
    public static RecyclerView recyclerEffect;
    public static RecyclerView recyclerSticker;
    public static EditText edtAddText;
    /**
     * Icons for the effect strip, indexed by adapter position in FilterAdapter, so it needs at
     * least as many entries as the effect names list.
     */
    public static Integer[] filterIcons;
    /**
     * Index into StickerBtn.stickerBitmaps of the sticker that the colour strip previews.
     * ColorAdapter reads it on every bind.
     */
    public static int selectedStickerIndex;
    /** Sticker downloads run here, off the UI thread, one at a time in the order of the taps. */
    public static final ExecutorService stickerDownloads = Executors.newSingleThreadExecutor();
    public RecyclerView recyclerTattoo;
    public RecyclerView recyclerFontStyle;
    public RecyclerView recyclerHairstyle;
    public ImageButton btnColorSelector;
    public Button btnDone;
    /**
     * Shared slide-out animation used by every slide panel. Each hide call starts it on its own
     * panel and then sets its own end listener on this one object.
     */
    public Animation hideAnimation;
    public RelativeLayout buttonHairstyle;
    public RelativeLayout buttonAddText;
    public RelativeLayout buttonCap;
    public RelativeLayout buttonTattoo;
    public RelativeLayout buttonEffect;
    public RelativeLayout buttonEmoji;
    public TextView textSticker;
    public HairstyleAdapter hairstyleAdapter;
    public TattooAdapter tattooAdapter;
    /**
     * Adapter over capItems, made anew each time the cap grid opens.
     */
    public StickerGridAdapter capAdapter;
    /**
     * Cap sticker grid. The other five buttons, the three hide methods for the hairstyle, tattoo
     * and emoji panels, and closeAllPanels all set it to gone.
     */
    public GridView gridView;
    public EmojiAdapter emojiAdapter;
    public GPUImageFilter gpuFilter;
    public FrameLayout mainFrame;
    /**
     * Source of the sticker lists below. It is created first in onCreate because the lists are
     * read from it.
     */
    public AssetRepository assetRepository;
    public List<AssetRepository.StickerItem> tattooItems;
    public List<AssetRepository.StickerItem> emojiItems;
    public List<AssetRepository.StickerItem> hairstyleItems;
    public List<AssetRepository.StickerItem> beardItems;
    public List<AssetRepository.StickerItem> gogglesItems;
    public List<AssetRepository.StickerItem> capItems;
    public List<AssetRepository.StickerItem> mustacheItems;
    public ImageView iconBack;
    public ImageView simpleImage;
    /**
     * Application object holding the photo being edited, the text colour and the font index. It
     * also carries the static routing fields used to move to the next screen.
     */
    public Global global;
    public FrameLayout frameText;
    /**
     * Font asset paths. The Done handler picks fontArray[global.getFontIndex()], so that index
     * must stay inside this array.
     */
    public String[] fontArray;
    public RecyclerView recyclerEmoji;
    /**
     * Shared slide-in animation, the counterpart of hideAnimation, reused by every panel button.
     */
    public Animation showAnimation;
    /**
     * Cap grid toggle. It starts false, so the first cap tap hides the grid and stores true; the
     * next tap opens the grid (when ivCap is visible) and stores false again.
     */
    public boolean capGridClosed = false;

    static {
        // Icons in the same order as the filter names built in the effect click handler
        filterIcons = new Integer[]{
                R.drawable.opacity,
                R.drawable.i1977,
                R.drawable.amaro,
                R.drawable.brannan,
                R.drawable.earlybird,
                R.drawable.hefe,
                R.drawable.hudson,
                R.drawable.inkwell,
                R.drawable.lomo,
                R.drawable.lordkelvin,
                R.drawable.nashville,
                R.drawable.rise,
                R.drawable.sierra,
                R.drawable.sutro,
                R.drawable.toaster,
                R.drawable.valencia,
                R.drawable.walden,
                R.drawable.xproll,
                R.drawable.grayscale,
                R.drawable.sharpness,
                R.drawable.invert,
                R.drawable.hue,
                R.drawable.contrast,
                R.drawable.gamma,
                R.drawable.brightness,
                R.drawable.sepia,
                R.drawable.sobel_edge_detection,
                R.drawable.posterize,
                R.drawable.grouped_filters,
                R.drawable.saturation,
                R.drawable.exposure,
                R.drawable.highlight_shadow,
                R.drawable.monochrome,
                R.drawable.opacity,
                R.drawable.rgb,
                R.drawable.vignette,
                R.drawable.tonecurve,
                R.drawable.lookup};
        // -1 means no sticker is chosen for the colour strip. ColorAdapter uses this index while
        // binding, so it must point at a real sticker before that adapter is shown.
        selectedStickerIndex = -1;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_selected_image);
        assetRepository = new AssetRepository(this);
        // Stored statically so that adapters and later handlers can reach the activity. Each new
        // instance overwrites it.
        activityContext = this;
        fontArray = getResources().getStringArray(R.array.font_array);
        fontArray = getResources().getStringArray(R.array.font_array);
        isColorMode = false;
        // StickerBtn keeps its sticker lists in static fields, which outlive an activity, so they
        // are emptied here and each editing session starts with no stickers.
        StickerBtn.stickerTypes.clear();
        StickerBtn.stickerBitmaps.clear();
        StickerBtn.stickerStates.clear();
        llAddEffect = (LinearLayout) findViewById(R.id.ll_addEffect);
        llStickerFilter = (LinearLayout) findViewById(R.id.ll_stckfilter);
        llAddHairstyle = (LinearLayout) findViewById(R.id.ll_addHairstyle);
        llAddText = (LinearLayout) findViewById(R.id.ll_addText);
        llAddEmoji = (LinearLayout) findViewById(R.id.ll_addEmoji);
        llAddTattoo = (LinearLayout) findViewById(R.id.ll_addTattoo);
        buttonTattoo = (RelativeLayout) findViewById(R.id.selectTattoo);
        buttonCap = (RelativeLayout) findViewById(R.id.selectCap);
        buttonHairstyle = (RelativeLayout) findViewById(R.id.selectHairstyle);
        buttonAddText = (RelativeLayout) findViewById(R.id.addText);
        buttonEffect = (RelativeLayout) findViewById(R.id.selectEffect);
        buttonEmoji = (RelativeLayout) findViewById(R.id.addEmoji);
        ivAddEmoji = (ImageView) findViewById(R.id.iv_addEmoji);
        edtAddText = (EditText) findViewById(R.id.edt_addText);
        ivAddText = (ImageView) findViewById(R.id.iv_addText);
        iconHairstyle = (ImageView) findViewById(R.id.iv_addHairstyle);
        ivCap = (ImageView) findViewById(R.id.iv_Cap);
        ivAddEffect = (ImageView) findViewById(R.id.iv_addEffect);
        ivTattoo = (ImageView) findViewById(R.id.iv_Tattoo);
        tvHairstyle = (TextView) findViewById(R.id.tv_Hairstyle);
        tvCap = (TextView) findViewById(R.id.tv_Cap);
        tvTattoo = (TextView) findViewById(R.id.tv_Tattoo);
        tvEffect = (TextView) findViewById(R.id.tv_Effect);
        tvEmoji = (TextView) findViewById(R.id.tv_Emoji);
        tvText = (TextView) findViewById(R.id.tv_Text);
        // One typeface loaded from assets is shared by all six button labels.
        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "fonts/courgette_regular.ttf");
        tvHairstyle.setTypeface(createFromAsset);
        tvTattoo.setTypeface(createFromAsset);
        tvCap.setTypeface(createFromAsset);
        tvEffect.setTypeface(createFromAsset);
        tvEmoji.setTypeface(createFromAsset);
        tvText.setTypeface(createFromAsset);
        iconBack = (ImageView) findViewById(R.id.img_back);
        iconBack.setOnClickListener(new BackButtonClickListener(this));
        btnDone = (Button) findViewById(R.id.btn_done);
        btnColorSelector = (ImageButton) findViewById(R.id.ivbtn_colorSelector);
        frameText = (FrameLayout) findViewById(R.id.frame_txt);
        gridView = (GridView) findViewById(R.id.gridView);
        stickerView = (StickerBtn) findViewById(R.id.sticker_view);
        mainFrame = (FrameLayout) findViewById(R.id.mainFrame);
        ImageView saveButton = (ImageView) findViewById(R.id.save_btn);
        simpleImage = (ImageView) findViewById(R.id.simpleimage);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        // Each repository call returns a list of StickerItem records that carry a name and an
        // image URL. The emoji list feeds the emoji strip here, and the cap list feeds the grid
        // when the cap button opens it.
        hairstyleItems = assetRepository.getHairstyleStickers();
        mustacheItems = assetRepository.getMustacheStickers();
        tattooItems = assetRepository.getTattooStickers();
        beardItems = assetRepository.getBeardStickers();
        gogglesItems = assetRepository.getGogglesStickers();
        capItems = assetRepository.getCapStickers();
        assetRepository.getTextStickers();
        assetRepository.getEffectStickers();
        emojiItems = assetRepository.getEmojiStickers();
        // Logs the emoji count under the tag arraylistsize.
        Log.e("arraylistsize", String.valueOf(emojiItems.size()));
        // The hairstyle strip holds three fixed drawables from the app's resources.
        // HairstyleItemClickListener receives the tapped position within this list.
        ArrayList<HairstyleItem> hairstyleList = new ArrayList<>();
        hairstyleList.clear();
        hairstyleList.add(new HairstyleItem(R.drawable.ic_hair));
        hairstyleList.add(new HairstyleItem(R.drawable.ic_mus));
        hairstyleList.add(new HairstyleItem(R.drawable.ic_beard));
        // The tattoo strip likewise holds two fixed drawables, with TattooItemClickListener
        // receiving the position.
        ArrayList<TattooItem> tattooList = new ArrayList<>();
        tattooList.clear();
        tattooList.add(new TattooItem(R.drawable.texture));
        tattooList.add(new TattooItem(R.drawable.c9));
        recyclerHairstyle = (RecyclerView) findViewById(R.id.recyclerView_Hairstyle);
        recyclerHairstyle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerHairstyle.setLayoutManager(linearLayoutManager);
        hairstyleAdapter = new HairstyleAdapter(hairstyleList);
        recyclerHairstyle.setAdapter(hairstyleAdapter);
        recyclerTattoo = (RecyclerView) findViewById(R.id.recyclerView_Tattoo);
        recyclerTattoo.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerTattoo.setLayoutManager(linearLayoutManager2);
        tattooAdapter = new TattooAdapter(tattooList);
        recyclerTattoo.setAdapter(tattooAdapter);
        recyclerFontStyle = (RecyclerView) findViewById(R.id.recyclerView_fontStyle);
        recyclerFontStyle.setHasFixedSize(true);
        // A two-span grid laid out horizontally: fonts fill two rows and scroll sideways, so item
        // i lands in row i % 2, e.g. item 5 in the second row.
        LinearLayoutManager linearLayoutManager3 = new GridLayoutManager(this, 2);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerFontStyle.setLayoutManager(linearLayoutManager3);
        FontAdapter fontAdapter = new FontAdapter(fontArray, getApplicationContext());
        recyclerFontStyle.setAdapter(fontAdapter);
        // The effect strip gets its adapter only when the effect button is tapped, and that
        // handler rebuilds the whole filter list each time.
        recyclerEffect = (RecyclerView) findViewById(R.id.recyclerView_effect);
        recyclerEffect.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerEffect.setLayoutManager(linearLayoutManager4);
        recyclerEmoji = (RecyclerView) findViewById(R.id.recyclerView_emoji);
        recyclerEmoji.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerEmoji.setLayoutManager(linearLayoutManager5);
        emojiAdapter = new EmojiAdapter(emojiItems);
        recyclerEmoji.setAdapter(emojiAdapter);
        // The photo chosen before this screen lives in the application object. It is shown both in
        // the GPU view, for filtering, and in the plain ImageView that saveImage later fills with
        // the filtered result.
        global = (Global) getApplication();
        global.getBitmap();
        gpuImageView.setImage(global.getBitmap());
        simpleImage.setImageBitmap(global.getBitmap());
        // down_to_top_swipe is used for hiding and top_to_down_swipe for showing. Both Animation
        // objects are shared by all panels.
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.down_to_top_swipe);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.top_to_down_swipe);
        // Names and colours are parallel arrays; keep their order and length in step, because
        // ColorAdapter counts colorValues and reads colorNames at the same position.
        colorNames = new String[]{"Yellow", "Gold", "LightPink", "Orange", "LightSalmon", "Coral", "HotPink", "Tomato", "OrangeRed", "DeepPink", "Magenta", "Red", "Salmon", "SandyBrown", "Violet", "DarkSalmon", "Tan", "Chocolate", "Peru", "IndianRed", "MediumVioletRed", "DarkKhaki", "RosyBrown", "MediumOrchid", "DarkGoldenrod", "FireBrick", "GreenYellow", "YellowGreen", "DarkOrchid", "PaleGreen", "DarkViolet", "Maroon", "Aquamarine", "LawnGreen", "MediumSlateBlue", "SlateGray", "White", "OliveDrab", "MediumTurquoise"};
        colorValues = new int[]{getResources().getColor(R.color.Yellow), getResources().getColor(R.color.Gold), getResources().getColor(R.color.LightPink), getResources().getColor(R.color.Orange), getResources().getColor(R.color.LightSalmon), getResources().getColor(R.color.Coral), getResources().getColor(R.color.HotPink), getResources().getColor(R.color.Tomato), getResources().getColor(R.color.OrangeRed), getResources().getColor(R.color.DeepPink), getResources().getColor(R.color.Magenta), getResources().getColor(R.color.Red), getResources().getColor(R.color.Salmon), getResources().getColor(R.color.SandyBrown), getResources().getColor(R.color.Violet), getResources().getColor(R.color.DarkSalmon), getResources().getColor(R.color.Tan), getResources().getColor(R.color.Chocolate), getResources().getColor(R.color.Peru), getResources().getColor(R.color.IndianRed), getResources().getColor(R.color.MediumVioletRed), getResources().getColor(R.color.DarkKhaki), getResources().getColor(R.color.RosyBrown), getResources().getColor(R.color.MediumOrchid), getResources().getColor(R.color.DarkGoldenrod), getResources().getColor(R.color.FireBrick), getResources().getColor(R.color.GreenYellow), getResources().getColor(R.color.YellowGreen), getResources().getColor(R.color.DarkOrchid), getResources().getColor(R.color.PaleGreen), getResources().getColor(R.color.DarkViolet), getResources().getColor(R.color.Maroon), getResources().getColor(R.color.Aquamarine), getResources().getColor(R.color.LawnGreen), getResources().getColor(R.color.MediumSlateBlue), getResources().getColor(R.color.SlateGray), getResources().getColor(R.color.colorWhite), getResources().getColor(R.color.OliveDrab), getResources().getColor(R.color.MediumTurquoise)};
        recyclerSticker = (RecyclerView) findViewById(R.id.recyclerView_stick);
        recyclerSticker.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager6 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerSticker.setLayoutManager(linearLayoutManager6);
        global = (Global) getApplication();
        // Initialises the mobile ads SDK with the app id stored in resources.
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        llStickerFilter = (LinearLayout) findViewById(R.id.ll_stckfilter);
        Typeface.createFromAsset(getAssets(), "fonts/courgette_regular.ttf");
        // Emoji button. The missing-network toast is only a warning: the panel still toggles, and
        // its items load their images by URL through Glide.
        buttonEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isConnected(activityContext)) {
                    Toast.makeText(activityContext, "Please On your Internet Connection...", 0).show();
                }
                // Each other panel that is visible (View visibility 0) is hidden first, using its
                // slide-out; 8 is the gone state checked in the toggle below.
                if (llAddHairstyle.getVisibility() == 0) {
                    hideHairstylePanel();
                }
                if (llAddEffect.getVisibility() == 0) {
                    hideEffectPanel();
                }
                if (llAddText.getVisibility() == 0) {
                    hideTextPanel();
                }
                if (llAddTattoo.getVisibility() == 0) {
                    hideTattooPanel();
                }
                if (llStickerFilter.getVisibility() == 0) {
                    llStickerFilter.setVisibility(8);
                }
                // A panel that is neither visible nor gone, for example invisible, falls through
                // both branches and is left as it is.
                if (llAddEmoji.getVisibility() == 0) {
                    hideEmojiPanel();
                } else if (llAddEmoji.getVisibility() == 8) {
                    // Opening a panel clears the sticker selection and colours the panel's label
                    // with the theme colour; the hide path turns it back to the Select colour when
                    // its animation ends.
                    stickerView.clearSelection();
                    ImageEditor_Activity activity = ImageEditor_Activity.this;
                    llAddEmoji.startAnimation(activity.showAnimation);
                    activity.showAnimation.setAnimationListener(new EmojiPanelShowListener(activity));
                    llAddEmoji.setVisibility(0);
                    tvEmoji.setTextColor(getResources().getColor(R.color.Theme));
                }
                // The cap grid is closed and its label reset whichever way the emoji panel
                // toggled. capGridClosed is left unchanged here.
                gridView.setVisibility(8);
                tvCap.setTextColor(getResources().getColor(R.color.Select));
            }
        });
        // Tattoo button: the same toggle pattern as the emoji button, for the tattoo panel,
        // without the network check.
        buttonTattoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llAddHairstyle.getVisibility() == 0) {
                    hideHairstylePanel();
                }
                if (llAddEffect.getVisibility() == 0) {
                    hideEffectPanel();
                }
                if (llAddEmoji.getVisibility() == 0) {
                    hideEmojiPanel();
                }
                if (llAddText.getVisibility() == 0) {
                    hideTextPanel();
                }
                if (llStickerFilter.getVisibility() == 0) {
                    llStickerFilter.setVisibility(8);
                }
                if (llAddTattoo.getVisibility() == 0) {
                    hideTattooPanel();
                } else if (llAddTattoo.getVisibility() == 8) {
                    stickerView.clearSelection();
                    ImageEditor_Activity activity = ImageEditor_Activity.this;
                    llAddTattoo.startAnimation(activity.showAnimation);
                    activity.showAnimation.setAnimationListener(new TattooPanelShowListener(activity));
                    llAddTattoo.setVisibility(0);
                    tvTattoo.setTextColor(getResources().getColor(R.color.Theme));
                }
                gridView.setVisibility(8);
                tvCap.setTextColor(getResources().getColor(R.color.Select));
            }
        });
        // Effect button: rebuilds the effect list and its adapter on every tap, then toggles the
        // effect panel like the other buttons.
        buttonEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llAddHairstyle.getVisibility() == 0) {
                    hideHairstylePanel();
                }
                if (llAddEmoji.getVisibility() == 0) {
                    hideEmojiPanel();
                }
                if (llAddText.getVisibility() == 0) {
                    hideTextPanel();
                }
                if (llAddTattoo.getVisibility() == 0) {
                    hideTattooPanel();
                }
                if (llStickerFilter.getVisibility() == 0) {
                    llStickerFilter.setVisibility(8);
                }
                ImageEditor_Activity activity = ImageEditor_Activity.this;
                // The chosen-filter interface declares no methods, so this is an empty instance
                // handed to the adapter.
                FilterTools.OnFilterChosenListener listener = new FilterTools.OnFilterChosenListener() {};
                // names and filters are parallel lists: the name at index i labels the FilterType
                // at index i, and filterIcons supplies the icon at the same index. Both Normal and
                // Opacity map to OPACITY.
                FilterTools.filterList = new FilterTools.FilterList();
                FilterTools.filterList.names.add("Normal");
                FilterTools.filterList.filters.add(FilterTools.FilterType.OPACITY);
                FilterTools.filterList.names.add("1977");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_1977);
                FilterTools.filterList.names.add("Amaro");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_AMARO);
                FilterTools.filterList.names.add("Brannan");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_BRANNAN);
                FilterTools.filterList.names.add("Earlybird");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_EARLYBIRD);
                FilterTools.filterList.names.add("Hefe");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_HEFE);
                FilterTools.filterList.names.add("Hudson");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_HUDSON);
                FilterTools.filterList.names.add("Inkwell");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_INKWELL);
                FilterTools.filterList.names.add("Lomo");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_LOMO);
                FilterTools.filterList.names.add("LordKelvin");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_LORDKELVIN);
                FilterTools.filterList.names.add("Nashville");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_NASHVILLE);
                FilterTools.filterList.names.add("Rise");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_RISE);
                FilterTools.filterList.names.add("Sierra");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_SIERRA);
                FilterTools.filterList.names.add("sutro");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_SUTRO);
                FilterTools.filterList.names.add("Toaster");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_TOASTER);
                FilterTools.filterList.names.add("Valencia");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_VALENCIA);
                FilterTools.filterList.names.add("Walden");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_WALDEN);
                FilterTools.filterList.names.add("Xproll");
                FilterTools.filterList.filters.add(FilterTools.FilterType.I_XPROII);
                FilterTools.filterList.names.add("Grayscale");
                FilterTools.filterList.filters.add(FilterTools.FilterType.GRAYSCALE);
                FilterTools.filterList.names.add("Sharpness");
                FilterTools.filterList.filters.add(FilterTools.FilterType.SHARPEN);
                FilterTools.filterList.names.add("Invert");
                FilterTools.filterList.filters.add(FilterTools.FilterType.INVERT);
                FilterTools.filterList.names.add("Hue");
                FilterTools.filterList.filters.add(FilterTools.FilterType.HUE);
                FilterTools.filterList.names.add("Contrast");
                FilterTools.filterList.filters.add(FilterTools.FilterType.CONTRAST);
                FilterTools.filterList.names.add("Gamma");
                FilterTools.filterList.filters.add(FilterTools.FilterType.GAMMA);
                FilterTools.filterList.names.add("Brightness");
                FilterTools.filterList.filters.add(FilterTools.FilterType.BRIGHTNESS);
                FilterTools.filterList.names.add("Sepia");
                FilterTools.filterList.filters.add(FilterTools.FilterType.SEPIA);
                FilterTools.filterList.names.add("Sobel Edge Detection");
                FilterTools.filterList.filters.add(FilterTools.FilterType.SOBEL_EDGE_DETECTION);
                FilterTools.filterList.names.add("Posterize");
                FilterTools.filterList.filters.add(FilterTools.FilterType.POSTERIZE);
                FilterTools.filterList.names.add("Grouped filters");
                FilterTools.filterList.filters.add(FilterTools.FilterType.FILTER_GROUP);
                FilterTools.filterList.names.add("Saturation");
                FilterTools.filterList.filters.add(FilterTools.FilterType.SATURATION);
                FilterTools.filterList.names.add("Exposure");
                FilterTools.filterList.filters.add(FilterTools.FilterType.EXPOSURE);
                FilterTools.filterList.names.add("Highlight Shadow");
                FilterTools.filterList.filters.add(FilterTools.FilterType.HIGHLIGHT_SHADOW);
                FilterTools.filterList.names.add("Monochrome");
                FilterTools.filterList.filters.add(FilterTools.FilterType.MONOCHROME);
                FilterTools.filterList.names.add("Opacity");
                FilterTools.filterList.filters.add(FilterTools.FilterType.OPACITY);
                FilterTools.filterList.names.add("RGB");
                FilterTools.filterList.filters.add(FilterTools.FilterType.RGB);
                FilterTools.filterList.names.add("Vignette");
                FilterTools.filterList.filters.add(FilterTools.FilterType.VIGNETTE);
                FilterTools.filterList.names.add("ToneCurve");
                FilterTools.filterList.filters.add(FilterTools.FilterType.TONE_CURVE);
                FilterTools.filterList.names.add("Lookup (Amatorka)");
                FilterTools.filterList.filters.add(FilterTools.FilterType.LOOKUP_AMATORKA);
                // The names are copied into an array and wrapped by Arrays.asList, so the adapter
                // gets a fixed-size list backed by that copy, not by filterList itself.
                List<String> names = FilterTools.filterList.names;
                FilterTools.FilterAdapter filterAdapter = new FilterTools.FilterAdapter(activity,
                        Arrays.asList(names.toArray(new String[names.size()])), listener);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                // A fresh layout manager and adapter are set on each tap, so the strip starts
                // again from its first item.
                getEffectRecycler().setLayoutManager(layoutManager);
                getEffectRecycler().setAdapter(filterAdapter);
                if (llAddEffect.getVisibility() == 0) {
                    hideEffectPanel();
                } else if (llAddEffect.getVisibility() == 8) {
                    stickerView.clearSelection();
                    ImageEditor_Activity activity1 = ImageEditor_Activity.this;
                    llAddEffect.startAnimation(activity1.showAnimation);
                    activity1.showAnimation.setAnimationListener(new EffectPanelShowListener(activity1));
                    llAddEffect.setVisibility(0);
                    tvEffect.setTextColor(getResources().getColor(R.color.Theme));
                }
                gridView.setVisibility(8);
                tvCap.setTextColor(getResources().getColor(R.color.Select));
            }
        });
        // Hairstyle button: the same toggle pattern for the hairstyle panel.
        buttonHairstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llAddEffect.getVisibility() == 0) {
                    hideEffectPanel();
                }
                if (llAddEmoji.getVisibility() == 0) {
                    hideEmojiPanel();
                }
                if (llAddText.getVisibility() == 0) {
                    hideTextPanel();
                }
                if (llAddTattoo.getVisibility() == 0) {
                    hideTattooPanel();
                }
                if (llStickerFilter.getVisibility() == 0) {
                    llStickerFilter.setVisibility(8);
                }
                if (llAddHairstyle.getVisibility() == 0) {
                    hideHairstylePanel();
                } else if (llAddHairstyle.getVisibility() == 8) {
                    stickerView.clearSelection();
                    ImageEditor_Activity activity = ImageEditor_Activity.this;
                    llAddHairstyle.startAnimation(activity.showAnimation);
                    activity.showAnimation.setAnimationListener(new HairstylePanelShowListener(activity));
                    llAddHairstyle.setVisibility(0);
                    tvHairstyle.setTextColor(getResources().getColor(R.color.Theme));
                }
                gridView.setVisibility(8);
                tvCap.setTextColor(getResources().getColor(R.color.Select));
            }
        });
        // Cap button: hides the other panels, then flips the cap grid using capGridClosed. As with
        // the emoji button, a missing connection only shows a toast.
        buttonCap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean connected = NetworkUtils.isConnected(activityContext);
                boolean closed = false;
                if (!connected) {
                    Toast.makeText(activityContext, "Please On your Internet Connection...", 0).show();
                }
                if (llAddHairstyle.getVisibility() == 0) {
                    hideHairstylePanel();
                }
                // The effect and text panels are hidden here with the same two steps that
                // hideEffectPanel and hideTextPanel perform.
                if (llAddEffect.getVisibility() == 0) {
                    ImageEditor_Activity activity = ImageEditor_Activity.this;
                    llAddEffect.startAnimation(activity.hideAnimation);
                    activity.hideAnimation.setAnimationListener(new ImageEditor_Activity$EffectPanelAnimationListener(activity));
                }
                if (llAddEmoji.getVisibility() == 0) {
                    hideEmojiPanel();
                }
                if (llAddText.getVisibility() == 0) {
                    ImageEditor_Activity activity = ImageEditor_Activity.this;
                    llAddText.startAnimation(activity.hideAnimation);
                    activity.hideAnimation.setAnimationListener(new ImageEditor_Activity$TextPanelAnimationListener(activity));
                }
                if (llAddTattoo.getVisibility() == 0) {
                    hideTattooPanel();
                }
                if (llStickerFilter.getVisibility() == 0) {
                    llStickerFilter.setVisibility(8);
                }
                ImageEditor_Activity activity = ImageEditor_Activity.this;
                // Trace: capGridClosed false (the start) takes the else branch, which hides the
                // grid and stores true. The next tap with ivCap visible opens the grid and stores
                // false; with ivCap not visible it returns before the store, so the flag stays
                // true.
                if (activity.capGridClosed) {
                    if (ivCap.getVisibility() != 0) {
                        return;
                    }
                    stickerView.clearSelection();
                    // Opening the cap grid turns colour mode off, so downloads started from it do
                    // not install the colour strip.
                    isColorMode = false;
                    activity.gridView.setVisibility(0);
                    tvCap.setTextColor(getResources().getColor(R.color.Theme));
                    // A new adapter over capItems is made on each opening; the activity.new form
                    // is needed because StickerGridAdapter is an inner class.
                    activity.capAdapter = activity.new StickerGridAdapter(activity, activity.capItems);
                    activity.gridView.setAdapter(activity.capAdapter);
                } else {
                    activity.gridView.setVisibility(8);
                    tvCap.setTextColor(getResources().getColor(R.color.Select));
                    closed = true;
                }
                activity.capGridClosed = closed;
            }
        });
        // Text button: toggles the text panel and rebinds the colour and Done buttons. Each tap
        // replaces those buttons' earlier listeners, so only one Done handler is active at a time.
        buttonAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llAddHairstyle.getVisibility() == 0) {
                    hideHairstylePanel();
                }
                if (llAddEffect.getVisibility() == 0) {
                    hideEffectPanel();
                }
                if (llAddEmoji.getVisibility() == 0) {
                    hideEmojiPanel();
                }
                if (llAddTattoo.getVisibility() == 0) {
                    hideTattooPanel();
                }
                if (llStickerFilter.getVisibility() == 0) {
                    llStickerFilter.setVisibility(8);
                }
                if (llAddText.getVisibility() == 8) {
                    stickerView.clearSelection();
                    ImageEditor_Activity activity = ImageEditor_Activity.this;
                    llAddText.startAnimation(activity.showAnimation);
                    activity.showAnimation.setAnimationListener(new TextPanelShowListener(activity));
                    llAddText.setVisibility(0);
                    tvText.setTextColor(getResources().getColor(R.color.Theme));
                } else if (llAddText.getVisibility() == 0) {
                    hideTextPanel();
                }
                // The swatch shows the current global text colour, the same colour the Done
                // handler applies.
                btnColorSelector.setBackgroundColor(global.getTextColor());
                btnColorSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showColorPicker();
                    }
                });
                gridView.setVisibility(8);
                tvCap.setTextColor(getResources().getColor(R.color.Select));
                btnDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Done: builds a fresh TextView for the typed text and turns it into a
                        // bitmap sticker.
                        ImageEditor_Activity activity = ImageEditor_Activity.this;
                        activity.textSticker = null;
                        activity.textSticker = new TextView(activity);
                        // -2 is wrap-content for both width and height, so the view sizes itself
                        // to its text.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                        textSticker.setLayoutParams(params);
                        textSticker.setTextColor(global.getTextColor());
                        AssetManager assets = getAssets();
                        // The font comes from the asset path at the global font index.
                        Typeface typeface = Typeface.createFromAsset(assets, fontArray[global.getFontIndex()]);
                        textSticker.setTypeface(typeface);
                        // 48 in setTextSize's default scaled-pixel unit.
                        textSticker.setTextSize(48.0F);
                        // The input is trimmed and padded with one space on each side, and the
                        // check below trims again. So empty input, or input of only spaces,
                        // becomes two spaces, trims to length 0 and is refused with the toast.
                        String text = edtAddText.getText().toString().trim();
                        textSticker.setText(" " + text + " ");
                        if (textSticker.getText().toString().trim().length() == 0) {
                            Toast.makeText(ImageEditor_Activity.this, "Please enter Text", 0).show();
                        } else {
                            // 4 is the invisible state: the view still takes part in layout inside
                            // frameText, so it gets a size, but it is not drawn on screen.
                            textSticker.setVisibility(4);
                            // The drawing cache stays off while the view waits and is turned on in
                            // onFinish, so buildDrawingCache renders the text after layout.
                            textSticker.setDrawingCacheEnabled(false);
                            frameText.addView(textSticker);
                            // Give the hidden text view time to lay out before capturing it as a bitmap
                            new CountDownTimer(1000L, 1000L) {
                                @Override
                                public void onFinish() {
                                    // onFinish reads the textSticker field rather than a local, so
                                    // it captures whichever text view the field holds when the
                                    // timer ends.
                                    textSticker.setDrawingCacheEnabled(true);
                                    textSticker.buildDrawingCache();
                                    stickerView.setVisibility(0);
                                    // The cached bitmap becomes a sticker. The canvas is made
                                    // visible first, in case no sticker was on it before.
                                    stickerView.addSticker(textSticker.getDrawingCache());
                                    hideTextPanel();
                                }

                                @Override
                                public void onTick(long millisUntilFinished) {}
                            }.start();
                        }
                    }
                });
                tvCap.setTextColor(getResources().getColor(R.color.Select));
            }
        });
        // The hairstyle panel starts hidden whatever the layout declares, so the first hairstyle
        // tap takes the open branch.
        llAddHairstyle.setVisibility(8);
    }

    /**
     * Hides the cap grid, clears the sticker selection and slides out each panel that is visible.
     * A tap on a cap grid cell calls it before the download starts, so the canvas is uncovered.
     * The effect and text panels use the same two steps as hideEffectPanel and hideTextPanel, and
     * the sticker filter strip is not touched.
     */
    public void closeAllPanels() {
        gridView.setVisibility(8);
        stickerView.clearSelection();
        if (llAddHairstyle.getVisibility() == 0) {
            hideHairstylePanel();
        }
        if (llAddTattoo.getVisibility() == 0) {
            hideTattooPanel();
        }
        if (llAddEffect.getVisibility() == 0) {
            llAddEffect.startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new ImageEditor_Activity$EffectPanelAnimationListener(this));
        }
        if (llAddEmoji.getVisibility() == 0) {
            hideEmojiPanel();
        }
        if (llAddText.getVisibility() == 0) {
            llAddText.startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new ImageEditor_Activity$TextPanelAnimationListener(this));
        }
    }

    /**
     * Static access to the effect strip for the effect button handler, which replaces its layout
     * manager and adapter.
     */
    public static RecyclerView getEffectRecycler() {
        return recyclerEffect;
    }

    /**
     * Opens a connection to the URL, decodes the response body into a bitmap and returns it. It
     * returns null when opening, connecting or reading throws IOException, and BitmapFactory also
     * yields null for data it cannot decode, so callers must check for null. The call blocks on
     * the network, so it has to run off the UI thread, as the sticker grid does through
     * stickerDownloads.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            try {
                return BitmapFactory.decodeStream(connection.getInputStream());
            } finally {
                // Releases the connection and its socket, after a download or a failed one.
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts the shared slide-out on the effect panel and hands the end of the animation to the
     * effect panel listener class; this method does not change the panel's visibility itself.
     */
    public final void hideEffectPanel() {
        llAddEffect.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new ImageEditor_Activity$EffectPanelAnimationListener(this));
    }

    /**
     * Slides the emoji panel out and also hides the cap grid. The panel becomes gone (8), and its
     * label returns to the Select colour, only when the animation ends, so it stays in place
     * during the slide.
     */
    public final void hideEmojiPanel() {
        gridView.setVisibility(8);
        llAddEmoji.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                llAddEmoji.setVisibility(8);
                tvEmoji.setTextColor(getResources().getColor(R.color.Select));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
    }

    /**
     * Same steps as hideEmojiPanel, for the hairstyle panel and its label.
     */
    public final void hideHairstylePanel() {
        gridView.setVisibility(8);
        llAddHairstyle.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                llAddHairstyle.setVisibility(8);
                tvHairstyle.setTextColor(getResources().getColor(R.color.Select));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
    }

    /**
     * Same steps as hideEmojiPanel, for the tattoo panel and its label.
     */
    public final void hideTattooPanel() {
        gridView.setVisibility(8);
        llAddTattoo.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                llAddTattoo.setVisibility(8);
                tvTattoo.setTextColor(getResources().getColor(R.color.Select));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
    }

    /**
     * Opens the colour picker starting from the current global text colour. The listener passed in
     * is an empty instance of the dialog's swatch interface.
     */
    public void showColorPicker() {
        int color = global.getTextColor();
        new ColorPickerDialog(this, color, new ColorPickerDialog.ColorSwatchListener() {}).show();
    }

    /**
     * Back asks for confirmation instead of leaving at once. Cancel just closes the dialog;
     * Discard fills Global's static routing fields (from this activity, to MainActivity, with
     * action "finish") and lets Global.openActivity make the move.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout layout = new LinearLayout(this);
        TextView message = new TextView(this);
        message.setText("Are you sure you want to discard?");
        message.setTextSize(2, 16.0F);
        layout.setOrientation(1);
        layout.addView(message);
        // Padding in pixels: 50 on the left and right, 40 at the top, 10 at the bottom.
        layout.setPadding(50, 40, 50, 10);
        builder.setView(layout);
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.setPositiveButton("Discard", (dialog, which) -> {
            Global.fromActivity = this;
            Global.targetActivity = MainActivity.class;
            Global.action = "finish";
            Global.openActivity(this);
        });
        builder.create().show();
    }

    /**
     * Releases the photo when the screen goes away. The ImageView drops its reference before the
     * bitmap is recycled, because drawing a recycled bitmap throws. If Global holds no bitmap, the
     * recycle call throws a NullPointerException, which is caught and printed, so super.onDestroy
     * still runs.
     */
    @Override
    public void onDestroy() {
        simpleImage.setImageBitmap(null);
        try {
            global.getBitmap().recycle();
            global.setBitmap((Bitmap) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler. It renders the filtered photo into
     * simpleImage, snapshots mainFrame, merges the stickers, writes a JPEG named from the current
     * time into a folder named after the app on external storage, has the media scanner index it,
     * then routes to SavedImage_Activity with the file path.
     */
    public void saveImage(View view) {
        stickerView.clearSelection();
        simpleImage.setVisibility(0);
        simpleImage.setImageBitmap(global.getBitmap());
        try {
            // capture() reads the GPU view's filtered frame back as a bitmap. Putting it into the
            // plain ImageView places the filtered photo in the view tree from which the frame's
            // drawing cache is taken.
            simpleImage.setImageBitmap(gpuImageView.capture());
            finalBitmap = null;
            Calendar.getInstance();
            mainFrame.setDrawingCacheEnabled(true);
            // With at least one sticker, StickerBtn merges them over the frame snapshot; with
            // none, the snapshot itself is saved.
            finalBitmap = stickerView.getTotalSize() > 0 ? stickerView.mergeStickers(mainFrame.getDrawingCache()) : mainFrame.getDrawingCache();
            try {
                // The target folder is the app name under the external storage root, created
                // together with any missing parents on the first save.
                File dir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The file name is IMG_ followed by milliseconds since the epoch, e.g.
                // IMG_123456789.jpg, so saves made at different milliseconds never share a name.
                String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                File file = new File(dir.getAbsolutePath() + "/" + fileName);
                Log.e("path...", "" + file.getAbsolutePath());
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    // 100 is the highest JPEG quality setting.
                    // A failed write, such as on a full storage, makes compress return false.
                    if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                        throw new IOException("Could not write " + file);
                    }
                } finally {
                    // The stream is closed whether compress succeeds, returns false or throws.
                    stream.close();
                }
                // Asks the media scanner to index the new file so gallery apps list it; the
                // completion callback does nothing.
                MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {}
                });
                Toast.makeText(this, "Image Saved to SD Card", 0).show();
                // Global's static fields describe the next move: from this activity to
                // SavedImage_Activity, with the saved path and an empty action.
                Global.fromActivity = this;
                Global.targetActivity = SavedImage_Activity.class;
                Global.imagePath = dir.getAbsolutePath() + "/" + fileName;
                Global.action = "";
                Global.openActivity(this);
            } catch (Exception e) {
                // Failures in the folder, file, write or scan steps are printed; the success toast
                // and the routing are then skipped, so the user stays on this screen.
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Failures in capture or in the snapshot are only logged, under the tag Error Parsing
            // Result.
            Log.e("Error Parsing Result", " : Login " + e);
        }
    }

    /**
     * Starts the shared slide-out on the text panel and hands the end of the animation to the text
     * panel listener class.
     */
    public final void hideTextPanel() {
        llAddText.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new ImageEditor_Activity$TextPanelAnimationListener(this));
    }

    /**
     * Static helpers: the shared effect list, GL texture and shader loading, filter construction
     * from a FilterType, slider adjusters and a few HTTP request helpers. filterList is its only
     * static field, and each effect button tap replaces it.
     */
    public static class FilterTools {
        public static FilterList filterList;

        /**
         * Uploads a bitmap to a GL texture and returns the texture id. With textureId -1, a new
         * texture is generated, bound, given the four texture parameters shown and filled with
         * texImage2D. Otherwise the existing texture is bound and overwritten from corner (0,0)
         * with texSubImage2D, which needs the bitmap to fit inside that texture. It must run on a
         * thread with a current GL context, and with recycle true the bitmap is recycled after
         * upload, so the caller must not use it again.
         */
        public static int loadTexture(Bitmap bitmap, int textureId, boolean recycle) {
            int[] textures = new int[1];
            if (textureId == -1) {
                GLES20.glGenTextures(1, textures, 0);
                GLES20.glBindTexture(3553, textures[0]);
                GLES20.glTexParameterf(3553, 10240, 9729.0F);
                GLES20.glTexParameterf(3553, 10241, 9729.0F);
                GLES20.glTexParameterf(3553, 10242, 33071.0F);
                GLES20.glTexParameterf(3553, 10243, 33071.0F);
                GLUtils.texImage2D(3553, 0, bitmap, 0);
            } else {
                GLES20.glBindTexture(3553, textureId);
                GLUtils.texSubImage2D(3553, 0, 0, 0, bitmap);
                textures[0] = textureId;
            }
            if (recycle) {
                bitmap.recycle();
            }
            return textures[0];
        }

        /**
         * Compiles GLSL source as a shader of the given type and returns its handle. When the
         * compile status reports failure, the compiler log goes to the debug log and 0 is
         * returned, so callers must treat 0 as failure. It needs a current GL context.
         */
        public static int loadShader(String source, int type) {
            int[] compiled = new int[1];
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            GLES20.glGetShaderiv(shader, 35713, compiled, 0);
            if (compiled[0] == 0) {
                Log.d("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(shader));
                return 0;
            }
            return shader;
        }

        /**
         * Makes the filter for each type the effect list offers, with the library's usual
         * starting values. The I_ looks and LOOKUP_AMATORKA are lookup filters, each with its own
         * lookup image. A type the list does not offer gets a filter that leaves the photo as is.
         */
        public static GPUImageFilter createFilterForType(Context context, FilterType type) {
            switch (type) {
                case OPACITY: return new GPUImageOpacityFilter(1.0F);
                case CONTRAST: return new GPUImageContrastFilter(2.0F);
                case GRAYSCALE: return new GPUImageGrayscaleFilter();
                case SHARPEN: {
                    GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
                    sharpen.setSharpness(2.0F);
                    return sharpen;
                }
                case SEPIA: return new GPUImageSepiaFilter();
                case SOBEL_EDGE_DETECTION: return new GPUImageSobelEdgeDetection();
                // Contrast, directional Sobel edges and grayscale are chained in list order, each
                // feeding the next.
                case FILTER_GROUP: return new GPUImageFilterGroup(Arrays.asList(new GPUImageContrastFilter(),
                        new GPUImageDirectionalSobelEdgeDetectionFilter(), new GPUImageGrayscaleFilter()));
                case POSTERIZE: return new GPUImagePosterizeFilter();
                case GAMMA: return new GPUImageGammaFilter(2.0F);
                // 0.5 sits halfway toward the top of the -1..1 range that BrightnessAdjuster uses,
                // where a slider value of 75 gives the same result.
                case BRIGHTNESS: return new GPUImageBrightnessFilter(0.5F);
                case INVERT: return new GPUImageColorInvertFilter();
                // The hue starts at 90 degrees; HueAdjuster maps 0..100 onto 0..360, so a slider
                // value of 25 reproduces this start.
                case HUE: return new GPUImageHueFilter(90.0F);
                // Saturation 1, exposure 0, shadows 0 with highlights 1, and RGB 1,1,1 are the
                // library's neutral settings, so these filters start with no visible change until
                // adjusted.
                case SATURATION: return new GPUImageSaturationFilter(1.0F);
                case EXPOSURE: return new GPUImageExposureFilter(0.0F);
                case HIGHLIGHT_SHADOW: return new GPUImageHighlightShadowFilter(0.0F, 1.0F);
                case MONOCHROME: return new GPUImageMonochromeFilter(1.0F, new float[]{0.6F, 0.45F, 0.3F, 1.0F});
                case RGB: return new GPUImageRGBFilter(1.0F, 1.0F, 1.0F);
                // The vignette is centred at (0.5, 0.5) in texture coordinates, has a black
                // colour, and fades from 0.3 to 0.75 away from the centre.
                case VIGNETTE: return new GPUImageVignetteFilter(new PointF(0.5F, 0.5F), new float[]{0.0F, 0.0F, 0.0F}, 0.3F, 0.75F);
                case TONE_CURVE: {
                    GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
                    // The curve passes through (0,0), (0.5,0.6) and (1,1): mid-tones are lifted
                    // from 0.5 to 0.6 while black and white stay fixed.
                    curve.setRgbCompositeControlPoints(new PointF[]{new PointF(0.0F, 0.0F), new PointF(0.5F, 0.6F), new PointF(1.0F, 1.0F)});
                    return curve;
                }
                case LOOKUP_AMATORKA: return lookupFilter(context, R.drawable.lut_amatorka);
                case I_1977: return lookupFilter(context, R.drawable.lut_1977);
                case I_AMARO: return lookupFilter(context, R.drawable.lut_amaro);
                case I_BRANNAN: return lookupFilter(context, R.drawable.lut_brannan);
                case I_EARLYBIRD: return lookupFilter(context, R.drawable.lut_earlybird);
                case I_HEFE: return lookupFilter(context, R.drawable.lut_hefe);
                case I_HUDSON: return lookupFilter(context, R.drawable.lut_hudson);
                case I_INKWELL: return lookupFilter(context, R.drawable.lut_inkwell);
                case I_LOMO: return lookupFilter(context, R.drawable.lut_lomo);
                case I_LORDKELVIN: return lookupFilter(context, R.drawable.lut_lordkelvin);
                case I_NASHVILLE: return lookupFilter(context, R.drawable.lut_nashville);
                case I_RISE: return lookupFilter(context, R.drawable.lut_rise);
                case I_SIERRA: return lookupFilter(context, R.drawable.lut_sierra);
                case I_SUTRO: return lookupFilter(context, R.drawable.lut_sutro);
                case I_TOASTER: return lookupFilter(context, R.drawable.lut_toaster);
                case I_VALENCIA: return lookupFilter(context, R.drawable.lut_valencia);
                case I_WALDEN: return lookupFilter(context, R.drawable.lut_walden);
                case I_XPROII: return lookupFilter(context, R.drawable.lut_xproii);
                // Any FilterType not listed above, such as the BLEND_ types or EMBOSS, falls here.
                default: return new GPUImageFilter();
            }
        }

        /**
         * Decodes the drawable as the lookup image of a new GPUImageLookupFilter. The decode runs
         * on the caller's thread each time a lookup filter is built.
         */
        private static GPUImageFilter lookupFilter(Context context, int lookupImage) {
            GPUImageLookupFilter filter = new GPUImageLookupFilter();
            filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), lookupImage));
            return filter;
        }

        /**
         * Builds a two-input filter by reflection from its class, which therefore needs an
         * accessible no-argument constructor, and sets the launcher icon as its second input
         * image. It returns null after printing the stack trace if instantiation or setup throws.
         */
        public static GPUImageFilter createBlendFilter(Context context, Class<? extends GPUImageTwoInputFilter> filterClass) {
            try {
                GPUImageTwoInputFilter filter = filterClass.newInstance();
                filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                return filter;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public static String requestPath(HttpUrl url) {
            String path = url.encodedPath();
            String query = url.encodedQuery();
            return query != null ? path + "?" + query : path;
        }

        /**
         * True only for the exact upper-case names POST, PATCH, PUT, DELETE and MOVE, so "post"
         * gives false; a null method throws NullPointerException.
         */
        public static boolean requiresRequestBody(String method) {
            return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE")
                    || method.equals("MOVE");
        }

        /**
         * Every method except an exact GET or HEAD may carry a body, so OPTIONS, for example,
         * returns true; a null method throws NullPointerException.
         */
        public static boolean permitsRequestBody(String method) {
            return !method.equals("GET") && !method.equals("HEAD");
        }

        /**
         * Picks, once at construction, the Adjuster subclass that matches the filter's class, and
         * stores the filter in it. The first instanceof test that passes wins, so a class tested
         * after one of its supertypes gets the supertype's adjuster. A filter that matches none of
         * the tests leaves adjuster null.
         */
        public static class FilterAdjuster {
            /**
             * Null when the filter matched no adjuster; adjust checks for that.
             */
            public final Adjuster<? extends GPUImageFilter> adjuster;

            public FilterAdjuster(GPUImageFilter filter) {
                // The raw Adjuster type lets the GPUImageFilter go into any subclass's filter
                // field without a cast; the instanceof tests keep the types matching.
                Adjuster selected;
                if (filter instanceof GPUImageSharpenFilter) {
                    selected = new SharpnessAdjuster();
                } else if (filter instanceof GPUImageSepiaFilter) {
                    selected = new SepiaAdjuster();
                } else if (filter instanceof GPUImageContrastFilter) {
                    selected = new ContrastAdjuster();
                } else if (filter instanceof GPUImageGammaFilter) {
                    selected = new GammaAdjuster();
                } else if (filter instanceof GPUImageBrightnessFilter) {
                    selected = new BrightnessAdjuster();
                } else if (filter instanceof GPUImageSobelEdgeDetection) {
                    selected = new GroupAdjuster();
                } else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
                    selected = new StrengthAdjuster();
                } else if (filter instanceof GPUImageEmbossFilter) {
                    selected = new IntensityAdjuster();
                } else if (filter instanceof GPUImageHueFilter) {
                    selected = new HueAdjuster();
                } else if (filter instanceof GPUImagePosterizeFilter) {
                    selected = new PosterizeAdjuster();
                } else if (filter instanceof GPUImagePixelationFilter) {
                    selected = new PixelationAdjuster();
                } else if (filter instanceof GPUImageSaturationFilter) {
                    selected = new SaturationAdjuster();
                } else if (filter instanceof GPUImageExposureFilter) {
                    selected = new ExposureAdjuster();
                } else if (filter instanceof GPUImageHighlightShadowFilter) {
                    selected = new HighlightShadowAdjuster();
                } else if (filter instanceof GPUImageMonochromeFilter) {
                    selected = new MonochromeAdjuster();
                } else if (filter instanceof GPUImageOpacityFilter) {
                    selected = new OpacityAdjuster();
                } else if (filter instanceof GPUImageRGBFilter) {
                    selected = new RGBAdjuster();
                } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                    selected = new WhiteBalanceAdjuster();
                } else if (filter instanceof GPUImageVignetteFilter) {
                    selected = new VignetteAdjuster();
                } else {
                    // From here only a mix-blend filter gets an adjuster; anything else returns
                    // early with a null adjuster.
                    if (!(filter instanceof GPUImageMixBlendFilter)) {
                        adjuster = null;
                        return;
                    }
                    selected = new BlendAdjuster();
                }
                selected.filter = filter;
                adjuster = selected;
            }

            /**
             * Expects a percentage, normally 0..100 from a slider. Values outside that range go
             * past the range ends, because range does not clamp.
             */
            public void adjust(int percentage) {
                Adjuster<? extends GPUImageFilter> current = adjuster;
                if (current != null) {
                    current.adjust(percentage);
                }
            }

            /**
             * Mix 0..1 between the two inputs: 40 gives 0.4.
             */
            public class BlendAdjuster extends Adjuster<GPUImageMixBlendFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setMix(range(percentage, 0.0F, 1.0F));
                }
            }

            /**
             * Temperature 2000..8000: 50 gives 6000 × 0.5 + 2000 = 5000.
             */
            public class WhiteBalanceAdjuster extends Adjuster<GPUImageWhiteBalanceFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setTemperature(range(percentage, 2000.0F, 8000.0F));
                }
            }

            /**
             * Only the vignette start moves, over 0..1; the end keeps its value, e.g. the 0.75 set
             * by createFilterForType.
             */
            public class VignetteAdjuster extends Adjuster<GPUImageVignetteFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setVignetteStart(range(percentage, 0.0F, 1.0F));
                }
            }

            public class PosterizeAdjuster extends Adjuster<GPUImagePosterizeFilter> {
                @Override
                public void adjust(int percentage) {
                    // Integer math maps 0..100 onto 1..50 levels: 0 gives 1, 50 gives 2450 / 100 =
                    // 24, plus 1 = 25, and 100 gives 50.
                    filter.setColorLevels(percentage * 49 / 100 + 1);
                }
            }

            /**
             * Saturation 0..2: 50 gives 1.0, the starting value, and 0 gives the lowest
             * saturation.
             */
            public class SaturationAdjuster extends Adjuster<GPUImageSaturationFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setSaturation(range(percentage, 0.0F, 2.0F));
                }
            }

            /**
             * Shadows and highlights both take the same value, so 30 sets each to 0.3.
             */
            public class HighlightShadowAdjuster extends Adjuster<GPUImageHighlightShadowFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setShadows(range(percentage, 0.0F, 1.0F));
                    filter.setHighlights(range(percentage, 0.0F, 1.0F));
                }
            }

            /**
             * Only the red channel moves, over 0..1; green and blue keep their values.
             */
            public class RGBAdjuster extends Adjuster<GPUImageRGBFilter> {
                @Override
                public void adjust(int percentage) {
                    // The red value is always stored, but setRed pushes it to the filter only once
                    // the filter is initialised.
                    filter.setRed(range(percentage, 0.0F, 1.0F));
                }
            }

            /**
             * Opacity 0..1: 100 gives 1.0, the value the filter is created with.
             */
            public class OpacityAdjuster extends Adjuster<GPUImageOpacityFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setOpacity(range(percentage, 0.0F, 1.0F));
                }
            }

            /**
             * Monochrome intensity 0..1: 50 gives 0.5.
             */
            public class MonochromeAdjuster extends Adjuster<GPUImageMonochromeFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setIntensity(range(percentage, 0.0F, 1.0F));
                }
            }

            /**
             * Line size 0..5: 20 gives 1.0.
             */
            public class StrengthAdjuster extends Adjuster<GPUImage3x3TextureSamplingFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setLineSize(range(percentage, 0.0F, 5.0F));
                }
            }

            /**
             * Exposure -10..10: 50 gives 0, the neutral start, and 60 gives 2.
             */
            public class ExposureAdjuster extends Adjuster<GPUImageExposureFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setExposure(range(percentage, -10.0F, 10.0F));
                }
            }

            /**
             * Contrast 0..2: 50 gives 1.0, and 100 gives 2.0, the value createFilterForType starts
             * with.
             */
            public class ContrastAdjuster extends Adjuster<GPUImageContrastFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setContrast(range(percentage, 0.0F, 2.0F));
                }
            }

            /**
             * Brightness -1..1: 75 gives 0.5, the value createFilterForType starts with.
             */
            public class BrightnessAdjuster extends Adjuster<GPUImageBrightnessFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setBrightness(range(percentage, -1.0F, 1.0F));
                }
            }

            /**
             * Pixel size 1..100: 0 gives 1, and 50 gives 99 × 0.5 + 1 = 50.5.
             */
            public class PixelationAdjuster extends Adjuster<GPUImagePixelationFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setPixel(range(percentage, 1.0F, 100.0F));
                }
            }

            /**
             * Emboss intensity 0..4: 25 gives 1.0.
             */
            public class IntensityAdjuster extends Adjuster<GPUImageEmbossFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setIntensity(range(percentage, 0.0F, 4.0F));
                }
            }

            public class GroupAdjuster extends Adjuster<GPUImageSobelEdgeDetection> {
                @Override
                public void adjust(int percentage) {
                    // Range 0..5. Only the entry at index 1 of getFilters() is adjusted, and it is
                    // cast to GPUImage3x3TextureSamplingFilter. The group must hold two entries with
                    // that type second, or the get or the cast throws.
                    float value = range(percentage, 0.0F, 5.0F);
                    ((GPUImage3x3TextureSamplingFilter) filter.getFilters().get(1)).setLineSize(value);
                }
            }

            /**
             * Hue 0..360 degrees: 25 gives 90, the starting value.
             */
            public class HueAdjuster extends Adjuster<GPUImageHueFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setHue(range(percentage, 0.0F, 360.0F));
                }
            }

            /**
             * Sepia intensity 0..2: 50 gives 1.0.
             */
            public class SepiaAdjuster extends Adjuster<GPUImageSepiaFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setIntensity(range(percentage, 0.0F, 2.0F));
                }
            }

            /**
             * Gamma 0..3: 50 gives 1.5, and the 2.0 that createFilterForType starts with lies at
             * about 66.7.
             */
            public class GammaAdjuster extends Adjuster<GPUImageGammaFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setGamma(range(percentage, 0.0F, 3.0F));
                }
            }

            /**
             * Sharpness -4..4: 50 gives 0, and 75 gives 2.0, the starting value.
             */
            public class SharpnessAdjuster extends Adjuster<GPUImageSharpenFilter> {
                @Override
                public void adjust(int percentage) {
                    filter.setSharpness(range(percentage, -4.0F, 4.0F));
                }
            }

            /**
             * Base of the per-filter adjusters. FilterAdjuster assigns filter right after
             * constructing one, so adjust must not run before that assignment.
             */
            public abstract class Adjuster<T extends GPUImageFilter> {
                public T filter;

                /**
                 * Linear map of a percentage onto [start, end] with no clamping: range(25, -1, 1)
                 * = 2 × 25 / 100 - 1 = -0.5, and range(150, 0, 1) = 1.5.
                 */
                public float range(int percentage, float start, float end) {
                    return (end - start) * percentage / 100.0F + start;
                }

                public abstract void adjust(int percentage);
            }
        }

        /**
         * Two parallel lists that the effect button fills in step; index i of names labels index i
         * of filters.
         */
        public static class FilterList {
            public List<String> names = new LinkedList<>();
            public List<FilterType> filters = new LinkedList<>();
        }

        /**
         * Names the filter kinds. createFilterForType switches over these, and the effect button
         * stores one per list entry in FilterList.filters.
         */
        public enum FilterType {
            CONTRAST,
            GRAYSCALE,
            SHARPEN,
            SEPIA,
            SOBEL_EDGE_DETECTION,
            THREE_X_THREE_CONVOLUTION,
            FILTER_GROUP,
            EMBOSS,
            POSTERIZE,
            GAMMA,
            BRIGHTNESS,
            INVERT,
            HUE,
            PIXELATION,
            SATURATION,
            EXPOSURE,
            HIGHLIGHT_SHADOW,
            MONOCHROME,
            OPACITY,
            RGB,
            WHITE_BALANCE,
            VIGNETTE,
            TONE_CURVE,
            BLEND_COLOR_BURN,
            BLEND_COLOR_DODGE,
            BLEND_DARKEN,
            BLEND_DIFFERENCE,
            BLEND_DISSOLVE,
            BLEND_EXCLUSION,
            BLEND_SOURCE_OVER,
            BLEND_HARD_LIGHT,
            BLEND_LIGHTEN,
            BLEND_ADD,
            BLEND_DIVIDE,
            BLEND_MULTIPLY,
            BLEND_OVERLAY,
            BLEND_SCREEN,
            BLEND_ALPHA,
            BLEND_COLOR,
            BLEND_HUE,
            BLEND_SATURATION,
            BLEND_LUMINOSITY,
            BLEND_LINEAR_BURN,
            BLEND_SOFT_LIGHT,
            BLEND_SUBTRACT,
            BLEND_CHROMA_KEY,
            BLEND_NORMAL,
            LOOKUP_AMATORKA,
            I_1977,
            I_AMARO,
            I_BRANNAN,
            I_EARLYBIRD,
            I_HEFE,
            I_HUDSON,
            I_INKWELL,
            I_LOMO,
            I_LORDKELVIN,
            I_NASHVILLE,
            I_RISE,
            I_SIERRA,
            I_SUTRO,
            I_TOASTER,
            I_VALENCIA,
            I_WALDEN,
            I_XPROII
        }

        /**
         * Declares no methods; the effect button passes an empty instance.
         */
        public interface OnFilterChosenListener {}

        /**
         * Binds each effect name to a row with the icon from filterIcons at the same position, and
         * hands taps to FilterItemClickListener along with this adapter and the position.
         */
        public static class FilterAdapter extends RecyclerView.Adapter {
            public Context context;
            public List<String> filterNames;
            public OnFilterChosenListener listener;

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                FilterViewHolder holder = (FilterViewHolder) viewHolder;
                // The image and the label take the position as their view id.
                holder.image.setId(position);
                holder.name.setId(position);
                // filterIcons[position] throws ArrayIndexOutOfBoundsException if the name list is
                // longer than the 38 icons.
                holder.image.setImageResource(ImageEditor_Activity.filterIcons[position]);
                holder.name.setText(filterNames.get(position));
                // Prints each bound name to standard error, once per bind, including every rebind
                // while scrolling.
                System.err.println(filterNames.get(position));
                holder.image.setOnClickListener(new FilterItemClickListener(this, position));
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating with the parent but without attaching applies the item layout's params
                // without adding the view; RecyclerView attaches it itself.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.frame_recycler_item, parent, false);
                return new FilterViewHolder(view);
            }

            public FilterAdapter(Context context, List<String> filterNames, OnFilterChosenListener listener) {
                this.context = context;
                this.filterNames = filterNames;
                this.listener = listener;
            }

            @Override
            public int getItemCount() {
                return filterNames.size();
            }

            public class FilterViewHolder extends RecyclerView.ViewHolder {
                public ImageView image;
                public TextView name;

                public FilterViewHolder(View view) {
                    super(view);
                    image = (ImageView) view.findViewById(R.id.img_frame_1);
                    name = (TextView) view.findViewById(R.id.filter_name);
                    // The label in the shared frame_recycler_item layout is made visible here; the
                    // emoji, hairstyle and tattoo holders make only the image visible.
                    name.setVisibility(0);
                }
            }
        }
    }

    /**
     * Shows one swatch per colour: each item is the selected sticker's bitmap recoloured with that
     * colour by BitmapUtils.applyColor, labelled with the colour name. Taps go to
     * ColorItemClickListener with this adapter and the position.
     */
    public class ColorAdapter extends RecyclerView.Adapter {
        public int[] colors = new int[0];
        public String[] names = new String[0];

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ColorViewHolder holder = (ColorViewHolder) viewHolder;
            holder.image.setId(position);
            holder.name.setId(position);
            // A new recoloured bitmap is made on every bind from StickerBtn.stickerBitmaps at
            // selectedStickerIndex, so that index must point at an existing sticker, and scrolling
            // back over items repeats the work.
            Bitmap bitmap = BitmapUtils.applyColor(StickerBtn.stickerBitmaps.get(ImageEditor_Activity.selectedStickerIndex), colors[position]);
            holder.image.setImageBitmap(bitmap);
            holder.name.setText(names[position]);
            holder.image.setOnClickListener(new ColorItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frame_recycler_item, parent, false);
            return new ColorViewHolder(view);
        }

        /**
         * colors and names have to be parallel: getItemCount uses colors.length, so names needs at
         * least that many entries.
         */
        public ColorAdapter(Context context, int[] colors, String[] names) {
            this.colors = colors;
            this.names = names;
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView name;

            public ColorViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.img_frame_1);
                name = (TextView) view.findViewById(R.id.filter_name);
                name.setVisibility(0);
            }
        }
    }

    /**
     * Grid of downloadable stickers. Each cell shows its image URL through Glide, and a tap closes
     * all panels, downloads the full image on stickerDownloads and adds it to the sticker canvas
     * on the UI thread.
     */
    public class StickerGridAdapter extends BaseAdapter {
        /**
         * Position of the most recently tapped cell.
         */
        public int selectedPosition;
        public List<AssetRepository.StickerItem> items = new ArrayList<>();
        public Context context;
        public LayoutInflater inflater;

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            StickerHolder holder;
            // View holder pattern: a recycled cell keeps its holder in its tag, so only new cells
            // are inflated and looked up.
            if (view == null) {
                view = inflater.inflate(R.layout.sticker_item, viewGroup, false);
                holder = new StickerHolder();
                holder.image = (ImageView) view.findViewById(R.id.imgSticker);
                view.setTag(holder);
            } else {
                holder = (StickerHolder) view.getTag();
            }
            // Glide cancels any earlier request on a reused ImageView, so a recycled cell does not
            // end up showing the previous item's image.
            Glide.with(context).load(items.get(position).imageUrl)
                    .placeholder(R.drawable.progress_animation)
                    .into(holder.image);
            // The listener is replaced on each getView and captures the current position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    closeAllPanels();
                    selectedPosition = position;
                    // The URL is read on the UI thread at tap time, before the task is queued.
                    String url = items.get(position).imageUrl;
                    // The download runs off the UI thread; the sticker is added back on it.
                    stickerDownloads.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Constructing a URL throws MalformedURLException, an IOException,
                                // for a malformed string; the catch below logs it and nothing is
                                // added. downloadBitmap handles its own IOExceptions and returns
                                // null.
                                new URL(url);
                                Bitmap bitmap = ImageEditor_Activity.downloadBitmap(url);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The colour strip is set in the same UI step as the sticker is
                                        // added, so it previews the new sticker once laid out.
                                        if (ImageEditor_Activity.isColorMode) {
                                            ImageEditor_Activity.colorAdapter = new ColorAdapter(context, ImageEditor_Activity.colorValues,
                                                    ImageEditor_Activity.colorNames);
                                            ImageEditor_Activity.recyclerSticker.setAdapter(ImageEditor_Activity.colorAdapter);
                                        }
                                        Log.e("Stickers_Adapter : ", " " + items.get(position).name);
                                        // The connection check runs after the download and only
                                        // warns; a null bitmap from a failed download adds
                                        // nothing.
                                        if (!NetworkUtils.isConnected(context)) {
                                            Toast.makeText(context, "Please On your Internet Connection...", 0).show();
                                        }
                                        if (bitmap != null) {
                                            ImageEditor_Activity.stickerView.setVisibility(0);
                                            ImageEditor_Activity.stickerView.addSticker(bitmap);
                                        }
                                    }
                                });
                            } catch (IOException e) {
                                Log.e("LLLL_ERROR", e.getMessage());
                            }
                        }
                    });
                }
            });
            return view;
        }

        /**
         * Holds the given list itself rather than a copy; the inflater comes from the given
         * context.
         */
        public StickerGridAdapter(Context context, List<AssetRepository.StickerItem> items) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        public class StickerHolder {
            public ImageView image;
        }
    }

    /**
     * Horizontal emoji strip: each item loads its image URL through Glide with a progress
     * placeholder, and taps go to EmojiItemClickListener with this adapter and the position.
     */
    public class EmojiAdapter extends RecyclerView.Adapter {
        public List<AssetRepository.StickerItem> items;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            EmojiViewHolder holder = (EmojiViewHolder) viewHolder;
            AssetRepository.StickerItem item = items.get(position);
            // A recycled holder may still carry a background from an earlier item, so the
            // container's background is cleared on every bind.
            holder.background.setBackground(null);
            // Logs each bound URL under the tag sticker url:.
            Log.e("sticker url:", item.imageUrl);
            Glide.with(ImageEditor_Activity.activityContext).load(item.imageUrl)
                    .placeholder(R.drawable.progress_animation)
                    .into(holder.image);
            holder.image.setOnClickListener(new EmojiItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the item root's layout_ attributes are not applied and
            // RecyclerView gives the view its default params.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frame_recycler_item, null);
            return new EmojiViewHolder(view);
        }

        public EmojiAdapter(List<AssetRepository.StickerItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class EmojiViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout background;
            public ImageView image;

            public EmojiViewHolder(View view) {
                super(view);
                background = (LinearLayout) view.findViewById(R.id.linear_bg);
                image = (ImageView) view.findViewById(R.id.img_frame_1);
                image.setVisibility(0);
            }
        }
    }

    /**
     * Strip of the fixed hairstyle, mustache and beard drawables built in onCreate. Glide loads
     * each resource id, and taps go to HairstyleItemClickListener with this adapter and the
     * position.
     */
    public class HairstyleAdapter extends RecyclerView.Adapter {
        public ArrayList<HairstyleItem> items;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            HairstyleViewHolder holder = (HairstyleViewHolder) viewHolder;
            HairstyleItem item = items.get(position);
            Glide.with(ImageEditor_Activity.this).load(item.imageRes)
                    .placeholder(R.drawable.progress_animation)
                    .into(holder.image);
            holder.image.setOnClickListener(new HairstyleItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frame_recycler_item, null);
            return new HairstyleViewHolder(view);
        }

        public HairstyleAdapter(ArrayList<HairstyleItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class HairstyleViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public HairstyleViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.img_frame_1);
                image.setVisibility(0);
            }
        }
    }

    /**
     * Strip of the two fixed tattoo drawables built in onCreate. Glide loads each resource id, and
     * taps go to TattooItemClickListener with this adapter and the position.
     */
    public class TattooAdapter extends RecyclerView.Adapter {
        public ArrayList<TattooItem> items;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            TattooViewHolder holder = (TattooViewHolder) viewHolder;
            TattooItem item = items.get(position);
            Glide.with(ImageEditor_Activity.this).load(item.imageRes)
                    .placeholder(R.drawable.progress_animation)
                    .into(holder.image);
            holder.image.setOnClickListener(new TattooItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frame_recycler_item, null);
            return new TattooViewHolder(view);
        }

        public TattooAdapter(ArrayList<TattooItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class TattooViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public TattooViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.img_frame_1);
                image.setVisibility(0);
            }
        }
    }
}
