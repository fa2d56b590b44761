/*
 * Robolectric tests for FilterActivity. Each test fills a 32×32 photo with colour C, puts it in
 * AppState.currentBitmap and starts the activity with RemoveBgActivityTest's start helper. The
 * tests then check the shown bitmap after choosing a filter, moving the opacity slider, comparing,
 * saving or closing. Saving must publish the filtered bitmap to AppState and return RESULT_OK;
 * closing must leave the original photo there.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import static com.belbenor.autobgchanger.photoeditor.activities.RemoveBgActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.SeekBar;

import com.belbenor.autobgchanger.photoeditor.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import data.AppState;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    static final int C = Color.rgb(40, 120, 200);
    Bitmap photo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
    FilterActivity a;

    @Before
    public void setUp() {
        photo.eraseColor(C);
        AppState.currentBitmap = photo;
        a = start(FilterActivity.class, new Intent().putExtra("booleanServicfeStatus", false));
    }

    // filter_1: identity table 45% red, at opacity o
    void assertTinted(float o) {
        int p = shown(a.mainImageView).getPixel(0, 0);
        // Each channel moves toward the tint in proportion to o: red 40 + 0.45·215 = 136.75 at
        // full opacity and about 88 at 0.5; green falls by 54·o and blue by 90·o, with 3 or 4
        // allowed for rounding.
        assertEquals(40 + (0.45 * (255 - 40)) * o, Color.red(p), 3);
        assertEquals(120 - 0.45 * 120 * o, Color.green(p), 3);
        assertEquals(200 - 0.45 * 200 * o, Color.blue(p), 4);
    }

    @Test
    public void opensWithPhoto() {
        // Before any filter is chosen, both views show the very bitmap object taken from AppState.
        assertSame(photo, shown(a.mainImageView));
        assertSame(photo, shown(a.filterImageView));
        assertEquals(25, a.filterAdapter.getItemCount());
    }

    @Test
    public void filterApplied() {
        // Clicking the first row goes through the adapter's click handler instead of calling
        // onFilterSelected directly.
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTinted(1);
    }

    @Test
    public void opacityReapplies() {
        a.onFilterSelected(0);
        // Progress 50 is expected to mean half opacity, so moving the slider reapplies the chosen
        // filter at 0.5.
        a.<SeekBar>findViewById(R.id.sbOpacity).setProgress(50);
        assertTinted(0.5f);
    }

    @Test
    public void missingTableNoChange() {
        // An item name that has no table behind it must leave every pixel at C.
        a.filterAdapter.items.set(0, "none");
        a.onFilterSelected(0);
        assertEquals(C, shown(a.mainImageView).getPixel(0, 0));
    }

    @Test
    public void compareShowsOriginal() {
        View c = a.findViewById(R.id.ivCompare);
        // While the finger is down on compare, the filtered main image is hidden; lifting the
        // finger shows it again.
        touch(c, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.INVISIBLE, a.mainImageView.getVisibility());
        touch(c, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.VISIBLE, a.mainImageView.getVisibility());
    }

    @Test
    public void saveReturnsResult() {
        a.onFilterSelected(0);
        Bitmap result = shown(a.mainImageView);
        click(a, R.id.imageViewSave);
        // Saving hands over the same bitmap object that was on screen.
        assertSame(result, AppState.currentBitmap);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("done", shadowOf(a).getResultIntent().getStringExtra("MESSAGE"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void closeLeavesSlot() {
        a.onFilterSelected(0);
        click(a, R.id.imageViewClose);
        assertTrue(a.isFinishing());
        // Closing finishes the activity without replacing the shared bitmap.
        assertSame(photo, AppState.currentBitmap);
    }
}
