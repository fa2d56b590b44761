/*
 * Builds one ViewPager page for each sub-folder of the sticker asset folder, and the folder names
 * become the page titles. Each page inflates a grid with one image cell for each file in its
 * folder. Tapping a cell decodes that file again and adds it to the activity's editor view as a
 * new DrawableSticker. Asset listing and decoding errors are rethrown as UncheckedIOException.
 */
package ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.belbenor.autobgchanger.photoeditor.Editor.DrawableSticker;
import com.belbenor.autobgchanger.photoeditor.R;
import com.belbenor.autobgchanger.photoeditor.activities.PhotoEditorActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.TreeSet;

/** One page per folder of assets/sticker: a grid of its images; a tap adds that sticker. */
public class StickerPagerAdapter extends PagerAdapter {
    private final PhotoEditorActivity activity;
    private final String[] groups;

    public StickerPagerAdapter(PhotoEditorActivity activity) {
        this.activity = activity;
        // Robolectric lists the files below the folders ("circles/1.png"): keep the folder part
        TreeSet<String> names = new TreeSet<>();
        // The TreeSet removes the repeated folder names and keeps them sorted, so pages appear in
        // alphabetical order; a plain folder listing passes through split unchanged.
        for (String name : list("sticker")) names.add(name.split("/")[0]);
        groups = names.toArray(new String[0]);
    }

    /**
     * Returns the asset names under path, sorted so the cells appear in name order.
     */
    private String[] list(String path) {
        try {
            String[] names = activity.getAssets().list(path);
            Arrays.sort(names);
            return names;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Decodes an asset into a Drawable, using path as its source name; try-with-resources closes
     * the stream whether or not decoding succeeds.
     */
    private Drawable load(String path) {
        try (InputStream in = activity.getAssets().open(path)) {
            return Drawable.createFromResourceStream(activity.getResources(), null, in, path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public int getCount() {
        return groups.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is the inflated view itself, which is what instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View page = inflater.inflate(R.layout.sticker_page, container, false);
        ViewGroup grid = page.findViewById(R.id.sticker_grid);
        // The folder is listed again every time a page is instantiated, so a page recreated after
        // destroyItem is rebuilt from the assets.
        for (String name : list("sticker/" + groups[position])) {
            final String path = "sticker/" + groups[position] + "/" + name;
            ImageView cell = (ImageView) inflater.inflate(R.layout.sticker_item, grid, false);
            cell.setImageDrawable(load(path));
            // The click decodes a fresh Drawable instead of reusing the cell's, so each added
            // sticker has its own drawable instance.
            cell.setOnClickListener(v -> activity.photoEditorView.addSticker(new DrawableSticker(load(path))));
            grid.addView(cell);
        }
        // PagerAdapter requires instantiateItem to attach its page to the container itself;
        // destroyItem removes the same view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
