/*
 * Runs the sign-in screen: the user types a name and password, and attemptLogin sends them to
 * LoginService with a LoginCallback that drives the next steps. Methods such as saveLoginData,
 * initViews and onAliasSet carry the later work: they store the account locally, register the push
 * alias, and leave the screen once that succeeds. Small listener classes send view events back
 * into package-visible methods, which keep the clear button, the password eye and the login button
 * in step with the fields. The typed name is written to the care_login preferences on every pause,
 * while the typed password stays only in memory, and both are put back into the fields on every
 * start. One progress dialog fragment is reused across the steps, and its message changes as the
 * flow moves on.
 */
package com.renvivex.easicare.ui.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.EasiCareApplication;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareBaseActivity;
import com.renvivex.easicare.dao.ClassInfo;
import com.renvivex.easicare.dao.ClassInfoDao;
import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.ImInfo;
import com.renvivex.easicare.dao.MasterClassInfo;
import com.renvivex.easicare.dao.MasterClassInfoDao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.PassUserDao;
import com.renvivex.easicare.dao.StudentInfo;
import com.renvivex.easicare.dao.StudentInfoDao;
import com.renvivex.easicare.dao.SubjectsInfo;
import com.renvivex.easicare.dao.SubjectsInfoDao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.business.login.HuanxinLoginService;
import com.renvivex.easicare.business.login.LoginService;
import com.renvivex.easicare.models.RegisterBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;
import com.renvivex.easicare.ui.register.RegisterActivity;
import com.renvivex.easicare.ui.register.SelectRoleActivity;
import com.renvivex.easicare.ui.register.SelectSubjectActivity;
import lib.common.util.log.Logger;

import java.util.Set;

public class LoginActivity extends CareBaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener {
    private TextView registerPortText;
    private TextView forgotPasswordText;
    private Button loginButton;
    EditText usernameEditText;
    EditText passwordEditText;
    ImageButton usernameClearButton;
    CheckBox passwordEyesCheckBox;
    private View loginView;
    private TextView conflictText;
    private TextView tokenInvalidText;
    private com.avast.android.dialogs.fragment.ProgressDialogFragment.ProgressDialogBuilder progressDialogBuilder;
    private com.avast.android.dialogs.fragment.ProgressDialogFragment progressDialog;
    /**
     * Set by onCancel just before it calls onBackPressed, so that one back press skips the default
     * handling; onBackPressed clears it again.
     */
    private boolean cancelledDialog = false;
    /**
     * Read from the comeback_after_login_success extra in restoreLastUserName; when true, a
     * successful alias result returns RESULT_OK to the caller instead of opening the main screen.
     */
    protected boolean comeBackAfterLogin = false;
    HuanxinLoginService loginPresenter;
    /**
     * Time in milliseconds at which attemptLogin sent the request; LoginCallback subtracts it from
     * the current time to report how long the login took.
     */
    long loginStartTime;
    private long lastBackPressTime = 0;
    private boolean keyboardHideEnabled;

    private int pendingActionCount = 0;

    /**
     * Password last typed, kept only in memory: onPause stores it here and onStart writes it back
     * into the field, so it survives leaving and returning to the screen but saveCredentials never
     * puts it into preferences.
     */
    private String enteredPassword = "";

    /**
     * Order matters: the dialog builder and presenter exist before the views are wired, and
     * restoreLastUserName needs the fields that setupViews looks up. onSetupComplete is an empty
     * protected hook that runs last, after every view exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.pass_login);
        createProgressDialog();
        initLoginPresenter();
        setupViews();
        restoreLastUserName();
        onSetupComplete();

        EasiCareApplication.getInstance().initUmeng();
    }

    private void initLoginPresenter() {
        loginPresenter = new HuanxinLoginService();

    }

    private void setupViews() {
        initToolbarStyle();
        setBottomLineVisibility(View.VISIBLE);
        setTitle(R.string.login_login);
        loginView = findViewById(R.id.pass_login_view);
        registerPortText = (TextView) findViewById(R.id.care_register_port_text);
        forgotPasswordText = (TextView) findViewById(R.id.pass_login_forgotpassword_text);
        forgotPasswordText.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.pass_login_button);
        loginButton.setOnClickListener(this);
        usernameEditText = (EditText) findViewById(R.id.pass_login_username_editText);
        passwordEditText = (EditText) findViewById(R.id.pass_login_password_editText);
        usernameClearButton = (ImageButton) findViewById(R.id.pass_login_username_clear_button);
        usernameClearButton.setOnClickListener(this);
        usernameEditText.setOnFocusChangeListener(LoginFocusListener.create(this));
        passwordEyesCheckBox = (CheckBox) findViewById(R.id.pass_login_password_eyes_checkBox);
        passwordEyesCheckBox.setOnCheckedChangeListener(PasswordEyesListener.create(this));
        conflictText = (TextView) findViewById(R.id.pass_login_conflict_textView);
        tokenInvalidText = (TextView) findViewById(R.id.pass_login_token_invalid_textView);
        // The register text goes through onToolbarLeftClick, which opens RegisterActivity.
        registerPortText.setOnClickListener(RegisterClickListener.create(this));
        usernameEditText.addTextChangedListener(new UsernameWatcher(LoginActivity.this));
        passwordEditText.addTextChangedListener(new PasswordWatcher(LoginActivity.this));
        // getToolbar may return null, so the toolbar click is wired only when a toolbar exists;
        // its clicks go to onToolbarRightClick.
        RelativeLayout rootLayout = getToolbar();
        if (rootLayout != null) {
            rootLayout.setOnClickListener(RootLayoutClickListener.create(this));
        }
    }

    /**
     * The clear button is visible only while the username field has focus and holds text other
     * than whitespace; losing focus always hides it.
     */
    void updateClearButton(View v, boolean hasFocus) {
        if (hasFocus) {
            String username = usernameEditText.getText().toString().trim();
            if (StringUtils.isBlank(username)) {
                usernameClearButton.setVisibility(View.GONE);
            } else {
                usernameClearButton.setVisibility(View.VISIBLE);
            }
        } else {
            usernameClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Checked shows the password as plain text and unchecked masks it; afterwards the cursor is
     * put at the end of a non-empty password.
     */
    void togglePasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());

        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());

        }
        String pwd = passwordEditText.getText().toString();
        if (!TextUtils.isEmpty(pwd)) {
            passwordEditText.setSelection(pwd.length());
        }
    }

    void onToolbarLeftClick(View view) {
        RegisterActivity.start(this);
    }

    void onToolbarRightClick(View view) {
        clearPendingState();
    }

    /**
     * Both fields must hold non-whitespace text after trimming; for example, a password of three
     * spaces keeps the button disabled. Both text watchers call this on every edit, and onStart
     * calls it too.
     */
    final void updateLoginButtonState() {
        String username = usernameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        if (StringUtils.isBlank(username) || StringUtils.isBlank(password)) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    /**
     * Runs after onCreate and on each return to the screen. It refills the fields from preferences
     * and memory, replacing what restoreLastUserName put there, and then recomputes the button
     * state for the restored text.
     */
    @Override
    protected void onStart() {
        super.onStart();
        restoreSavedCredentials();
        updateLoginButtonState();
    }

    /**
     * Fills the username from last_user_name. If a name was found, focus moves to the password
     * field and the clear button is hidden.
     */
    private void restoreLastUserName() {
        comeBackAfterLogin = getIntent().getBooleanExtra("comeback_after_login_success", false);
        SharedPreferences sp = getSharedPreferences("care_login", MODE_PRIVATE);
        String username = sp.getString("last_user_name", "");
        usernameEditText.setText(username);
        usernameEditText.setSelection(username.length());
        if (!"".equals(username)) {
            passwordEditText.requestFocus();
            usernameClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Records the name as both the shown name and the last logged-in name and blanks the password
     * key, all in one synchronous commit; onDestroy later falls back to last_login_name.
     */
    void saveLastUserName(String username) {
        SharedPreferences sp = getSharedPreferences("care_login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("last_user_name", username);
        editor.putString("last_login_name", username);
        editor.putString("password", "");
        editor.commit();
    }

    /**
     * Only the name reaches preferences. The password is kept in enteredPassword, with null turned
     * into an empty string so that restoreSavedCredentials can take its length.
     */
    private void saveCredentials(String username, String password) {
        SharedPreferences sp = getSharedPreferences("care_login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("last_user_name", username);
        editor.commit();
        enteredPassword = password != null ? password : "";
    }

    /**
     * Puts the cursor at the end of both fields; with nothing saved, both fields become empty.
     */
    private void restoreSavedCredentials() {
        SharedPreferences sp = getSharedPreferences("care_login", MODE_PRIVATE);
        String username = sp.getString("last_user_name", "");
        String password = enteredPassword;
        usernameEditText.setText(username);
        passwordEditText.setText(password);
        usernameEditText.setSelection(username.length());
        passwordEditText.setSelection(password.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pass_login_forgotpassword_text:
                openForgotPassword();
                break;
            case R.id.pass_login_button:
                if (keyboardHideEnabled) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // getCurrentFocus can return null, which makes the chained call throw; the
                    // failure is only logged and the login still goes ahead.
                    try {
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        Logger.warn("LoginActivity", "Hide soft keyboard failed");
                    }
                }
                attemptLogin();
                break;
            case R.id.pass_login_username_clear_button:
                // Clearing the name also triggers UsernameWatcher, which hides this button and
                // disables login.
                usernameEditText.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Intent extras choose which notice shows: account_conflict set to true shows the conflict
        // text, and a type extra of 401 shows the token notice; any other value hides them.
        if (getIntent().getBooleanExtra("account_conflict", false)) {
            conflictText.setVisibility(View.VISIBLE);
        } else {
            conflictText.setVisibility(View.GONE);
        }
        int flag = getIntent().getIntExtra("type", -1);
        if (401 == flag) {
            tokenInvalidText.setVisibility(View.VISIBLE);
        } else {
            tokenInvalidText.setVisibility(View.GONE);
        }
        // Registers this screen with PassSession while it is visible; onPause clears it again.
        PassSession.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PassSession.getInstance().clearCurrentActivity(this);
        // Saves the fields on each pause so that onStart can put them back.
        saveCredentials(usernameEditText.getText().toString(), passwordEditText.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drop the stored password and fall back to the last successfully logged in name
        SharedPreferences sp = getSharedPreferences("care_login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("password", "");
        editor.putString("last_user_name", sp.getString("last_login_name", ""));
        editor.commit();
    }

    /**
     * Hides any conflict or token notice and rejects an empty name or password with a toast.
     * Otherwise it stamps the start time, shows progress and starts LoginService, and the
     * LoginCallback carries the service and the password into the next steps. The empty check uses
     * untrimmed text, unlike updateLoginButtonState.
     */
    private void attemptLogin() {
        conflictText.setVisibility(View.GONE);
        tokenInvalidText.setVisibility(View.GONE);
        String username = usernameEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast.makeText(LoginActivity.this, R.string.login_input_name_password_toast, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        loginStartTime = System.currentTimeMillis();
        showProgress(R.string.pass_login_in_progress);
        LoginService loginService = new LoginService();
        loginService.login(username, password, "LoginActivity", new LoginCallback(LoginActivity.this, loginService, password));
    }

    void openBindPhone(PassUser passUser, String password, int notify) {
        BindPhoneNumberActivity.start(this, passUser, password, notify);
    }

    void openSelectSubject(PassUser passUser, String password) {
        SelectSubjectActivity.startForUserUpdate(this, passUser, passUser.getPhone(), password);
    }

    /**
     * Replaces all locally stored account data with this login's data. The database is reset and
     * each table is emptied, and the user row is inserted first so that its id can be set as the
     * owner on every master class, class, subject and student row. The user's in-memory lists are
     * filled as well. The final update stores the user after its links are added, and only then
     * does PassSession take it as the logged-in user.
     */
    void saveLoginData(PassUser user, LoginService.LoginData loginData, ImInfo imInfo) {
        DbManager dbManager = DbManager.getInstance();
        dbManager.reset();
        DaoSession daoSession = dbManager.getDaoSession();
        PassUserDao passUserDao = daoSession.getPassUserDao();
        passUserDao.deleteAll();
        passUserDao.insert(user);
        daoSession.getImInfoDao().insert(imInfo);
        user.setImInfo(imInfo);
        user.getMasterClassInfoList().addAll(loginData.masterClasses);
        MasterClassInfoDao masterClassInfoDao = daoSession.getMasterClassInfoDao();
        masterClassInfoDao.deleteAll();
        for (MasterClassInfo masterClassInfo: loginData.masterClasses) {
            masterClassInfo.setPassUserId(user.getId());
            masterClassInfoDao.insert(masterClassInfo);
        }
        user.getClassInfoList().addAll(loginData.classInfos);
        ClassInfoDao classInfoDao = daoSession.getClassInfoDao();
        // Owner ids are set on every child row before the rows go in with one bulk transactional
        // insert; the subject and student tables below follow the same pattern.
        for (ClassInfo classInfo: loginData.classInfos) {
            classInfo.setPassUserId(user.getId());
        }
        classInfoDao.deleteAll();
        classInfoDao.insertInTx(loginData.classInfos);
        user.getSubjectsInfoList().addAll(loginData.subjects);
        SubjectsInfoDao subjectsInfoDao = daoSession.getSubjectsInfoDao();
        for (SubjectsInfo subjectsInfo: loginData.subjects) {
            subjectsInfo.setPassUserId(user.getId());
        }
        subjectsInfoDao.deleteAll();
        subjectsInfoDao.insertInTx(loginData.subjects);
        StudentInfoDao studentInfoDao = daoSession.getStudentInfoDao();
        for (StudentInfo studentInfo: loginData.students) {
            studentInfo.setPassUserId(user.getId());
        }
        studentInfoDao.deleteAll();
        studentInfoDao.insertInTx(loginData.students);
        passUserDao.update(user);
        PassSession.getInstance().setLoginUser(user);
    }

    /**
     * Dismisses only when a dialog fragment exists and is still showing a dialog; otherwise it
     * does nothing.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.getDialog() != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The builder makes a dialog that neither back nor an outside touch can cancel, with request
     * code 0.
     */
    private void createProgressDialog() {
        if (progressDialogBuilder == null) {
            progressDialogBuilder = com.avast.android.dialogs.fragment.ProgressDialogFragment.createBuilder(this, getSupportFragmentManager()).setCancelable(false).setCancelableOnTouchOutside
                    (false).setRequestCode(0);
        }
    }

    /**
     * A new dialog fragment is shown when none exists yet or its dialog is gone; if one is already
     * showing, only its message changes to the given string.
     */
    void showProgress(int resId) {
        if (progressDialogBuilder == null) {
            createProgressDialog();
        } else if (progressDialog == null) {
            progressDialog = (com.avast.android.dialogs.fragment.ProgressDialogFragment) progressDialogBuilder.setMessage(resId).show();
        } else if (progressDialog.getDialog() == null) {
            progressDialog = (com.avast.android.dialogs.fragment.ProgressDialogFragment) progressDialogBuilder.setMessage(resId).show();
        } else {
            progressDialog.setMessage(getString(resId));
        }
    }

    /**
     * LoginCallback checks this hook after the login answer: false stops the flow and dismisses
     * the progress dialog. Here it always allows the flow to continue.
     */
    protected boolean canProceedAfterLogin(PassUser passUser) {
        return true;
    }

    /**
     * Sets the push alias to the session uid; the result arrives in onAliasSet through
     * PushAliasCallback.
     */
    protected void initViews() {
        String uid = PassSession.getInstance().getUid();
        cn.jpush.android.api.JPushInterface.setAlias(getApplicationContext(), uid, PushAliasCallback.create(this));
    }

    /**
     * Code 0 leads on: the screen either returns RESULT_OK when it was opened with
     * comeback_after_login_success, or opens CareMainActivity and finishes. Any other code leaves
     * the user here, with the dialog gone and a failure toast shown.
     */
    void onAliasSet(int code, String msg, Set tags) {
        Logger.debug("LoginActivity", "Code: " + code + "; Msg:" + msg);
        if (code == 0) {
            if (comeBackAfterLogin) {
                finishWithResult();
            } else {
                Intent intent = new Intent(this, CareMainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            dismissProgressDialog();
            ToastUtils.showToast(this, R.string.login_set_alias_failed);
        }
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Logs an analytics event before opening ForgotPasswordActivity.
     */
    protected void openForgotPassword() {
        com.umeng.analytics.MobclickAgent.onEvent(this, "EV_PWD_FORGOT");
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(intent);
    }

    protected void onSetupComplete() {}

    /**
     * After a dialog cancel, the default back handling is skipped once; in either case every
     * activity is then finished through the application.
     */
    @Override
    public void onBackPressed() {
        if (cancelledDialog) {
            cancelledDialog = false;
        } else {
            super.onBackPressed();
        }
        EasiCareApplication.getInstance().finishAllActivities();
    }

    /**
     * Marks the cancel so that the onBackPressed call that follows skips super.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        cancelledDialog = true;
        onBackPressed();
    }

    private void clearPendingState() {}

    /**
     * Builds a RegisterBO from the server's user plus the password still in the field, then opens
     * SelectRoleActivity in a fresh task, which clears the back stack so that this screen is not
     * returned to.
     */
    void openSelectRole(PassUser user) {
        dismissProgressDialog();
        RegisterBO registerBO = new RegisterBO();
        registerBO.setUserId(user.getUid());
        registerBO.setTokenId(user.getTokenId());
        registerBO.setPhoneNum(user.getUserName());
        registerBO.setPassword(passwordEditText.getText().toString());
        Intent intent = new Intent(this, SelectRoleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", registerBO);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
