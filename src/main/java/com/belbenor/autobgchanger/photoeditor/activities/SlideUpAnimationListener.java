/*
 * Receives the slide-up animation callbacks that PhotoEditorActivity.slideUp attaches; all three
 * hooks are empty, so start, repeat and end add no work.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import android.view.animation.Animation;

public final class SlideUpAnimationListener implements Animation.AnimationListener {

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
