/*
 * Base for login screens. login() starts the callback chain LoginUserCallback → UserInfoCallback →
 * ImLoginCallback → ImLoginListener, and each step calls back into this activity for the progress
 * dialog, errors and the final save. On success, saveLoginData persists the user, IM info and the
 * class, subject and student records. setJPushAlias then registers the uid as push alias, and only
 * a zero result code opens the main screen. Each failure dismisses the dialog and restarts
 * LoginActivity as a new task.
 */
package com.renvivex.easicare.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.ClassInfo;
import com.renvivex.easicare.dao.ClassInfoDao;
import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.ImInfo;
import com.renvivex.easicare.dao.ImInfoDao;
import com.renvivex.easicare.dao.MasterClassInfo;
import com.renvivex.easicare.dao.MasterClassInfoDao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.PassUserDao;
import com.renvivex.easicare.dao.StudentInfo;
import com.renvivex.easicare.dao.StudentInfoDao;
import com.renvivex.easicare.dao.SubjectsInfo;
import com.renvivex.easicare.dao.SubjectsInfoDao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.business.login.LoginService;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;
import com.renvivex.easicare.ui.auth.LoginActivity;

import lib.common.util.log.Logger;

import java.util.Set;

public class LoginBaseActivity extends CareBaseActivity {

    /**
     * The dialog currently or last shown; showLoadingDialog reuses it while its getDialog() is
     * non-null.
     */
    protected com.avast.android.dialogs.fragment.ProgressDialogFragment dialog;
    protected com.avast.android.dialogs.fragment.ProgressDialogFragment.ProgressDialogBuilder dialogBuilder;
    /**
     * Set by login() and read by the callbacks to compute login durations.
     */
    long loginStartTime;
    /**
     * Assigned in onCreate; the callback classes use it as their Context.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /**
     * Built once per activity and reused by every showLoadingDialog call.
     */
    protected void initDialogBuilder() {
        if (dialogBuilder == null) {
            // Back and outside touches are disabled, so only the callback chain can close the
            // dialog.
            dialogBuilder = com.avast.android.dialogs.fragment.ProgressDialogFragment.createBuilder(this, getSupportFragmentManager())
                    .setCancelable(false).setCancelableOnTouchOutside(false).setRequestCode(0);
        }
    }

    /**
     * Only acts when a dialog exists and its getDialog() is non-null.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.getDialog() != null) {
            dialog.dismiss();
        }
    }

    /**
     * show progress dialog with message
     */
    protected void showLoadingDialog(int dialogMsgRes) {

        // A new dialog is built when none exists or the old one's getDialog() is null; otherwise
        // only the message of the shown one is replaced.
        if (dialogBuilder == null) {
            initDialogBuilder();
        } else if (dialog == null) {
            dialog = (com.avast.android.dialogs.fragment.ProgressDialogFragment) dialogBuilder.setMessage(dialogMsgRes).show();
        } else if (dialog.getDialog() == null) {
            dialog = (com.avast.android.dialogs.fragment.ProgressDialogFragment) dialogBuilder.setMessage(dialogMsgRes).show();
        } else {
            dialog.setMessage(getString(dialogMsgRes));
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK replaces the whole task with a fresh login screen.
     */
    public void goToLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    protected void setJPushAlias(){
        // Runs after saveLoginData's setLoginUser, so the alias is the newly logged-in user's uid.
        String alias = PassSession.getInstance().getUid();
        JPushInterface.setAlias(getApplicationContext(), alias, SetAliasCallback.create(this));
    }

    /**
     * A zero code opens CareMainActivity with CLEAR_TOP. Any other code dismisses the dialog and
     * shows a toast, leaving the user on this screen.
     */
    void onSetAliasResult(int i, String s, Set set){
        Logger.debug("CareBaseActivity","Code: "+i+"; Msg:"+s);
        if(i == 0){
            Intent intent = new Intent(this, CareMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else{
            dismissDialog();
            ToastUtils.showToast(this,R.string.login_set_alias_failed);
        }
    }

    protected void saveLastUserName(String name) {
        // save login name
        SharedPreferences settings = getSharedPreferences("care_login",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("last_user_name", name);
        editor.putString("last_login_name", name);
        // Stored as an empty string, so no password is kept between logins.
        editor.putString("password", "");
        // commit writes synchronously before returning.
        editor.commit();
    }

    protected void saveLoginData(PassUser loginUser, LoginService.LoginData authResult, ImInfo imInfo){
        DbManager dbManager = DbManager.getInstance();
        dbManager.reset();

        // Every write below goes through the DAO session obtained after the reset.
        DaoSession daoSession = dbManager.getDaoSession();
        PassUserDao userDao = daoSession.getPassUserDao();
        // Removes any previously stored user so only this one remains. The insert must come before
        // the loops below because they copy loginUser.getId() into each record.
        userDao.deleteAll();
        userDao.insert(loginUser);

        ImInfoDao imInfoDao = daoSession.getImInfoDao();
        imInfoDao.insert(imInfo);
        loginUser.setImInfo(imInfo);

        //add master class to user
        loginUser.getMasterClassInfoList().addAll(authResult.masterClasses);
        //save master class
        MasterClassInfoDao masterClassInfoDao = daoSession.getMasterClassInfoDao();
        // The master-class table is emptied so only this login's master classes remain.
        masterClassInfoDao.deleteAll();
        for (MasterClassInfo masterClassInfo : authResult.masterClasses) {
            masterClassInfo.setPassUserId(loginUser.getId());
            masterClassInfoDao.insert(masterClassInfo);
        }

        //add class info to user
        loginUser.getClassInfoList().addAll(authResult.classInfos);
        ClassInfoDao classInfoDao = daoSession.getClassInfoDao();
        for (ClassInfo classInfo : authResult.classInfos) {
            classInfo.setPassUserId(loginUser.getId());
            classInfoDao.insert(classInfo);
        }

        //add subject info to user
        loginUser.getSubjectsInfoList().addAll(authResult.subjects);
        SubjectsInfoDao subjectsInfoDao = daoSession.getSubjectsInfoDao();
        for (SubjectsInfo subjectsInfo : authResult.subjects) {
            subjectsInfo.setPassUserId(loginUser.getId());
            subjectsInfoDao.insert(subjectsInfo);
        }

        StudentInfoDao studentInfoDao = daoSession.getStudentInfoDao();
        for (StudentInfo studentInfo : authResult.students) {
            studentInfo.setPassUserId(loginUser.getId());
        }
        // Skipped for an empty list; otherwise all students are written in one transaction.
        if (authResult.students.size() > 0) {
            studentInfoDao.insertInTx(authResult.students);
        }

        // Written back after the IM info and related lists were attached to the user.
        userDao.update(loginUser);
        // Makes the user current and sets the uid and token that setJPushAlias reads next.
        PassSession.getInstance().setLoginUser(loginUser);
    }

    public void login(String name, String pwd){
        // Start of the duration reported by every later analytics event in the chain.
        loginStartTime = System.currentTimeMillis();
        LoginService loginService = new LoginService();

        loginService.login(name, pwd, "CareBaseActivity", new LoginUserCallback(this,loginService));
    }
}
