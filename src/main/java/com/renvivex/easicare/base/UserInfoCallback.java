/*
 * Second step of the login chain. Once verifyAccount returns the login data, it requests IM info
 * with the user's uid and token. The login data goes on to ImLoginCallback, which carries it to
 * saveLoginData. A failure status dismisses the dialog, shows an error toast and returns to the
 * login screen.
 */
package com.renvivex.easicare.base;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.business.login.LoginService;

class UserInfoCallback implements ValueListener<LoginService.LoginData> {
    final LoginUserCallback parent;
    final PassUser user;

    UserInfoCallback(LoginUserCallback parent, PassUser user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onResult(LoginService.LoginData authResult) {
        parent.authApi.getImInfo(user.getUid(), user.getTokenId(), new ImLoginCallback(this,authResult));
    }

    @Override
    public void onStatus(int status) {
        parent.activity.dismissDialog();
        PassUtils.showErrorToast(parent.activity.context, status);
        parent.activity.goToLogin();
    }
}
