/*
 * Holds one PASS_USER row's sixteen column values plus lazily loaded relations to ImInfo,
 * MasterClassInfo, ClassInfo and SubjectsInfo rows. The relation getters need the DaoSession that
 * PassUserDao hands over through __setDaoSession when it attaches the entity; without it they
 * throw DaoException. The to-one ImInfo is cached against the imAccountId it was loaded for and is
 * reloaded when that id changes. Each to-many list is queried once by this entity's id and kept
 * until its reset method clears it. Loads run outside the lock, and only the cache write is
 * synchronized.
 */
package com.renvivex.easicare.dao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table "PASS_USER".
 */
public class PassUser implements Serializable {

    private Long id;
    private String uid;
    private String userName;
    private String password;
    private Boolean userState;
    private String role;
    private String nickName;
    private String realName;
    private java.util.Date lastLoginDate;
    private String redirectUri;
    private String expiresIn;
    private String refreshToken;
    private String tokenId;
    private String photoUri;
    private Long imAccountId;
    private String phone;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private ImInfo imInfo;
    /**
     * The imAccountId value that imInfo was loaded or set for; getImInfo compares it with the
     * current imAccountId to decide whether the cached imInfo is stale.
     */
    private Long imInfo__resolvedKey;

    /**
     * Null means not yet loaded or reset; an empty list returned by the query counts as loaded and
     * is kept.
     */
    private List<MasterClassInfo> masterClassInfoList;

    private List<ClassInfo> classInfoList;

    private List<SubjectsInfo> subjectsInfoList;

    public PassUser() {
    }

    /**
     * Argument order matches the column order PassUserDao.readEntity reads, from id at 0 through
     * phone at 15.
     */
    public PassUser(Long id, String uid, String userName, String password, Boolean userState, String role, String nickName, String realName, java.util.Date lastLoginDate, String redirectUri, String expiresIn, String refreshToken, String tokenId, String photoUri, Long imAccountId, String phone) {
        this.id = id;
        this.uid = uid;
        this.userName = userName;
        this.password = password;
        this.userState = userState;
        this.role = role;
        this.nickName = nickName;
        this.realName = realName;
        this.lastLoginDate = lastLoginDate;
        this.redirectUri = redirectUri;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
        this.tokenId = tokenId;
        this.photoUri = photoUri;
        this.imAccountId = imAccountId;
        this.phone = phone;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Called by PassUserDao.attachEntity; every relation getter below checks this field before
        // touching the database.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getUserState() {
        return userState;
    }

    public void setUserState(Boolean userState) {
        this.userState = userState;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public java.util.Date getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(java.util.Date lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public Long getImAccountId() {
        return imAccountId;
    }

    /**
     * Changing the key here leaves the old imInfo cached, but the next getImInfo sees the key
     * mismatch and reloads.
     */
    public void setImAccountId(Long imAccountId) {
        this.imAccountId = imAccountId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** To-one relationship, resolved on first access. */
    public ImInfo getImInfo() {
        // Example: imInfo was loaded for key 5 and imAccountId is then set to 7; 5 does not equal
        // 7, so the target row is loaded again with key 7.
        Long __key = this.imAccountId;
        // A null resolved key always forces a load, so this path runs on the first access and
        // after setImInfo(null), and in both cases it needs a session.
        if (imInfo__resolvedKey == null || !imInfo__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImInfoDao targetDao = daoSession.getImInfoDao();
            // The load runs outside the lock, so concurrent callers may each load, and whichever
            // writes last leaves its result cached.
            ImInfo imInfoNew = targetDao.load(__key);
            synchronized (this) {
                imInfo = imInfoNew;
                imInfo__resolvedKey = __key;
            }
        }
        return imInfo;
    }

    public void setImInfo(ImInfo imInfo) {
        synchronized (this) {
            this.imInfo = imInfo;
            // Keeps the foreign key in step with the object, so a later PassUserDao update writes
            // the new IM_ACCOUNT_ID.
            imAccountId = imInfo == null ? null : imInfo.getId();
            // Marking the key as resolved stops the next getImInfo from reloading the object that
            // was just set.
            imInfo__resolvedKey = imAccountId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<MasterClassInfo> getMasterClassInfoList() {
        if (masterClassInfoList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MasterClassInfoDao targetDao = daoSession.getMasterClassInfoDao();
            // The query is keyed by this entity's id, which updateKeyAfterInsert fills after an
            // insert.
            List<MasterClassInfo> masterClassInfoListNew = targetDao._queryPassUser_MasterClassInfoList(id);
            synchronized (this) {
                // Checked again under the lock so that a list already stored by a concurrent
                // caller is kept, and every caller returns the same list instance.
                if(masterClassInfoList == null) {
                    masterClassInfoList = masterClassInfoListNew;
                }
            }
        }
        return masterClassInfoList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMasterClassInfoList() {
        // Only drops the cache; the rows are untouched, and the next getMasterClassInfoList
        // queries again.
        masterClassInfoList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<ClassInfo> getClassInfoList() {
        if (classInfoList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClassInfoDao targetDao = daoSession.getClassInfoDao();
            // Follows the same load-then-check pattern as getMasterClassInfoList, against
            // ClassInfoDao and keyed by id.
            List<ClassInfo> classInfoListNew = targetDao._queryPassUser_ClassInfoList(id);
            synchronized (this) {
                if(classInfoList == null) {
                    classInfoList = classInfoListNew;
                }
            }
        }
        return classInfoList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetClassInfoList() {
        // Only clears the cache, so the next getClassInfoList runs a fresh query.
        classInfoList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<SubjectsInfo> getSubjectsInfoList() {
        if (subjectsInfoList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SubjectsInfoDao targetDao = daoSession.getSubjectsInfoDao();
            // Follows the same load-then-check pattern, against SubjectsInfoDao and keyed by this
            // entity's id.
            List<SubjectsInfo> subjectsInfoListNew = targetDao._queryPassUser_SubjectsInfoList(id);
            synchronized (this) {
                if(subjectsInfoList == null) {
                    subjectsInfoList = subjectsInfoListNew;
                }
            }
        }
        return subjectsInfoList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSubjectsInfoList() {
        // Only clears the cache, so the next getSubjectsInfoList runs a fresh query.
        subjectsInfoList = null;
    }

}
