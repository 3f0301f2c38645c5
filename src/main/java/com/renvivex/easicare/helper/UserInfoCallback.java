/*
 * Listener for account verification: a successful result is saved through
 * UserInfoUtils.saveUserInfo, and a status is only logged.
 */
package com.renvivex.easicare.helper;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.business.login.LoginService;

import lib.common.util.log.Logger;

/**
 * class UserInfoCallback.<br>
 *
 */
final class UserInfoCallback implements ValueListener<LoginService.LoginData> {

    @Override
    public void onResult(LoginService.LoginData data) {
        UserInfoUtils.saveUserInfo(data);
    }

    @Override
    public void onStatus(int status) {
        Logger.info("UserInfoUtils", "onError == " + status);
    }
}
