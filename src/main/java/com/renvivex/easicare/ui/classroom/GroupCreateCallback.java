/*
 * Receives the TeamBO result of a request and passes it to the UI thread with runOnUiThread. A
 * result runs GroupCreatedSuccessRunnable and any status call runs GroupCreatedFailureRunnable;
 * neither the team nor the status code is used.
 */
package com.renvivex.easicare.ui.classroom;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.TeamBO;

class GroupCreateCallback implements ValueListener<TeamBO> {
    final GroupAddMemberActivity activity;

    GroupCreateCallback(GroupAddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TeamBO team) {
        activity.runOnUiThread(new GroupCreatedSuccessRunnable(this));
    }

    @Override
    public void onStatus(int status) {
        activity.runOnUiThread(new GroupCreatedFailureRunnable(this));
    }
}
