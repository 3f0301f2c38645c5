/*
 * Refreshes the logged-in user's master-class, class, subject and student tables. requestUserInfo
 * queues the shared UserInfoLoadTask on the thread pool. That task calls loadUserInfo, which
 * verifies the session's user through LoginService with a UserInfoCallback. When the callback
 * receives data, saveUserInfo replaces the four tables and posts an event to notify listeners.
 */
package com.renvivex.easicare.helper;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.ClassInfoDao;
import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.MasterClassInfoDao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.StudentInfoDao;
import com.renvivex.easicare.dao.SubjectsInfoDao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.download.ThreadPoolManager;
import com.renvivex.easicare.business.login.LoginService;
import com.renvivex.easicare.event.Coded;

import lib.common.util.log.Logger;

/**
 * user info utils.<br>
 * load all private data of current.
 *
 */
public class UserInfoUtils {

    /**
     * The Constant TAG.
     */
    private static final String TAG = "UserInfoUtils";

    /**
     * request user information.
     */
    public static void requestUserInfo() {
        // The same Runnable instance is submitted on every call.
        ThreadPoolManager.getInstance().execute(
                UserInfoLoadTask.getInstance());
    }

    /**
     * Load user info.
     */
    static void loadUserInfo() {
        PassUser user = PassSession.getInstance().getLoginUser();
        // The save happens later, when the callback's onResult fires, not on return from this
        // call.
        new LoginService().verifyAccount(user, TAG, new UserInfoCallback());
    }

    /**
     * Save user info.
     *
     * @param data the data {@link LoginService.LoginData}
     */
    public static void saveUserInfo(LoginService.LoginData data) {
        Logger.info(TAG, "saveUserInfo");
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        MasterClassInfoDao masterClassInfoDao = daoSession.getMasterClassInfoDao();
        // Each table is emptied and then refilled from the response, so rows absent from data are
        // dropped.
        masterClassInfoDao.deleteAll();
        masterClassInfoDao.insertInTx(data.masterClasses);

        ClassInfoDao classInfoDao = daoSession.getClassInfoDao();
        classInfoDao.deleteAll();
        classInfoDao.insertInTx(data.classInfos);

        SubjectsInfoDao subjectsInfoDao = daoSession.getSubjectsInfoDao();
        subjectsInfoDao.deleteAll();
        subjectsInfoDao.insertInTx(data.subjects);

        StudentInfoDao studentInfoDao = daoSession.getStudentInfoDao();
        studentInfoDao.deleteAll();
        studentInfoDao.insertInTx(data.students);
        // Posted on the default EventBus only after all four tables have been written.
        de.greenrobot.event.EventBus.getDefault().post(new Coded(109));
    }

}
