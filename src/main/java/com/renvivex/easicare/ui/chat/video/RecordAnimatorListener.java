/*
 * Keeps the fragment's countdown progress view visible exactly while an animator runs: it is shown
 * on start and hidden on both end and cancel, so an interrupted animation does not leave it on
 * screen; repeats change nothing.
 */
package com.renvivex.easicare.ui.chat.video;

import android.animation.Animator;
import android.view.View;

class RecordAnimatorListener implements Animator.AnimatorListener {
    final VideoRecorderFragment fragment;

    RecordAnimatorListener(VideoRecorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.countdownProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.countdownProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        fragment.countdownProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
