/*
 * First step of the login chain, called with the authenticated user. It clears handled message
 * ids, logs the elapsed time since login started and switches the dialog text. It then asks the
 * same LoginService to verify the account, continuing in UserInfoCallback. On a failure status, it
 * dismisses the dialog, shows an error toast and returns to login. authApi is kept so the later
 * steps reuse this service instance.
 */
package com.renvivex.easicare.base;

import com.renvivex.easicare.EasiCareApplication;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.business.login.LoginService;
import com.renvivex.easicare.pro.R;
import com.umeng.analytics.MobclickAgent;

class LoginUserCallback implements ValueListener<PassUser> {
    final LoginBaseActivity activity;
    final LoginService authApi;

    LoginUserCallback(LoginBaseActivity activity, LoginService authApi) {
        this.activity = activity;
        this.authApi = authApi;
    }

    @Override
    public void onResult(PassUser loginUser) {
        EasiCareApplication.getInstance().clearHandledMessageIds();
        MobclickAgent.onEventValue(activity.context, "EV_IM_LOGIN_SUCCESS", PassUtils.getTypeParams(activity.context),
                (int) (System.currentTimeMillis() - activity.loginStartTime));
        activity.showLoadingDialog(R.string.login_in_progress_get_user_info);
        authApi.verifyAccount(loginUser, "CareBaseActivity", new UserInfoCallback(this,loginUser));
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialog();
        PassUtils.showErrorToast(activity.context, status);
        activity.goToLogin();
    }
}
