/*
 * First step of the login chain after registration, run for RegisterNameActivity. With the
 * logged-in user, it clears handled message ids, logs the elapsed time, shows progress and asks
 * loginClient to verify the account, passing a LoginTokenCallback that continues the chain. A
 * failure status closes the dialog, shows the mapped error toast and returns to login.
 */
package com.renvivex.easicare.ui.register;

import com.renvivex.easicare.EasiCareApplication;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.business.login.LoginService;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;

class RegisterNameLoginCallback implements ValueListener<PassUser> {
    /**
     * Every later callback in the chain reaches this activity through its parent references.
     */
    final RegisterNameActivity activity;
    final LoginService loginClient;

    RegisterNameLoginCallback(RegisterNameActivity activity, LoginService loginClient) {
        this.activity = activity;
        this.loginClient = loginClient;
    }

    @Override
    public void onResult(PassUser user) {
        EasiCareApplication.getInstance().clearHandledMessageIds();
        com.umeng.analytics.MobclickAgent.onEventValue(activity.activityRef, "EV_IM_LOGIN_SUCCESS", PassUtils.getTypeParams(activity.activityRef), (int) (System.currentTimeMillis() - activity.startTime));
        activity.showLoginProgress(R.string.login_in_progress_get_user_info);
        loginClient.verifyAccount(user, "RegisterNameActivity", new LoginTokenCallback(this, user));
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialog();
        PassUtils.showErrorToast(activity.activityRef, status);
        activity.goLogin();
    }
}
