/*
 * Click listener on the rich edit view that forwards each tap to onRightLayoutClick, which focuses
 * the current editor child and shows the keyboard.
 */
package com.renvivex.easicare.ui.mediaNotice;

import android.view.View;

final class EditFocusClickListener implements View.OnClickListener {

    public static View.OnClickListener create(
            CareAddMediaNoticeActivity activity) {
        return new EditFocusClickListener(activity);
    }

    private final CareAddMediaNoticeActivity activity;

    private EditFocusClickListener(CareAddMediaNoticeActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onRightLayoutClick(v);
    }
}
