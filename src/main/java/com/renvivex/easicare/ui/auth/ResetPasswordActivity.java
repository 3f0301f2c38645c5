/*
 * Sets a new password for the user named in the intent and sends it together with the identity
 * code that also arrives as an extra. Two fields take the password and its confirmation, and
 * ResetPasswordCallback receives the server's answer. Helper listener and watcher classes keep the
 * reset button and the error texts in step with the fields, and the eye box switches both fields
 * between masked and plain text. The minimum and maximum password lengths come from integer
 * resources read in onCreate.
 */
package com.renvivex.easicare.ui.auth;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.base.CareBaseActivity;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.user.AccountBusiness;

public class ResetPasswordActivity extends CareBaseActivity {
    EditText passwordEditText;
    EditText confirmPasswordEditText;
    private CheckBox eyesCheckBox;
    Button resetButton;
    ProgressDialog dialog;
    private AccountBusiness resetPasswordService;
    String userName;
    private String identityCode;
    TextView lengthErrorText;
    TextView compareErrorText;
    int maxPasswordLength;
    int minPasswordLength;

    /**
     * Each field gets its own focus listener and text watcher, all created with this activity;
     * initViews attaches them.
     */
    private View.OnFocusChangeListener confirmListener = new ResetPasswordPasswordFocusListener(this);

    private View.OnFocusChangeListener passwordListener = new ResetPasswordConfirmFocusListener(this);

    private TextWatcher passwordWatcher = new ResetPasswordPasswordWatcher(this);

    private TextWatcher confirmWatcher = new ResetPasswordConfirmWatcher(this);

    /**
     * The extras and length bounds are read before initViews wires the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.pass_reset_password);
        userName = getIntent().getStringExtra("userName");
        identityCode = getIntent().getStringExtra("identityCode");
        maxPasswordLength = getResources().getInteger(R.integer.password_max_length);
        minPasswordLength = getResources().getInteger(R.integer.password_min_length);
        resetPasswordService = new AccountBusiness();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the window background to a transparent drawable on every resume.
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
    }

    private void initViews() {
        createProgressDialog();
        initToolbarStyle();
        setBottomLineVisibility(View.VISIBLE);
        setTitleText(getString(R.string.password_reset_title));
        showBackButton();
        passwordEditText = (EditText) findViewById(R.id.pass_password_editText);
        confirmPasswordEditText = (EditText) findViewById(R.id.pass_confirm_password_editText);
        eyesCheckBox = (CheckBox) findViewById(R.id.pass_password_eyes_checkBox);
        resetButton = (Button) findViewById(R.id.pass_password_reset_btn);
        // The button starts disabled; updateResetButton enables it once both fields match.
        resetButton.setEnabled(false);
        lengthErrorText = (TextView) findViewById(R.id.pass_password_length_error);
        compareErrorText = (TextView) findViewById(R.id.pass_password_compare_error);
        eyesCheckBox.setOnCheckedChangeListener(ResetPasswordCheckedListener.create(this));
        resetButton.setOnClickListener(ResetPasswordClickListener.create(this));
        passwordEditText.setOnFocusChangeListener(passwordListener);
        passwordEditText.addTextChangedListener(passwordWatcher);
        confirmPasswordEditText.addTextChangedListener(confirmWatcher);
        confirmPasswordEditText.setOnFocusChangeListener(confirmListener);
    }

    /**
     * Both fields follow the eye box together, but only the first field's cursor is moved to the
     * end.
     */
    void togglePasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            confirmPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            confirmPasswordEditText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        String pwd = passwordEditText.getText().toString();
        if (!TextUtils.isEmpty(pwd)) {
            passwordEditText.setSelection(pwd.length());
        }
    }

    void onToolbarRightClick(View view) {
        resetPassword();
    }

    /**
     * Enabled only when both trimmed fields are non-blank and equal. Because trimming hides
     * trailing spaces, "abc1 " and "abc1" enable the button, yet resetPassword compares them
     * untrimmed and shows the compare error.
     */
    final void updateResetButton() {
        String password = passwordEditText.getText().toString().trim();
        String confirmPassword = confirmPasswordEditText.getText().toString().trim();
        if (!StringUtils.isBlank(password) && !StringUtils.isBlank(confirmPassword)) {
            if (password.equals(confirmPassword)) {
                resetButton.setEnabled(true);
            } else {
                resetButton.setEnabled(false);
            }
        } else {
            resetButton.setEnabled(false);
        }
    }

    /**
     * Checks run on the untrimmed text, in order. A password that is too short or fails
     * PassUtils.isNotChinese shows the length error and hides the compare error; otherwise a
     * mismatch shows the compare error. Only when both checks pass is the dialog shown and the
     * request sent. For example, with a minimum of 6, a five-character password stops at the first
     * check.
     */
    private synchronized void resetPassword() {
        final String inputPassword = passwordEditText.getText().toString();
        String inputConfirm = confirmPasswordEditText.getText().toString();
        if (inputPassword.length() < minPasswordLength || !PassUtils
                .isNotChinese(inputPassword)) {
            lengthErrorText.setVisibility(View.VISIBLE);
            passwordEditText.setSelection(inputPassword.length());
            compareErrorText.setVisibility(View.GONE);
        } else if (!inputPassword.equals(inputConfirm)) {
            compareErrorText.setVisibility(View.VISIBLE);
        } else {
            dialog.show();
            resetPasswordService.resetPassword(userName, identityCode, inputPassword, new ResetPasswordCallback(this));
        }
    }

    /**
     * Puts the name into last_user_name and blanks the password key, in the same care_login file
     * that LoginActivity reads.
     */
    void saveLastUserName(String username) {
        SharedPreferences sp = getSharedPreferences("care_login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("last_user_name", username);
        editor.putString("password", "");
        editor.commit();
    }

    /**
     * The login screen shows this name next; the caller also gets it as the result.
     */
    void finishActivityWithResult(String userName) {
        saveLastUserName(userName);
        setResult(RESULT_OK, new android.content.Intent().putExtra("userName", userName));
    }

    /**
     * Neither back nor an outside touch can cancel the dialog, so it stays until code dismisses
     * it.
     */
    private void createProgressDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(getString(R.string.password_reset_title));
        }
    }

    /**
     * Dismisses a dialog that is still showing when the activity goes away, then drops the
     * reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
