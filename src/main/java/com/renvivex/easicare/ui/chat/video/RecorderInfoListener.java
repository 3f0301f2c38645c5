/*
 * Passes every MediaRecorder info event, with its what and extra codes, to the fragment's
 * onRecordInfo; the private constructor means instances come only from create.
 */
package com.renvivex.easicare.ui.chat.video;

import android.media.MediaRecorder;

final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    private final VideoRecorderFragment fragment;

    private RecorderInfoListener(VideoRecorderFragment fragment) {
        this.fragment = fragment;
    }

    public static MediaRecorder.OnInfoListener create(VideoRecorderFragment fragment) {
        return new RecorderInfoListener(fragment);
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        fragment.onRecordInfo(mr, what, extra);
    }
}
