/*
 * Lists the four editor tools as text items with icons above and reports a tap as the tool's index
 * through Listener. Holder is the view holder that AdjustAdapter reuses as well, since both
 * inflate item_tool.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenor.autobgchanger.photoeditor.R;

public final class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.Holder> {
    /**
     * These constants equal the positions in NAMES and ICONS, so a listener can compare the index
     * passed to onToolSelected against them.
     */
    public static final int ADJUST = 0, FILTER = 1, STICKER = 2, TEXT = 3;
    private static final String[] NAMES = {"Adjust", "Filter", "Sticker", "Text"};
    private static final int[] ICONS = {R.drawable.ic_tool_adjust, R.drawable.ic_tool_filter, R.drawable.ic_tool_sticker, R.drawable.ic_tool_text};
    private final Listener listener;

    public interface Listener {
        void onToolSelected(int tool);
    }

    public ToolsAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(NAMES[position]);
        // Puts the icon above the text; 0 leaves the other sides empty.
        holder.text.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[position], 0, 0);
        // The position is captured at bind time and passed as the tool index.
        holder.text.setOnClickListener(v -> listener.onToolSelected(position));
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        Holder(View view) {
            super(view);
            // The inflated root must be a TextView, or this cast throws.
            text = (TextView) view;
        }
    }
}
