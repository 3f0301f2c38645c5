/*
 * Finishes SelectSubjectActivity's account update. On success, it logs in with the phone and
 * password captured when the update was sent, without reading the response body. On failure, it
 * closes the dialog and shows a failure toast.
 */
package com.renvivex.easicare.ui.register;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

import org.json.JSONObject;

class UserCreateCallback implements ValueListener<JSONObject> {

    final SelectSubjectActivity activity;
    private final String phone;
    private final String password;

    UserCreateCallback(SelectSubjectActivity selectSubjectActivity, String phone, String pwd) {
        activity = selectSubjectActivity;
        this.phone = phone;
        password = pwd;
    }

    @Override
    public void onResult(JSONObject result) {
        activity.login(phone, password);
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialog();
        ToastUtils.showToast(activity.activity, R.string.register_user_create_failed);
    }
}
