/*
 * A Runnable whose run calls the fragment's onDelayedStop, so that step can be posted to run
 * later; it is built only through create.
 */
package com.renvivex.easicare.ui.chat.video;

final class StartRecordRunnable implements Runnable {

    private final VideoRecorderFragment fragment;

    private StartRecordRunnable(VideoRecorderFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(VideoRecorderFragment fragment) {
        return new StartRecordRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.onDelayedStop();
    }
}
