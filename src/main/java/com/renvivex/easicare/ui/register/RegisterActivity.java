/*
 * Drives phone-number sign-up: the user enters a phone number, requests a verification code, types
 * the code and a password, and submits them through RegisterBusiness. Listener and watcher helpers
 * call back into the package-visible methods here to toggle the clear button, password visibility
 * and the enabled state of the submit button. Requesting a code locks the phone field and prepares
 * a worker thread whose countdown() posts one UI update per second until the request button is
 * usable again. Submission sends the MD5 of the password with the code. Methods such as
 * goSelectRole, loginIm, saveUserData and setJpushAlias carry the same RegisterBO into later
 * steps. One non-cancelable progress dialog builder is created once and reused for every progress
 * message.
 */
package com.renvivex.easicare.ui.register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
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
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.models.RegisterBO;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.business.login.LoginService;
import com.renvivex.easicare.business.login.LoginService.LoginData;
import com.renvivex.easicare.business.login.HuanxinLoginService;
import com.renvivex.easicare.register.RegisterBusiness;
import com.renvivex.easicare.ui.CareMainActivity;
import com.renvivex.easicare.ui.auth.BindPhoneNumberActivity;
import com.renvivex.easicare.ui.auth.LoginActivity;
import com.renvivex.easicare.helper.PassUtils;

import java.util.Set;

import lib.common.util.log.Logger;

public class RegisterActivity extends CareBaseActivity implements View.OnClickListener {

	EditText passwordInput;
	Button getIdentifyButton;
	private View rootLayout;
	private Button registerButton;
	TextView identityCodeView;
	private TextView userAgreementView;
	CheckBox passwordEyesCheckBox;
	TextView phoneNumView;
	ImageButton clearPhoneButton;
	/**
	 * True while countdown() is running; requestIdentifyCode returns at once while it is set, so a
	 * second code request cannot start during the countdown.
	 */
	private boolean countingDown;
	private com.avast.android.dialogs.fragment.ProgressDialogFragment dialog;
	private String phoneNum;
	/**
	 * Countdown worker: requestIdentifyCode creates it without starting it, and onDestroy
	 * interrupts it if it is still alive.
	 */
	Thread identifyThread;
	RegisterBO registerInfo;
	private RegisterBusiness accountApi;
	Context context;
	HuanxinLoginService userApi;
	private com.avast.android.dialogs.fragment.ProgressDialogFragment.ProgressDialogBuilder dialogBuilder;
	long loginStartTime;
	long sendStartTime;
	private int scrollY;
	private boolean scrolledUp;

	/**
	 * The countdown runs from this value down to 0 inclusive, so with a 1000 ms interval that is
	 * 61 ticks and about 61 seconds in all.
	 */
	final int countdownSeconds = 60;
	final int retryIntervalMs = 1000;
	/**
	 * Guards the scroll-back check in onToolbarRightClick.
	 */
	private final Object lock = new Object();

	public static void start(Context context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}

	/**
	 * NEW_TASK with CLEAR_TASK clears the existing task first, so Back does not lead to earlier
	 * screens.
	 */
	public static void startClearTop(Context context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The builder needs only the fragment manager, so it is prepared before the layout;
		// showProgress shows nothing while it is null.
		ensureDialog();
		addContentView(R.layout.activity_care_register_main);
		initViews();
		initData();
	}

	private void initViews() {
		rootLayout = findViewById(R.id.care_register_root_layout);
		registerButton = (Button) findViewById(R.id.care_guide_register_button);
		phoneNumView = (TextView) findViewById(R.id.care_phone_num);
		identityCodeView = (TextView) findViewById(R.id.care_identity_code);
		getIdentifyButton = (Button) findViewById(R.id.care_password_get_identify);
		getIdentifyButton.setEnabled(false);
		passwordInput = (EditText) findViewById(R.id.care_user_password);
		userAgreementView = (TextView) findViewById(R.id.care_register_user_agreement_textView);
		clearPhoneButton = (ImageButton) findViewById(R.id.care_phone_num_clear_button);
		clearPhoneButton.setOnClickListener(this);
		phoneNumView.setOnFocusChangeListener(RegisterFocusListener.create(this));
		phoneNumView.addTextChangedListener(new PhoneInputWatcher(this));
		identityCodeView.addTextChangedListener(new CodeInputWatcher(this));

		passwordEyesCheckBox = (CheckBox) findViewById(R.id.register_password_eyes_checkBox);
		passwordEyesCheckBox.setOnCheckedChangeListener(RegisterCheckedListener.create(this));
	}

	/**
	 * Shows the clear button only while the phone field has focus and holds non-blank text; losing
	 * focus always hides it.
	 */
	void onPhoneFocusChanged(View view, boolean isFoucsed) {
		if (isFoucsed) {
			if (StringUtils.isBlank(phoneNumView.getText().toString().trim())) {
				clearPhoneButton.setVisibility(View.GONE);
			} else {
				clearPhoneButton.setVisibility(View.VISIBLE);
			}
		} else {
			clearPhoneButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Checked shows the password as plain text; unchecked masks it.
	 */
	void onPasswordVisibilityChanged(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// Swapping the transformation method moves the cursor, so it is put back at the end of any
		// existing text.
		String pwdString = passwordInput.getText().toString();
		if (!TextUtils.isEmpty(pwdString)) {
			passwordInput.setSelection(pwdString.length());
		}
	}

	private void initData() {
		initToolbarStyle();
		setBottomLineVisibility(View.VISIBLE);
		setTitle(R.string.guide_register_title);
		showBackButton();
		registerInfo = new RegisterBO();
		accountApi = new RegisterBusiness();
		userApi = new HuanxinLoginService();
		registerButton.setEnabled(false);
		registerButton.setOnClickListener(this);
		userAgreementView.setOnClickListener(this);
		getIdentifyButton.setOnClickListener(RegisterClickListener.create(this));
		passwordInput.addTextChangedListener(new PasswordWatcher(this));
		passwordInput.setOnClickListener(RegisterSecondClickListener.create(this));
		phoneNumView.addTextChangedListener(new SubmitStateWatcher(this));
	}

	/**
	 * Shares the code request path with the get-code button, including its countdown guard.
	 */
	void onToolbarLeftClick(View view) {
		requestIdentifyCode();
	}

	/**
	 * Scrolls the root layout back to the top only when the password field is not focused, the
	 * layout is marked as scrolled up and the offset exceeds 100. Clearing the flag makes the
	 * reset happen once.
	 */
	void onToolbarRightClick(View view) {
		synchronized (lock) {
			if (!passwordInput.isFocused() && scrolledUp && scrollY > 100) {
				rootLayout.scrollTo(0, 0);
				scrolledUp = false;
			}
		}
	}

	@Override public void onClick(View view) {
		switch (view.getId()) {
			case R.id.care_phone_num_clear_button:
				phoneNumView.setText("");
				break;
			// Values are copied into registerInfo only after every check passes; the plain
			// password is kept there and hashed only when sent.
			case R.id.care_guide_register_button:
				if (checkInput()) {
					registerInfo.setPhoneNum(phoneNumView.getText().toString());
					registerInfo.setSecurityCode(identityCodeView.getText().toString());
					registerInfo.setPassword(passwordInput.getText().toString());
					submitRegister();
				}
				break;
			case R.id.care_password_get_identify:
				requestIdentifyCode();
				break;
			case R.id.care_register_user_agreement_textView:
				Intent intent = new Intent(this, UserAgreementActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Checks the phone, then the code, then the password, and stops at the first failure with its
	 * own toast. The phone needs exactly phone_number_length characters and must pass
	 * isPhoneNumber. The code must be non-blank. The password needs at least password_min_length
	 * characters and must pass isValidPassword.
	 */
	private boolean checkInput() {
		String phone = phoneNumView.getText().toString();
		if (phone.length() != getResources().getInteger(R.integer.phone_number_length)
				|| !PassUtils.isPhoneNumber(phone)) {
			ToastUtils.showToast(context, R.string.register_wrong_china_phone_num);
			return false;
		}
		if (StringUtils.isBlank(identityCodeView.getText().toString())) {
			ToastUtils.showToast(context, R.string.register_empty_identity_code);
			return false;
		}
		String pwd = passwordInput.getText().toString();
		if (pwd.length() < getResources().getInteger(R.integer.password_min_length)
				|| !PassUtils.isValidPassword(pwd)) {
			ToastUtils.showToast(context, R.string.register_wrong_pwd);
			return false;
		}
		return true;
	}

	/**
	 * Does nothing while a countdown runs. A blank phone field shows a toast, and a failed
	 * isPhoneValid check returns without one.
	 */
	private void requestIdentifyCode() {
		if (countingDown) {
			return;
		}
		phoneNum = phoneNumView.getText().toString();
		if (StringUtils.isBlank(phoneNum)) {
			ToastUtils.showToast(context, R.string.password_forgot_input_phone);
			return;
		}
		if (!isPhoneValid()) {
			return;
		}
		// Locks the phone number so the code belongs to the number it was sent to, and clears any
		// old code.
		phoneNumView.setEnabled(false);
		identityCodeView.setText("");
		identityCodeView.setEnabled(true);
		// The thread is only created here. The progress dialog stays up while the code request is
		// in flight.
		identifyThread = new Thread(RegisterCountdownRunnable.create(this));
		showProgress(R.string.password_identify_code_validating);
		accountApi.requestDynamicCode(phoneNum, new VerifyCodeCallback(this));
	}

	// Runs on a worker thread: ticks once per second and posts each step to the UI thread.
	final void countdown() {
		// Set on the worker thread before the first tick.
		countingDown = true;
		// Posts 60, 59, down to 0, each before its sleep. The 0 step that re-enables the button
		// therefore shows at once, and countingDown is cleared only after one more second.
		for (int i = countdownSeconds; i >= 0; i--) {
			try {
				runOnUiThread(RunnableRegisterStep.create(this, i));
				Thread.sleep(retryIntervalMs);
			} catch (Exception e) {
				countingDown = false;
				runOnUiThread(RegisterStepTwoRunnable.create(this));
				return;
			} catch (Throwable e) {
				countingDown = false;
				runOnUiThread(RegisterStepThreeRunnable.create(this));
				throw e;
			}
		}
		countingDown = false;
		runOnUiThread(RegisterStepOneRunnable.create(this));
	}

	/**
	 * Shows the remaining seconds, for example 42 as "42S", and keeps the button and phone field
	 * disabled and grey. At 0 it restores the re-get label, enables both and turns the phone text
	 * black.
	 */
	void updateCountdown(int i) {
		getIdentifyButton.setText(i + "S");
		getIdentifyButton.setEnabled(false);
		if (i == 0) {
			getIdentifyButton.setText(R.string.password_forgot_reget);
			getIdentifyButton.setEnabled(true);
			phoneNumView.setEnabled(true);
			phoneNumView.setTextColor(getResources().getColor(R.color.black));
		} else {
			phoneNumView.setEnabled(false);
			phoneNumView.setTextColor(getResources().getColor(R.color.gray_2));
		}
	}

	final void enableGetIdentify() {
		getIdentifyButton.setEnabled(true);
	}

	/**
	 * Passes the whole RegisterBO as a Serializable under "data" and replaces the task, so Back
	 * cannot return to this form.
	 */
	final void goSelectRole() {
		Intent intent = new Intent(context, SelectRoleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", registerInfo);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Enables submit only when the phone, code and password are non-blank and the code length
	 * equals identify_code_length. A code one character short keeps it disabled.
	 */
	final void updateRegisterButton() {
		String identifyCode = identityCodeView.getText().toString();
		if (StringUtils.isBlank(phoneNumView.getText().toString().trim()) || StringUtils
				.isBlank(identifyCode) || StringUtils
				.isBlank(passwordInput.getText().toString().trim())) {
			registerButton.setEnabled(false);
		} else {
			if (identifyCode.length() != getResources().getInteger(R.integer.identify_code_length)) {
				registerButton.setEnabled(false);
			} else {
				registerButton.setEnabled(true);
			}
		}
	}

	/**
	 * Uses a fixed length of 11 plus isPhoneNumber, and gives the user no message.
	 */
	final boolean isPhoneValid() {
		String phone = phoneNumView.getText().toString();
		return phone.length() == 11 && PassUtils.isPhoneNumber(phone);
	}

	/**
	 * Interrupting makes countdown() leave through its exception path instead of ticking on.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		if (identifyThread != null && identifyThread.isAlive()) {
			identifyThread.interrupt();
		}
	}

	/**
	 * The server receives the MD5 of the password, while registerInfo keeps the plain password for
	 * the later login call.
	 */
	private void submitRegister() {
		showProgress(R.string.register_sending_data);
		sendStartTime = System.currentTimeMillis();
		accountApi.registerUser(registerInfo.getPhoneNum(),
				PassUtils.md5(registerInfo.getPassword()), registerInfo.getSecurityCode(),
				new RegisterCallback(this));
	}

	/**
	 * Logs in with the phone number and plain password from registerInfo, tagging the call with
	 * this activity's name; loginStartTime marks the start.
	 */
	final void loginIm() {
		loginStartTime = System.currentTimeMillis();
		final LoginService userApi = new LoginService();
		userApi.login(registerInfo.getPhoneNum(), registerInfo.getPassword(), "RegisterActivity",
				new LoginCallback(this, userApi));
	}

	void goBindPhone(PassUser passUser, String sessionString) {
		BindPhoneNumberActivity.start(this, passUser, sessionString, 0);
	}

	/**
	 * Replaces all local user data with the login result. The database is reset and earlier users
	 * are deleted. The user is then inserted first so getId() has a value for the child rows. Each
	 * master class, class, subject and student row gets that id as passUserId. Subjects and
	 * students are cleared first, and students are written in one transaction only when the list
	 * is not empty. The user is updated last and becomes the session's login user.
	 */
	void saveUserData(PassUser user, LoginData data, ImInfo imInfo) {
		DbManager dbManager = DbManager.getInstance();
		dbManager.reset();
		DaoSession daoSession = dbManager.getDaoSession();
		PassUserDao userDao = daoSession.getPassUserDao();
		userDao.deleteAll();
		userDao.insert(user);
		daoSession.getImInfoDao().insert(imInfo);
		user.setImInfo(imInfo);
		// The user's related lists are filled in memory as well as in the tables.
		user.getMasterClassInfoList().addAll(data.masterClasses);
		MasterClassInfoDao masterClassInfoDao = daoSession.getMasterClassInfoDao();
		for (MasterClassInfo masterClassInfo : data.masterClasses) {
			masterClassInfo.setPassUserId(user.getId());
			masterClassInfoDao.insert(masterClassInfo);
		}
		user.getClassInfoList().addAll(data.classInfos);
		ClassInfoDao classInfoDao = daoSession.getClassInfoDao();
		for (ClassInfo classInfo : data.classInfos) {
			classInfo.setPassUserId(user.getId());
			classInfoDao.insert(classInfo);
		}
		user.getSubjectsInfoList().addAll(data.subjects);
		SubjectsInfoDao subjectsInfoDao = daoSession.getSubjectsInfoDao();
		subjectsInfoDao.deleteAll();
		for (SubjectsInfo subjectsInfo : data.subjects) {
			subjectsInfo.setPassUserId(user.getId());
			subjectsInfoDao.insert(subjectsInfo);
		}
		StudentInfoDao studentInfoDao = daoSession.getStudentInfoDao();
		studentInfoDao.deleteAll();
		for (StudentInfo studentInfo : data.students) {
			studentInfo.setPassUserId(user.getId());
		}
		if (data.students.size() > 0) {
			studentInfoDao.insertInTx(data.students);
		}
		userDao.update(user);
		PassSession.getInstance().setLoginUser(user);
	}

	/**
	 * Saves the phone as both the last user name and the last login name with an empty password;
	 * commit() writes synchronously.
	 */
	void saveLoginInfo(String phone) {
		SharedPreferences sp = getSharedPreferences("care_login", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("last_user_name", phone);
		editor.putString("last_login_name", phone);
		editor.putString("password", "");
		editor.commit();
	}

	/**
	 * Dismisses only a fragment that still holds a live Dialog.
	 */
	final void dismissDialog() {
		if (dialog != null && dialog.getDialog() != null) {
			dialog.dismiss();
		}
	}

	private void ensureDialog() {
		if (dialogBuilder == null) {
			dialogBuilder = com.avast.android.dialogs.fragment.ProgressDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setCancelable(false).setCancelableOnTouchOutside(false).setRequestCode(0);
		}
	}

	/**
	 * With no builder it only creates one and shows nothing on this call. With no dialog, or one
	 * whose Dialog is gone, it shows a new one with the message. Otherwise it replaces the text of
	 * the visible dialog.
	 */
	void showProgress(int resourceID) {
		if (dialogBuilder == null) {
			ensureDialog();
		} else if (dialog == null) {
			dialog = (com.avast.android.dialogs.fragment.ProgressDialogFragment) dialogBuilder.setMessage(resourceID).show();
		} else if (dialog.getDialog() == null) {
			dialog = (com.avast.android.dialogs.fragment.ProgressDialogFragment) dialogBuilder.setMessage(resourceID).show();
		} else {
			dialog.setMessage(getString(resourceID));
		}
	}

	protected void goLogin() {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Registers the session uid as the JPush alias, passing a JPushTagCallback built with this
	 * activity.
	 */
	protected void setJpushAlias() {
		String uid = PassSession.getInstance().getUid();
		cn.jpush.android.api.JPushInterface.setAlias(getApplicationContext(), uid, JPushTagCallback.create(this));
	}

	/**
	 * Both outcomes post their work with runOnUiThread. Code 0 means the alias was set and moves
	 * on through a posted runnable. Any other code closes the progress dialog and shows a failure
	 * toast.
	 */
	void onAliasSet(int code, String alias, Set tags) {
		Logger.info("RegisterActivity", "Code: " + code + "; Msg:" + alias);
		if (code == 0) {
			runOnUiThread(RegisterCareMainRunnable.create(this));
		} else {
			runOnUiThread(() -> {
				dismissDialog();
				ToastUtils.showToast(this, R.string.login_set_alias_failed);
			});
		}
	}

	/**
	 * Opens the main screen as a fresh task, clearing the registration screens.
	 */
	final void goCareMain() {
		Intent intent = new Intent(context, CareMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
}
