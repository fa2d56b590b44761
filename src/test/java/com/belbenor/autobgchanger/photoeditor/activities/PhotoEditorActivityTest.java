/*
 * Robolectric tests for PhotoEditorActivity. Each test puts a solid 200×150 photo in AppState,
 * starts the editor, and waits until the editor view turns visible. The tests drive the tool bar,
 * the adjust panel with its dial and compare button, undo and redo over the bitmap history, the
 * round trip through FilterActivity, saving to ShareActivity, the back dialog, pinch zoom and
 * sticker gestures. await is used wherever results can arrive late.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.belbenor.autobgchanger.photoeditor.Editor.DrawableSticker;
import com.belbenor.autobgchanger.photoeditor.Editor.PhotoEditorView;
import com.belbenor.autobgchanger.photoeditor.R;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import data.AppState;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {
    private PhotoEditorActivity a;
    private PhotoEditorView v;
    private Bitmap photo;

    @Before
    public void open() {
        photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        // Opaque colour with red 0x80 (128), green 0x60 and blue 0x40 (64); the adjust tests work
        // from these values.
        photo.eraseColor(0xFF806040);
        AppState.currentBitmap = photo;
        a = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent().putExtra("MESSAGE", "done")).setup().get();
        v = a.photoEditorView;
        await(() -> v.getVisibility() == View.VISIBLE);
    }

    private void await(BooleanSupplier done) {
        boolean ok = false;
        // Each round checks the condition, sleeps 20 ms and advances the main looper by 100 ms;
        // after 300 rounds, about 6 s of sleeping, the assert fails.
        for (int i = 0; i < 300 && !(ok = done.getAsBoolean()); i++) {
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ok);
    }

    private void tool(int i) {
        // By the panels the tests open, position 0 is adjust, 1 filter, 2 sticker and 3 text.
        a.toolsRecycler.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Dispatching the event lets the view's own touch listeners and onTouchEvent see a
        // single-pointer event at (x, y).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static MotionEvent pinch(int action, float spread) {
        PointerProperties[] p = {new PointerProperties(), new PointerProperties()};
        PointerCoords[] c = {new PointerCoords(), new PointerCoords()};
        for (int i = 0; i < 2; i++) {
            p[i].id = i;
            // The fingers sit at x = 100 ∓ spread on y = 100, so they are 2·spread apart: 40 for
            // spread 20 and 80 for spread 40.
            c[i].x = 100 + (i * 2 - 1) * spread;
            c[i].y = 100;
        }
        return MotionEvent.obtain(0, 0, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void opensWithTheImage() {
        assertEquals(View.GONE, a.loadingView.getVisibility());
        assertTrue(photo.sameAs(v.getCurrentBitmap()));
        // History starts with the photo alone, at index 0.
        assertEquals(0, v.historyIndex);
    }

    @Test
    public void toolsOpenPanelsThatCloseToIdle() {
        tool(0);
        assertEquals(5, a.editMode);
        assertEquals(View.VISIBLE, a.adjustLayout.getVisibility());
        assertEquals(View.GONE, a.toolsRecycler.getVisibility());
        click(R.id.image_view_close_adjust);
        assertEquals(View.GONE, a.adjustLayout.getVisibility());
        tool(2);
        assertEquals(View.VISIBLE, a.stickerLayout.getVisibility());
        click(R.id.closeSticker);
        assertEquals(View.GONE, a.stickerLayout.getVisibility());
        tool(3);
        assertEquals(View.VISIBLE, a.saveTextLayout.getVisibility());
        click(R.id.image_view_close_text);
        assertEquals(View.GONE, a.textLayout.getVisibility());
        // Once every panel has closed, editMode is back at 1, the idle value this test expects.
        assertEquals(1, a.editMode);
    }

    Bitmap shown() {
        Bitmap[] result = {null};
        // The test relies on the callback running before getResultBitmap returns; if it does not,
        // shown returns null.
        v.glSurfaceView.getResultBitmap(b -> result[0] = b);
        return result[0];
    }

    @Test
    public void adjustPreviewsComparesAndBakes() {
        tool(0);
        touch(a.adjustSeekBar, ACTION_DOWN, 100, 10);
        // Pressing at x = 100 and dragging to x = 50 turns the dial to brightness 0.2; red 128
        // becomes 128 + 0.2·255 = 179, which is 0xB3.
        touch(a.adjustSeekBar, ACTION_MOVE, 50, 10);
        Bitmap shown = shown();
        assertTrue(a.adjustAdapter.getFilterConfig().startsWith("@adjust brightness 0.2"));
        assertEquals(0xB3, shown.getPixel(5, 5) >> 16 & 255, 1);
        touch(a.compareButton, ACTION_DOWN, 1, 1);
        // While compare is held, the GL preview is hidden.
        assertEquals(View.INVISIBLE, v.glSurfaceView.getVisibility());
        touch(a.compareButton, ACTION_UP, 1, 1);
        click(R.id.image_view_save_adjust);
        // Saving bakes the preview into a new history entry, so history grows to 2, and the new
        // current bitmap equals the preview.
        await(() -> v.bitmapHistory.size() == 2);
        assertTrue(shown.sameAs(v.getCurrentBitmap()));
    }

    @Test
    public void adjustSavedWhileComparingFinishes() {
        tool(0);
        touch(a.compareButton, ACTION_DOWN, 1, 1);
        click(R.id.image_view_save_adjust);
        // Saving while compare is still held must still complete: the loading view hides, and
        // since nothing was adjusted the baked bitmap matches the photo.
        await(() -> v.bitmapHistory.size() == 2 && a.loadingView.getVisibility() == View.GONE);
        assertTrue(photo.sameAs(v.getCurrentBitmap()));
    }

    @Test
    public void contrastSpreadsFromGreyAndCloseDiscardsIt() {
        tool(0);
        // Idling lets the adjust list lay out before its second row, contrast, is clicked through
        // its view holder.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        a.adjustRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        touch(a.adjustSeekBar, ACTION_DOWN, 100, 10);
        touch(a.adjustSeekBar, ACTION_MOVE, 0, 10); // dial 20: contrast 1.2
        int px = shown().getPixel(0, 0);
        assertTrue(a.adjustAdapter.getFilterConfig().startsWith("@adjust contrast 1.2"));
        // Contrast stretches channels away from grey 128: red 128 stays 0x80, while blue 64
        // becomes 128 + (64 − 128)·1.2 = 51.2, which is about 0x33.
        assertEquals(0x80, px >> 16 & 255, 1);
        assertEquals(0x33, px & 255, 1);
        click(R.id.image_view_close_adjust);
        // Closing discards the change: the preview falls back to the current bitmap and history
        // stays at one entry.
        assertSame(v.getCurrentBitmap(), shown());
        assertEquals(1, v.bitmapHistory.size());
        tool(0); // the discarded value does not come back
        assertEquals("", a.adjustAdapter.getFilterConfig());
        assertEquals(0, a.adjustSeekBar.currentDegrees);
    }

    @Test
    public void undoRedoStepThroughHistory() {
        Bitmap second = photo.copy(Bitmap.Config.ARGB_8888, true);
        // setImageSource adds a second history entry and makes it current.
        v.setImageSource(second);
        click(R.id.imageViewUndo);
        assertSame(v.bitmapHistory.get(0), v.getCurrentBitmap());
        // A second undo at index 0 stays at 0.
        click(R.id.imageViewUndo);
        assertEquals(0, v.historyIndex);
        click(R.id.imageViewRedo);
        // Redo brings back the very same second object.
        assertSame(second, v.getCurrentBitmap());
    }

    @Test
    public void newImageAfterUndoDropsTheRedoEntries() {
        // Two more images make entries 0 to 2; the two undos go back to 0, then fresh drops
        // entries 1 and 2 and is appended, which leaves two entries.
        v.setImageSource(photo.copy(Bitmap.Config.ARGB_8888, false));
        v.setImageSource(photo.copy(Bitmap.Config.ARGB_8888, false));
        click(R.id.imageViewUndo);
        click(R.id.imageViewUndo);
        Bitmap fresh = photo.copy(Bitmap.Config.ARGB_8888, false);
        v.setImageSource(fresh);
        assertEquals(2, v.bitmapHistory.size());
        // Redo at the end of history keeps fresh as the current bitmap.
        click(R.id.imageViewRedo);
        assertSame(fresh, v.getCurrentBitmap());
    }

    @Test
    public void filterToolRoundTrip() {
        tool(1);
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), started.getComponent().getClassName());
        // The filter tool shares the editor's current bitmap through AppState before starting
        // FilterActivity for a result.
        assertSame(v.getCurrentBitmap(), AppState.currentBitmap);
        FilterActivity f = Robolectric.buildActivity(FilterActivity.class, started).setup().get();
        f.findViewById(R.id.imageViewSave).performClick();
        // A real FilterActivity saves, and its result intent is fed back as RESULT_OK; the editor
        // then adds the returned AppState bitmap as a new history entry.
        shadowOf(a).receiveResult(started, -1, shadowOf(f).getResultIntent());
        await(() -> v.bitmapHistory.size() == 2);
        assertTrue(AppState.currentBitmap.sameAs(v.getCurrentBitmap()));
    }

    @Test
    public void saveOpensShareWithTheFile() {
        click(R.id.imageViewSaveFinal);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ShareActivity.class.getName(), next[0].getComponent().getClassName());
        // Saving writes a non-empty file and opens ShareActivity with its path; await allows for
        // the file being written later.
        assertTrue(new File(next[0].getStringExtra("path")).length() > 0);
    }

    @Test
    public void backAsksBeforeLeaving() {
        a.onBackPressed();
        var d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.textViewCancel).performClick();
        // Cancel dismisses the confirm dialog and keeps the activity open; the second back press
        // followed by discard finishes it.
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewDiscard).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pinchZoomsThePhoto() {
        touch(a.zoomLayout, ACTION_DOWN, 80, 100);
        // Pointer index 1 going down sets the baseline distance of 40; the move to 80 apart then
        // zooms by 80 / 40 = 2, read from the editor view's scaleX.
        a.zoomLayout.dispatchTouchEvent(pinch(ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 20));
        a.zoomLayout.dispatchTouchEvent(pinch(ACTION_MOVE, 40));
        assertEquals(2f, v.getScaleX(), 0.01f);
    }

    @Test
    public void stickerDragsScalesAndDeletes() {
        tool(2);
        DrawableSticker s = new DrawableSticker(new BitmapDrawable(a.getResources(),
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        v.addSticker(s);
        float[] c = v.center(s);
        touch(v, ACTION_DOWN, c[0], c[1]);
        touch(v, ACTION_MOVE, c[0] + 20, c[1] + 10);
        touch(v, ACTION_UP, 0, 0);
        c = v.center(s);
        // The sticker starts centred, so dragging its centre by (20, 10) leaves the centre's x at
        // width / 2 + 20.
        assertEquals(v.getWidth() / 2f + 20, c[0], 0.5f);
        // For a matrix that only scales uniformly and rotates, mapRadius(1) is its scale factor.
        float size = s.matrix.mapRadius(1);
        float[] p = {40, 40};
        s.matrix.mapPoints(p);
        touch(v, ACTION_DOWN, p[0], p[1]); // scale icon
        // Corner (40, 40) is where the scale icon sits; the finger moves to twice its distance
        // from the centre in the same direction, so the scale doubles and the angle stays the
        // same.
        touch(v, ACTION_MOVE, 2 * p[0] - c[0], 2 * p[1] - c[1]);
        assertEquals(2 * size, s.matrix.mapRadius(1), 0.01f);
        touch(v, ACTION_UP, 0, 0);
        p = new float[]{0, 0};
        s.matrix.mapPoints(p);
        // Corner (0, 0) is where the delete icon sits; touching down there removes the sticker.
        touch(v, ACTION_DOWN, p[0], p[1]); // delete icon
        assertTrue(v.getStickers().isEmpty());
    }
}
