package com.renvivex.easicare.ui.chat.video;

import android.media.MediaPlayer;

/**
 * Forwards MediaPlayer playback completion to VideoConfirmFragment.onVideoCompleted, which resets
 * the play and pause icons; instances come only from the static create factory because the
 * constructor is private.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private final VideoConfirmFragment owner;

    private VideoCompletionListener(VideoConfirmFragment owner) {
        this.owner = owner;
    }

    public static MediaPlayer.OnCompletionListener create(VideoConfirmFragment fragment) {
        return new VideoCompletionListener(fragment);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.onVideoCompleted(mp);
    }
}
