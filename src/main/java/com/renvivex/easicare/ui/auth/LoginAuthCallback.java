package com.renvivex.easicare.ui.auth;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.business.login.LoginService.LoginData;

/**
 * Result handler for the account login. A success moves on to fetching IM credentials for the same
 * user. A failure status is routed by its value.
 */
class LoginAuthCallback implements ValueListener<LoginData> {
	final LoginCallback parent2;
	final PassUser parent;

	LoginAuthCallback(LoginCallback loginCallback, PassUser user) {
		parent2 = loginCallback;
		parent = user;
	}

	@Override
	public void onResult(LoginData loginData) {
		// The progress dialog stays open here. ImLoginCallback changes its message for the IM
		// step.
		parent2.loginService.getImInfo(parent.getUid(), parent.getTokenId(), new ImLoginCallback(this, loginData));
	}

	@Override
	public void onStatus(int status) {
		// Dismissed before the switch, so no branch needs to do it.
		parent2.activity.dismissProgressDialog();
		switch (status) {
			// 704 and 716 both lead to phone binding, and the status is passed on unchanged.
			case 704:
			case 716:
				parent2.activity.openBindPhone(parent, parent2.password, status);
				break;
			case 719:
				parent2.activity.openSelectSubject(parent, parent2.password);
				break;
			default:
				PassUtils.showErrorToast(parent2.activity, status);
				break;
		}
	}
}
