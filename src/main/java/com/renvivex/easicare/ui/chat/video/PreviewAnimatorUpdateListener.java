/*
 * Forwards every frame update of a ValueAnimator to the fragment's onCountdownTick, which gets the
 * animator itself and reads the current value from it; the private constructor leaves create as
 * the only way to build one.
 */
package com.renvivex.easicare.ui.chat.video;

import android.animation.ValueAnimator;

final class PreviewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final VideoRecorderFragment fragment;

    private PreviewAnimatorUpdateListener(VideoRecorderFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueAnimator.AnimatorUpdateListener create(VideoRecorderFragment fragment) {
        return new PreviewAnimatorUpdateListener(fragment);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        fragment.onCountdownTick(animation);
    }
}
