/*
 * Snaps the font-size seek bar to steps of ten when the user lets go, then previews and records
 * the matching entry of UpdateFontSizeActivity.FONT_SIZES.
 */
package com.renvivex.easicare.ui.me;

import android.widget.SeekBar;

class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final UpdateFontSizeActivity activity;
    FontSizeSeekBarListener(UpdateFontSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        float factor = 1.0f * progress / 10;
        // Rounding half up maps progress to an index, e.g. 27 → 2.7 → 3, so the bar is set to 30
        // and FONT_SIZES[3] is applied.
        int index = Math.round(factor);
        int size = index * 10;
        activity.seekBar.setProgress(size);
        activity.previewFontSize(UpdateFontSizeActivity.FONT_SIZES[index]);
        activity.settingInfo.setFontSize(UpdateFontSizeActivity.FONT_SIZES[index]);
    }
}
