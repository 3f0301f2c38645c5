/*
 * Second step of the login chain. Once the account is verified, it fetches the IM info with the
 * user's uid and token and hands the account data to ImInfoCallback. On failure it closes the
 * dialog and then either goes to phone binding or shows an error and returns to login.
 */
package com.renvivex.easicare.ui.register;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.business.login.LoginService;

class UserInfoCallback implements ValueListener<LoginService.LoginData> {

    final LoginCallback parent;

    final PassUser user;

    UserInfoCallback(LoginCallback parent, PassUser user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onResult(LoginService.LoginData data) {
        parent.imService.getImInfo(user.getUid(), user.getTokenId(), new ImInfoCallback(this, data));
    }

    @Override
    public void onStatus(int statusCode) {
        parent.activity.dismissDialog();
        // 719: the account has no bound phone number
        if (statusCode == 719) {
            // Phone binding receives the user and the password entered at registration.
            parent.activity.goBindPhone(user, parent.activity.registerInfo.getPassword());
        } else {
            PassUtils.showErrorToast(parent.activity.context, statusCode);
            parent.activity.goLogin();
        }
    }
}
