/*
 * Enforces the recording time limit. Each tick writes the whole seconds left into the fragment's
 * countdown text, and when time runs out it shows 0 and stops the recording.
 */
package com.renvivex.easicare.ui.chat.video;

import android.os.CountDownTimer;

class RecordCountDownTimer extends CountDownTimer {

    final VideoRecorderFragment fragment;

    RecordCountDownTimer(VideoRecorderFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 9800 ms left shows 9 and anything under 1000 ms shows 0.
        fragment.countdownText.setText(
                String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        fragment.countdownText.setText("0");
        fragment.stopRecording();
    }
}
