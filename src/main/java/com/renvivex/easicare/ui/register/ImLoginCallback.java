/*
 * Third step of the login chain: it receives the IM account of the verified user and starts the IM
 * login with it. It passes a HuanxinLoginCallback that keeps this object as parent and reads
 * session from it when saving user data. A failure status closes the dialog, shows the mapped
 * error toast, logs a failed event tagged IM and returns to login.
 */
package com.renvivex.easicare.ui.register;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.business.login.LoginService;
import com.renvivex.easicare.dao.ImInfo;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;

import java.util.HashMap;
import java.util.Map;

class ImLoginCallback implements ValueListener<ImInfo> {

    final LoginTokenCallback parent;
    final LoginService.LoginData session;

    ImLoginCallback(LoginTokenCallback loginTokenCallback, LoginService.LoginData data) {
        parent = loginTokenCallback;
        session = data;
    }

    @Override
    public void onResult(ImInfo info) {
        // Taken just before the login call, so HuanxinLoginCallback can report how long the IM
        // login alone took.
        long startTime2 = System.currentTimeMillis();
        parent.parent.activity.showLoginProgress(R.string.login_in_progress_im);
        parent.parent.activity.loginApi.login(info.getImAccount(), info.getImAccountPwd(), new HuanxinLoginCallback(this, info, startTime2));
    }

    @Override
    public void onStatus(int status) {
        parent.parent.activity.dismissDialog();
        PassUtils.showErrorToast(parent.parent.activity.activityRef, status);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "IM");
        com.umeng.analytics.MobclickAgent.onEvent(parent.parent.activity.activityRef, "EV_LOGIN_FAILED", params);
        parent.parent.activity.goLogin();
    }
}
