/*
 * Handles a forgotten password in two steps. First it requests an SMS code for an entered phone
 * number; then it verifies that code, and goToResetPassword opens ResetPasswordActivity with the
 * number and the code. After a request, a background countdown keeps the phone field and the
 * get-code button locked for 60 seconds, posting each tick to the UI thread. Verification uses the
 * phone value captured at onResume or at the last code request, not the live field text. One
 * non-cancelable progress dialog, created on resume, is shown for both requests.
 */
package com.renvivex.easicare.ui.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareBaseActivity;
import com.renvivex.easicare.user.AccountBusiness;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;

public class ForgotPasswordActivity extends CareBaseActivity implements View.OnClickListener {

    int phoneLength;

    EditText phoneEdit;
    EditText codeEdit;
    ImageButton clearButton;
    Button getCodeButton;
    TextView userNotExistView;
    ProgressDialog progressDialog;
    /**
     * Set while a verify request is pending so that repeated submits are ignored; submitCode never
     * clears it.
     */
    boolean submitting;
    Thread countdownThread;
    /**
     * Captured from the field in onResume and requestIdentifyCode; submitCode verifies against
     * this value.
     */
    String phone;
    final int countdownSeconds = 60;
    private Button validateButton;
    private boolean counting;
    private AccountBusiness passwordService;
    private TextWatcher codeWatcher=new ForgotPasswordTextWatcher(this);
    private TextWatcher phoneWatcher = new ForgotPasswordInputWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.phoneLength = getResources().getInteger(R.integer.phone_number_length);
        this.addContentView(R.layout.pass_forgot_password);
        passwordService = new AccountBusiness();
        initViews5();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        // Only creates the dialog, once; submitCode and requestIdentifyCode show it and depend on
        // it existing.
        showProgressDialog();
        // Captured here so that a submit made before any code request still has a number.
        phone = phoneEdit.getText().toString();
        updateValidateButton();
    }

    private void initViews5() {
        initToolbarStyle();
        setBottomLineVisibility(View.VISIBLE);
        setTitleText(getString(R.string.password_forgot_head));
        showBackButton();
        validateButton = (Button) findViewById(R.id.valid_security_code);
        codeEdit = (EditText) findViewById(R.id.pass_reset_identity_code);
        validateButton.setOnClickListener(ForgotPasswordClickListener.create(this));
        userNotExistView = (TextView) findViewById(R.id.pass_user_not_exist_txt);
        getCodeButton = (Button) findViewById(R.id.pass_password_get_identify);
        getCodeButton.setEnabled(false);
        getCodeButton.setOnClickListener(ForgotPasswordSubmitListener.create(this));
        clearButton = (ImageButton) findViewById(R.id.care_phone_num_clear_button);
        clearButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.pass_phone_num);
        phoneEdit.addTextChangedListener(phoneWatcher);
        codeEdit.addTextChangedListener(codeWatcher);
        phoneEdit.setOnFocusChangeListener(ForgotPasswordFocusListener.create(this));
    }

    void onToolbarLeftClick(View v){
        submitCode();
    }

    void onToolbarRightClick(View v){
        requestIdentifyCode();
    }

    /**
     * The clear button shows only while the field has focus and holds non-blank text.
     */
    void onPhoneFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (StringUtils.isBlank(phoneEdit.getText().toString().trim())) {

                clearButton.setVisibility(View.GONE);
            } else {

                clearButton.setVisibility(View.VISIBLE);
            }
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    //验证验证码
    private synchronized void submitCode() {
        if (!submitting) {
            String code = codeEdit.getText().toString();
            if (StringUtils.isBlank(code)) {
                ToastUtils.showToast(this, R.string.password_identify_code_required);
            } else {
                submitting = true;
                progressDialog.show();
                // Uses the stored phone rather than the field text. The code is also given to the
                // callback so that it can be passed on.
                passwordService.verifyCode(phone, code, new ForgotPasswordVerifyCallback(this, code));
            }
        }
    }

    /**
     * Enabled only when the phone is non-blank and the trimmed code has exactly the configured
     * code length; any shorter or longer code keeps it disabled.
     */
    final void updateValidateButton() {
        String code = codeEdit.getText().toString().trim();
        if (StringUtils.isBlank(phoneEdit.getText().toString().trim()) || StringUtils.isBlank(code)) {
            validateButton.setEnabled(false);
        } else if (code.length() == getResources().getInteger(R.integer.identify_code_length)) {
            validateButton.setEnabled(true);
        } else {
            validateButton.setEnabled(false);
        }
    }

    //发送验证码
    private synchronized void requestIdentifyCode() {
        if (!counting) {
            phone = phoneEdit.getText().toString();
            if (StringUtils.isBlank(phone)) {
                ToastUtils.showToast(this, R.string.password_forgot_input_phone);
            } else if (isPhoneValid()) {
                // Freezes the phone field so that the number cannot change between sending and
                // verifying the code.
                phoneEdit.setEnabled(false);
                codeEdit.setText("");
                codeEdit.setEnabled(true);
                // Created but not started here; onDestroy interrupts it if it is alive.
                countdownThread = new Thread(ForgotPasswordUpdateRunnable.create(this));
                progressDialog.show();
                passwordService.sendCode(phone, new GetVerifyCodeCallback(this));
            }
        }
    }
    
    //倒计时重发验证码处理
    final void startCountdown() {
        counting = true;
        int i = countdownSeconds;
        while (true) {
            if (i < 0) {
                counting = false;
                runOnUiThread(ForgotPasswordCountdownRunnable.create(this));
                break;
            }
            try {
                runOnUiThread(ForgotPasswordShowErrorRunnable.create(this, i));
                Thread.sleep(1000);
                i--;
            } catch (Exception e) {
                counting = false;
                runOnUiThread(ForgotPasswordResendRunnable.create(this));
                break;
            } catch (Throwable e) {
                counting = false;
                runOnUiThread(ForgotPasswordRetryRunnable.create(this));
                throw e;
            }
        }
    }

    /**
     * Ticks above 0 show, for example, "15S" and keep the phone field disabled and gray. Tick 0
     * restores the re-send label, enables the button and the field, and turns the text black.
     */
    void updateCountdown(int secondsLeft) {
        getCodeButton.setText(secondsLeft + "S");
        getCodeButton.setEnabled(false);
        if (secondsLeft == 0) {
            getCodeButton.setText(R.string.password_forgot_reget);
            getCodeButton.setEnabled(true);
            phoneEdit.setEnabled(true);
            phoneEdit.setTextColor(getResources().getColor(R.color.black));
        } else {
            phoneEdit.setEnabled(false);
            phoneEdit.setTextColor(getResources().getColor(R.color.gray_2));
        }
    }

    final void enableGetCode() {
        getCodeButton.setEnabled(true);
    }

    final boolean isPhoneValid() {
        String phone = phoneEdit.getText().toString();
        // Both the configured length and PassUtils' check must pass.
        return phone.length() == phoneLength && PassUtils.isPhoneNumber(phone);
    }

    /**
     * The extras "userName" and "identityCode" carry the phone and the verified code to the reset
     * screen.
     */
    void goToResetPassword(String userName, String verifyCode){
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("identityCode", verifyCode);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.care_phone_num_clear_button){
            phoneEdit.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownThread != null && countdownThread.isAlive()) {
            countdownThread.interrupt();
        }
        // Dismissed and dropped so that the dialog does not outlive the activity.
        if (null!=progressDialog){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Finishes the activity; onBackPressed routes here.
     */
    protected void initViews() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        initViews();
    }

    private void showProgressDialog() {
        // Built only once and reused on later resumes. Back presses and outside taps cannot cancel
        // it, so it stays until code dismisses it.
        if (this.progressDialog== null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setMessage(getString(R.string.password_identify_code_validating));
        }
    }
}
