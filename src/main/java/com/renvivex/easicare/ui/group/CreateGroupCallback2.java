/*
 * Receives the outcome of a group-creation request for CreateGroupActivity. On success it logs an
 * analytics event, closes the progress dialog and passes the created group to saveClassAndOpen. On
 * failure it re-enables the create button and shows a failure toast.
 */
package com.renvivex.easicare.ui.group;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.models.CreateGroupBO;
import com.renvivex.easicare.pro.R;

class CreateGroupCallback2 implements ValueListener<CreateGroupBO> {

    final CreateGroupActivity activity;

    CreateGroupCallback2(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CreateGroupBO result) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "EV_CREATE_GROUP");

        activity.dismissProgressDialog();
        activity.saveClassAndOpen(result);
    }

    @Override
    public void onStatus(int code) {
        // Making the button clickable again lets the user submit once more after a failed attempt.
        activity.createButton.setClickable(true);
        activity.dismissProgressDialog();
        ToastUtils.showToast(activity, R.string.group_create_tip_create_failed);
    }
}
