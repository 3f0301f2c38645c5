/*
 * Passes every MediaRecorder error, with its what and extra codes, to the fragment's
 * onRecordError; the private constructor means instances come only from create.
 */
package com.renvivex.easicare.ui.chat.video;

import android.media.MediaRecorder;

final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    private final VideoRecorderFragment fragment;

    private RecorderErrorListener(VideoRecorderFragment fragment) {
        this.fragment = fragment;
    }

    public static MediaRecorder.OnErrorListener create(VideoRecorderFragment fragment) {
        return new RecorderErrorListener(fragment);
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        fragment.onRecordError(mr, what, extra);
    }
}
