/*
 * Binds a phone number to an existing user: it requests an SMS code for the entered number, runs a
 * 60-second resend countdown on a background thread, then verifies the code using the user's
 * token. The user, password and type come from the intent built by start. The user object is
 * filled in with the phone and password as the flow goes on. Watchers and listeners built with
 * this activity call back into the package-private methods here. Countdown updates reach the UI
 * through runOnUiThread.
 */
package com.renvivex.easicare.ui.auth;

import android.content.Context;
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
import com.renvivex.easicare.base.LoginBaseActivity;
import com.renvivex.easicare.business.login.RegisterService;
import com.renvivex.easicare.register.RegisterBusiness;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.register.SelectSubjectActivity;

import java.util.HashMap;
import java.util.Map;

import lib.common.util.log.Logger;

public class BindPhoneNumberActivity extends LoginBaseActivity implements View.OnClickListener {

    /**
     * Required phone number length, read from resources in onCreate; isPhoneValid compares against
     * it.
     */
    int phoneLength;

    EditText phoneEdit;
    EditText codeEdit;
    ImageButton clearButton;
    Button getCodeButton;
    TextView userNotExistView;
    /**
     * Set while a verify request is pending so that later submits are ignored; submitCode itself
     * never clears it.
     */
    boolean codeChecking;
    /**
     * Created in requestIdentifyCode but not started there. If it is still alive, onDestroy
     * interrupts it, which ends startCountdown through its catch branch.
     */
    Thread countdownThread;
    /**
     * Countdown start value. startCountdown shows every value down to 0 inclusive, so a run lasts
     * 61 one-second ticks.
     */
    final int countdownSeconds = 60;
    PassUser user;
    int type;
    private RegisterService verifyService;
    private Button validateButton;
    /**
     * True while startCountdown runs; requestIdentifyCode sends no new code during that time.
     */
    private boolean counting;
    private TextWatcher codeWatcher=new BindPhoneTextWatcher(this);
    private TextWatcher phoneWatcher=new BindPhoneInputWatcher(this);

    /**
     * The password travels only as an extra; submitCode later copies it into the user.
     */
    public static void start(Context context, PassUser user, String password, int type) {
        final Intent intent = new Intent(context, BindPhoneNumberActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("password", password);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.phoneLength = getResources().getInteger(R.integer.phone_number_length);
        this.addContentView(R.layout.pass_forgot_password);
        final Intent intent = getIntent();
        this.user = (PassUser) intent.getSerializableExtra("user");
        // With no user there is nothing to verify against, so the screen finishes and the views
        // are never bound.
        if (this.user == null){
            finish();
        }else {
            // Defaults to 0 when the launcher gave no type.
            type=intent.getIntExtra("type",0);
            verifyService = new RegisterService();
            initViews4();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        initDialogBuilder();
        // Recomputed on every resume so the validate button matches the current field contents.
        updateValidateButton();
    }

    private void initViews4() {
        initToolbarStyle();
        setBottomLineVisibility(View.VISIBLE);
        showBackButton();
        setTitleText(getString(R.string.bind_phone_title));
        validateButton = (Button) findViewById(R.id.valid_security_code);
        codeEdit = (EditText) findViewById(R.id.pass_reset_identity_code);
        validateButton.setOnClickListener(BindPhoneClickListener.create(this));
        userNotExistView = (TextView) findViewById(R.id.pass_user_not_exist_txt);
        getCodeButton = (Button) findViewById(R.id.pass_password_get_identify);
        // Starts disabled; enableGetCode or a countdown tick of 0 turns it on.
        getCodeButton.setEnabled(false);
        getCodeButton.setOnClickListener(BindPhoneClickListener2.create(this));
        clearButton = (ImageButton) findViewById(R.id.care_phone_num_clear_button);
        clearButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.pass_phone_num);
        phoneEdit.addTextChangedListener(phoneWatcher);
        codeEdit.addTextChangedListener(codeWatcher);
        phoneEdit.setOnFocusChangeListener(BindPhoneFocusListener.create(this));
    }

    /**
     * Package-private entry point; it is the only caller in this class of the private submitCode.
     */
    void onToolbarLeftClick(View v){
        submitCode();
    }

    void onToolbarRightClick(View v){
        requestIdentifyCode();
    }

    /**
     * The clear button shows only while the phone field has focus and holds non-blank text; losing
     * focus always hides it.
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

    //提交验证码
    private synchronized void submitCode() {
        // Guards against double submission while a verify request is pending.
        if (!codeChecking) {
            String code = codeEdit.getText().toString();
            if (StringUtils.isBlank(code)) {
                ToastUtils.showToast(this, R.string.password_identify_code_required);
            } else {
                codeChecking = true;
                this.showLoadingDialog(R.string.password_identify_code_validating);
                final Map<String,String>map=new HashMap<String,String>();
                // Phone and password are stored on the user before the request, so
                // goToSubjectSelect later passes on the same values.
                user.setPhone(phoneEdit.getText().toString());
                user.setPassword(getIntent().getStringExtra("password"));
                map.put("userName", user.getPhone());
                map.put("uid", user.getUid());
                map.put("code", code);
                // The token goes as its own argument, while the map carries the phone as userName,
                // the uid and the raw code.
                verifyService.verifyCode(user.getTokenId(), map, new BindPhoneVerifyCallback(this));
            }
        }
    }

    /**
     * A blank number is logged and thrown before any dialog opens, so callers must check the
     * number first.
     */
    void sendPhoneCode(String phone) {
        Map<String, String> info = new HashMap<>();
        if (StringUtils.isBlank(phone)) {
            Logger.error("BindPhoneNumberActivity", "Null phone number");
            throw new RuntimeException("Null phone number");
        }
        info.put("phoneNum", phone);
        this.showLoadingDialog(R.string.bind_phone_title);
        RegisterBusiness registerBusiness = new RegisterBusiness();
        registerBusiness.updateAccount(user.getUid(),user.getTokenId(),info,new BindPhoneRegisterCallback(this));
    }

    /**
     * Enabled only when the phone is non-blank and the trimmed code has exactly the configured
     * code length. With a length of 6, "12345" or "1234567" keep the button disabled and "123456"
     * enables it.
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
        // While the countdown runs, taps are ignored so no second code is sent.
        if (!counting) {
            user.setPhone(phoneEdit.getText().toString());
            if (StringUtils.isBlank(user.getPhone())) {
                ToastUtils.showToast(this, R.string.password_forgot_input_phone);
            } else if (isPhoneValid()) {
                // Clears any earlier code so that an old entry is not submitted against the new
                // request.
                codeEdit.setText("");
                codeEdit.setEnabled(true);
                countdownThread = new Thread(BindPhoneRefreshRunnable.create(this));
                this.showLoadingDialog(R.string.password_identify_code_validating);
                verifyService.sendCode(user.getPhone(), new BindPhoneSendCodeCallback(this));
            }
        }
    }

    //倒计时处理重发验证码
    final void startCountdown() {
        // Runs on the countdown thread and blocks about one second per tick, so it must not run on
        // the UI thread.
        counting = true;
        int i = countdownSeconds;
        while (true) {
            // After the tick for 0 the count reaches -1, so the flag is cleared and a final
            // runnable is posted.
            if (i < 0) {
                counting = false;
                runOnUiThread(BindPhoneResetRunnable.create(this));
                break;
            }
            try {
                // Posts the current value to the UI thread before sleeping: 60, 59, and so on down
                // to 0.
                runOnUiThread(BindPhoneShowErrorRunnable.create(this, i));
                Thread.sleep(1000);
                i--;
            } catch (Exception e) {
                counting = false;
                runOnUiThread(BindPhoneClearRunnable.create(this));
                break;
            } catch (Throwable e) {
                counting = false;
                runOnUiThread(BindPhoneUpdateRunnable.create(this));
                throw e;
            }
        }
    }

    /**
     * A tick above 0 shows, for example, "42S" with the button disabled; 0 shows the re-send text
     * and enables the button.
     */
    void updateCountdown(int secondsLeft) {
        getCodeButton.setText(secondsLeft + "S");
        getCodeButton.setEnabled(false);
        if (secondsLeft == 0) {
            getCodeButton.setText(R.string.password_forgot_reget);
            getCodeButton.setEnabled(true);
        }
    }

    final void enableGetCode() {
        getCodeButton.setEnabled(true);
    }

    final boolean isPhoneValid() {
        String phone = phoneEdit.getText().toString();
        // Both checks must pass, so a number of the right length but failing PassUtils' check is
        // rejected.
        return phone.length() == phoneLength && PassUtils.isPhoneNumber(phone);
    }

    final void goToSubjectSelect(){
        // Relies on submitCode having already set the phone and password on the user.
        SelectSubjectActivity.startForUserUpdate(this, user, user.getPhone(), user.getPassword());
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
    }

    protected void onExit() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        onExit();
    }
}
