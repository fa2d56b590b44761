/*
 * Shows a photo whose background is being removed, layered over a backdrop the user picks, and
 * saves the result. onCreate takes the input from AppState.currentBitmap into the static
 * originalBitmap. Depending on the "openFrom" extra, it either starts BgProcessRunnable on a new
 * thread or shows the eraser's bitmap. Choosing an asset backdrop or a picked image sets mode 1,
 * and tapping the grid button returns to mode 2. The save button then either writes currentBitmap
 * to a file and opens ShareActivity (mode 2), or renders contentRootView into a square bitmap for
 * PhotoEditorActivity (mode 1). Bitmaps move between screens through static fields and AppState,
 * and the eraser round trip uses request code 1024.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenor.autobgchanger.photoeditor.R;
import com.belbenor.autobgchanger.photoeditor.adapters.FilterAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import data.AppState;
import data.BitmapUtil;
import data.ImageSaver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ui.BgItemListener;
import ui.BgProcessRunnable;
import ui.BlurSeekListener;
import ui.ColorSeekListener;
import ui.ShadowTouchListener;

public class RemoveBgActivity extends AppCompatActivity implements BgItemListener {
    /**
     * Which transparency grid backgroundView shows: 1 means tbg2 and 2 means tbg1. It is static,
     * so it outlives the activity, and onCreate resets it to 1.
     */
    public static int bgStyle = 1;
    /**
     * Self-reference used by the anonymous runnables, the AsyncTasks and BgProcessRunnable.
     */
    public RemoveBgActivity activity;
    public RelativeLayout contentRootView;
    public ImageView coverView, squareView, shadowView, backgroundView, bgIcon, setIcon, saveView;
    public TextView bgLabel, setLabel, blurLabel, colorLabel;
    public SeekBar blurSeekBar, colorSeekBar;
    public RecyclerView styleRecycler;
    /**
     * currentBitmap is the image shown in shadowView and saved in mode 2. originalImage must be
     * non-null before background removal is started.
     */
    public Bitmap currentBitmap, originalImage;
    public String openFrom;
    public AdView adView;
    /**
     * sharedBitmap carries the eraser's output back, and onActivityResult reads it for request
     * 1024. The height of originalBitmap sets the side length of the mode-1 output.
     */
    public static Bitmap sharedBitmap, originalBitmap;
    public FilterAdapter styleAdapter;
    public ArrayList<String> styleNames = new ArrayList<>();
    /**
     * Holds the last background decoded from assets in onBgSelected.
     */
    public Bitmap cutoutBitmap;
    /**
     * canvasHeight is the height the grid backgrounds are decoded to.
     */
    public int canvasHeight, screenWidth;
    /**
     * Cleared just before background removal starts, so the posted runnable cannot launch a second
     * thread.
     */
    public boolean canProcess = true;
    // 2: the save button stores the cutout and shares it; 1: it flattens the composed background for editing
    public int mode = 2;
    /**
     * Number of asset backgrounds listed, named bg_1 through bg_124.
     */
    public int bgCount = 124;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and dims the system bars. The immersive flag lets them reappear on
        // a swipe without breaking fullscreen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setContentView(R.layout.activity_remove_bg);
        // On API 28 and above, content may draw into the display cutout, and vStatus is made
        // visible to occupy that strip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        final Intent intent = getIntent();
        openFrom = intent.getStringExtra("openFrom");
        // If AppState holds no bitmap, the static originalBitmap from an earlier instance is kept
        // instead.
        if (AppState.currentBitmap != null) {
            originalBitmap = AppState.currentBitmap;
        }
        this.activity = this;
        currentBitmap = originalBitmap;
        originalImage = currentBitmap;
        // Starts the ads SDK before the banner's request is loaded.
        MobileAds.initialize(this, new AdInitListener());
        adView = findViewById(R.id.llAdsBanner);
        adView.loadAd(new AdRequest.Builder().build());

        shadowView = findViewById(R.id.ivShadow);
        contentRootView = findViewById(R.id.mContentRootView);

        coverView = findViewById(R.id.ivCover);
        ImageView gone = findViewById(R.id.ivGone);

        bgIcon = findViewById(R.id.imgBg);
        squareView = findViewById(R.id.ivSquare);
        backgroundView = findViewById(R.id.ivBackground);
        setIcon = findViewById(R.id.ivSet);
        bgLabel = findViewById(R.id.tvBg);
        setLabel = findViewById(R.id.tvSet);
        saveView = findViewById(R.id.ivSave);
        blurLabel = findViewById(R.id.tvBlur);
        colorLabel = findViewById(R.id.tvColor);
        styleRecycler = findViewById(R.id.recyclerViewStyle);

        shadowView.setOnTouchListener(new ShadowTouchListener());
        // The openFrom extra must be present. "openBg" runs background removal, and "openEraser"
        // shows the eraser's bitmap directly; any other value does neither.
        if (openFrom.equalsIgnoreCase("openBg")) {
            final Handler handler = new Handler();
            // Defers the start by 1 ms, then queues onto shadowView, so the thread begins only
            // after onCreate has finished.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shadowView.post(new Runnable() {
                        public void run() {
                            if (canProcess) {
                                if (originalImage != null) {
                                    canProcess = false;
                                    (new Thread(new BgProcessRunnable(activity))).start();
                                }
                            }
                        }
                    });
                }
            }, 1);
        } else if (openFrom.equalsIgnoreCase("openEraser")) {
            if (AppState.eraserBitmap != null) {
                currentBitmap = AppState.eraserBitmap;
            }
            shadowView.setAdjustViewBounds(true);
            shadowView.setImageBitmap(currentBitmap);
        }
        // Tab switching: this shows the backdrop list, hides the adjust controls and recolors both
        // tabs; llAdjust below does the reverse.
        findViewById(R.id.llBg).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                findViewById(R.id.llAdjustOps).setVisibility(View.GONE);
                revealView(findViewById(R.id.rlStyle));
                bgIcon.setColorFilter(getResources().getColor(R.color.mainColor));
                bgLabel.setTextColor(getResources().getColor(R.color.mainColor));
                setIcon.setColorFilter(getResources().getColor(R.color.tabColor));
                setLabel.setTextColor(getResources().getColor(R.color.tabColor));
            }
        });
        findViewById(R.id.llAdjust).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                findViewById(R.id.rlStyle).setVisibility(View.GONE);
                revealView(findViewById(R.id.llAdjustOps));
                setIcon.setColorFilter(getResources().getColor(R.color.mainColor));
                setLabel.setTextColor(getResources().getColor(R.color.mainColor));
                bgIcon.setColorFilter(getResources().getColor(R.color.tabColor));
                bgLabel.setTextColor(getResources().getColor(R.color.tabColor));
            }
        });
        findViewById(R.id.llEraser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the current cutout to the eraser through its static field. The eraser's
                // result comes back in onActivityResult under request code 1024.
                EraserBgActivity.sharedBitmap = currentBitmap;
                Intent subActivity = new Intent(RemoveBgActivity.this, EraserBgActivity.class);
                subActivity.putExtra("openFrom", "openBg");
                int requestCode = 1024;
                startActivityForResult(subActivity, requestCode);
            }
        });

        // Save-icon rotation marks the mode: 90 degrees in mode 2 and 0 degrees in mode 1.
        if (mode == 2) {
            saveView.setRotation(90);
        }
        findViewById(R.id.ivSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any mode other than 1 or 2 makes the save button do nothing.
                if (mode == 2) (new SaveShareTask()).execute();
                else if (mode == 1) (new PrepareEditTask()).execute();
            }
        });

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Builds names bg_1 to bg_124. onBgSelected maps each one to the asset path
        // bg/<name>.webp.
        for (int i = 1; i <= bgCount; i++) {
            styleNames.add("bg_" + i);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        styleRecycler.setLayoutManager(layoutManager);
        styleRecycler.setHasFixedSize(true);
        styleAdapter = new FilterAdapter(this);
        styleAdapter.listener = this;
        styleRecycler.setAdapter(styleAdapter);
        // Replaces the adapter's list with the backdrop names and redraws it.
        styleAdapter.items.clear();
        styleAdapter.items.addAll(styleNames);
        styleAdapter.notifyDataSetChanged();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // Reserves the pixel value BitmapUtil.dpToPx returns for 120 from the screen height. The
        // grid backgrounds are decoded to that width and height.
        canvasHeight = screenHeight - BitmapUtil.dpToPx(this, 120.0F);
        // Resets the static toggle to match the tbg2 grid loaded next.
        bgStyle = 1;
        Bitmap tbg2 = BitmapUtil.decodeScaled(this, R.drawable.tbg2, screenWidth, canvasHeight);
        backgroundView.setImageBitmap(tbg2);

        findViewById(R.id.ivBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to mode 2: it swaps the grid style, marks list item 1 as selected, hides
                // the cover and shows the grid.
                mode = 2;
                saveView.setRotation(90);
                changeStyle();
                if (styleAdapter != null) styleAdapter.selectedPosition = 1;
                styleRecycler.scrollToPosition(1);
                if (styleAdapter != null) styleAdapter.notifyDataSetChanged();
                backgroundView.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.GONE);
                // Sizes the content root to backgroundView's current laid-out size, so the later
                // capture matches the grid area.
                contentRootView.setLayoutParams(new LinearLayout.LayoutParams(backgroundView.getWidth(), backgroundView.getHeight()));
            }
        });
        blurSeekBar = findViewById(R.id.sbBlur);
        colorSeekBar = findViewById(R.id.sbColor);
        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekListener(this));
        colorLabel.setText("100");
        colorSeekBar.setOnSeekBarChangeListener(new ColorSeekListener(this));
    }

    // Toggles between the two transparency-grid backgrounds
    private void changeStyle() {
        // Each call flips the grid: style 1 becomes 2 and loads tbg1, and style 2 becomes 1 and
        // loads tbg2. The old image is cleared before the new one is decoded.
        if (bgStyle == 1) {
            bgStyle = 2;
            backgroundView.setImageBitmap(null);
            Bitmap tbg1 = BitmapUtil.decodeScaled(this, R.drawable.tbg1, screenWidth, canvasHeight);
            backgroundView.setImageBitmap(tbg1);
        } else if (bgStyle == 2) {
            bgStyle = 1;
            backgroundView.setImageBitmap(null);
            Bitmap tbg2 = BitmapUtil.decodeScaled(this, R.drawable.tbg2, screenWidth, canvasHeight);
            backgroundView.setImageBitmap(tbg2);
        }
    }

    @Override
    public final void onBgSelected(int position) {
        // For example, position 0 gives "bg/bg_1.webp".
        String str = "bg/" + styleAdapter.items.get(position) + ".webp";
        Bitmap imgBitmap = null;
        // If the asset cannot be opened, imgBitmap stays null. The cover is then cleared but mode
        // 1 is still set.
        try {
            InputStream inptStrm = activity.getAssets().open(str);
            imgBitmap = BitmapFactory.decodeStream(inptStrm);
            inptStrm.close();
        } catch (IOException e) {
            Log.e("", "");
        }
        cutoutBitmap = imgBitmap;
        coverView.setImageBitmap(cutoutBitmap);
        coverView.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.GONE);
        mode = 1;
        saveView.setRotation(0);
        // Sizes the content root to squareView, so the capture in PrepareEditTask takes the square
        // area.
        contentRootView.setLayoutParams(new LinearLayout.LayoutParams(squareView.getWidth(), squareView.getHeight()));
    }

    /**
     * Saves currentBitmap off the UI thread and opens the share screen. The iView overlay stays
     * visible while it runs.
     */
    public final class SaveShareTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            findViewById(R.id.iView).setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... strings) {
            String path = null;
            try {
                // The yyyyMMdd_HHmmss pattern gives a 15-character name, so saves in different
                // seconds get distinct names.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
                File file = ImageSaver.save(activity, currentBitmap, timeStamp);
                path = file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return path;
        }

        @Override
        protected void onPostExecute(String string) {
            findViewById(R.id.iView).setVisibility(View.GONE);

            if (string == null) {
                Toast.makeText(getApplicationContext(), R.string.Something_went_wrong, Toast.LENGTH_LONG).show();
            } else {
                Intent shareActivity = new Intent(activity, ShareActivity.class);
                shareActivity.putExtra("path", string);
                startActivity(shareActivity);
            }
        }
    }

    /**
     * Renders the composed backdrop and cutout into one bitmap, scales it, and hands it to the
     * photo editor.
     */
    public final class PrepareEditTask extends AsyncTask<String, String, Bitmap> {
        private Bitmap capture;

        @Override
        protected void onPreExecute() {
            findViewById(R.id.iView).setVisibility(View.VISIBLE);
            super.onPreExecute();
            // The views are drawn here, on the UI thread; only the scaling runs in the background.
            contentRootView.setDrawingCacheEnabled(true);
            View rootView = contentRootView;
            // The capture has the root view's current laid-out width and height, with 4 bytes per
            // pixel.
            capture = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(capture);
            rootView.draw(canvas);
            contentRootView.setDrawingCacheEnabled(false);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // The output is always square, with side equal to originalBitmap's height. For
            // example, a 1080x900 capture with an original 1600 px tall becomes 1600x1600, so the
            // aspect ratio is not kept.
            int source_size = originalBitmap.getHeight();
            Bitmap scaledbBitmap = Bitmap.createScaledBitmap(capture, source_size, source_size, true);

            return scaledbBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            findViewById(R.id.iView).setVisibility(View.GONE);
            // Publishes the result through AppState.currentBitmap, the same field onCreate reads
            // its input from.
            if (bitmap != null) AppState.currentBitmap = bitmap;

            Intent intent = new Intent(RemoveBgActivity.this, PhotoEditorActivity.class);
            intent.putExtra("MESSAGE", "done");
            // The intent is both set as this activity's result and started directly as a new
            // PhotoEditorActivity.
            setResult(RESULT_OK, intent);
            startActivity(intent);
        }
    }

    /**
     * Animates a circle growing from the view's centre, from radius 0 to half its larger side. For
     * example, a 600x200 view reveals from (300,100) to radius 300.
     */
    public final void revealView(View view) {
        int cx = view.getMeasuredWidth() / 2;
        int cy = view.getMeasuredHeight() / 2;
        int finalRadius = Math.max(view.getWidth(), view.getHeight()) / 2;
        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
        // The view is made visible before the animator starts, so the reveal is drawn.
        view.setVisibility(View.VISIBLE);
        anim.start();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1024 is the eraser. Its output replaces the shown cutout only when sharedBitmap
        // is non-null.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            if (sharedBitmap != null) {
                currentBitmap = sharedBitmap;
                shadowView.setImageBitmap(currentBitmap);
            }
        } else if (resultCode == RESULT_OK) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                coverView.setImageBitmap(bmp);
                coverView.setVisibility(View.VISIBLE);
                backgroundView.setVisibility(View.GONE);
                contentRootView.setLayoutParams(new LinearLayout.LayoutParams(squareView.getWidth(), squareView.getHeight()));

                mode = 1;
                saveView.setRotation(0);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(
                        R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
            }
        }
    }
}
