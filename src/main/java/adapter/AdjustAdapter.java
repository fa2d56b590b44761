/*
 * Backs the adjust panel by listing four adjustments, tracking which one the shared dial in
 * PhotoEditorActivity edits, and keeping an integer dial value for each. A tap loads the stored
 * value into the dial, setValue stores the dial's reading back, and getFilterConfig turns the
 * non-zero values into one filter config string.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenor.autobgchanger.photoeditor.R;
import com.belbenor.autobgchanger.photoeditor.activities.PhotoEditorActivity;
import com.belbenor.autobgchanger.photoeditor.utils.DegreeSeekBar;

/** The adjustments; each keeps its dial value for the session, sent as "@adjust name (base + dial * step)". */
public final class AdjustAdapter extends RecyclerView.Adapter<ToolsAdapter.Holder> {
    /**
     * NAMES, BASE and STEP are parallel arrays: index i gives BASE[i] + dial * STEP[i], so a dial
     * at 0 lands on the neutral base value.
     */
    private static final String[] NAMES = {"brightness", "contrast", "saturation", "hue"};
    private static final double[] BASE = {0, 1, 1, 0};
    private static final double[] STEP = {0.02, 0.01, 0.02, 3.6};
    private final int[] values = new int[NAMES.length];
    /**
     * Index of the adjustment the dial edits; it starts at 0, brightness.
     */
    private int selected;
    private final PhotoEditorActivity activity;

    public AdjustAdapter(Context context, PhotoEditorActivity activity) {
        this.activity = activity;
    }

    public final void setValue(int degrees) {
        values[selected] = degrees;
    }

    /** A new adjust session starts from the image as it is: every dial back to 0. */
    public final void reset() {
        java.util.Arrays.fill(values, 0);
        activity.adjustSeekBar.currentDegrees = activity.adjustSeekBar.scrollOffset = 0;
        activity.adjustSeekBar.invalidate();
    }

    public final String getFilterConfig() {
        String config = "";
        for (int i = 0; i < NAMES.length; i++) {
            // Dials at 0 are skipped; for example, hue at 10 gives 0 + 10 * 3.6 = 36.0.
            if (values[i] != 0) config += " @adjust " + NAMES[i] + " " + (BASE[i] + values[i] * STEP[i]);
        }
        // Drops the leading space; with every dial at 0 the result is empty.
        return config.trim();
    }

    @Override
    public ToolsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolsAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(ToolsAdapter.Holder holder, int position) {
        holder.text.setText(NAMES[position]);
        holder.text.setAlpha(position == selected ? 1f : 0.5f);
        holder.text.setOnClickListener(v -> {
            DegreeSeekBar dial = activity.adjustSeekBar;
            selected = position;
            dial.currentDegrees = values[position];
            // Inverts the dial's own mapping: with spacing 10 and step 2, value 7 becomes offset
            // 35, which the dial divides by 5 to get 7 back.
            dial.scrollOffset = values[position] * dial.pointSpacing / dial.degreeStep;
            dial.invalidate();
            // Rebinds every item so the old and new selection swap their alpha.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }
}
