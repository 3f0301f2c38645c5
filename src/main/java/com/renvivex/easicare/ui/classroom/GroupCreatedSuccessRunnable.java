/*
 * Runs on the UI thread after a successful request: it closes the dialog, posts Coded 213 and then
 * finishes the activity.
 */
package com.renvivex.easicare.ui.classroom;

import de.greenrobot.event.EventBus;

import com.renvivex.easicare.event.Coded;

class GroupCreatedSuccessRunnable implements Runnable {
    final GroupCreateCallback callback;

    GroupCreatedSuccessRunnable(GroupCreateCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.activity.dismissDialogFragment();
        // ClassGroupFragment answers code 213 by calling loadGroups.
        EventBus.getDefault().post(new Coded(213));
        callback.activity.finish();
    }
}
