/*
 * Completion handler for removing a team from TeamDetailActivity. On success it closes the dialog
 * fragment, posts a Coded event with code 215 and finishes without a toast. On any failure status
 * it closes the dialog, shows a failure toast and leaves the screen open.
 */
package com.renvivex.easicare.ui.classroom;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.pro.R;

import de.greenrobot.event.EventBus;

class EvacuateTeamCallback implements ValueListener<Object> {

    final TeamDetailActivity activity;

    EvacuateTeamCallback(TeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        activity.dismissDialogFragment();
        EventBus.getDefault().post(new Coded(215));
        activity.finish();
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.teacher_group_evacuate_failed);
    }
}
