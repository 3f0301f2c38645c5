/*
 * Holds one score notice as a Serializable object that ScoreNoticeBODao writes to and reads from
 * the SCORE_NOTICE_BO table, keyed by the String uid. Every field is a nullable object, so the
 * no-argument constructor leaves all of them null. The nine-argument constructor takes the fields
 * in the table's column order, which is the order ScoreNoticeBODao's readEntity passes them.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "SCORE_NOTICE_BO".
 */
public class ScoreNoticeBO implements Serializable {

    /**
     * ScoreNoticeBODao uses this as the row's primary key. An insert with uid null breaks the
     * table's NOT NULL key constraint.
     */
    private String uid;
    private String examId;
    private String examName;
    private String className;
    private String studentName;
    private String studentId;
    /**
     * Nullable Long kept in the INTEGER POSTED_AT column. It is read back as null when that column
     * is NULL.
     */
    private Long postedAt;
    private String userNickname;
    private String photoUrl;

    public ScoreNoticeBO() {
    }

    /**
     * The argument order must stay in step with ScoreNoticeBODao.readEntity, which passes columns
     * 0 to 8 by position.
     */
    public ScoreNoticeBO(String uid, String examId, String examName, String className, String studentName, String studentId, Long postedAt, String userNickname, String photoUrl) {
        this.uid = uid;
        this.examId = examId;
        this.examName = examName;
        this.className = className;
        this.studentName = studentName;
        this.studentId = studentId;
        this.postedAt = postedAt;
        this.userNickname = userNickname;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public Long getPostedAt() {
        return postedAt;
    }

    public void setPostedAt(Long postedAt) {
        this.postedAt = postedAt;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

}
