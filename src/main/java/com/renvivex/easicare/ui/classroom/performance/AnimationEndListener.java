/*
 * Listener for a performance flash animation that, when the animation ends, clears the ImageView's
 * drawable and sets the animated view to GONE so it stops taking layout space.
 */
package com.renvivex.easicare.ui.classroom.performance;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Performance动画停止时移除anim和targetView
 */
final class AnimationEndListener implements Animation.AnimationListener {
    final ImageView imageView;
    final View targetView;

    AnimationEndListener(ImageView imageView, View targetView){
        this.imageView = imageView;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Only this callback acts, so a repeating animation triggers the cleanup once, after its final
     * pass.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        imageView.setImageDrawable(null);
        targetView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
