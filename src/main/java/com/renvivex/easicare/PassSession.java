/*
 * Holds process-wide session state behind a lazily created singleton: the logged-in user with its
 * uid and token, settings, friends, groups, classrooms, the foreground activity and an exam cache.
 * Several getters fill themselves on first use. The user comes from the local user table through
 * UserDbHelper. Settings and friends are derived from that user through PassUtils, and groups come
 * from the DAO session of DbManager. setLoginUser keeps uid and tokenId in step with the user
 * object, while setUser swaps only the object. logout clears the user, settings and database
 * state, so later lazy getters reload from whatever the database then holds.
 */
package com.renvivex.easicare;

import android.app.Activity;

import com.easemob.chat.EMGroup;
import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.dao.ClassroomBO;
import com.renvivex.easicare.dao.ExamBO;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.SettingInfo;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.database.UserDbHelper;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.business.login.LoginService;
import com.umeng.analytics.MobclickAgent;

import lib.common.util.log.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Use this class as global variable
 */
public class PassSession {

    /**
     * Created at most once per lock-protected check in getInstance and never cleared here.
     */
    private static PassSession instance;
    /**
     * Guards the compound friend-map steps: the clear-and-refill in setFriends and the
     * empty-check-and-load in getFriends. Without it, a reader could load into the map while a
     * writer is halfway through replacing it.
     */
    private static Object sessionLock = new Object();
    /**
     * Used only while creating the singleton, so friend-map locking and instance creation never
     * block each other.
     */
    private static Object instanceLock = new Object();

    private PassUser loginUser;
    private String uid;
    /**
     * Starts as an empty string, not null. Only setLoginUser with a non-null user changes it;
     * setLoginUser(null) resets uid but leaves tokenId as it was.
     */
    private String tokenId = "";
    private SettingInfo settingInfo;
    private ConcurrentHashMap<String, Friend> friendMap;
    private ArrayList<EMGroup> emGroups;
    private List<GroupBO> groupBOs;
    private List<ClassroomBO> classroomBOs;
    private Activity currentActivity = null;
    /**
     * Values are SoftReferences, so the garbage collector may drop a cached exam under memory
     * pressure. A key can therefore still be present while its exam is gone.
     */
    private ConcurrentHashMap<String,SoftReference<ExamBO>> examCache;

    /**
     * Every collection starts empty here, so the getters can call isEmpty or putAll on first
     * access without a null check.
     */
    private PassSession() {
        Logger.debug("PassSession", "PassSession():");
        friendMap = new ConcurrentHashMap<>();
        emGroups = new ArrayList<>();
        groupBOs = new ArrayList<>();
        classroomBOs = new ArrayList<>();
        examCache = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked creation. The outer test skips the lock once an instance exists. The inner
     * test stops two threads that both saw null from each building their own instance.
     */
    public static PassSession getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new PassSession();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces only the user object. uid and tokenId keep their previous values, unlike
     * setLoginUser.
     */
    public void setUser(PassUser user) {
        this.loginUser = user;
    }

    public void loadUser() {
        UserDbHelper helper = new UserDbHelper(EasiCareApplication.getInstance());
        loginUser = helper.queryUser();
    }

    /**
     * Loads from the user table only when no user is held, and returns whatever queryUser
     * produced, including null.
     */
    public PassUser getLoginUser() {
        if (loginUser == null) {
            loadUser();
        }
        return loginUser;
    }

    private void reloadUser() {
        UserDbHelper helper = new UserDbHelper(EasiCareApplication.getInstance());
        loginUser = helper.queryUser();
    }

    public String getTokenId() {
        return tokenId;
    }

    /**
     * Copies uid and token out of the user so getUid and getTokenId answer from these fields even
     * after the user object is replaced by setUser.
     */
    public void setLoginUser(PassUser loginUser) {
        Logger.debug("PassSession", "setLoginUser:" + loginUser);
        this.loginUser = loginUser;
        if (this.loginUser != null) {
            this.uid = loginUser.getUid();
            this.tokenId = loginUser.getTokenId();
        } else {
            uid = "";
        }
    }

    /**
     * Would delete user info from local database
     */
    public void logout() {
        // Uses getLoginUser, so a user that exists only in the database is also logged out. The
        // server logout runs first because deleting the row and calling setLoginUser(null) loses
        // the uid and token it needs. Settings are dropped so the next getSettingInfo rebuilds for
        // the next user. When there is no user, nothing happens, including no database reset.
        PassUser user = getLoginUser();
        if (user != null) {
            LoginService service = new LoginService();
            service.logout(user.getUid(), user.getTokenId());
            new UserDbHelper(EasiCareApplication.getInstance()).deleteUser(user.getUid());
            setLoginUser(null);
            settingInfo = null;
            DbManager.getInstance().reset();
        }
    }

    public void setSettingInfo(SettingInfo settingInfo) {
        Logger.debug("PassSession", "SettingInfo:" + settingInfo);
        this.settingInfo = settingInfo;
    }

    /**
     * On a miss, it ensures the user is loaded first and then derives settings from it. The result
     * is kept until logout or setSettingInfo replaces it.
     */
    public SettingInfo getSettingInfo() {
        if (settingInfo == null) {
            loginUser = getLoginUser();
            settingInfo = PassUtils.getSettingInfo(this.loginUser);
        }
        return settingInfo;
    }

    public void setFriends(HashMap<String, Friend> map) {
        synchronized (sessionLock) {
            friendMap.clear();
            friendMap.putAll(map);
        }
    }

    public void clearFriends() {
        synchronized (sessionLock) {
            friendMap.clear();
        }
    }

    /**
     * An empty map counts as not loaded. The user is then always re-read from the table, ignoring
     * the cached one, before friends are derived from it. If the user has no friends, every call
     * repeats this load. The live map is returned, so callers see later setFriends changes.
     */
    public ConcurrentHashMap<String, Friend> getFriends() {
        synchronized (sessionLock) {
            if (friendMap.isEmpty()) {
                reloadUser();
                if (loginUser != null) {
                    friendMap.putAll(PassUtils.getFriendMap(loginUser));
                }
            }
            return friendMap;
        }
    }

    /**
     * Keeps the existing list instance and refills it, so lists already handed out by getGroupBOs
     * see the new contents. A null argument makes addAll throw NullPointerException after the old
     * contents are cleared.
     */
    public void setGroupBOs(List<GroupBO> groupBOs) {
        Logger.debug("PassSession", "setGroupBOs : update groupBOs");
        if (this.groupBOs == null) {
            this.groupBOs = new ArrayList<GroupBO>();
        } else {
            this.groupBOs.clear();
        }
        this.groupBOs.addAll(groupBOs);
    }

    /**
     * An empty list triggers a full table query on every call for as long as the table stays
     * empty.
     */
    public List<GroupBO> getGroupBOs() {
        if (groupBOs == null || groupBOs.isEmpty()) {
            setGroupBOs(DbManager.getInstance().getDaoSession().getGroupBODao().queryBuilder().list());
        }
        return groupBOs;
    }

    /**
     * Refills the existing list in place; a null argument throws NullPointerException after
     * clearing.
     */
    public void setEMGroups(List<EMGroup> emGroups) {
        this.emGroups.clear();
        this.emGroups.addAll(emGroups);
    }


    /**
     * The cached uid wins when it is not blank. Otherwise the held user's uid is used, and "" when
     * there is no user. For example, after setUser(u) with no setLoginUser, uid is blank, so this
     * returns u.getUid().
     */
    public String getUid() {
        if (!StringUtils.isBlank(this.uid)) {
            return this.uid;
        } else if (loginUser != null) {
            return loginUser.getUid();
        } else {
            return "";
        }
    }

    /**
     * Reports the resume to analytics first. A still-set previous activity is only logged and then
     * overwritten.
     */
    public void setCurrentActivity(Activity activity) {
        MobclickAgent.onResume(activity);
        if (this.currentActivity != null) {
            //should be cleared
            Logger.warn("PassSession", "mCurrentActivity should be null");
        }
        this.currentActivity = activity;

    }

    /**
     * Reports the pause and always clears the field, even when a different activity was passed in;
     * a mismatch is only logged.
     */
    public void clearCurrentActivity(Activity activity) {
        MobclickAgent.onPause(activity);

        if (this.currentActivity == activity) {
            //right
        } else {
            Logger.warn("PassSession", "mCurrentActivity should be same:"
                    + this.currentActivity + ", " + activity);
        }
        this.currentActivity = null;

    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Keys the entry by exam id, so a second exam with the same id replaces the first one's soft
     * reference. A null exam throws on getExamId.
     */
    public void cacheExam(ExamBO examBO){
        if(examCache==null){
            examCache = new ConcurrentHashMap<>();
        }
        if(examCache.containsKey(examBO.getExamId())){
            examCache.remove(examBO.getExamId());
        }
        SoftReference<ExamBO> softReference = new SoftReference<ExamBO>(examBO);
        examCache.put(examBO.getExamId(), softReference);
    }

    /**
     * Returns null on an empty cache, an unknown id, or an entry whose exam was already collected.
     */
    public ExamBO getCachedExam(String examId){
        if(examCache == null){
            return null;
        }
        if(examCache.isEmpty()){
            return null;
        }
        SoftReference<ExamBO> softReference = examCache.get(examId);
        return softReference==null?null:softReference.get();
    }

    public void setClassroomBOs(List<ClassroomBO> classroomBOs) {
        if (this.classroomBOs == null) {
            this.classroomBOs = new ArrayList<ClassroomBO>();
        } else {
            this.classroomBOs.clear();
        }
        this.classroomBOs.addAll(classroomBOs);
    }

    /**
     * Never loads from the database, unlike getGroupBOs. It returns an empty list until
     * setClassroomBOs fills it.
     */
    public List<ClassroomBO> getClassroomBOs() {
        if (classroomBOs == null) {
            this.classroomBOs = new ArrayList<ClassroomBO>();
        }
        return classroomBOs;
    }
}
