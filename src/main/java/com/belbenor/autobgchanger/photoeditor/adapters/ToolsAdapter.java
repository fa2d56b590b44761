/*
 * Shows the four home tools as text items with an icon above each and turns a tap into one of the
 * listener's four calls, chosen by position. ICONS and NAMES are parallel arrays, and the item
 * count comes from ICONS.
 */
package com.belbenor.autobgchanger.photoeditor.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenor.autobgchanger.photoeditor.R;

/** The home grid: background removal, camera, eraser, works. */
public final class ToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ToolClickListener {
        void home(View view);
        void camera(View view);
        void object(View view);
        void works(View view);
    }

    /**
     * ICONS and NAMES share indexes, so a new tool needs an entry in both and a branch in the
     * click dispatch.
     */
    static final int[] ICONS = {R.drawable.ic_tool_bg, R.drawable.ic_tool_camera, R.drawable.ic_tool_eraser, R.drawable.ic_tool_works};
    /**
     * These are string resource ids, which setText(int) resolves.
     */
    static final int[] NAMES = {R.string.tool_bg, R.string.tool_camera, R.string.tool_eraser, R.string.tool_works};
    public final ToolClickListener listener;

    public ToolsAdapter(ToolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_tool, parent, false)) { };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The inflated root must be a TextView, or this cast throws.
        TextView tool = (TextView) holder.itemView;
        tool.setText(NAMES[position]);
        tool.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[position], 0, 0);
        tool.setOnClickListener(v -> {
            // Position 0 calls home, 1 camera, 2 object; any other position falls through to
            // works.
            if (position == 0) listener.home(v);
            else if (position == 1) listener.camera(v);
            else if (position == 2) listener.object(v);
            else listener.works(v);
        });
    }

    @Override
    public final int getItemCount() {
        return ICONS.length;
    }
}
