/*
 * Sends every click on a view it is attached to into the fragment's handleButtonClick, which gets
 * the clicked view so it can tell the buttons apart; it is built only through create.
 */
package com.renvivex.easicare.ui.chat.video;

import android.view.View;

final class VideoClickListener implements View.OnClickListener {
    private final VideoRecorderFragment fragment;

    private VideoClickListener(VideoRecorderFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(VideoRecorderFragment fragment) {
        return new VideoClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.handleButtonClick(v);
    }
}
