/*
 * A ProgressBar subclass that adds only the constructor used when it is inflated from a layout
 * with attributes.
 */
package com.belbenor.autobgchanger.photoeditor.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public final class LoadingView extends ProgressBar {
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
