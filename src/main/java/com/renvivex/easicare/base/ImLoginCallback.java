/*
 * Third step of the login chain: receives the IM account info and starts the Huanxin login,
 * handing its outcome to ImLoginListener. The activity is reached through parent.parent, which is
 * UserInfoCallback and then LoginUserCallback. On a failure status, it dismisses the dialog, shows
 * an error toast, records a failed-login event typed "IM" and returns to the login screen.
 */
package com.renvivex.easicare.base;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.ImInfo;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.business.login.HuanxinLoginService;
import com.renvivex.easicare.business.login.LoginService;
import com.renvivex.easicare.pro.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class ImLoginCallback implements ValueListener<ImInfo> {
    final UserInfoCallback parent;
    final LoginService.LoginData authResult;

    ImLoginCallback(UserInfoCallback parent, LoginService.LoginData authResult) {
        this.parent = parent;
        this.authResult = authResult;
    }

    @Override
    public void onResult(final ImInfo info) {
        // Taken before the IM login starts so ImLoginListener can report how long that login alone
        // took.
        final long imStartTime = System.currentTimeMillis();
        parent.parent.activity.showLoadingDialog(R.string.login_in_progress_im);
        HuanxinLoginService huanxinLoginService = new HuanxinLoginService();
        huanxinLoginService.login(info.getImAccount(), info.getImAccountPwd(),
                new ImLoginListener(this,info,imStartTime));
    }

    @Override
    public void onStatus(int status) {
        parent.parent.activity.dismissDialog();
        PassUtils.showErrorToast(parent.parent.activity.context, status);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "IM");
        MobclickAgent.onEvent(parent.parent.activity.context, "EV_LOGIN_FAILED", map);
        parent.parent.activity.goToLogin();
    }
}
