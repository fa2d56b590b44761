/*
 * Runs the photo editing screen: a horizontal tool list opens an adjust, sticker or text panel, or
 * starts FilterActivity for a result, and editMode records which panel is open so onBackPressed
 * and the panel buttons can close it. Saving a panel hands the work to an AsyncTask that bakes the
 * live GL filter or the stickers into photoEditorView's source bitmap, while setLoading blocks
 * touches and shows loadingView until it finishes. Bitmaps travel to and from FilterActivity
 * through AppState.currentBitmap, and an incoming one is first passed through ResizeBitmapTask.
 * The final image is written by SaveImageTask and opened in ShareActivity, and undo and redo step
 * through the editor view's bitmapHistory with historyIndex.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import adapter.AdjustAdapter;
import adapter.FilterAdapter;
import adapter.ToolsAdapter;

import align.AlignIconEvent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import callback.BitmapReceiver;

import com.belbenor.autobgchanger.photoeditor.Editor.PhotoEditorView;
import com.belbenor.autobgchanger.photoeditor.R;
import com.belbenor.autobgchanger.photoeditor.adapters.RecyclerTabLayout;
import com.belbenor.autobgchanger.photoeditor.adapters.StickerTabAdapter;
import com.belbenor.autobgchanger.photoeditor.loading.LoadingView;
import com.belbenor.autobgchanger.photoeditor.utils.DegreeSeekBar;
import com.belbenor.autobgchanger.photoeditor.views.ZoomLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import data.AppState;
import data.ImageSaver;

import delete.DeleteIconEvent;

import edit.EditIconEvent;

import editing.EffectManager;
import editing.FilterResultCallback;
import editing.TextSticker;
import editing.TextStyle;

import flip.FlipIconEvent;

import icons.BitmapStickerIcon;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import keyboard.KeyboardHeightPopup;
import keyboard.KeyboardLayoutListener;
import keyboard.PopupStartRunnable;

import logging.DebugLog;

import modes.ModeIndex;

import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.ImageGLSurfaceView;

import save.SaveListener;

import text.TextEditorDialog;

import ui.AdManager;
import ui.AddStickerClickListener;
import ui.AddTextClickListener;
import ui.AdjustScrollListener;
import ui.BaseActivity;
import ui.CompareTouchListener;
import ui.DialogActionListener;
import ui.DiscardClickListener;
import ui.EditorRefreshRunnable;
import ui.ExitClickListener;
import ui.FilterBitmapReceiver;
import ui.KeyboardHeightObserver;
import ui.SaveClickListener;
import ui.StickerAlphaListener;
import ui.StickerOperationHandler;
import ui.StickerPagerAdapter;
import ui.ZoomTouchListener;

import zoom.ZoomIconEvent;

/**
 * Implements the click, tool-list, save and filter-list listener interfaces; its AsyncTask
 * subclasses are inner classes, so each running task holds a reference to this activity, which is
 * what the suppressed lint check concerns.
 */
@SuppressLint("StaticFieldLeak")
public class PhotoEditorActivity extends BaseActivity implements View.OnClickListener, ToolsAdapter.Listener, SaveListener, FilterAdapter.Listener {
    public static final int DEFAULT_INDEX = 0;
    public ImageView compareButton;
    public RelativeLayout textLayout;
    public RelativeLayout saveTextLayout;
    public RelativeLayout saveStickerLayout;
    public SeekBar stickerAlphaSeekBar;
    public ImageView addStickerButton;
    public ConstraintLayout saveControlLayout;
    public LoadingView loadingView;
    public ZoomLayout zoomLayout;
    public DegreeSeekBar adjustSeekBar;
    public TextView addTextView;
    public Guideline guideline;
    public ConstraintLayout rootView;
    public ConstraintLayout adjustLayout;
    public ConstraintLayout stickerLayout;
    public Animation slideUpAnim;
    public Animation slideDownAnim;
    public PhotoEditorView photoEditorView;
    /**
     * Built with this activity, which implements ToolsAdapter.Listener; onToolSelected handles the
     * chosen tool.
     */
    public final ToolsAdapter toolsAdapter = new ToolsAdapter(this);
    public EffectManager effectManager;
    /**
     * Panel state: 1 means the tool list is showing, and every panel close sets it back to 1;
     * onToolSelected sets 5 for adjust, 4 for stickers and 2 for text.
     */
    public int editMode = 1;
    public AdView adView;
    public RecyclerView adjustRecycler;
    public TextEditorDialog textFragment;
    public LinearLayout stickerListWrapper;
    public ViewPager stickerPager;

    @SuppressLint("ClickableViewAccessibility")
    public CompareTouchListener touchListener = new CompareTouchListener(this);
    public RecyclerView toolsRecycler;
    public AdjustAdapter adjustAdapter;
    public KeyboardHeightPopup keyboardPopup;
    public PlaceholderState placeholderState = new PlaceholderState();


    /**
     * Bakes the current GL filter into the image: reads the filtered pixels off the main thread,
     * makes them the new source bitmap, then clears the live filter because its effect is now part
     * of the source.
     */
    public final class ApplyFilterTask extends AsyncTask<Void, Void, Bitmap> {

                                                           @Override
                                                           protected void onPreExecute() {
                                                               // Blocks touches for the whole read; onPostExecute
                                                               // releases them.
                                                               setLoading(true);
                                                           }

                                                           @Override
                                                           protected Bitmap doInBackground(Void... voids) {
                                                               // One-slot array so the receiver callback, which may
                                                               // run on another thread, can hand back the bitmap
                                                               // that this method then polls for.
                                                               final Bitmap[] croppedBitmap = {null};
                                                               PhotoEditorView editorView = photoEditorView;
                                                               FilterBitmapReceiver receiver = new FilterBitmapReceiver(croppedBitmap);
                                                               // Reads the filtered bitmap on the GL thread
                                                               if (editorView.glSurfaceView.getVisibility() == View.VISIBLE) {
                                                                   ImageGLSurfaceView surfaceView = editorView.glSurfaceView;
                                                                   FilterResultCallback resultCallback = new FilterResultCallback(receiver);
                                                                   surfaceView.getResultBitmap(resultCallback);
                                                               } else {
                                                                   // Hidden while comparing: nothing is read, so
                                                                   // the unfiltered image shown is kept.
                                                                   croppedBitmap[0] = editorView.getCurrentBitmap();
                                                               }
                                                               // Polls every 100 ms with no timeout, so the task
                                                               // ends only when a non-null bitmap has arrived; the
                                                               // wait happens on the background thread, not the
                                                               // main one.
                                                               while (croppedBitmap[0] == null) {
                                                                   try {
                                                                       Thread.sleep(100);
                                                                   } catch (InterruptedException e) {
                                                                       // An interrupt is only logged and the wait
                                                                       // continues.
                                                                       e.printStackTrace();
                                                                   }
                                                               }
                                                               return croppedBitmap[0];
                                                           }

                                                           @Override
                                                           protected void onPostExecute(Bitmap bitmap) {
                                                               photoEditorView.setImageSource(bitmap);
                                                               photoEditorView.setFilterEffect("");
                                                               setLoading(false);

                                                           }
                                                       }

    /**
     * Merges every sticker into the photo through effectManager.saveBitmap, then drops the sticker
     * objects so only the merged bitmap remains; the sticker and text save buttons start it only
     * when stickers exist.
     */
    public final class ApplyStickersTask extends AsyncTask<Void, Void, Bitmap> {

                                                               public static final int DEFAULT_INDEX = 0;

                                                               @Override
                                                               protected void onPreExecute() {
                                                                   // Hides the GL surface while merging; onPostExecute
                                                                   // sets its alpha back to 1.
                                                                   photoEditorView.getGLSurfaceView().setAlpha(0f);
                                                                   setLoading(true);
                                                               }

                                                               @Override
                                                               protected Bitmap doInBackground(Void... voids) {
                                                                   final Bitmap[] croppedBitmap = {null};

                                                                   // The outer loop retries saveBitmap whenever it
                                                                   // throws, and the inner loop polls the receiver
                                                                   // every 100 ms, so the task returns only once some
                                                                   // call has filled the slot.
                                                                   while (croppedBitmap[0] == null) {
                                                                       try {
                                                                           effectManager.saveBitmap(new BitmapReceiver(croppedBitmap));
                                                                           while (croppedBitmap[0] == null) {
                                                                               try {
                                                                                   Thread.sleep(100);
                                                                               } catch (InterruptedException e) {
                                                                                   e.printStackTrace();
                                                                               }
                                                                           }
                                                                       } catch (Exception ignored) {

                                                                       }
                                                                   }
                                                                   return croppedBitmap[0];
                                                               }

                                                               @Override
                                                               protected void onPostExecute(Bitmap bitmap) {
                                                                   // The merged bitmap becomes the source, and clearing
                                                                   // the stickers keeps them from being drawn again
                                                                   // over their own baked copy; refreshEditor then
                                                                   // redraws after its 300 ms delay.
                                                                   photoEditorView.setImageSource(bitmap);
                                                                   photoEditorView.getStickers().clear();
                                                                   photoEditorView.getGLSurfaceView().setAlpha(1f);
                                                                   setLoading(false);
                                                                   refreshEditor();
                                                               }
                                                           }

    /**
     * Writes the current bitmap through ImageSaver under a timestamp name and, on success, opens
     * ShareActivity with the file's absolute path in the "path" extra.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... voids) {
            // Stays null when ImageSaver throws an IOException; onPostExecute reads null as
            // failure and shows a toast instead of opening ShareActivity.
            String fileName = null;

            try {
                // Second-resolution stamp in year-month-day_hour-minute-second order;
                // Locale.ENGLISH keeps the digits ASCII whatever the device language, and two
                // saves within the same second get the same stamp.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());

                File saveFile = ImageSaver.save(PhotoEditorActivity.this, photoEditorView.getCurrentBitmap(), timeStamp);

                fileName = saveFile.getAbsolutePath();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return fileName;
        }

        @Override
        protected void onPreExecute() {
            setLoading(true);
        }

        @Override
        protected void onPostExecute(String fileName) {
            // Touches return before either outcome is shown.
            setLoading(false);
            if (fileName == null){
                Toast.makeText(getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_LONG).show();
            }else{
                Intent intent = new Intent(PhotoEditorActivity.this, ShareActivity.class);
                intent.putExtra("path", fileName);
                startActivity(intent);
            }

        }
    }

    /**
     * Prepares an incoming bitmap as the editor's source: below API 27 (O_MR1) it shrinks images
     * whose longer side exceeds 1280 px, keeping the aspect ratio; on newer versions it asks for a
     * bitmap at the original size.
     */
    public final class ResizeBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {


        @Override
        protected void onPreExecute() {
            setLoading(true);
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            try {
                Bitmap bitmap = bitmaps[0];
                float bitmapWidth = bitmap.getWidth();
                float bitmapHeight = bitmap.getHeight();
                // Example: 2560x1920 gives mul = max(2.0, 1.5) = 2.0, so it becomes 1280x960;
                // 1000x800 gives mul = 0.78, which is not above 1, so the original bitmap is used
                // as is.
                float maximumSize = 1280.0f;

                Bitmap resizedBitmap = null;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    float mul = Math.max(bitmapWidth / maximumSize, bitmapHeight / maximumSize);
                    if (mul > 1) {
                        bitmapWidth = bitmapWidth / mul;
                        bitmapHeight = bitmapHeight / mul;
                        // The sizes are truncated to int and scaled without bilinear filtering,
                        // since filter is false.
                        resizedBitmap = Bitmap.createScaledBitmap(bitmap, (int) bitmapWidth, (int) bitmapHeight, false);
                    } else {
                        resizedBitmap = bitmap;
                    }
                } else {
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap, (int) bitmapWidth, (int) bitmapHeight, false);
                }

                return resizedBitmap;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Unlike the other tasks, this onPostExecute does not call setLoading(false) itself.
            photoEditorView.setImageSource(bitmap);
            refreshEditor();
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches, so a call with true needs a later
     * call with false; ApplyFilterTask, ApplyStickersTask and SaveImageTask pair them in
     * onPreExecute and onPostExecute.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens TextEditorDialog prefilled with "Test" in white; done adds a TextSticker built from
     * the returned style to photoEditorView.
     */
    public final void showTextFragment() {
        int textColor = ContextCompat.getColor(this, R.color.white);
        Bundle bundle = new Bundle();
        bundle.putString("extra_input_text", "Test");
        bundle.putInt("extra_color_code", textColor);
        TextEditorDialog textEditor = new TextEditorDialog();
        textEditor.setArguments(bundle);
        textEditor.show(getSupportFragmentManager(), "TextFragment");
        textFragment = textEditor;
        // Set right after show(), before the user can press done or cancel in the dialog.
        textEditor.textEditorListener = new TextEditorDialog.TextEditorListener() {
            @Override
            public final void onDone(TextStyle textStyle) {
                photoEditorView.addSticker(new TextSticker(getApplicationContext(), textStyle));
            }

            @Override
            public final void onCancel() {
                // With no sticker yet, cancelling leaves the text panel through onBackPressed;
                // with stickers already on the photo, the panel stays open so they can still be
                // saved or discarded.
                if (photoEditorView.getStickers().isEmpty())
                    onBackPressed();
            }
        };
    }

    /**
     * Re-pins zoomLayout: the photo spans the root's width, and its bottom meets the guideline's
     * top.
     */
    public final void updateConstraints() {
        // Cloning first keeps every other constraint of rootView; only these three connections are
        // replaced before applyTo.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(rootView);
        cs.connect(zoomLayout.getId(), ConstraintSet.LEFT, rootView.getId(), ConstraintSet.LEFT);
        cs.connect(zoomLayout.getId(), ConstraintSet.BOTTOM, guideline.getId(), ConstraintSet.TOP);
        cs.connect(zoomLayout.getId(), ConstraintSet.RIGHT, rootView.getId(), ConstraintSet.RIGHT);
        cs.applyTo(rootView);
    }

    /**
     * Builds the full-screen exit prompt: transparent background, no title, content anchored to
     * the bottom, and not cancelable, so the back key does not close it and only its two buttons
     * act.
     */
    public final void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_exit);

        TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);
        TextView textViewDiscard = dialog.findViewById(R.id.textViewDiscard);

        textViewCancel.setOnClickListener(new DialogActionListener(dialog,0));

        textViewDiscard.setOnClickListener(new DiscardClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Reloads the image only for request 900 when the result carries MESSAGE "done" and
     * AppState.currentBitmap is set. Any other result leaves the editor as it is.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode plays no part, and writing "done".equals(...) makes a missing MESSAGE extra
        // simply compare false.
        if (requestCode == 900 && intent != null && "done".equals(intent.getStringExtra("MESSAGE")) && AppState.currentBitmap != null) {
            new ResizeBitmapTask().execute(AppState.currentBitmap);
        }
    }

    @Override
    public final void onBackPressed() {
        // With editMode 0 the back key does nothing; every other value is routed through
        // ModeIndex.
        if (editMode != 0) {
            try {
                // Maps the edit mode to its zero-based index
                switch (ModeIndex.indexOf(editMode)) {
                    // These indices show the exit prompt instead of leaving the screen directly.
                    case 0:
                    case 2:
                        showExitDialog();
                        break;
                    // Closes the text panel: text stickers not yet saved are discarded, the editor
                    // is locked again, and the tool list and save controls return.
                    case 1:
                        if (!photoEditorView.getStickers().isEmpty()) {
                            photoEditorView.getStickers().clear();
                            photoEditorView.setHandlingSticker(null);
                        }
                        slideDown(saveTextLayout);
                        textLayout.setVisibility(View.GONE);
                        photoEditorView.setHandlingSticker(null);
                        slideUp(toolsRecycler);
                        photoEditorView.setLocked(true);
                        showSaveControls();
                        updateConstraints();
                        editMode = 1;
                        refreshEditor();
                        break;
                    // Closes the adjust panel without baking: clearing the effect discards the
                    // adjustment, unlike image_view_save_adjust, which runs ApplyFilterTask first.
                    case 4:
                        effectManager.editorView.setFilterEffect("");
                        compareButton.setVisibility(View.GONE);
                        slideDown(adjustLayout);
                        slideUp(toolsRecycler);
                        showSaveControls();
                        updateConstraints();
                        editMode = 1;
                        refreshEditor();
                        break;
                    // Closes the sticker panel. With stickers and the add button showing, the
                    // stickers are dropped and the panel closes; with stickers but no add button,
                    // only the list is swapped for the add button; with no stickers, the panel
                    // closes. Afterwards, in every case, the list wrapper is visible, editMode is
                    // 1 and the save controls show.
                    case 3:
                        if (photoEditorView.getStickers().size() > 0) {
                            if (addStickerButton.getVisibility() == View.VISIBLE) {
                                photoEditorView.getStickers().clear();
                                addStickerButton.setVisibility(View.GONE);
                                slideUp(toolsRecycler);
                                slideDown(stickerLayout);
                                photoEditorView.setHandlingSticker(null);
                                stickerListWrapper.setVisibility(View.VISIBLE);
                                editMode = 1;
                            } else {
                                stickerListWrapper.setVisibility(View.GONE);
                                addStickerButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            stickerListWrapper.setVisibility(View.VISIBLE);
                            slideUp(toolsRecycler);
                            slideDown(stickerLayout);
                            addStickerButton.setVisibility(View.GONE);
                            photoEditorView.setHandlingSticker(null);
                            photoEditorView.setLocked(true);
                            editMode = 1;
                        }
                        stickerListWrapper.setVisibility(View.VISIBLE);
                        editMode = 1;
                        showSaveControls();
                        saveStickerLayout.setVisibility(View.GONE);
                        updateConstraints();
                        refreshEditor();
                        break;
                    // Other indices fall through to the base class's back handling.
                    default:
                        super.onBackPressed();
                        break;
                }
            } catch (Exception e) {
                // A failure is only logged, so whatever steps already ran stay in place and the
                // rest are skipped.
                e.printStackTrace();
            }
        }
    }

    /**
     * Save buttons commit their panel and close it at once on the main thread while any baking
     * task continues in the background; close buttons route through onBackPressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveSticker:
                photoEditorView.setHandlingSticker(null);
                photoEditorView.setLocked(true);
                saveStickerLayout.setVisibility(View.GONE);
                addStickerButton.setVisibility(View.GONE);
                // Baking runs only when stickers exist, so saving an empty panel just closes it.
                if (!photoEditorView.getStickers().isEmpty())
                    new ApplyStickersTask().execute();
                refreshEditor();
                updateConstraints();
                slideDown(stickerListWrapper);
                slideDown(stickerLayout);
                slideDown(saveStickerLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                editMode = 1;
                break;
            case R.id.image_view_save_text:
                photoEditorView.setHandlingSticker(null);
                photoEditorView.setLocked(true);
                saveTextLayout.setVisibility(View.GONE);
                if (!photoEditorView.getStickers().isEmpty())
                    new ApplyStickersTask().execute();
                updateConstraints();
                slideDown(textLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                refreshEditor();
                editMode = 1;
                break;
            // The three close buttons share onBackPressed, which discards according to the current
            // editMode.
            case R.id.image_view_close_text:
            case R.id.image_view_close_adjust:
            case R.id.closeSticker:
                showSaveControls();
                onBackPressed();
                break;
            case R.id.image_view_save_adjust:
                // The panel closes right away while ApplyFilterTask blocks touches until the
                // filtered bitmap is in place.
                new ApplyFilterTask().execute();
                compareButton.setVisibility(View.GONE);
                slideDown(adjustLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                updateConstraints();
                refreshEditor();
                editMode = 1;
                break;
            case R.id.imageViewUndo: {
                PhotoEditorView editorView = photoEditorView;
                Log.d("TAG", "undo: " + editorView.historyIndex);
                // Steps one entry back, never below 0; for example historyIndex 2 shows
                // bitmapHistory[1] and becomes 1, while at 0 nothing changes.
                int index = editorView.historyIndex;
                if (index > 0) {
                    index--;
                    editorView.historyIndex = index;
                    editorView.setImageSourceUndoRedo(editorView.bitmapHistory.get(index));
                }
                break;
            }
            case R.id.imageViewRedo: {
                PhotoEditorView editorView = photoEditorView;
                Log.d("TAG", "redo: " + editorView.historyIndex);
                // Steps forward only if a later entry exists; with three entries, historyIndex 1
                // moves to 2, and at 2 nothing happens.
                if (editorView.historyIndex + 1 < editorView.bitmapHistory.size()) {
                    editorView.setImageSourceUndoRedo(editorView.bitmapHistory.get(++editorView.historyIndex));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Setup order: window flags, layout, ads, view binding, panel widgets, sticker icons,
        // EffectManager, keyboard popup, and last the incoming bitmap, whose task uses
        // photoEditorView and refreshEditor.
        super.onCreate(savedInstanceState);

        // Fullscreen and low-profile flags hide the status bar and dim the system bars for the
        // editing surface.
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;

        getWindow().getDecorView().setSystemUiVisibility(flags);

        setContentView(R.layout.activity_photo_editor);
        // On API 28 and up the window extends into the display cutout on short edges, and the
        // vStatus view is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        MobileAds.initialize(
                this, new AdsInitListener());

        AdManager.getInstance(getApplicationContext()).initialize();
        AdManager.getInstance(getApplicationContext()).load();
        adView = findViewById(R.id.llAdsBanner);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        adView.loadAd(adRequest);
        String openFrom = getIntent().getStringExtra("openFrom");

        loadingView = findViewById(R.id.iView);
        loadingView.setVisibility(View.VISIBLE);
        stickerListWrapper = findViewById(R.id.linear_layout_wrapper_sticker_list);
        photoEditorView = findViewById(R.id.photo_editor_view);
        photoEditorView.setVisibility(View.INVISIBLE);
        toolsRecycler = findViewById(R.id.recycler_view_tools);
        Guideline guidelineEffects = findViewById(R.id.guidelinePaint);
        guideline = findViewById(R.id.guideline);
        adjustRecycler = findViewById(R.id.recycler_view_adjust);
        rootView = findViewById(R.id.constraint_layout_root_view);
        adjustLayout = findViewById(R.id.constraint_layout_adjust);
        stickerLayout = findViewById(R.id.constraint_layout_sticker);
        stickerPager = findViewById(R.id.stickerViewpaper);
        saveStickerLayout = findViewById(R.id.relativeLayoutSaveSticker);
        saveTextLayout = findViewById(R.id.relativeLayoutSaveText);
        stickerAlphaSeekBar = findViewById(R.id.seekbarStickerAlpha);
        stickerAlphaSeekBar.setVisibility(View.GONE);
        zoomLayout = findViewById(R.id.relative_layout_wrapper_photo);
        zoomLayout.setOnTouchListener(new ZoomTouchListener(this));
        ImageView saveImageView = findViewById(R.id.imageViewSaveFinal);
        saveControlLayout = findViewById(R.id.constraint_save_control);
        saveImageView.setOnClickListener(new SaveClickListener(this));
        compareButton = findViewById(R.id.image_view_compare_adjust);
        compareButton.setOnTouchListener(touchListener);
        compareButton.setVisibility(View.GONE);
        View exitButton = findViewById(R.id.image_view_exit);
        exitButton.setOnClickListener(new ExitClickListener(this));
        stickerAlphaSeekBar.setOnSeekBarChangeListener(new StickerAlphaListener(this));
        stickerPager.setAdapter(new StickerPagerAdapter(this));
        RecyclerTabLayout tabLayout = findViewById(R.id.recycler_tab_layout);
        tabLayout.setUpWithAdapter(new StickerTabAdapter(stickerPager, getApplicationContext()));
        tabLayout.setPositionThreshold(0.5f);
        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.BackgroundCardColor));
        addStickerButton = findViewById(R.id.imageViewAddSticker);
        addStickerButton.setVisibility(View.GONE);
        addStickerButton.setOnClickListener(new AddStickerClickListener(this));
        addTextView = findViewById(R.id.addNewText);
        textLayout = findViewById(R.id.relativeLayoutText);
        addTextView.setOnClickListener(new AddTextClickListener(this));
        adjustSeekBar = findViewById(R.id.seekbarAdjust);
        adjustSeekBar.setCenterTextColor(getResources().getColor(R.color.mainColor));
        adjustSeekBar.setTextColor(getResources().getColor(R.color.iconColor));
        adjustSeekBar.setPointColor(getResources().getColor(R.color.iconColor));

        // Limits the adjust range to -50..50 and resets values outside it
        adjustSeekBar.minDegrees = -50;
        adjustSeekBar.maxDegrees = 50;
        int currentDegrees = adjustSeekBar.currentDegrees;
        if (currentDegrees > 50 || currentDegrees < -50) {
            adjustSeekBar.currentDegrees = 0;
        }
        // Converts the degree value to a scroll offset: for example 10 degrees with pointSpacing
        // 20 and degreeStep 2 gives 10 * 20 / 2 = 100.
        adjustSeekBar.scrollOffset = (int) (adjustSeekBar.currentDegrees * adjustSeekBar.pointSpacing / adjustSeekBar.degreeStep);
        adjustSeekBar.invalidate();
        adjustSeekBar.setScrollingListener(new AdjustScrollListener(this));
        // Each handle icon gets a drawable, a numeric argument and a name tag, then its iconEvent;
        // photoEditorView receives all six through setIcons.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_close), 0, "DELETE");
        deleteIcon.iconEvent = new DeleteIconEvent();

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_scale), 3, "SCALE");
        zoomIcon.iconEvent = new ZoomIconEvent();

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_flip), 1, "FLIP");
        flipIcon.iconEvent = new FlipIconEvent();

        BitmapStickerIcon rotateIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_rotate), 3, "ROTATE");
        rotateIcon.iconEvent = new ZoomIconEvent();

        BitmapStickerIcon editIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_edit), 1, "EDIT");
        editIcon.iconEvent = new EditIconEvent();

        BitmapStickerIcon centerIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_outline_center), 2, "ALIGN");
        centerIcon.iconEvent = new AlignIconEvent();
        photoEditorView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, editIcon, rotateIcon, centerIcon));
        photoEditorView.setBackgroundColor(Color.BLACK);
        // Starts unlocked; onToolSelected unlocks it when a panel opens, and the text and sticker
        // closes lock it again.
        photoEditorView.setLocked(false);
        photoEditorView.constrained = true;
        photoEditorView.postInvalidate();
        photoEditorView.stickerOperationListener = new StickerOperationHandler(this);
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_down);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        final int nativeLibraryState = CGENativeLibrary.a;
        // Below API 26 the keyboard is kept from resizing or panning the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        toolsRecycler.setLayoutManager(layoutManager);
        toolsRecycler.setAdapter(toolsAdapter);
        toolsRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        adjustRecycler.setLayoutManager(mLayoutManager);
        adjustRecycler.setHasFixedSize(true);
        adjustAdapter = new AdjustAdapter(getApplicationContext(), this);
        adjustRecycler.setAdapter(adjustAdapter);
        EffectManager.Builder builder = new EffectManager.Builder(this, photoEditorView);
        effectManager = new EffectManager(builder);
        // Resets the stored keyboard height to 0 in the private "APP_EDITOR" preferences at every
        // launch; apply() writes it asynchronously.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("APP_EDITOR", MODE_PRIVATE).edit();
        editor.putInt("height_of_keyboard", 0);
        editor.apply();
        // This activity's KeyboardHeightObserver joins the popup's observer list before onResume
        // starts the popup.
        keyboardPopup = new KeyboardHeightPopup(this);
        KeyboardHeightObserver heightObserver = new KeyboardHeightObserver(this);
        keyboardPopup.observers.add(heightObserver);

        Bundle bundle = getIntent().getExtras();

        // Same handoff as onActivityResult: only a "done" MESSAGE extra together with a set
        // AppState.currentBitmap loads an image at start.
        if (bundle != null) {
            if ("done".equals(bundle.getString("MESSAGE"))) {

                if (AppState.currentBitmap != null) {
                    new ResizeBitmapTask().execute(AppState.currentBitmap);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        KeyboardHeightPopup popup = keyboardPopup;
        DebugLog.log("onPause");
        // The keyboard popup is dismissed while the activity is paused; onResume starts it again.
        popup.popupView.getViewTreeObserver().removeOnGlobalLayoutListener(new KeyboardLayoutListener(popup));
        popup.dismiss();

    }

    @Override
    public final void onResume() {
        super.onResume();
        KeyboardHeightPopup popup = keyboardPopup;
        DebugLog.log("onResume");
        // The content view is looked up again on each resume, and the start is posted so it runs
        // later from the main thread's queue rather than inside onResume.
        popup.parentView = popup.activity.findViewById(android.R.id.content);
        if (popup.parentView != null) {
            popup.parentView.post(new PopupStartRunnable(popup));
        }
    }

    /**
     * Sets the view GONE and then starts the shared slideDownAnim; the listener is attached after
     * the start and reuses the single animation instance loaded in onCreate.
     */
    public void slideDown(final View view){
        view.setVisibility(View.GONE);
        view.startAnimation(slideDownAnim);
        slideDownAnim.setAnimationListener(new SlideDownAnimationListener());
    }
    public void slideUp(final View view){
        view.setVisibility(View.VISIBLE);
        // Unlike slideDown, a fresh slide_up animation is loaded on each call and replaces the
        // field.
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        view.startAnimation(slideUpAnim);
        slideUpAnim.setAnimationListener(new SlideUpAnimationListener());
    }

    @Override
    public final void onSave(boolean isSaving) {
        // Only a true flag starts SaveImageTask; false does nothing.
        if (isSaving) {
            new SaveImageTask().execute();
        }
    }

    /** Each tool opens its panel in the editMode whose close path onBackPressed and onClick hold. */
    @Override
    public final void onToolSelected(int tool) {
        // Filter opens no panel: it stores the current bitmap in AppState.currentBitmap and waits
        // for FilterActivity's result under request code 900, so editMode and the tool list stay
        // unchanged.
        if (tool == ToolsAdapter.FILTER) {
            AppState.currentBitmap = photoEditorView.getCurrentBitmap();
            startActivityForResult(new Intent(this, FilterActivity.class).putExtra("booleanServicfeStatus", false), 900);
            return;
        }
        if (tool == ToolsAdapter.ADJUST) {
            editMode = 5;
            adjustAdapter.reset();
            // Both adjust close paths, save and back, hide this button again.
            compareButton.setVisibility(View.VISIBLE);
            slideUp(adjustLayout);
        } else if (tool == ToolsAdapter.STICKER) {
            editMode = 4;
            slideUp(stickerLayout);
            stickerListWrapper.setVisibility(View.VISIBLE);
        } else {
            editMode = 2;
            textLayout.setVisibility(View.VISIBLE);
            slideUp(saveTextLayout);
            showTextFragment();
        }
        // Common to the three panel tools: the editor is unlocked, the tool list slides away and
        // the save controls hide until the panel closes.
        photoEditorView.setLocked(false);
        slideDown(toolsRecycler);
        hideSaveControls();
    }

    public final void showSaveControls() {
        saveControlLayout.setVisibility(View.VISIBLE);
    }

    public final void hideSaveControls() {
        saveControlLayout.setVisibility(View.GONE);
    }

    public final void refreshEditor() {
        // Posts EditorRefreshRunnable to run 300 ms later on the view's UI thread; callers do not
        // wait for it.
        photoEditorView.postDelayed(new EditorRefreshRunnable(this), 300);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
