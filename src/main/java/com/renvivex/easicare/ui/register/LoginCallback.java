/*
 * First step of the login chain. After the user logs in it clears the handled message ids, reports
 * a timed success event, shows progress and asks the login service to verify the account, handing
 * control to UserInfoCallback. On failure it closes the dialog, shows an error toast and goes to
 * login.
 */
package com.renvivex.easicare.ui.register;

import com.renvivex.easicare.EasiCareApplication;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.DeviceUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.business.login.LoginService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class LoginCallback implements ValueListener<PassUser> {

    final RegisterActivity activity;

    /**
     * Later callbacks in the chain reach this service through parent to make the account and IM
     * info requests.
     */
    final LoginService imService;

    LoginCallback(RegisterActivity activity, LoginService imService) {
        this.activity = activity;
        this.imService = imService;
    }

    @Override
    public void onResult(PassUser user) {
        EasiCareApplication.getInstance().clearHandledMessageIds();
        Map<String, String> params = new HashMap<>();
        params.put("type", DeviceUtils.getDeviceType(activity.getApplicationContext()));
        // Milliseconds since activity.loginStartTime; ImLoginCallback2 measures from the same
        // start for its final success event.
        MobclickAgent.onEventValue(activity.context, "EV_IM_LOGIN_SUCCESS", params, (int) (System.currentTimeMillis() - activity.loginStartTime));
        activity.showProgress(R.string.login_in_progress_get_user_info);
        imService.verifyAccount(user, "RegisterActivity", new UserInfoCallback(this, user));
    }

    @Override
    public void onStatus(int statusCode) {
        activity.dismissDialog();
        PassUtils.showErrorToast(activity.context, statusCode);
        // A failed login returns to the login screen.
        activity.goLogin();
    }
}
