/*
 * Exercises the background-removal screen under Robolectric on a synthetic 200x300 photo, a red
 * 100x100 square on white, handed over through AppState.currentBitmap. setUp waits until the
 * activity has replaced its currentBitmap with the cut-out. The tests then check the cut-out
 * itself, background choice, sliders, dragging, saving and sharing, the eraser round trip and the
 * works list. Background work is awaited by idling the main looper in 20 ms steps while the real
 * thread sleeps, so results posted back to the main thread arrive.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import static android.os.Looper.getMainLooper;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.belbenor.autobgchanger.photoeditor.R;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import ui.BgProcessRunnable;
import data.*;

@RunWith(RobolectricTestRunner.class)
public class RemoveBgActivityTest {
    Bitmap photo;
    RemoveBgActivity a;

    /**
     * The square spans x 50 to 149 and y 100 to 199, so (100, 150) is its centre and (5, 5) or
     * (10, 10) lie in the white border.
     */
    static Bitmap photo() { // red square on white
        Bitmap b = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        for (int x = 50; x < 150; x++) for (int y = 100; y < 200; y++) b.setPixel(x, y, Color.RED);
        return b;
    }

    static void waitFor(BooleanSupplier c) throws Exception {
        // Up to 300 rounds, about 6 s: each runs the main-looper tasks due within 20 ms, then
        // sleeps 20 ms so background threads can advance; the final check fails the test if the
        // condition never held.
        for (int i = 0; i < 300 && !c.getAsBoolean(); i++, Thread.sleep(20)) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(c.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static Bitmap shown(View v) {
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    static void touch(View v, int action, int x, int y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void click(Activity x, int id) {
        x.findViewById(id).performClick();
    }

    static void erase(EraserBgActivity e) { // drag across, done
        View v = e.findViewById(R.id.ivEraser);
        // Strokes the middle row from edge to edge; the eraser tests then expect the photo's
        // centre (100, 150) to be transparent.
        touch(v, MotionEvent.ACTION_DOWN, 0, v.getHeight() / 2);
        touch(v, MotionEvent.ACTION_MOVE, v.getWidth(), v.getHeight() / 2);
        click(e, R.id.ivSave);
    }

    Intent next() throws Exception {
        // peek leaves the intent queued, so polling does not consume it before
        // getNextStartedActivity takes it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots in a static cache, stale once Robolectric moves storage
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        AppState.currentBitmap = photo = photo();
        a = start(RemoveBgActivity.class, new Intent().putExtra("openFrom", "openBg"));
        waitFor(() -> a.currentBitmap != photo);
    }

    @Test
    public void cutOutShown() {
        assertSame(a.currentBitmap, shown(a.shadowView));
        // 0 is fully transparent: the white border is removed while the square is kept.
        assertEquals(0, a.currentBitmap.getPixel(5, 5));
        assertEquals(Color.RED, a.currentBitmap.getPixel(100, 150));
    }

    @Test
    public void maskKeepsSubjectAndHoles() {
        Bitmap p = photo();
        p.setPixel(100, 150, Color.WHITE); // hole inside the subject
        p.setPixel(10, 10, Color.rgb(240, 235, 250)); // close to the border colour
        // Enclosed white stays opaque, so cutOut does not clear every pixel near the border
        // colour; the near-white (10, 10) is cleared and the square's corner stays red.
        p = BgProcessRunnable.cutOut(p);
        assertEquals(Color.WHITE, p.getPixel(100, 150));
        assertEquals(0, p.getPixel(10, 10));
        assertEquals(Color.RED, p.getPixel(50, 100));
    }

    @Test
    public void choosesBackground() {
        assertEquals(124, a.styleAdapter.getItemCount());
        // Item 2 switches to mode 1: the cut-out goes on coverView and backgroundView is hidden.
        a.styleRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, a.mode);
        assertEquals(VISIBLE, a.coverView.getVisibility());
        assertEquals(GONE, a.backgroundView.getVisibility());
        assertSame(a.cutoutBitmap, shown(a.coverView));
    }

    @Test
    public void gridAlternates() {
        a.onBgSelected(0);
        int first = shown(a.backgroundView).getPixel(0, 0);
        // ivBg toggles: the first click sets mode 2 and changes the top-left background pixel, and
        // the second click restores it.
        click(a, R.id.ivBg);
        assertEquals(2, a.mode);
        assertNotEquals(first, shown(a.backgroundView).getPixel(0, 0));
        click(a, R.id.ivBg);
        assertEquals(first, shown(a.backgroundView).getPixel(0, 0));
    }

    @Test
    public void tabsAndSliders() {
        click(a, R.id.llAdjust);
        assertEquals(VISIBLE, a.findViewById(R.id.llAdjustOps).getVisibility());
        assertEquals(GONE, a.findViewById(R.id.rlStyle).getVisibility());
        // After background 0 the colour slider reads 100; blur replaces the cover bitmap with a
        // new one, and colour 0 sets a colour filter.
        a.onBgSelected(0);
        assertEquals("100", a.colorLabel.getText() + "");
        a.blurSeekBar.setProgress(10);
        assertEquals("10", a.blurLabel.getText() + "");
        assertNotSame(a.cutoutBitmap, shown(a.coverView));
        a.colorSeekBar.setProgress(0);
        assertEquals("0", a.colorLabel.getText() + "");
        assertNotNull(a.coverView.getColorFilter());
    }

    @Test
    public void dragMovesSubject() {
        float x = a.shadowView.getX(), y = a.shadowView.getY();
        // Moving from (10, 10) to (40, 60) shifts the view by the same 30 and 50.
        touch(a.shadowView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(a.shadowView, MotionEvent.ACTION_MOVE, 40, 60);
        assertEquals(x + 30, a.shadowView.getX(), 0.01);
        assertEquals(y + 50, a.shadowView.getY(), 0.01);
    }

    @Test
    public void saveGridSharesPng() throws Exception {
        // With no background chosen, saving opens the share screen; sharing starts a wrapper whose
        // EXTRA_INTENT is an ACTION_SEND with a URI of the app's FileProvider authority.
        click(a, R.id.ivSave);
        ShareActivity s = start(ShareActivity.class, next());
        assertEquals(0, shown(s.findViewById(R.id.ivImage)).getPixel(5, 5));
        click(s, R.id.btnShare);
        Intent send = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.belbenor.autobgchanger.photoeditor.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void failedSaveSaysSo() throws Exception {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.ENGLISH);
        long now = System.currentTimeMillis();
        // Folders occupy the yyyyMMdd_HHmmss.png names for this second and the next four, so
        // writing the PNG fails and the error toast must appear.
        for (int s = 0; s < 5; s++) new File(ImageSaver.folder(a), f.format(now + s * 1000L) + ".png").mkdirs(); // names taken by folders
        click(a, R.id.ivSave);
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.Something_went_wrong), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveBgOpensEditor() throws Exception {
        a.onBgSelected(0);
        // Lets the selection's posted work finish; with a background chosen, saving opens the
        // editor instead of the share screen.
        shadowOf(getMainLooper()).idle();
        click(a, R.id.ivSave);
        Intent i = next();
        assertEquals(PhotoEditorActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("done", i.getStringExtra("MESSAGE"));
        assertEquals(300, AppState.currentBitmap.getWidth() | AppState.currentBitmap.getHeight());
    }

    @Test
    public void eraserReturnsResult() {
        click(a, R.id.llEraser);
        // Request code 1024; the test starts the eraser itself from the queued intent.
        assertEquals(1024, shadowOf(a).peekNextStartedActivityForResult().requestCode);
        EraserBgActivity e = start(EraserBgActivity.class, shadowOf(a).getNextStartedActivity());
        erase(e);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        assertTrue(e.isFinishing());
        assertEquals(0, RemoveBgActivity.sharedBitmap.getPixel(100, 150));
        // Delivers RESULT_OK to a, which then shows the erased image passed through the static
        // sharedBitmap.
        shadowOf(a).receiveResult(new Intent(a, EraserBgActivity.class), Activity.RESULT_OK, null);
        assertSame(RemoveBgActivity.sharedBitmap, shown(a.shadowView));
    }

    @Test
    public void eraserFromHome() {
        // Opened from home, the eraser writes its result to AppState.eraserBitmap and leaves
        // photo's red centre untouched, then hands over to RemoveBgActivity.
        EraserBgActivity.originalBitmap = photo;
        Intent i = new Intent().putExtra("openFrom", "openEraser");
        EraserBgActivity e = start(EraserBgActivity.class, i);
        erase(e);
        assertEquals(0, AppState.eraserBitmap.getPixel(100, 150));
        assertEquals(Color.RED, photo.getPixel(100, 150));
        RemoveBgActivity r = start(RemoveBgActivity.class, shadowOf(e).getNextStartedActivity());
        assertEquals("openEraser", r.openFrom);
        assertSame(AppState.eraserBitmap, shown(r.shadowView));
        e = start(EraserBgActivity.class, i);
        click(e, R.id.ivClose);
        assertTrue(e.isFinishing());
    }

    @Test
    public void worksOpenShare() throws Exception {
        // tvEmpty shows before any work is saved and hides after one save, which relies on storage
        // starting empty in each test.
        assertEquals(VISIBLE, start(WorkActivity.class, null).findViewById(R.id.tvEmpty).getVisibility());
        File f = ImageSaver.save(a, photo, "work");
        WorkActivity w = start(WorkActivity.class, null);
        assertEquals(GONE, w.findViewById(R.id.tvEmpty).getVisibility());
        ((ListView) w.findViewById(R.id.lvWorks)).performItemClick(null, 0, 0);
        assertEquals(f.getAbsolutePath(), shadowOf(w).getNextStartedActivity().getStringExtra("path"));
    }
}
