/*
 * Completion handler for renaming a team in TeamDetailActivity. On success it closes the dialog
 * fragment, posts a Coded event with code 218, shows a toast and disables the right action; if a
 * team was returned, it copies that team's name into activity.team and redisplays it. On failure
 * it closes the dialog and shows a failure toast.
 */
package com.renvivex.easicare.ui.classroom;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.pro.R;

import de.greenrobot.event.EventBus;

class UpdateTeamCallback implements ValueListener<TeamBO> {

    final TeamDetailActivity activity;

    UpdateTeamCallback(TeamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TeamBO data) {
        activity.dismissDialogFragment();
        EventBus.getDefault().post(new Coded(218));
        ToastUtils.showToast(activity, R.string.teacher_group_update_success);
        activity.setRightEnabled(false);
        // A null result leaves the old name on activity.team and on screen.
        if (data != null) {
            activity.team.setTeamName(data.getTeamName());
            activity.showTeamName();
        }
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.teacher_group_update_failed);
    }
}
