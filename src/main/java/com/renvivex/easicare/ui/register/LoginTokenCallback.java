/*
 * Second step of the login chain: once the account is verified, it asks loginClient for the user's
 * IM account by uid and token. It wraps the verified data in an ImLoginCallback, and later
 * callbacks read user through their parent references. On failure it closes the dialog, shows the
 * mapped error toast and returns to login.
 */
package com.renvivex.easicare.ui.register;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.business.login.LoginService;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.PassUtils;

class LoginTokenCallback implements ValueListener<LoginService.LoginData> {

    final RegisterNameLoginCallback parent;
    final PassUser user;

    LoginTokenCallback(RegisterNameLoginCallback registerNameLoginCallback, PassUser user) {
        parent = registerNameLoginCallback;
        this.user = user;
    }

    @Override
    public void onResult(LoginService.LoginData data) {
        parent.loginClient.getImInfo(user.getUid(), user.getTokenId(), new ImLoginCallback(this, data));
    }

    @Override
    public void onStatus(int status) {
        parent.activity.dismissDialog();
        PassUtils.showErrorToast(parent.activity.activityRef, status);
        parent.activity.goLogin();
    }
}
