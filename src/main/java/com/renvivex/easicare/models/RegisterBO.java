/*
 * Serializable carrier for registration data: phone number, security code, password, role, subject
 * code and name, user name, token id and user id. Each field is private and starts null. It is
 * read and written through a getter and setter that store and return the String unchanged, with no
 * trimming or validation.
 */
package com.renvivex.easicare.models;

import java.io.Serializable;

/**
 * 用户注册传递的数据类
 */
public class RegisterBO implements Serializable {
    private String mPhoneNum;
    private String mSecurityCode;
    private String mPassword;
    /**
     * Role is a free-form String; nothing in this class converts it to or from the UserType codes.
     */
    private String mRole;
    /**
     * Subject code and subject name are independent Strings, and setting one never updates the
     * other.
     */
    private String mSubjectCode;//教师的专业信息
    private String mSubjectName;//教师的专业名称
    private String mUserName;
    /**
     * Token and user id are plain Strings set by callers; this class never derives them from the
     * other fields.
     */
    private String mTokenId;
    private String mUserId;

    public String getSubjectName() {
        return mSubjectName;
    }

    public void setSubjectName(String subjectName) {
        mSubjectName = subjectName;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.mPhoneNum = phoneNum;
    }

    public String getSecurityCode() {
        return mSecurityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.mSecurityCode = securityCode;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getRole() {
        return mRole;
    }

    public void setRole(String role) {
        this.mRole = role;
    }

    public String getSubjectCode() {
        return mSubjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.mSubjectCode = subjectCode;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public String getTokenId() {
        return mTokenId;
    }

    public void setTokenId(String tokenId) {
        this.mTokenId = tokenId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }


    @Override
    public String toString() {
        // Prints all nine fields in declaration order, with a null value shown as 'null' inside
        // its quotes.
        return "RegisterBO{" +
                "mPhoneNum='" + mPhoneNum + '\'' +
                ", mSecurityCode='" + mSecurityCode + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mRole='" + mRole + '\'' +
                ", mSubjectCode='" + mSubjectCode + '\'' +
                ", mSubjectName='" + mSubjectName + '\'' +
                ", mUserName='" + mUserName + '\'' +
                ", mTokenId='" + mTokenId + '\'' +
                ", mUserId='" + mUserId + '\'' +
                '}';
    }

}
