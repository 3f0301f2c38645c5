/*
 * First step of login. On success it fetches IM info using the user's uid and token and passes it,
 * with the login data, to ImLoginCallback. On failure it dismisses progress and chooses a route
 * from the status.
 */
package com.renvivex.easicare.ui.auth;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.business.login.LoginService.LoginData;

class LoginAuthCallback implements ValueListener<LoginData> {
	final LoginCallback loginCallback;
	final PassUser user;

	LoginAuthCallback(LoginCallback loginCallback, PassUser user) {
		this.loginCallback = loginCallback;
		this.user = user;
	}

	@Override
	public void onResult(LoginData loginData) {
		loginCallback.loginService.getImInfo(user.getUid(), user.getTokenId(), new ImLoginCallback(this, loginData));
	}

	@Override
	public void onStatus(int status) {
		loginCallback.activity.dismissProgressDialog();
		// Statuses 704 and 716 open phone binding with the user, the password and the status.
		// Status 719 opens subject selection. Every other status shows the PassUtils error toast.
		switch (status) {
			case 704:
			case 716:
				loginCallback.activity.openBindPhone(user, loginCallback.password, status);
				break;
			case 719:
				loginCallback.activity.openSelectSubject(user, loginCallback.password);
				break;
			default:
				PassUtils.showErrorToast(loginCallback.activity, status);
				break;
		}
	}
}
