/*
 * Final step of the login chain after registration, reacting to the IM login that ImLoginCallback
 * starts. It reaches everything through parent hops: parent is that ImLoginCallback with the
 * session, parent.parent is the LoginTokenCallback with the user, and parent.parent.parent is the
 * RegisterNameLoginCallback with the activity. On success it stores and saves the user, sets the
 * chat nickname, closes the dialog, logs timings and sets the push alias. On error it shows a
 * toast and returns to login.
 */
package com.renvivex.easicare.ui.register;

import com.easemob.chat.EMChatManager;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.business.login.HuanxinLoginService;
import com.renvivex.easicare.dao.ImInfo;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.database.UserDbHelper;
import com.renvivex.easicare.helper.DeviceUtils;
import com.renvivex.easicare.pro.R;

import java.util.HashMap;
import java.util.Map;

class HuanxinLoginCallback implements HuanxinLoginService.LoginCallback {

    final ImLoginCallback parent;
    final ImInfo imInfo;
    /**
     * Set by ImLoginCallback just before the IM login call, so it times the IM step alone.
     */
    final long startTime;

    HuanxinLoginCallback(ImLoginCallback imLoginCallback, ImInfo imInfo, long startTime) {
        parent = imLoginCallback;
        this.imInfo = imInfo;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess() {
        new UserDbHelper(parent.parent.parent.activity.activityRef).insertUser(parent.parent.user);
        DbManager.getInstance().getDaoSession().getPassUserDao().insert(parent.parent.user);
        parent.parent.parent.activity.saveLoginInfo(parent.parent.parent.activity.registerInfo.getPhoneNum());
        parent.parent.parent.activity.saveUserData(parent.parent.user, parent.session, imInfo);
        EMChatManager.getInstance().updateCurrentUserNick(parent.parent.user.getNickName());
        parent.parent.parent.activity.dismissDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", DeviceUtils.getTypeName(parent.parent.parent.activity.getApplicationContext()));
        // Two durations are logged as int milliseconds. This one runs from the activity's
        // startTime and covers the whole login; the next runs from this callback's startTime and
        // covers only the IM step.
        com.umeng.analytics.MobclickAgent.onEventValue(parent.parent.parent.activity.activityRef, "EV_LOGIN_SUCCESS", params, (int) (System.currentTimeMillis() - parent.parent.parent.activity.startTime));
        com.umeng.analytics.MobclickAgent.onEventValue(parent.parent.parent.activity.activityRef, "EV_HUANGXIN_LOGIN_SUCCESS", params, (int) (System.currentTimeMillis() - startTime));
        parent.parent.parent.activity.setJpushAlias();
    }

    @Override
    public void onError(int status) {
        parent.parent.parent.activity.dismissDialog();
        ToastUtils.showToast(parent.parent.parent.activity.activityRef, parent.parent.parent.activity.getString(R.string.login_im_failed));
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "Huanxin");
        com.umeng.analytics.MobclickAgent.onEvent(parent.parent.parent.activity.activityRef, "EV_LOGIN_FAILED", params);
        parent.parent.parent.activity.goLogin();
    }
}
