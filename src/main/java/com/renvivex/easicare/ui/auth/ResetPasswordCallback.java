/*
 * Handles the reply to a password reset. On success it disables the reset button and shows the
 * success message in any open dialog. One second later it returns the user name as the result and
 * finishes the activity. On failure it dismisses any dialog and shows a toast.
 */
package com.renvivex.easicare.ui.auth;

import android.os.Handler;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

class ResetPasswordCallback implements ValueListener<Void> {
	
	final ResetPasswordActivity activity;

	ResetPasswordCallback(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Void aVoid) {
		activity.resetButton.setEnabled(false);
		if (activity.dialog != null) {
			activity.dialog.setMessage(activity.getString(R.string.reset_pwd_successful));
		}
		// new Handler() binds to the calling thread's Looper, so this callback must run on a
		// thread that has one. The 1000 ms delay leaves time to read the success message.
		new Handler().postDelayed(ResetPasswordDelayedRunnable.create(this), 1000);
	}

	/**
	 * Called from ResetPasswordDelayedRunnable after the delay.
	 */
	final void finishReset() {
		activity.finishActivityWithResult(activity.userName);
		activity.finish();
	}

	@Override
	public void onStatus(int status) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		ToastUtils.showToast(activity, R.string.password_reset_failed);
	}
}
