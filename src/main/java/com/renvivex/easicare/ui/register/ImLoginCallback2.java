/*
 * Last step of the login chain. After a successful IM login it stores the user in the session and
 * in two local database stores, saves the login and user data, and updates the IM nickname. It
 * then closes the dialog, reports two timed success events and sets the push alias. On failure it
 * logs, closes the dialog, shows a toast, reports a "Huanxin" failure event and returns to the
 * login screen. The user, the account data and the activity are all reached by walking back
 * through the parent callbacks.
 */
package com.renvivex.easicare.ui.register;

import lib.common.util.log.Logger;

import com.easemob.chat.EMChatManager;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.ImInfo;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.database.UserDbHelper;
import com.renvivex.easicare.helper.DeviceUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.business.login.HuanxinLoginService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ImLoginCallback2 implements HuanxinLoginService.LoginCallback {

    final ImInfoCallback parent;

    final ImInfo info;

    /**
     * Time at which the IM login began, set by ImInfoCallback just before it called login.
     */
    final long startTime;

    ImLoginCallback2(ImInfoCallback parent, ImInfo info, long startTime) {
        this.parent = parent;
        this.info = info;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess() {
        PassSession.getInstance().setUser(parent.parent.user);
        UserDbHelper dbHelper = new UserDbHelper(parent.parent.parent.activity.context);
        dbHelper.insertUser(parent.parent.user);
        DbManager.getInstance().getDaoSession().getPassUserDao().insert(parent.parent.user);

        // The login is saved under the phone number entered during registration.
        parent.parent.parent.activity.saveLoginInfo(parent.parent.parent.activity.registerInfo.getPhoneNum()); // 保存登录信息
        // Combines the user, the account data kept by ImInfoCallback and the IM details passed to
        // this callback.
        parent.parent.parent.activity.saveUserData(parent.parent.user, parent.imAccountInfo, info); // 保存登录用户信息

        EMChatManager.getInstance().updateCurrentUserNick(parent.parent.user.getNickName()); // 更新环信昵称

        parent.parent.parent.activity.dismissDialog();

        Map<String, String> params = new HashMap<>();
        params.put("type", DeviceUtils.getDeviceType(parent.parent.parent.activity.getApplicationContext()));
        // Two timings: loginStartTime covers the whole login, startTime only the IM login. If
        // login began 5000 ms ago and the IM login 1200 ms ago, these are 5000 and 1200.
        MobclickAgent.onEventValue(parent.parent.parent.activity.context, "EV_LOGIN_SUCCESS", params, (int) (System.currentTimeMillis() - parent.parent.parent.activity.loginStartTime));
        MobclickAgent.onEventValue(parent.parent.parent.activity.context, "EV_HUANGXIN_LOGIN_SUCCESS", params, (int) (System.currentTimeMillis() - startTime));

        parent.parent.parent.activity.setJpushAlias(); // 设置极光推送Alias
    }

    @Override
    public void onError(int errorCode) {
        Logger.error("RegisterActivity", "#onLoginFailed");
        parent.parent.parent.activity.dismissDialog();
        ToastUtils.showToast(parent.parent.parent.activity.context, parent.parent.parent.activity.getString(R.string.login_im_failed));
        Map<String, String> params = new HashMap<>();
        params.put("type", "Huanxin");
        MobclickAgent.onEvent(parent.parent.parent.activity.context, "EV_LOGIN_FAILED", params);
        parent.parent.parent.activity.goLogin();
    }
}
