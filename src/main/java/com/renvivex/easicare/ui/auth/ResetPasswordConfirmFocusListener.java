/*
 * On every focus change of the field it is attached to, it checks the main password rather than
 * the confirmation.
 */
package com.renvivex.easicare.ui.auth;

import android.view.View;

import com.renvivex.easicare.helper.PassUtils;

class ResetPasswordConfirmFocusListener implements View.OnFocusChangeListener {
	
	final ResetPasswordActivity activity;

	ResetPasswordConfirmFocusListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String password = activity.passwordEditText.getText().toString();
		// The error shows only when focus is lost and the password is too short or fails
		// isNotChinese. With minPasswordLength 6, leaving the field with password "abc" shows it.
		// Gaining focus always hides it.
		if (!hasFocus && (password.length() < activity.minPasswordLength || !PassUtils.isNotChinese(password))) {
			activity.lengthErrorText.setVisibility(View.VISIBLE);
		} else {
			activity.lengthErrorText.setVisibility(View.GONE);
		}
	}
}
