/*
 * Holds one row of FRIEND: a Long key plus thirteen nullable fields. All of them are strings
 * except the Integer isPublic and the Boolean isUnread. FriendDao maps the fields to columns in
 * constructor order. Every field is an object type, so a NULL column comes back as null rather
 * than 0 or false.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "FRIEND".
 */
public class Friend implements Serializable {

    /**
     * Stays null until the row is inserted; FriendDao then sets it to the SQLite rowid.
     */
    private Long id;
    private String uid;
    private String nickName;
    private String userName;
    private String photoUrl;
    private String phoneNum;
    /**
     * Stored in an INTEGER column and passed through unchanged, so any int value survives a save
     * and load.
     */
    private Integer isPublic;
    private String students;
    private String subjects;
    private String userType;
    private String remark;
    private String fkUserUid;
    /**
     * Kept as 1 or 0 in an INTEGER column. Null means the column is NULL, which is different from
     * false.
     */
    private Boolean isUnread;
    private String firstLetter;

    public Friend() {
    }

    /**
     * The argument order follows columns 0 to 13. Swapping two String parameters here would still
     * compile but would silently exchange those fields on every load.
     */
    public Friend(Long id, String uid, String nickName, String userName, String photoUrl, String phoneNum, Integer isPublic, String students, String subjects, String userType, String remark, String fkUserUid, Boolean isUnread, String firstLetter) {
        this.id = id;
        this.uid = uid;
        this.nickName = nickName;
        this.userName = userName;
        this.photoUrl = photoUrl;
        this.phoneNum = phoneNum;
        this.isPublic = isPublic;
        this.students = students;
        this.subjects = subjects;
        this.userType = userType;
        this.remark = remark;
        this.fkUserUid = fkUserUid;
        this.isUnread = isUnread;
        this.firstLetter = firstLetter;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public Integer getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Integer isPublic) {
        this.isPublic = isPublic;
    }

    public String getStudents() {
        return students;
    }

    public void setStudents(String students) {
        this.students = students;
    }

    public String getSubjects() {
        return subjects;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFkUserUid() {
        return fkUserUid;
    }

    public void setFkUserUid(String fkUserUid) {
        this.fkUserUid = fkUserUid;
    }

    public Boolean getIsUnread() {
        return isUnread;
    }

    public void setIsUnread(Boolean isUnread) {
        this.isUnread = isUnread;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

}
