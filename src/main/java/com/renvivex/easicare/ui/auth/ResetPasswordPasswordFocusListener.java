/*
 * Checks the password field when its focus changes. Gaining focus can show the length error;
 * losing focus decides whether the compare error shows.
 */
package com.renvivex.easicare.ui.auth;

import android.view.View;

import com.renvivex.easicare.helper.PassUtils;

class ResetPasswordPasswordFocusListener implements View.OnFocusChangeListener {
	
	final ResetPasswordActivity activity;

	ResetPasswordPasswordFocusListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String password = activity.passwordEditText.getText().toString();
		String confirm = activity.confirmPasswordEditText.getText().toString();
		boolean notChinese = PassUtils.isNotChinese(password);
		// When focus is gained and the password is too short or fails isNotChinese, this moves the
		// cursor to the end and shows lengthErrorText. Nothing in this method hides that error
		// again.
		if (hasFocus && (password.length() < activity.minPasswordLength || !PassUtils.isNotChinese(password))) {
			activity.passwordEditText.setSelection(password.length());
			activity.passwordEditText.requestFocus();
			activity.lengthErrorText.setVisibility(View.VISIBLE);
		}
		// Unlike the prefix test in ResetPasswordConfirmWatcher, this needs exact equality. With
		// password "abc123" and confirm "abc", leaving the field shows compareErrorText.
		if (!hasFocus && notChinese && !confirm.equals(password)) {
			activity.compareErrorText.setVisibility(View.VISIBLE);
		} else {
			activity.compareErrorText.setVisibility(View.GONE);
		}
	}
}
