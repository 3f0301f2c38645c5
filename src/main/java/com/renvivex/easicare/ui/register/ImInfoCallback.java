/*
 * Receives the IM account details, shows progress and starts the IM login with them, handing
 * itself, the details and a start time to ImLoginCallback2. On failure it closes the dialog, shows
 * an error toast, reports a failure event and sends the user to the login screen.
 */
package com.renvivex.easicare.ui.register;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.ImInfo;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.business.login.LoginService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ImInfoCallback implements ValueListener<ImInfo> {

    /**
     * The activity is reached through parent.parent, so this callback works only inside the chain
     * that LoginCallback and UserInfoCallback build.
     */
    final UserInfoCallback parent;

    /**
     * Account data from the previous step, kept so ImLoginCallback2 can save it with the user.
     */
    final LoginService.LoginData imAccountInfo;

    ImInfoCallback(UserInfoCallback parent, LoginService.LoginData imAccountInfo) {
        this.parent = parent;
        this.imAccountInfo = imAccountInfo;
    }

    @Override
    public void onResult(ImInfo info) {
        // Taken before the IM login, so ImLoginCallback2 can time just that step.
        long start = System.currentTimeMillis();
        parent.parent.activity.showProgress(R.string.login_in_progress_im);
        parent.parent.activity.userApi.login(info.getImAccount(), info.getImAccountPwd(), new ImLoginCallback2(this, info, start));
    }

    @Override
    public void onStatus(int statusCode) {
        parent.parent.activity.dismissDialog();
        PassUtils.showErrorToast(parent.parent.activity.context, statusCode);
        Map<String, String> params = new HashMap<>();
        // "IM" marks a failure at this step. ImLoginCallback2 reports "Huanxin" when the IM login
        // fails.
        params.put("type", "IM");
        MobclickAgent.onEvent(parent.parent.activity.context, "EV_LOGIN_FAILED", params);
        parent.parent.activity.goLogin();
    }
}
