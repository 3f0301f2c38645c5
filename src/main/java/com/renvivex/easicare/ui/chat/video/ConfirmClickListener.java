/*
 * Routes clicks on the video confirmation screen to the owning VideoConfirmFragment, choosing the
 * action by the clicked view's id. Play and pause start or pause the owner's VideoView and swap
 * which of the two icons is visible, cancel finishes the hosting activity, and send and reshoot
 * are forwarded to the owner's notify methods.
 */
package com.renvivex.easicare.ui.chat.video;

import android.view.View;

import com.renvivex.easicare.pro.R;

class ConfirmClickListener implements View.OnClickListener {

    /**
     * Reads the owner's views and path fields directly, so clicks only work after the owner's
     * onCreateView has bound them.
     */
    final VideoConfirmFragment owner;

    ConfirmClickListener(VideoConfirmFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.recorder_confirm_play_imageView) {
            owner.videoView.start();
            owner.playImageView.setVisibility(View.GONE);
            owner.pauseImageView.setVisibility(View.VISIBLE);
        } else if (id == R.id.recorder_confirm_cancel_button) {
            owner.getActivity().finish();
        } else if (id == R.id.recorder_confirm_pause_imageView) {
            owner.videoView.pause();
            owner.pauseImageView.setVisibility(View.GONE);
            owner.playImageView.setVisibility(View.VISIBLE);
        } else if (id == R.id.recorder_confirm_send_button) {
            owner.notifySend(owner.videoPath);
        } else if (id == R.id.recorder_confirm_reshot_button) {
            owner.notifyReshoot();
        } else if (id == R.id.recorder_confirm_cancel_button) {
            owner.getActivity().finish();
        }
    }
}
