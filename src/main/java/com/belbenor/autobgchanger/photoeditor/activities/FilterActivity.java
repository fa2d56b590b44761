/*
 * Shows a picture with a color-lookup filter and lets the user pick one of 25 bundled lookup
 * images from a horizontal list, load another image returned through onActivityResult, and set the
 * filter strength with a slider. The picture comes from the static object_bitmap, which onCreate
 * refreshes from AppState.currentBitmap. Each of these choices stores a lookup bitmap in
 * selectedBitmap and renders through GPUImage into the main view. Saving copies whatever the main
 * view shows back into AppState.currentBitmap and returns RESULT_OK with the message "done".
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenor.autobgchanger.photoeditor.R;
import com.belbenor.autobgchanger.photoeditor.adapters.FilterAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import data.AppState;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import ui.AdManager;
import ui.BaseActivity;
import ui.FilterCompareTouchListener;
import ui.FilterSelectListener;

public class FilterActivity extends BaseActivity implements FilterSelectListener {

    public FilterActivity activity;
    public Bitmap selectedBitmap;
    public boolean isFromService;
    public ImageView mainImageView;
    public ImageView filterImageView;
    /**
     * Strength last set by the slider, computed as progress times 0.01.
     */
    public float opacity;
    public RecyclerView recyclerView;
    public FilterAdapter filterAdapter;
    public GPUImageLookupFilter filter;
    public AdView adView;
    /**
     * Static, so it outlives this activity; onCreate replaces it only when AppState.currentBitmap
     * is non-null, otherwise the earlier bitmap is shown again.
     */
    public static Bitmap object_bitmap = null;
    public ArrayList<String> filterNames = new ArrayList<>();
    /**
     * Number of bundled lookup assets; onCreate turns it into the names filter_1 through
     * filter_25.
     */
    public int filterCount = 25;
    public GPUImage filterProcessor;
    @SuppressLint("ClickableViewAccessibility")
    public FilterCompareTouchListener compareTouchListener = new FilterCompareTouchListener(this);
    public Bitmap savedBitmap;

    // Applies the selected lookup bitmap to the object bitmap and shows the result.
    public final void applyFilter() {
        this.filter.setBitmap(this.selectedBitmap);
        // Needs filter and filterProcessor to be non-null, which onCreate sets up before any list
        // or slider callback can fire. The source is always object_bitmap, so filters never stack
        // on an earlier result.
        this.filterProcessor.setImage(object_bitmap);
        this.filterProcessor.setFilter(this.filter);
        this.mainImageView.setImageBitmap(this.filterProcessor.getBitmapWithFilterApplied());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick leaves the preview as it was. The picked image becomes selectedBitmap, so
        // later slider moves reapply it.
        if (resultCode == RESULT_OK) {
            try {
                Uri data = intent.getData();
                InputStream in = getContentResolver().openInputStream(data);
                Bitmap decodeStream = BitmapFactory.decodeStream(in);
                in.close();
                this.selectedBitmap = decodeStream;
                this.filter.setBitmap(decodeStream);
                // Renders from object_bitmap with the current filter instance, so the strength
                // last set by the slider is kept.
                this.filterProcessor.setImage(object_bitmap);
                this.filterProcessor.setFilter(this.filter);
                this.mainImageView.setImageBitmap(this.filterProcessor.getBitmapWithFilterApplied());
            } catch (IOException e) {
                // On failure selectedBitmap and the preview stay unchanged.
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the status bar and dims the system bars while keeping a stable layout, so the
        // image area does not shift when the bars show.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setContentView(R.layout.activity_filter);
        // From API 28, content may draw into the display cutout on short edges, and the vStatus
        // view is made visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        // Starts the ads SDK with a listener that ignores completion, then loads and shows the
        // shared AdManager ad and fills the banner.
        MobileAds.initialize(this, new FilterNoOpInitListener());
        AdManager.getInstance(getApplicationContext()).load();
        AdManager.getInstance(getApplicationContext()).show();
        this.adView = findViewById(R.id.llAdsBanner);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        this.adView.loadAd(requestBuilder.build());
        this.activity = this;
        getIntent().getStringExtra("openFrom");
        this.isFromService = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        Bitmap bitmap = AppState.currentBitmap;
        if (bitmap != null) {
            object_bitmap = bitmap;
        }
        this.recyclerView = findViewById(R.id.rvStyle);
        this.mainImageView = findViewById(R.id.imgMain);
        this.filterImageView = findViewById(R.id.ivFilter);
        this.mainImageView.setImageBitmap(object_bitmap);
        // Both views start with the unfiltered picture; in this class only mainImageView is
        // updated by filtering.
        this.filterImageView.setImageBitmap(object_bitmap);
        for (int i = 1; i <= this.filterCount; i++) {
            this.filterNames.add("filter_" + i);
        }
        findViewById(R.id.ivCompare).setOnTouchListener(this.compareTouchListener);
        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the bitmap the main view displays, so the save holds the last rendered
                // filter result, or the original picture if none was applied.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) FilterActivity.this.mainImageView.getDrawable();
                FilterActivity.this.savedBitmap = bitmapDrawable.getBitmap();
                if (FilterActivity.this.savedBitmap != null) {
                    AppState.currentBitmap = FilterActivity.this.savedBitmap;
                }
                // On the service path PhotoEditorActivity is also started explicitly before
                // finishing; otherwise only the result is set for the caller.
                if (FilterActivity.this.isFromService) {
                    Intent intent = new Intent(FilterActivity.this, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    FilterActivity.this.setResult(RESULT_OK, intent);
                    FilterActivity.this.startActivity(intent);
                    FilterActivity.this.finish();
                    return;
                }
                Intent intent2 = new Intent(FilterActivity.this, PhotoEditorActivity.class);
                intent2.putExtra("MESSAGE", "done");
                FilterActivity.this.setResult(RESULT_OK, intent2);
                FilterActivity.this.finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setHasFixedSize(true);
        // Initial filter at full strength 1.0 and its renderer; list taps use these until the
        // slider first moves.
        this.filter = new GPUImageLookupFilter(1.0f);
        this.filterProcessor = new GPUImage(this);
        ((SeekBar) findViewById(R.id.sbOpacity)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 40 gives 0.4, so the lookup is blended at 40 percent strength.
                float value = progress * 0.01f;
                FilterActivity.this.opacity = value;
                // A new filter and GPUImage are built on every slider move, and applyFilter
                // reapplies the current selectedBitmap at the new strength.
                FilterActivity.this.filter = new GPUImageLookupFilter(value);
                FilterActivity.this.filterProcessor = new GPUImage(FilterActivity.this);
                FilterActivity.this.applyFilter();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        FilterAdapter adapter = new FilterAdapter(this.activity);
        this.filterAdapter = adapter;
        // Routes list taps to onFilterSelected.
        adapter.listener = this;
        this.recyclerView.setAdapter(adapter);
        adapter.items.clear();
        adapter.items.addAll(this.filterNames);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFilterSelected(int position) {
        Context context = this.activity;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("filter/");
        // Position 6 maps to item filter_7, read from the asset filter/filter_7.png.
        sb2.append(this.filterAdapter.items.get(position));
        sb2.append(".png");
        Bitmap bitmap;
        try (InputStream in = context.getAssets().open(sb2.toString())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("", "");
            // A missing or unreadable asset leaves selectedBitmap null, and that null is still
            // passed on to applyFilter.
            bitmap = null;
        }
        this.selectedBitmap = bitmap;
        applyFilter();
    }
}
