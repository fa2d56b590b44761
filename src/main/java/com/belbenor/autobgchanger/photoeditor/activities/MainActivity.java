/*
 * Home screen that starts the editing flows. Buttons record a pendingAction and ask for camera or
 * storage permissions. A camera capture writes to a file from createCaptureFile and returns with
 * request code 2, and a result with code 3 carries a picked image URI. onActivityResult stores the
 * URI in cameraUri and calls startEditor, which scales the image to screenWidth by canvasHeight,
 * puts it in AppState.currentBitmap and opens the background-removal or eraser screen. onCreate
 * also sets up ad consent, update checks, an in-app review counter, the tool grid and a looping
 * background video.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenor.autobgchanger.photoeditor.R;
import com.belbenor.autobgchanger.photoeditor.adapters.ToolsAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import data.AppState;
import data.ImageUtils;
import data.PathUtils;
import data.ReviewTokenStore;
import data.TempFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ui.AdManager;
import ui.AppUpdateInfoListener;
import ui.BaseActivity;
import ui.CameraPermissionErrorListener;
import ui.ConsentGatheringListener;
import ui.ConsentUpdateFailureListener;
import ui.ConsentUpdateSuccessListener;
import ui.PermissionDialog;
import ui.PopupMenuItemListener;
import ui.ReviewFailureListener;
import ui.ReviewRequestListener;
import ui.StoragePermissionErrorListener;
import ui.StoragePermissionListener;

public class MainActivity extends BaseActivity implements ToolsAdapter.ToolClickListener {
    public String cameraFilePath;
    public Uri cameraUri;
    public MainActivityHelper helper;

    /**
     * Lets MobileAds.initialize(this) in onCreate run only while the flag is still false, flipping
     * it in the same atomic step.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    public AppUpdateManager appUpdateManager;
    public ReviewTokenStore reviewTokenStore;
    /**
     * Selected flow: startEditor opens RemoveBgActivity for 1 and EraserBgActivity for 3; 2 marks
     * a camera capture and 4 the works screen, and startEditor handles neither.
     */
    public int pendingAction = 1;
    public String imagePath;
    public RecyclerView recyclerTools;
    public final ToolsAdapter toolsAdapter = new ToolsAdapter(this);
    /**
     * Target size for decoded images, set in onCreate from the display metrics.
     */
    public static int screenWidth = 0;
    public static int canvasHeight = 0;

    public static String[] storagePermissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    public static String[] mediaPermissions = {
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_VIDEO"
    };

    /**
     * Creates an empty capture file in the app's Bg folder on external storage, deleting any
     * earlier one first, and records its absolute path in cameraFilePath for onActivityResult. If
     * creation throws, the error is printed and the File object is still returned, with
     * cameraFilePath left unchanged.
     */
    public static File createCaptureFile(MainActivity context) {
        File imagesFolder = new File(Environment.getExternalStorageDirectory(), "Android/data/com.belbenor.autobgchanger.photoeditor/Bg/");
        imagesFolder.mkdirs();
        File file = null;
        try {
            file = new File(imagesFolder, context.getString(R.string.seFolder));
            if (file.exists())
                file.delete();
            file.createNewFile();
            context.cameraFilePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public final void requestCameraPermission() {
        // From API 29 only the camera is requested; older versions also ask for storage access for
        // the capture file.
        String[] permissions = (Build.VERSION.SDK_INT >= 29) ? new String[]{"android.permission.CAMERA"} :
                new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

        Dexter.withContext(this).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Goes straight on to the system prompt without showing an explanation.
                permissionToken.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                // The camera app writes the photo to the FileProvider URI of a fresh capture file.
                // resolveActivity skips the launch when no app handles the capture, and the result
                // comes back with request code 2.
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra("output", FileProvider.getUriForFile(getApplicationContext(),
                            "com.belbenor.autobgchanger.photoeditor.provider",
                            MainActivity.createCaptureFile(MainActivity.this)));
                    // Gives the camera app read access to the FileProvider URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                        startActivityForResult(intent, 2);
                    }
                }
                // On API 33 and later the capture starts even after a permanent denial; on older
                // versions PermissionDialog is shown instead.
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    if (Build.VERSION.SDK_INT > 32) {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra("output", FileProvider.getUriForFile(getApplicationContext(),
                                "com.belbenor.autobgchanger.photoeditor.provider",
                                MainActivity.createCaptureFile(MainActivity.this)));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                            startActivityForResult(intent, 2);
                        }
                    } else {
                        PermissionDialog.show(MainActivity.this);
                    }
                }
            }
        }).withErrorListener(new CameraPermissionErrorListener(this)).onSameThread().check();
    }

    public final void requestStoragePermission() {
        String[] storagePermissions = (Build.VERSION.SDK_INT >= 29) ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"} :
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

        // Permissions are chosen by API level as in the camera case; the two listener classes
        // handle the outcome and any errors.
        Dexter.withContext(this).withPermissions(storagePermissions).withListener(new StoragePermissionListener(this)).withErrorListener(new StoragePermissionErrorListener(this)).onSameThread().check();
    }

    public final void startEditor() {
        Intent intent = null;

        // Both branches scale the image at cameraUri to screenWidth by canvasHeight. If decoding
        // throws, the error is logged, the user is asked to try again and no editor opens.
        if (pendingAction == 1) {
            try {
                Bitmap selectedImage = ImageUtils.decodeScaledBitmap(this, cameraUri, screenWidth, canvasHeight);
                AppState.currentBitmap = selectedImage;

                intent = new Intent(this, RemoveBgActivity.class);
                intent.putExtra("openFrom", "openBg");
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(getString(R.string.please_try_again));
            }
        } else if (pendingAction == 3) {
            try {
                Bitmap selectedImage = ImageUtils.decodeScaledBitmap(this, cameraUri, screenWidth, canvasHeight);
                // The eraser screen also gets the bitmap through its static originalBitmap field.
                EraserBgActivity.originalBitmap = selectedImage;
                AppState.currentBitmap = selectedImage;

                intent = new Intent(this, EraserBgActivity.class);
                intent.putExtra("openFrom", "openEraser");
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(getString(R.string.please_try_again));
            }
        }

        if (intent != null) {
            // Both editors are started with request code 900.
            startActivityForResult(intent, 900);
        }
    }

    public void camera(View view) {
        // Camera flow; onActivityResult resets this to 1 after the capture, so photos go to
        // background removal.
        pendingAction = 2;
        requestCameraPermission();

    }

    public void home(View v) {
        pendingAction = 1;
        requestStoragePermission();

    }

    public void mail(View view) {
        // Opens an email chooser addressed to the feedback mailbox, with the feedback title as
        // subject.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.rating_dialog_feedback_title));
        startActivity(Intent.createChooser(intent, ""));

    }

    public void object(View view) {
        pendingAction = 3;
        requestStoragePermission();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 123 reports the app update flow's result; for any result other than OK or
        // cancelled, update info is requested again.
        if (requestCode == 123) {
            if (resultCode == RESULT_CANCELED) {
                showMessage("Update canceled");
            } else if (resultCode == RESULT_OK) {
                showMessage("Update success!");
            } else {
                showMessage("Update Failed!");
                this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AppUpdateInfoListener(this));
            }
        }

        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (intent != null && requestCode == 3) {
            if (requestCode == 3) {
                Uri data = intent.getData();
                cameraUri = data;
                if (data != null) {
                    this.imagePath = ImageUtils.getPath(this, data);
                } else {
                    Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            } else {
                this.imagePath = this.cameraFilePath;
            }
            if (PathUtils.isValid(this.imagePath)) {
                startEditor();
            }
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            pendingAction = 1;
            this.imagePath = this.cameraFilePath;
            if (PathUtils.isValid(this.imagePath)) {
                File file = new File(this.imagePath);
                if (file.exists()) {
                    cameraUri = FileProvider.getUriForFile(this, "com.belbenor.autobgchanger.photoeditor.provider", file);
                    startEditor();
                }
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        reviewTokenStore = new ReviewTokenStore(this);
        super.onCreate(savedInstanceState);
        // First start of the ads SDK; the consent check below can start it again only through the
        // adsInitialized flag.
        MobileAds.initialize(this, AdsInitListener.INSTANCE);
        setContentView(R.layout.activity_main);
        AdManager.getInstance(getApplicationContext()).load();
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);

        helper = new MainActivityHelper(this);

        ConsentGatheringListener listener = new ConsentGatheringListener(this);

        // Request an update of the consent information before ads are loaded.
        ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(this);
        debugSettingsBuilder.addTestDeviceHashedId("TEST-DEVICE-HASHED-ID");
        ConsentDebugSettings debugSettings = debugSettingsBuilder.build();
        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        paramsBuilder.setConsentDebugSettings(debugSettings);
        ConsentRequestParameters params = paramsBuilder.build();
        ConsentInformation consentInformation = helper.consentInformation;
        ConsentUpdateSuccessListener successListener = new ConsentUpdateSuccessListener(helper, listener);
        ConsentUpdateFailureListener failureListener = new ConsentUpdateFailureListener(listener);
        // The success listener gets the helper and the gathering listener, and the failure
        // listener gets only the gathering listener.
        consentInformation.requestConsentInfoUpdate(this, params, successListener, failureListener);

        // Skipped while consent information does not allow ads; getAndSet makes this run at most
        // once per activity instance.
        if (helper.consentInformation.canRequestAds() && !adsInitialized.getAndSet(true)) {
            MobileAds.initialize(this);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Example: a width of 1080 px at density 2.75 loses (int) 11.0, giving 1069; a height of
        // 2340 px loses (int) 299.75 = 299, giving 2041.
        screenWidth = displayMetrics.widthPixels - ((int) (4 * Resources.getSystem().getDisplayMetrics().density));
        canvasHeight = displayMetrics.heightPixels - ((int) (109 * Resources.getSystem().getDisplayMetrics().density));

        // Removes two temporary PNG files by name at each launch.
        TempFileUtils.delete(this, "temp_croped_bitmap.png");
        TempFileUtils.delete(this, "temp_croped_mask_bitmap.png");

        Context applicationContext = getApplicationContext();
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext);

        // AppUpdateInfoListener handles the update information on the main thread.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AppUpdateInfoListener(this));

        // Ask for an in-app review once the app has been opened more than three times.
        int reviewCount = this.reviewTokenStore.getToken().intValue();
        // Stored values climb 1, 2, 3, 4 over the first launches; once the token reads 4 it is no
        // longer raised, so that launch and every later one request the review flow.
        if (reviewCount <= 3) {
            reviewCount++;
            this.reviewTokenStore.editor.putInt("in_app_review_token", reviewCount);
            this.reviewTokenStore.editor.apply();

        } else {

            Context appContext = getApplicationContext();
            // Falls back to the activity if no application context is available.
            Context context = appContext == null ? this : appContext;
            ReviewManager reviewManager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> task = reviewManager.requestReviewFlow();
            task.addOnCompleteListener(new ReviewRequestListener(this, reviewManager));
            task.addOnFailureListener(ReviewFailureListener.INSTANCE);
        }

        Log.d("ContentValues", "in app review token : " + this.reviewTokenStore.getToken());

        this.recyclerTools = findViewById(R.id.rvTools);
        // Tools are laid out in a grid of four columns.
        this.recyclerTools.setLayoutManager(new GridLayoutManager(this, 4));

        this.recyclerTools.setAdapter(this.toolsAdapter);

        VideoView videoView = findViewById(R.id.pVideo);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_bg));
        videoView.start();
        // Playback starts at once and is restarted with looping once the player is prepared.
        videoView.setOnPreparedListener(new VideoLoopListener(videoView));

        // On API 33 and later this requests the image, audio and video read permissions with
        // request code 1.
        if (Build.VERSION.SDK_INT > 32) {
            ActivityCompat.requestPermissions(this,
                    Build.VERSION.SDK_INT >= 33 ? mediaPermissions : storagePermissions,
                    1);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu, menu);
        // The privacy item is shown only when the consent SDK reports that privacy options are
        // required.
        menu.findItem(R.id.action_more).setVisible(helper.consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Every menu item opens the same popup, anchored at the view whose id matches the item's
        // id.
        PopupMenu more = new PopupMenu(this, findViewById(id));
        more.getMenuInflater().inflate(R.menu.popup_menu, more.getMenu());
        more.show();
        more.setOnMenuItemClickListener(new PopupMenuItemListener(this));
        return super.onOptionsItemSelected(menuItem);
    }


    public void privacy(View view) {
        // Opens a share chooser with the app name as subject and a link to the app's store page as
        // text.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        String store = "https://play.google.com/store/apps/details?id=" + getPackageName();
        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", store);
        startActivity(Intent.createChooser(intent, ""));
    }

    public void works(View view) {
        // Marks 4 and opens WorkActivity without waiting for a result.
        pendingAction = 4;
        startActivity(new Intent(this, WorkActivity.class));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        finish();
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public final void showMessage(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
