/*
 * Watches the main password. Over-length edits are undone with the length error shown. Otherwise
 * isNotChinese decides whether the length error shows and whether the confirm field is enabled.
 * After every edit the compare error is hidden and the reset button refreshed.
 */
package com.renvivex.easicare.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvivex.easicare.helper.PassUtils;

class ResetPasswordPasswordWatcher implements TextWatcher {
	final ResetPasswordActivity activity;
	private String previousText;

	ResetPasswordPasswordWatcher(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		this.previousText = charSequence.toString();
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// With maxPasswordLength 16, a seventeenth character brings back the saved text and shows
		// the length error.
		if (charSequence.length() > activity.maxPasswordLength) {
			activity.passwordEditText.setText(previousText);
			activity.passwordEditText.setSelection(activity.passwordEditText.length());
			activity.lengthErrorText.setVisibility(View.VISIBLE);
			activity.compareErrorText.setVisibility(View.GONE);
		} else {
			// Failing isNotChinese disables confirmPasswordEditText until the password passes
			// again.
			if (!PassUtils.isNotChinese(charSequence.toString())) {
				activity.lengthErrorText.setVisibility(View.VISIBLE);
				activity.compareErrorText.setVisibility(View.GONE);
				activity.confirmPasswordEditText.setEnabled(false);
			} else {
				activity.lengthErrorText.setVisibility(View.GONE);
				activity.confirmPasswordEditText.setEnabled(true);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Always hidden after an edit; ResetPasswordConfirmWatcher and the focus listener show it
		// again.
		activity.compareErrorText.setVisibility(View.GONE);
		activity.updateResetButton();
	}
}
