/*
 * Final step of the login chain. On success it stores the user, saves the last user name and all
 * login data, updates the IM nickname and logs analytics. It then sets the push alias, whose
 * callback decides whether the main screen opens. parent.parent.user is the PassUser from the
 * first step, and parent.parent.parent.activity is the LoginBaseActivity running the chain. On
 * error it dismisses the dialog, shows a toast, logs a failed event and returns to login.
 */
package com.renvivex.easicare.base;

import com.easemob.chat.EMChatManager;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.ImInfo;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.database.UserDbHelper;
import com.renvivex.easicare.helper.DeviceUtils;
import com.renvivex.easicare.business.login.HuanxinLoginService;
import com.renvivex.easicare.pro.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ImLoginListener implements HuanxinLoginService.LoginCallback {
    final ImLoginCallback parent;
    final ImInfo info;
    final long startTime;

    ImLoginListener(ImLoginCallback parent, ImInfo info, long startTime) {
        this.parent = parent;
        this.info = info;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess() {

        // setUser, not setLoginUser, so the session's uid and token are updated only later by
        // saveLoginData.
        PassSession.getInstance().setUser(parent.parent.user);
        UserDbHelper helper = new UserDbHelper(parent.parent.parent.activity.context);
        // Written to the helper's user table and to the DAO user table. saveLoginData then resets
        // DbManager and performs deleteAll plus insert on the DAO table again.
        helper.insertUser(parent.parent.user);
        DbManager dbManager = DbManager.getInstance();
        dbManager.getDaoSession().getPassUserDao().insert(parent.parent.user);

        //save user name
        parent.parent.parent.activity.saveLastUserName(parent.parent.user.getUserName());

        parent.parent.parent.activity.saveLoginData(parent.parent.user,parent.authResult,info);

        //update nick name
        EMChatManager.getInstance().updateCurrentUserNick(parent.parent.user.getNickName());

        Map<String, String> map = new HashMap<String, String>();
        map.put("type", DeviceUtils.getDeviceType(parent.parent.parent.activity.getApplicationContext()));
        // Total login time, from loginStartTime set in login(). For example, a start at 1000 ms
        // and now at 4500 ms logs 3500.
        MobclickAgent.onEventValue(parent.parent.parent.activity.context, "EV_LOGIN_SUCCESS", map,
                (int) (System.currentTimeMillis() - parent.parent.parent.activity.loginStartTime));
        MobclickAgent.onEventValue(parent.parent.parent.activity.context, "EV_HUANGXIN_LOGIN_SUCCESS", map,
                (int) (System.currentTimeMillis() - startTime));

        // The dialog stays up here; onSetAliasResult either opens the main screen or dismisses it.
        parent.parent.parent.activity.setJPushAlias();
    }

    @Override
    public void onError(int i) {

        parent.parent.parent.activity.dismissDialog();
        ToastUtils.showToast(parent.parent.parent.activity.context,
                parent.parent.parent.activity.getString(R.string.login_im_failed));

        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "Huanxin");
        MobclickAgent.onEvent(parent.parent.parent.activity.context, "EV_LOGIN_FAILED", map);

        parent.parent.parent.activity.goToLogin();
    }
}
