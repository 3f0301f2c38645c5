/*
 * Receives the answer to the login request that LoginActivity.attemptLogin started and decides the
 * next step, using the activity's dialog, timer and hooks.
 */
package com.renvivex.easicare.ui.auth;

import com.renvivex.easicare.EasiCareApplication;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.business.login.LoginService;
import com.renvivex.easicare.helper.DeviceUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;

import java.util.HashMap;
import java.util.Map;

class LoginCallback implements ValueListener<PassUser> {
    final LoginActivity activity;
    final LoginService loginService;
    final String password;

    LoginCallback(final LoginActivity activity, final LoginService loginService,
                  final String password) {
        this.activity = activity;
        this.loginService = loginService;
        this.password = password;
    }

    /**
     * A role of "empty", in any letter case, sends the user to role selection. Otherwise it clears
     * the handled message ids, sends a login event with the device type and the milliseconds
     * elapsed since loginStartTime, and changes the progress text. If canProceedAfterLogin allows,
     * verifyAccount then continues with a LoginAuthCallback built from this callback.
     */
    @Override
    public void onResult(final PassUser passUser) {
        if ("empty".equalsIgnoreCase(passUser.getRole())) {
            activity.openSelectRole(passUser);
        } else {
            EasiCareApplication.getInstance().clearHandledMessageIds();
            Map<String, String> deviceInfo = new HashMap<>();
            deviceInfo.put("type", DeviceUtils.getDeviceType(activity.getApplicationContext()));
            com.umeng.analytics.MobclickAgent.onEventValue(activity, "EV_IM_LOGIN_SUCCESS", deviceInfo, (int) (System.currentTimeMillis() - activity.loginStartTime));
            activity.showProgress(R.string.login_in_progress_get_user_info);
            if (!activity.canProceedAfterLogin(passUser)) {
                activity.dismissProgressDialog();
            } else {
                loginService.verifyAccount(passUser, "LoginActivity", new LoginAuthCallback(this, passUser));
            }
        }
    }

    /**
     * Any failure status closes the progress dialog and shows the matching error toast.
     */
    @Override
    public void onStatus(final int status) {
        activity.dismissProgressDialog();
        PassUtils.showErrorToast(activity, status);
    }
}
