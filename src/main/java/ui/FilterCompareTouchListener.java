/*
 * Compare-to-original touch handler for the filter screen; the view's own touch handling is
 * replaced entirely.
 */
package ui;

import android.view.MotionEvent;
import android.view.View;

import com.belbenor.autobgchanger.photoeditor.activities.FilterActivity;

// While pressed, hides the filtered imgMain so the original in ivFilter below shows.
public final class FilterCompareTouchListener implements View.OnTouchListener {
    private final FilterActivity activity;

    public FilterCompareTouchListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int a = event.getActionMasked();
        // Only DOWN hides the image and only UP or CANCEL restore it; MOVE and other actions leave
        // visibility as it is.
        if (a == MotionEvent.ACTION_DOWN) activity.mainImageView.setVisibility(View.INVISIBLE);
        else if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) activity.mainImageView.setVisibility(View.VISIBLE);
        // Consuming the DOWN event is needed to receive the matching UP.
        return true;
    }
}
