/*
 * Change-password screen with old, new and confirm fields. Pressing save runs validateInput, which
 * stops at the first failed check with a toast; only a fully valid form reaches resetPassword,
 * which logs an analytics event, shows a blocking progress dialog and calls
 * AccountBusiness.changePassword. ResetPasswordCallback then dismisses the dialog and either
 * stores the new password and finishes or reports the failure, showing the incorrect-old-password
 * case inline in statusText, which ResetPasswordWatcher hides again once the old password is
 * edited.
 */
package com.renvivex.easicare.ui.me;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.user.AccountBusiness;
import com.renvivex.easicare.helper.ChineseUtils;
import com.renvivex.easicare.pro.R;
import com.umeng.analytics.MobclickAgent;

public class ResetPasswordActivity extends CareTitleBaseActivity {

    protected EditText formerPasswordEdit;
    protected EditText newPasswordEdit;
    protected EditText confirmPasswordEdit;

    /**
     * Created on the first save and reused afterwards; ResetPasswordCallback dismisses it in both
     * outcomes.
     */
    protected ProgressDialog progressDialog;
    /**
     * Inline error line, shown by ResetPasswordCallback and hidden by ResetPasswordWatcher.
     */
    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_settings_reset_password);
        initViews();
        onViewsReady();
    }

    private void initViews() {
        statusText = (TextView) findViewById(R.id.me_original_password_status_textView);
        formerPasswordEdit = (EditText) findViewById(R.id.me_reset_password_former_exitText);
        newPasswordEdit = (EditText) findViewById(R.id.me_reset_password_new_exitText);
        confirmPasswordEdit = (EditText) findViewById(R.id.me_reset_password_confirm_exitText);
        showBackButton();
        setTitle(R.string.me_main_reset_password);
        formerPasswordEdit.addTextChangedListener(new ResetPasswordWatcher(this));
    }

    @Override
    protected void onViewsReady() {
        setRightText(R.string.save);
    }

    @Override
    protected synchronized void onToolbarRightClick() {
        if(validateInput()) {
            resetPassword();
        }
    }

    /**
     * 输入数据校验
     */
    private boolean validateInput() {
        // Checks run in a fixed order and only the first failure is reported; e.g. new and confirm
        // both long enough but different gives the mismatch toast even if the new one also
        // contains Chinese characters. Values are not trimmed, so surrounding spaces count toward
        // length and equality.
        boolean validated = false;
        String formerPassowrd = formerPasswordEdit.getText().toString();
        String newPassowrd = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        if (StringUtils.isBlank(formerPassowrd)) {
            ToastUtils.showToast(this, R.string.reset_pwd_old_pwd_not_empty);
        } else if (StringUtils.isBlank(newPassowrd)) {
            ToastUtils.showToast(this, R.string.reset_pwd_new_pwd_not_empty);
        } else if (StringUtils.isBlank(confirmPassword)) {
            ToastUtils.showToast(this, R.string.reset_pwd_confirm_pwd_not_empty);
        } else if (newPassowrd.length() < getResources().getInteger(R.integer.password_min_length)) {
            ToastUtils.showToast(this, R.string.reset_pwd_new_pwd_length);
        } else if (confirmPassword.length() < getResources().getInteger(R.integer.password_min_length)) {
            ToastUtils.showToast(this, R.string.reset_pwd_confirm_pwd_length);
        } else if (!newPassowrd.equals(confirmPassword)) {
            ToastUtils.showToast(this, R.string.reset_pwd_new_and_confirm_inequal);
        } else if (ChineseUtils.containsChinese(newPassowrd)) {
            ToastUtils.showToast(this, R.string.reset_pwd_new_pwd_chinese);
        } else if (formerPassowrd.equals(newPassowrd)) {
            ToastUtils.showToast(this, R.string.reset_pwd_new_and_old_equal);
        } else {
            validated = true;
        }
        return validated;
    }

    private void resetPassword() {
        MobclickAgent.onEvent(this, "EV_SET_RESET_PWD");

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Neither back nor an outside touch cancels it, so the dialog stays until the callback
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate(true);

            progressDialog.setTitle(R.string.me_main_reset_password);
        }
        progressDialog.show();

        // Read again from the fields, so these are the same untrimmed values validateInput
        // checked.
        String oldPassword = formerPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();

        AccountBusiness business = new AccountBusiness();
        // The plain new password goes to the callback, which stores its hash locally once the
        // change succeeds.
        business.changePassword(oldPassword, newPassword, new ResetPasswordCallback(this, newPassword));
    }
}
