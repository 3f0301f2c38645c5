/*
 * Watches the confirm field. Edits that go past maxPasswordLength are undone, the compare error is
 * updated and the reset button is refreshed.
 */
package com.renvivex.easicare.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvivex.easicare.helper.PassUtils;

class ResetPasswordConfirmWatcher implements TextWatcher {

	final ResetPasswordActivity activity;
	private String previousText;

	ResetPasswordConfirmWatcher(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		this.previousText = charSequence.toString();
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// Over-length input brings back the saved text. Calling setText runs this watcher again.
		if (charSequence.length() > activity.maxPasswordLength) {
			activity.confirmPasswordEditText.setText(previousText);
			activity.confirmPasswordEditText.setSelection(activity.confirmPasswordEditText.length());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Hidden first, then set by the check below.
		activity.compareErrorText.setVisibility(View.GONE);
		String password = activity.passwordEditText.getText().toString();
		String confirm = activity.confirmPasswordEditText.getText().toString();
		boolean notChinese = PassUtils.isNotChinese(password);
		// This is a prefix test, so a partly typed confirmation passes. With password "abc123",
		// confirm "abc" hides the error, while "abd" or "abc1234" shows it. An empty password, or
		// one that fails isNotChinese, never shows it.
		if (password.length() > 0 && notChinese && !password.startsWith(confirm)) {
			activity.compareErrorText.setVisibility(View.VISIBLE);
		} else {
			activity.compareErrorText.setVisibility(View.GONE);
		}
		// Runs after every edit, including the nested one that setText triggers.
		activity.updateResetButton();
	}
}
