/*
 * Handles the register response. It reports a timed success event, then reads statusCode and the
 * data object. From there it either stores the user and token ids and goes to role selection, or
 * logs in to an existing account. A parse error or a failure status shows an error toast and
 * closes the dialog.
 */
package com.renvivex.easicare.ui.register;

import android.content.Context;

import lib.common.util.log.Logger;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class RegisterCallback implements ValueListener<JSONObject> {

    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject data) {
        try {
            // Timed from activity.sendStartTime. The event is sent before any parsing, so it is
            // counted even when the reply then fails to parse.
            MobclickAgent.onEventValue(activity.context, "EV_REGISTER_SUCCESS", PassUtils.getTypeParams((Context) activity.context), (int) (System.currentTimeMillis() - activity.sendStartTime));
            int statusCode = data.getInt("statusCode");
            JSONObject dataObj = data.getJSONObject("data");
            // 703: the phone number already has an account
            if (703 == statusCode) {
                String userType = dataObj.getString("userType");
                // An existing account whose userType is "empty" (case ignored) is handled like a
                // new one and goes to role selection. Any other type logs in directly.
                if ("empty".equalsIgnoreCase(userType)) {
                    String tokenId = dataObj.getString("tokenId");
                    String resourceId = dataObj.getString("resourceid");
                    activity.registerInfo.setUserId(resourceId);
                    activity.registerInfo.setTokenId(tokenId);
                    activity.goSelectRole();
                } else {
                    activity.loginIm();
                }
            } else {
                // Every status other than 703 counts as a fresh registration. A missing tokenId or
                // resourceid throws, and the catch below shows the error.
                String tokenId = dataObj.getString("tokenId");
                String resourceId = dataObj.getString("resourceid");
                activity.registerInfo.setUserId(resourceId);
                activity.registerInfo.setTokenId(tokenId);
                activity.goSelectRole();
            }
        } catch (Exception e) {
            Logger.error("RegisterActivity", "get register data got error");
            ToastUtils.showToast(activity.context, R.string.register_new_user_error);
            activity.dismissDialog();
        }
    }

    @Override
    public void onStatus(int statusCode) {
        MobclickAgent.onEvent(activity.context, "EV_REGISTER_FAILED");
        // 204 shows the identity-code message; every other status shows the generic register
        // error.
        if (204 == statusCode) {
            ToastUtils.showToast(activity.context, R.string.register_identity_code_error);
        } else {
            ToastUtils.showToast(activity.context, R.string.register_new_user_error);
        }
        activity.dismissDialog();
        Logger.error("RegisterActivity", "get register data got server error");
    }
}
