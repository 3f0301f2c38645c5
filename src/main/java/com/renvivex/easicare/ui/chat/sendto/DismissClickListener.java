/*
 * Cancel-button listener for the confirm dialog; it calls the activity's onRightLayoutClick, which
 * only dismisses the dialog without sending anything.
 */
package com.renvivex.easicare.ui.chat.sendto;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private final CareSendToListActivity activity;

    private DismissClickListener(CareSendToListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CareSendToListActivity activity) {
        return new DismissClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onRightLayoutClick(v);
    }
}
