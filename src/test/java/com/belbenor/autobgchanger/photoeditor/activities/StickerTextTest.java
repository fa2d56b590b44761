/*
 * Exercises the photo editor's sticker and text tools under Robolectric on a 400x300 grey photo
 * passed through AppState.currentBitmap. Helpers tap list items, click views or send real touches
 * through the window, each followed by 500 ms of main-looper time so that posted work, layout and
 * dialogs settle, and await polls for background results. The tests check that stickers and text
 * are added to the editor view, flattened into the image with a history entry on save and
 * discarded on close. They also check that the keyboard-height popup follows the activity's
 * resumed state.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenor.autobgchanger.photoeditor.Editor.*;
import com.belbenor.autobgchanger.photoeditor.R;

import editing.TextSticker;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {
    ActivityController<PhotoEditorActivity> c;
    PhotoEditorActivity a;
    PhotoEditorView v;

    @Before
    public void setUp() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        data.AppState.currentBitmap = photo;
        c = Robolectric.buildActivity(PhotoEditorActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PhotoEditorActivity.class).putExtra("MESSAGE", "done")).setup();
        a = c.get();
        v = a.photoEditorView;
        await(() -> v.getCurrentBitmap() != null);
    }

    void idle() {
        // Runs every main-looper task due within the next 500 ms, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    void await(BooleanSupplier cond) throws InterruptedException {
        // Up to 300 rounds: a 20 ms real sleep lets background threads run, then 500 ms of looper
        // time follows; the final check fails the test if the condition never held.
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    void tap(RecyclerView list, int pos) {
        // Idling first lets the list lay out, since findViewHolderForAdapterPosition gives null
        // for an unbound position and the click would then throw.
        idle();
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Taps the window at the view's place on screen, as a finger does. */
    void touch(int id) {
        idle();
        View b = a.findViewById(id);
        int[] at = new int[2];
        b.getLocationInWindow(at);
        float x = at[0] + b.getWidth() / 2f, y = at[1] + b.getHeight() / 2f;
        // Sent to the decor view, the events pass hit-testing and reach whatever view is on top at
        // that point, unlike performClick on the view itself.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    Sticker addSticker() {
        // Tool 2 opens the sticker list; cell 0 is its first sticker, and the one just added
        // becomes the handled sticker.
        tap(a.toolsRecycler, 2);
        cell(0).performClick();
        return v.getHandlingSticker();
    }

    View cell(int i) {
        // Pager page 0, then its first child, then cell i; this depends on how the page's views
        // are nested.
        return ((ViewGroup) ((ViewGroup) a.stickerPager.getChildAt(0)).getChildAt(0)).getChildAt(i);
    }

    View dialog(int id) {
        // Throws if the text dialog is not showing.
        return a.textFragment.getDialog().findViewById(id);
    }

    TextSticker addText() {
        // Tool 3 opens the text dialog; done adds a TextSticker, first in the list because none
        // existed before.
        tap(a.toolsRecycler, 3);
        dialog(R.id.add_text_done_tv).performClick();
        return (TextSticker) v.getStickers().get(0);
    }

    @Test
    public void stickerTabsSwitchPages() {
        tap(a.toolsRecycler, 2);
        RecyclerView tabs = a.findViewById(R.id.recycler_tab_layout);
        assertEquals(2, tabs.getAdapter().getItemCount());
        tap(tabs, 1);
        assertEquals(1, a.stickerPager.getCurrentItem());
    }

    @Test
    public void tapAddsStickerAndShowsItsControls() {
        Sticker s = addSticker();
        assertTrue(s instanceof DrawableSticker && v.getStickers().contains(s));
        assertEquals(View.GONE, a.stickerListWrapper.getVisibility());
        assertEquals(View.VISIBLE, a.addStickerButton.getVisibility());
        assertEquals(View.VISIBLE, a.saveStickerLayout.getVisibility());
        assertEquals(View.VISIBLE, a.stickerAlphaSeekBar.getVisibility());
    }

    @Test
    public void alphaSliderFollowsHandledSticker() {
        Sticker first = addSticker();
        // The slider sets the handled sticker's alpha; a newly added sticker resets it to 255, and
        // touching the first sticker again brings back its 100.
        a.stickerAlphaSeekBar.setProgress(100);
        assertEquals(100, first.getAlpha());
        click(R.id.imageViewAddSticker);
        cell(1).performClick();
        assertEquals(255, a.stickerAlphaSeekBar.getProgress());
        v.stickerOperationListener.onStickerTouchedDown(first);
        assertEquals(100, a.stickerAlphaSeekBar.getProgress());
    }

    @Test
    public void saveFlattensStickerIntoImageAndHistory() throws Exception {
        addSticker();
        // Saving flattens the sticker: the list empties, the history holds the original and the
        // result, the centre pixel becomes 0xFFE53935, and entry 0 is still grey.
        touch(R.id.saveSticker);
        await(() -> v.getStickers().isEmpty() && v.bitmapHistory.size() == 2);
        assertEquals(0xFFE53935, v.getCurrentBitmap().getPixel(200, 150));
        assertEquals(Color.GRAY, v.bitmapHistory.get(0).getPixel(200, 150));
    }

    @Test
    public void closeDiscardsStickers() {
        addSticker();
        // Close drops all stickers, hides the sticker layout and returns to editMode 1.
        click(R.id.closeSticker);
        assertTrue(v.getStickers().isEmpty());
        assertEquals(View.GONE, a.stickerLayout.getVisibility());
        assertEquals(1, a.editMode);
    }

    @Test
    public void addStickerButtonShowsListAndBackHidesItKeepingStickers() {
        addSticker();
        // The add button swaps itself for the list; back hides the list again without removing the
        // sticker.
        click(R.id.imageViewAddSticker);
        assertEquals(View.VISIBLE, a.stickerListWrapper.getVisibility());
        assertEquals(View.GONE, a.addStickerButton.getVisibility());
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.addStickerButton.getVisibility());
        assertEquals(1, v.getStickers().size());
    }

    @Test
    public void addNewTextOpensDialogSeededTestInWhite() {
        addText();
        click(R.id.addNewText);
        EditText text = (EditText) dialog(R.id.add_text_edit_text);
        assertEquals("Test", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
    }

    @Test
    public void doneAddsTextStickerAndSaveFlattensIt() throws Exception {
        TextSticker t = addText();
        assertEquals("Test", t.getTextStyle().text);
        assertEquals(Color.WHITE, t.getTextStyle().textColor);
        touch(R.id.image_view_save_text);
        await(() -> v.getStickers().isEmpty() && v.bitmapHistory.size() == 2);
    }

    @Test
    public void textCloseDiscardsText() {
        addText();
        touch(R.id.image_view_close_text);
        assertTrue(v.getStickers().isEmpty());
        assertEquals(View.GONE, a.textLayout.getVisibility());
        assertEquals(1, v.bitmapHistory.size());
    }

    @Test
    public void editReopensDialogAndAppliesToThatSticker() {
        TextSticker t = addText();
        float[] p = {t.getWidth(), 0}; // the edit icon's corner
        // Maps the sticker's local top-right corner to editor-view coordinates.
        t.matrix.mapPoints(p);
        // Action 0 is ACTION_DOWN; a down on the edit icon reopens the dialog for this sticker.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, p[0], p[1], 0));
        idle();
        EditText text = (EditText) dialog(R.id.add_text_edit_text);
        assertEquals("Test", text.getText().toString());
        text.setText("Hello");
        dialog(R.id.add_text_done_tv).performClick();
        assertEquals("Hello", t.getTextStyle().text);
        assertEquals(1, v.getStickers().size());
    }

    @Test
    public void cancelLeavesTextModeOnlyWithoutStickers() {
        addText();
        click(R.id.addNewText);
        // Cancel keeps text mode while text stickers remain; with none left, it hides the text
        // layout and returns to editMode 1.
        dialog(R.id.add_text_cancel_tv).performClick();
        assertEquals(View.VISIBLE, a.textLayout.getVisibility());
        v.getStickers().clear();
        click(R.id.addNewText);
        dialog(R.id.add_text_cancel_tv).performClick();
        assertEquals(View.GONE, a.textLayout.getVisibility());
        assertEquals(1, a.editMode);
    }

    @Test
    public void keyboardPopupRunsWhileResumedAndHeightIsKept() {
        // The popup shows once the activity is resumed; a reported height of 300 is stored under
        // height_of_keyboard in APP_EDITOR preferences, and pausing dismisses the popup.
        assertTrue(a.keyboardPopup.isShowing());
        a.keyboardPopup.observers.get(0).onKeyboardHeightChanged(300);
        assertEquals(300, a.getSharedPreferences("APP_EDITOR", 0).getInt("height_of_keyboard", 0));
        c.pause();
        assertFalse(a.keyboardPopup.isShowing());
    }
}
