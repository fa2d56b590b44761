/*
 * Derives its tab count and titles from the pager's adapter, so that adapter must be set before
 * the tabs are laid out. RecyclerTabLayout updates selectedPosition from page changes, and a tap
 * on a tab moves the pager, which fires those page changes in turn.
 */
package com.belbenor.autobgchanger.photoeditor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belbenor.autobgchanger.photoeditor.R;

/** One tab per page of the sticker ViewPager, titled by the page; a tap shows that page. */
public class StickerTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ViewPager viewPager;
    private final Context context;
    /**
     * Starts at 0, so the first tab is highlighted until a page change moves it.
     */
    public int selectedPosition;

    public StickerTabAdapter(ViewPager viewPager, Context context) {
        this.viewPager = viewPager;
        this.context = context;
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Read fresh on every call, so it follows whatever adapter the pager holds.
        return viewPager.getAdapter().getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.sticker_tab, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tab = (TextView) holder.itemView;
        tab.setText(viewPager.getAdapter().getPageTitle(position));
        tab.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.mainColor : R.color.tabColor));
        // setCurrentItem fires onPageSelected, which RecyclerTabLayout uses to move the highlight
        // here.
        tab.setOnClickListener(v -> viewPager.setCurrentItem(holder.getAdapterPosition()));
    }
}
