/*
 * Robolectric tests for MainActivity's home screen. They cover launching, the four tool tiles and
 * their routes into RemoveBgActivity, EraserBgActivity and WorkActivity, the feedback and share
 * choosers, the consent-driven options menu, update and review results, and the permission error
 * paths. Each test starts from a freshly launched activity. Helpers grant permissions, tap tiles,
 * answer the gallery pick with an in-memory PNG, and pump the main looper while background work
 * completes.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenor.autobgchanger.photoeditor.R;
import com.google.android.ump.ConsentInformation;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import data.AppState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    MainActivity a;

    @Before
    public void setUp() {
        // Dexter keeps its singleton in the static field instance; setting it to null stops state
        // from an earlier test carrying into this one.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        // FileProvider keeps its roots in a static cache, stale once Robolectric moves storage
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        a = launch();
    }

    MainActivity launch() {
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives create, start, resume and visible.
        MainActivity m = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        // the consent request runs off the main thread
        for (int n = 0; n < 100 && m.helper.consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN; n++) idle();
        idle();
        // Activities started during launch are cleared, so each test sees only the intents its own
        // actions start.
        shadowOf(m).clearNextStartedActivities();
        return m;
    }

    void idle() {
        // Each round sleeps 10 ms so other threads can post, then runs everything queued on the
        // main looper; five rounds cover short chains of posted work.
        for (int n = 0; n < 5; n++) {
            try { Thread.sleep(10); } catch (InterruptedException e) { }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void tap(int tool) {
        ((RecyclerView) a.findViewById(R.id.rvTools)).getChildAt(tool).performClick();
        idle();
    }

    Intent pick(int tool) {
        // With read permission granted up front, the Dexter request succeeds without a prompt and
        // the tile goes straight to the gallery pick.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        tap(tool);
        IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        // Code 3 is the gallery pick that StoragePermissionListener starts.
        assertEquals(3, req.requestCode);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        photo(uri);
        // -1 is RESULT_OK; the returned uri points to the PNG that photo registered, and whatever
        // the activity starts in response is returned.
        shadowOf(a).receiveResult(req.intent, -1, new Intent().setData(uri));
        return shadowOf(a).getNextStartedActivity();
    }

    void photo(Uri uri) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40×30 PNG is enough to decode; backgroundRemoval checks that it is rescaled to
        // screenWidth.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(out.toByteArray()));
    }

    MenuItem more() {
        // Invalidating the menu and idling rebuilds the toolbar menu, so the item's visibility
        // matches the current consent state.
        a.invalidateOptionsMenu();
        idle();
        return ((Toolbar) a.findViewById(R.id.toolBar)).getMenu().findItem(R.id.action_more);
    }

    Intent chosen() {
        // Feedback and share go through a chooser, and the intent that matters is the chooser's
        // EXTRA_INTENT.
        return shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void opens() {
        assertEquals(a.getString(R.string.app_name), a.getSupportActionBar().getTitle());
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.rvTools)).getChildCount());
        assertTrue(shadowOf((VideoView) a.findViewById(R.id.pVideo)).getVideoURIString().endsWith("/" + R.raw.video_bg));
        // The first permission request at launch asks for mediaPermissions.
        assertArrayEquals(MainActivity.mediaPermissions, shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void backgroundRemoval() {
        Intent next = pick(0);
        assertEquals(RemoveBgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("openBg", next.getStringExtra("openFrom"));
        // The 40-pixel-wide pick reaches AppState scaled to the screen width.
        assertEquals(MainActivity.screenWidth, AppState.currentBitmap.getWidth());
        // A RESULT_OK pick that carries no data uri ends in the try-again toast.
        a.onActivityResult(3, -1, new Intent());
        assertEquals(a.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void camera() {
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        ResolveInfo cam = new ResolveInfo();
        cam.activityInfo = new ActivityInfo();
        cam.activityInfo.packageName = cam.activityInfo.name = "cam";
        // Registering a fake handler for IMAGE_CAPTURE makes the capture intent resolvable in
        // Robolectric's package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.media.action.IMAGE_CAPTURE"), cam);
        tap(1);
        IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        // Code 2 is the camera capture.
        assertEquals(2, req.requestCode);
        photo(req.intent.getParcelableExtra("output")); // the camera app writes the capture file
        // The result carries no data, so the image can only come from the output uri the test
        // filled.
        shadowOf(a).receiveResult(req.intent, -1, null);
        assertEquals("openBg", shadowOf(a).getNextStartedActivity().getStringExtra("openFrom"));
    }

    @Test
    public void eraser() {
        assertEquals("openEraser", pick(2).getStringExtra("openFrom"));
        // The eraser route shares one bitmap object between AppState and
        // EraserBgActivity.originalBitmap.
        assertSame(AppState.currentBitmap, EraserBgActivity.originalBitmap);
    }

    @Test
    public void works() {
        // The fourth tile opens WorkActivity with no permission request and no pick.
        tap(3);
        assertEquals(WorkActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackAndShare() {
        a.findViewById(R.id.btnFeedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, chosen().getAction());
        a.findViewById(R.id.btnShare).performClick();
        // The shared text ends with the package name.
        assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT).endsWith(a.getPackageName()));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void optionsMenuInEea() {
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, a.helper.consentInformation.getConsentStatus());
        assertTrue(more().isVisible());
        a.onOptionsItemSelected(more());
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener l = shadowOf(popup).getOnMenuItemClickListener();
        // Privacy options must run without failing; the feedback item must then start the same
        // SENDTO chooser as the button.
        l.onMenuItemClick(popup.getMenu().findItem(R.id.privacy_options));
        l.onMenuItemClick(popup.getMenu().findItem(R.id.feedback));
        assertEquals(Intent.ACTION_SENDTO, chosen().getAction());
    }

    @Test
    public void consentOutsideEea() {
        // Under the default locale, ads can be requested and get initialized, and the more item
        // stays hidden.
        assertTrue(a.helper.consentInformation.canRequestAds());
        assertTrue(a.adsInitialized.get());
        assertFalse(more().isVisible());
    }

    @Test
    public void updateCheck() {
        // Launching starts no update flow.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Code 123 carries update results: 0 (RESULT_CANCELED), -1 (RESULT_OK) and 1
        // (RESULT_FIRST_USER) each produce their own toast; idle runs before the last check so any
        // work queued by that case has finished.
        a.onActivityResult(123, 0, null);
        assertEquals("Update canceled", ShadowToast.getTextOfLatestToast());
        a.onActivityResult(123, -1, null);
        assertEquals("Update success!", ShadowToast.getTextOfLatestToast());
        a.onActivityResult(123, 1, null);
        idle();
        assertEquals("Update Failed!", ShadowToast.getTextOfLatestToast());
        // None of these results start another flow.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    boolean reviewFailed() {
        // A review failure is detected through the log line that ReviewFailureListener writes.
        return ShadowLog.getLogsForTag("ContentValues").stream().anyMatch(l -> l.msg.startsWith("in app review failed"));
    }

    @Test
    public void reviewAfterThreeLaunches() {
        // Three more launches on top of setUp's make four, and the token store reads 4 with no
        // review failure yet; a fifth launch leaves the count at 4 and its review request reaches
        // the failure listener.
        for (int n = 0; n < 3; n++) a = launch();
        assertEquals(4, a.reviewTokenStore.getToken().intValue());
        assertFalse(reviewFailed());
        a = launch();
        assertEquals(4, a.reviewTokenStore.getToken().intValue());
        assertTrue(reviewFailed());
    }

    @Test
    public void permissionDenials() {
        // home(null) starts a storage request; object(null) then hits Dexter's REQUEST_ONGOING,
        // shown by StoragePermissionErrorListener, and camera(null) does the same for the camera.
        a.home(null);
        a.object(null);
        assertEquals("Storage permission error: REQUEST_ONGOING", ShadowToast.getTextOfLatestToast());
        a.camera(null);
        assertEquals("Camera permission error: REQUEST_ONGOING", ShadowToast.getTextOfLatestToast());
        // The pending request's DexterActivity is built from the intent it started, so the test
        // can answer the permission prompt itself.
        DexterActivity d = Robolectric.buildActivity(DexterActivity.class, shadowOf(a).getNextStartedActivity()).create().get();
        // With SDK_INT forced to 32, the denial (-1 is PERMISSION_DENIED) takes
        // StoragePermissionListener's PermissionDialog branch; finally sets SDK_INT back to 35
        // even if the call throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            d.onRequestPermissionsResult(42, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{-1});
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void cameraResultWithoutCaptureFileOpensNothing() {
        // A camera RESULT_OK with no capture file set up starts nothing.
        a.onActivityResult(2, -1, null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
