/*
 * Final step of login, run when the IM login finishes. On success it makes the user the session
 * user, stores the user through UserDbHelper and through PassUserDao, and saves the typed user
 * name and the login data. It then updates the IM nickname, records two timing events and calls
 * initViews. On error it dismisses progress, shows the IM-failed toast and records EV_LOGIN_FAILED
 * with type Huanxin.
 */
package com.renvivex.easicare.ui.auth;

import com.easemob.chat.EMChatManager;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.ImInfo;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.database.UserDbHelper;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.business.login.HuanxinLoginService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ImLoginListener implements HuanxinLoginService.LoginCallback {
	final ImLoginCallback callback;
	final ImInfo imInfo;
	final long startTime;

	ImLoginListener(ImLoginCallback callback, ImInfo imInfo, long startTime) {
		this.callback = callback;
		this.imInfo = imInfo;
		this.startTime = startTime;
	}

	@Override
	public void onSuccess() {
		PassSession.getInstance().setUser(callback.authCallback.user);
		// The same user is written twice: once through UserDbHelper and once through the DAO
		// session's PassUserDao.
		new UserDbHelper(callback.authCallback.loginCallback.activity).insertUser(callback.authCallback.user);
		DbManager.getInstance().getDaoSession().getPassUserDao().insert(callback.authCallback.user);
		// Saves the text currently in the user name field, not the name stored on the user.
		callback.authCallback.loginCallback.activity.saveLastUserName(callback.authCallback.loginCallback.activity.usernameEditText.getText().toString());

		callback.authCallback.loginCallback.activity.saveLoginData(
			callback.authCallback.user, callback.loginData, imInfo);

		EMChatManager.getInstance().updateCurrentUserNick(callback.authCallback.user.getNickName()); // 更新当前用户的nickname

		// The value is milliseconds since the activity's loginStartTime, so it covers the whole
		// login. The cast to int wraps only past 2,147,483,647 ms, which is about 24.8 days.
		MobclickAgent.onEventValue(callback.authCallback.loginCallback.activity, "EV_LOGIN_SUCCESS",
			PassUtils.getTypeParams(callback.authCallback.loginCallback.activity),
			(int) (System.currentTimeMillis() - callback.authCallback.loginCallback.activity.loginStartTime));
		// Same event shape, but timed from startTime. ImLoginCallback sets startTime just before
		// the IM login, so this measures only the IM step.
		MobclickAgent.onEventValue(callback.authCallback.loginCallback.activity, "EV_HUANGXIN_LOGIN_SUCCESS",
			PassUtils.getTypeParams(callback.authCallback.loginCallback.activity),
			(int) (System.currentTimeMillis() - startTime));
		// Runs last, after the session, storage and analytics work above.
		callback.authCallback.loginCallback.activity.initViews();
	}

	@Override
	public void onError(int status) {
		// No session or storage change happens on this path.
		callback.authCallback.loginCallback.activity.dismissProgressDialog();
		ToastUtils.showToast(callback.authCallback.loginCallback.activity,
			callback.authCallback.loginCallback.activity.getString(R.string.login_im_failed));

		Map<String, String> map = new HashMap<>();
		map.put("type", "Huanxin");
		MobclickAgent.onEvent(callback.authCallback.loginCallback.activity, "EV_LOGIN_FAILED", map);
	}
}
