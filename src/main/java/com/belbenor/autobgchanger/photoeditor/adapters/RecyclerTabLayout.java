/*
 * Lays its tabs out in one horizontal row and listens to the pager of the given StickerTabAdapter.
 * While a page is dragged or settles, it moves the adapter's selected tab and scrolls so that tab
 * stays visible.
 */
package com.belbenor.autobgchanger.photoeditor.adapters;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/** A horizontal strip of tabs that follows the ViewPager of its StickerTabAdapter. */
public class RecyclerTabLayout extends RecyclerView {
    /**
     * Defaults to 0, so any drag offset above 0 already selects the next page.
     */
    private float positionThreshold;

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    /** The selected tab moves to the next page once a drag passes this fraction of a page. */
    public final void setPositionThreshold(float threshold) {
        positionThreshold = threshold;
    }

    public final void setUpWithAdapter(final StickerTabAdapter adapter) {
        setAdapter(adapter);
        adapter.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // For example, with a threshold of 0.6, page 2 dragged to offset 0.7 selects tab
                // 3.
                select(adapter, offset > positionThreshold ? position + 1 : position);
            }

            @Override
            public void onPageSelected(int position) {
                select(adapter, position);
            }
        });
    }

    private void select(StickerTabAdapter adapter, int position) {
        // The guard skips the rebind and scroll on every scroll frame that does not change the
        // tab.
        if (adapter.selectedPosition != position) {
            adapter.setSelectedPosition(position);
            // Keeps the selected tab on screen.
            scrollToPosition(position);
        }
    }
}
