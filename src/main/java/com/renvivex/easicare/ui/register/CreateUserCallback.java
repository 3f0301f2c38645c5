/*
 * Handles the outcome of a user-creation request. On success it records a timed analytics event
 * and moves on to the IM login. On failure it records a failure event, closes the progress dialog
 * and shows an error toast.
 */
package com.renvivex.easicare.ui.register;

import android.content.Context;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class CreateUserCallback implements ValueListener<JSONObject> {

    final RegisterNameActivity activity;

    CreateUserCallback(RegisterNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject data) {
        // The reported value is the number of milliseconds since activity.startTime, cast to int.
        MobclickAgent.onEventValue(activity.activityRef, "EV_CREATE_USER_SUCCESS", PassUtils.getTypeParams((Context) activity.activityRef), (int) (System.currentTimeMillis() - activity.startTime));
        activity.loginIm();
    }

    @Override
    public void onStatus(int statusCode) {
        MobclickAgent.onEvent(activity.activityRef, "EV_CREATE_USER_FAILED");
        activity.dismissDialog();
        ToastUtils.showToast(activity.activityRef, R.string.register_user_create_failed);
    }
}
