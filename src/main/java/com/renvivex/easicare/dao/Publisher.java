/*
 * Holds one PUBLISHER row: a Long id that PublisherDao uses as the primary key, plus seven String
 * fields (uid, nickName, photoUrl, phoneNum, students, subjectName and userType). It is a plain
 * value holder with no relations or session, so it works while detached. PublisherDao fills it
 * either through the eight-argument constructor or through the setters.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "PUBLISHER".
 */
public class Publisher implements Serializable {

    /**
     * Null until it is set, or until PublisherDao assigns the SQLite row id after an insert.
     */
    private Long id;
    private String uid;
    private String nickName;
    private String photoUrl;
    private String phoneNum;
    private String students;
    private String subjectName;
    private String userType;

    public Publisher() {
    }

    /**
     * Argument order matches the column order PublisherDao.readEntity reads, from id at 0 through
     * userType at 7.
     */
    public Publisher(Long id, String uid, String nickName, String photoUrl, String phoneNum, String students, String subjectName, String userType) {
        this.id = id;
        this.uid = uid;
        this.nickName = nickName;
        this.photoUrl = photoUrl;
        this.phoneNum = phoneNum;
        this.students = students;
        this.subjectName = subjectName;
        this.userType = userType;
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

    public String getStudents() {
        return students;
    }

    public void setStudents(String students) {
        this.students = students;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

}
