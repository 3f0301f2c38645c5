/*
 * Holds one record keyed by messageId, with a class nickname, a nickname, a photo URL, a student
 * name, an applyTime number and two nullable flags. Every field uses a wrapper or reference type
 * so that it can be null, and VerityBODao keeps such nulls as SQL NULL in both directions. The
 * all-field constructor takes its arguments in the table's column order, and VerityBODao uses that
 * constructor when building an entity from a row.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "VERITY_BO".
 */
public class VerityBO implements Serializable {

    private String messageId;
    private String classNickName;
    private String nickName;
    private String photoUrl;
    private String studentName;
    /**
     * A Long with no unit fixed here, which the DAO stores unchanged in an INTEGER column.
     */
    private Long applyTime;
    /**
     * Has three states, true, false or null, which the DAO stores as 1, 0 and NULL.
     */
    private Boolean isPassed;
    /**
     * Has the same three states and the same storage as isPassed.
     */
    private Boolean isExpired;

    public VerityBO() {
    }

    public VerityBO(String messageId, String classNickName, String nickName, String photoUrl, String studentName, Long applyTime, Boolean isPassed, Boolean isExpired) {
        this.messageId = messageId;
        this.classNickName = classNickName;
        this.nickName = nickName;
        this.photoUrl = photoUrl;
        this.studentName = studentName;
        this.applyTime = applyTime;
        this.isPassed = isPassed;
        this.isExpired = isExpired;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getClassNickName() {
        return classNickName;
    }

    public void setClassNickName(String classNickName) {
        this.classNickName = classNickName;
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

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Long applyTime) {
        this.applyTime = applyTime;
    }

    public Boolean getIsPassed() {
        return isPassed;
    }

    public void setIsPassed(Boolean isPassed) {
        this.isPassed = isPassed;
    }

    public Boolean getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(Boolean isExpired) {
        this.isExpired = isExpired;
    }

}
