/*
 * Serializable carrier for the data of a class-creation action: the class and its school, the
 * class master, courses, school year, creator, creation time, invitation code, avatar, head counts
 * and flags. Every field is private and is reached only through a getter and setter, which store
 * and return values without validation or conversion. toString lists every field for logging.
 */
package com.renvivex.easicare.models;

import java.io.Serializable;

/**
 * 创建班级的actionBO
 */
public class CreateGroupBO implements Serializable {
    /**
     * Like every String field here, it starts as null and is returned exactly as it was set.
     */
    private String resourceid;
    private String className;
    private String classNickName;
    private String schoolId;
    private String classMasterName;
    private String classMasterId;
    /**
     * Courses are held in a single String, not a list; any separator inside it is chosen by
     * callers.
     */
    private String courses;
    /**
     * This is a primitive, so it reads 0 until set, while the String fields read null.
     */
    private int schoolYearCode;//学年
    private String creatorId;
    /**
     * This is a plain long with no unit checked here, and it reads 0 when never set.
     */
    private long createTime;//创建时间
    private String invitationCode;//邀请码
    private String groupAvatarUrl;//班级的头像
    /**
     * Head counts are kept as Strings, so this class does no arithmetic or range check, and an
     * unset count stays null.
     */
    private String totalStuNum;
    private String totalTeacherNum;

    public String getTotalStuNum() {
        return totalStuNum;
    }

    public void setTotalStuNum(String totalStuNum) {
        this.totalStuNum = totalStuNum;
    }

    /**
     * It is read by getHeadTeacher but written by setIsHeadTeacher, so the two accessors do not
     * share one bean-style property name; keep both names in mind when mapping this field.
     */
    private boolean isHeadTeacher;
    private String schoolName;
    /**
     * Reads 0 until set; no range is enforced.
     */
    private int grade;
    /**
     * Reads false until set, and is exposed as getVerify rather than through an is-prefixed
     * getter.
     */
    private boolean verify;

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassNickName() {
        return classNickName;
    }

    public void setClassNickName(String classNickName) {
        this.classNickName = classNickName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getClassMasterName() {
        return classMasterName;
    }

    public void setClassMasterName(String classMasterName) {
        this.classMasterName = classMasterName;
    }

    public String getClassMasterId() {
        return classMasterId;
    }

    public void setClassMasterId(String classMasterId) {
        this.classMasterId = classMasterId;
    }

    public String getCourses() {
        return courses;
    }

    public void setCourses(String courses) {
        this.courses = courses;
    }

    public int getSchoolYearCode() {
        return schoolYearCode;
    }

    public void setSchoolYearCode(int schoolYearCode) {
        this.schoolYearCode = schoolYearCode;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getGroupAvatarUrl() {
        return groupAvatarUrl;
    }

    public void setGroupAvatarUrl(String groupAvatarUrl) {
        this.groupAvatarUrl = groupAvatarUrl;
    }

    public String getTotalTeacherNum() {
        return totalTeacherNum;
    }

    public void setTotalTeacherNum(String totalTeacherNum) {
        this.totalTeacherNum = totalTeacherNum;
    }

    public boolean getHeadTeacher() {
        return isHeadTeacher;
    }

    /**
     * Assigns the argument straight to the field that getHeadTeacher returns.
     */
    public void setIsHeadTeacher(boolean iHeadTeacher) {
        isHeadTeacher = iHeadTeacher;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public boolean getVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    @Override
    public String toString() {
        // Concatenates all eighteen fields in declaration order. A null String prints as 'null'
        // inside its quotes, and createTime is quoted like the String fields even though it is a
        // long.
        return "CreateGroupBO{" +
                "resourceid='" + resourceid + '\'' +
                ", className='" + className + '\'' +
                ", classNickName='" + classNickName + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", classMasterName='" + classMasterName + '\'' +
                ", classMasterId='" + classMasterId + '\'' +
                ", courses='" + courses + '\'' +
                ", schoolYearCode=" + schoolYearCode +
                ", creatorId='" + creatorId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", invitationCode='" + invitationCode + '\'' +
                ", groupAvatarUrl='" + groupAvatarUrl + '\'' +
                ", totalStuNum='" + totalStuNum + '\'' +
                ", totalTeacherNum='" + totalTeacherNum + '\'' +
                ", isHeadTeacher=" + isHeadTeacher +
                ", schoolName='" + schoolName + '\'' +
                ", grade=" + grade +
                ", verify=" + verify +
                '}';
    }
}
