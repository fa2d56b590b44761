/*
 * Items are names written directly into the public list. Each bind decodes the matching asset at
 * one-eighth scale, highlights the selected row, and hooks a tap that moves selectedPosition,
 * rebinds every row and passes the new index to listener. A selectedPosition of -1 highlights
 * nothing, and listener must be set before the first tap.
 */
package com.belbenor.autobgchanger.photoeditor.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenor.autobgchanger.photoeditor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import ui.FilterSelectListener;

// Thumbnails of assets bg/<name>.webp or filter/<name>.png; a tap selects the item and tells listener.
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public final Context context;
    public ArrayList<String> items = new ArrayList<>();
    public FilterSelectListener listener;
    public int selectedPosition = -1;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        String name = items.get(position);
        // A name starting with "bg" maps to a webp asset: "bg3" gives bg/bg3.webp, while "vivid"
        // gives filter/vivid.png.
        String path = name.startsWith("bg") ? "bg/" + name + ".webp" : "filter/" + name + ".png";
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Decodes at one eighth of the width and height, 1/64 of the pixels.
        o.inSampleSize = 8;
        try (InputStream in = context.getAssets().open(path)) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in, null, o));
        } catch (IOException e) {
            // A missing asset leaves the row blank instead of showing an old bitmap.
            holder.image.setImageBitmap(null);
        }
        // Colour 0 is transparent and clears a highlight left on a recycled row.
        holder.image.setBackgroundColor(position == selectedPosition ? 0xFFFF5722 : 0);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at tap time, since the bound position may have moved.
                selectedPosition = holder.getAdapterPosition();
                // Rebinds all rows so both the old and new highlight update.
                notifyDataSetChanged();
                listener.onFilterSelected(selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = (ImageView) view;
        }
    }
}
