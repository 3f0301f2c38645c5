/*
 * Collects the display name for an account, starting from the RegisterBO passed under the "data"
 * extra. The title depends on the role: "parent", or "teacher" with the subject name. The next
 * action validates the name and sends the nickname, role and subject code to updateAccount with
 * the user id and token. Login, local storage of the user graph, the saved login name and the
 * JPush alias follow the same pattern as RegisterActivity.
 */
package com.renvivex.easicare.ui.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.renvivex.easicare.ui.auth.LoginActivity;
import com.renvivex.easicare.helper.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lib.common.util.log.Logger;

public class RegisterNameActivity extends CareBaseActivity {

	Button nextButton;
	/**
	 * Points at this activity and serves as the Context for toasts and intents.
	 */
	RegisterNameActivity activityRef;
	RegisterBO registerInfo;
	private RegisterBusiness userApi;
	HuanxinLoginService loginApi;
	private TextView titleView;
	EditText nameInput;
	/**
	 * Set when the account update starts, and again when login starts.
	 */
	long startTime;
	private com.avast.android.dialogs.fragment.ProgressDialogFragment dialog;
	private com.avast.android.dialogs.fragment.ProgressDialogFragment.ProgressDialogBuilder dialogBuilder;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityRef = this;
		addContentView(R.layout.activity_care_register_name);
		initDialogBuilder();
		initViews();
		initData();
	}

	private void initDialogBuilder() {
		if (dialogBuilder == null) {
			dialogBuilder = com.avast.android.dialogs.fragment.ProgressDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setCancelable(false).setCancelableOnTouchOutside(false).setRequestCode(0);
		}
	}

	private void initViews() {
		nextButton = (Button) findViewById(R.id.care_guide_register_button);
		titleView = (TextView) findViewById(R.id.care_register_name_title_text);
		nameInput = (EditText) findViewById(R.id.care_register_name_text);
	}

	private void initData() {
		userApi = new RegisterBusiness();
		loginApi = new HuanxinLoginService();
		// Precondition: the starting intent carries a RegisterBO under "data".
		registerInfo = (RegisterBO) getIntent().getExtras().getSerializable("data");
		// Role strings are compared constant-first, so a null role matches neither branch and the
		// layout's title text stays.
		if ("parent".equals(registerInfo.getRole())) {
			titleView.setText(R.string.register_user_name_parent_label);
		} else if ("teacher".equals(registerInfo.getRole())) {
			titleView.setText(getString(R.string.register_user_name_teacher_label,
					registerInfo.getSubjectName()));
		}
		setToolbarBackground(R.color.white);
		setTitleTextColor(R.color.care_item_text_color);
		setBackImage(R.drawable.bg_back_gray_button);
		showBackButton();
		nextButton.setOnClickListener(NameClickListener.create(this));
		nameInput.addTextChangedListener(new NickNameWatcher(this));
	}

	/**
	 * Stores the typed name in registerInfo before validating, so it stays there even when a check
	 * fails. A blank name shows the name prompt, and a name that hasInvalidChars flags shows the
	 * no-emoji message. Only a name that passes both checks sends the update.
	 */
	void onToolbarRightClick(View view) {
		registerInfo.setUserName(nameInput.getText().toString());
		if (StringUtils.isBlank(registerInfo.getUserName())) {
			ToastUtils.showToast(activityRef, R.string.register_name_title);
		} else {
			if (CommonUtils.hasInvalidChars(registerInfo.getUserName())) {
				ToastUtils.showToast(activityRef, R.string.register_user_name_no_moji_support);
			} else {
				requestCreateUser();
			}
		}
	}

	/**
	 * Identifies the account by the user id and token held in registerInfo; startTime marks when
	 * the request began.
	 */
	private void requestCreateUser() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("nickName", registerInfo.getUserName());
		params.put("userType", registerInfo.getRole());
		params.put("dictCode", registerInfo.getSubjectCode());
		showLoginProgress(R.string.register_user_creating);
		startTime = System.currentTimeMillis();
		userApi.updateAccount(registerInfo.getUserId(), registerInfo.getTokenId(), params,
				new CreateUserCallback(this));
	}

	/**
	 * Logs in with the phone and plain password kept in registerInfo and resets startTime to the
	 * login start.
	 */
	final void loginIm() {
		startTime = System.currentTimeMillis();
		final LoginService userApi = new LoginService();
		userApi.login(registerInfo.getPhoneNum(), registerInfo.getPassword(),
				"RegisterNameActivity", new RegisterNameLoginCallback(this, userApi));
	}

	/**
	 * Follows the same order as RegisterActivity: reset, replace users, insert the user to get its
	 * id, then stamp that id on each master class, class, subject and student row. Unlike there,
	 * existing subject and student rows are left in place. Students go in one transaction only
	 * when the list is not empty. The user is updated last and set as the session user.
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
		for (SubjectsInfo subjectsInfo : data.subjects) {
			subjectsInfo.setPassUserId(user.getId());
			subjectsInfoDao.insert(subjectsInfo);
		}
		StudentInfoDao studentInfoDao = daoSession.getStudentInfoDao();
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
	 * Opens the main screen in a fresh task so Back cannot return to registration.
	 */
	final void goCareMain() {
		Intent intent = new Intent(activityRef, CareMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Saves the phone as the last user and login name with an empty password, written
	 * synchronously by commit().
	 */
	void saveLoginInfo(String phone) {
		SharedPreferences sp = getSharedPreferences("care_login", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("last_user_name", phone);
		editor.putString("last_login_name", phone);
		editor.putString("password", "");
		editor.commit();
	}

	final void dismissDialog() {
		if (dialog != null && dialog.getDialog() != null) {
			dialog.dismiss();
		}
	}

	/**
	 * A missing builder is only created, and nothing is shown on that call. A missing or detached
	 * dialog is replaced by a newly shown one, and a live dialog just gets the new message.
	 */
	void showLoginProgress(int resourceID) {
		if (dialogBuilder == null) {
			initDialogBuilder();
		} else if (dialog == null) {
			dialog = (com.avast.android.dialogs.fragment.ProgressDialogFragment) dialogBuilder.setMessage(resourceID).show();
		} else if (dialog.getDialog() == null) {
			dialog = (com.avast.android.dialogs.fragment.ProgressDialogFragment) dialogBuilder.setMessage(resourceID).show();
		} else {
			dialog.setMessage(getString(resourceID));
		}
	}

	/**
	 * Registers the session uid as the JPush alias through a JPushAliasCallback tied to this
	 * activity.
	 */
	protected void setJpushAlias() {
		String uid = PassSession.getInstance().getUid();
		cn.jpush.android.api.JPushInterface.setAlias(getApplicationContext(), uid, JPushAliasCallback.create(this));
	}

	protected void goLogin() {
		Intent intent = new Intent(activityRef, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Code 0 continues on the UI thread through NameRunnable. Any other code shows a failure toast
	 * on the UI thread and leaves the progress dialog as it is.
	 */
	void onAliasSet(int code, String alias, Set tags) {
		Logger.info("RegisterNameActivity", "Code: " + code + "; Msg:" + alias);
		if (code == 0) {
			runOnUiThread(NameRunnable.create(this));
		} else {
			runOnUiThread(() -> ToastUtils.showToast(this, R.string.login_set_alias_failed));
		}
	}
}
