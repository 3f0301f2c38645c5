/*
 * Second step of login. It receives ImInfo and logs in to that IM account through loginPresenter,
 * then hands the outcome to ImLoginListener. On a failing status it dismisses progress, shows the
 * PassUtils error toast for that status and records EV_LOGIN_FAILED typed IM with MobclickAgent.
 */
package com.renvivex.easicare.ui.auth;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.ImInfo;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.business.login.LoginService.LoginData;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ImLoginCallback implements ValueListener<ImInfo> {
	/**
	 * All UI work goes through authCallback.loginCallback.activity.
	 */
	final LoginAuthCallback authCallback;
	/**
	 * Passed on unchanged to ImLoginListener, which saves it on success.
	 */
	final LoginData loginData;

	ImLoginCallback(LoginAuthCallback authCallback, LoginData loginData) {
		this.authCallback = authCallback;
		this.loginData = loginData;
	}

	@Override
	public void onResult(final ImInfo imInfo) {
		// Taken just before the IM login starts, so ImLoginListener can time that step alone.
		final long startTime = System.currentTimeMillis();
		authCallback.loginCallback.activity.showProgress(R.string.login_in_progress_im);
		authCallback.loginCallback.activity.loginPresenter.login(imInfo.getImAccount(), imInfo.getImAccountPwd(),
			new ImLoginListener(this, imInfo, startTime));
	}

	@Override
	public void onStatus(int status) {
		authCallback.loginCallback.activity.dismissProgressDialog();
		PassUtils.showErrorToast(authCallback.loginCallback.activity, status);

		Map<String, String> map = new HashMap<>();
		map.put("type", "IM");
		MobclickAgent.onEvent(authCallback.loginCallback.activity, "EV_LOGIN_FAILED", map);
	}
}
