/*
 * Callback for a request that returns a JSONObject. On success it ignores the JSON and logs in
 * with the user name and password held in the activity's user. On any failing status it closes the
 * dialog and shows the user-create-failed toast.
 */
package com.renvivex.easicare.ui.auth;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

import org.json.JSONObject;

class BindPhoneRegisterCallback implements ValueListener<JSONObject> {
    final BindPhoneNumberActivity activity;

    BindPhoneRegisterCallback(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject jo) {
        this.activity.login(this.activity.user.getUserName(), this.activity.user.getPassword());
    }

    @Override
    public void onStatus(int status) {
        this.activity.dismissDialog();
        ToastUtils.showToast(this.activity, R.string.register_user_create_failed);
    }
}
