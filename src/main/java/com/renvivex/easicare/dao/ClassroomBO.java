/*
 * Serializable holder for one classroom's summary: id, nickname, master, avatar path, creation
 * time, student count and four praise or criticism counters. Every field is a nullable wrapper
 * with a plain getter and setter, so an absent value stays null rather than zero, and nothing here
 * checks or derives a value. Unlike ClassInfo it has no numeric row id; classId is its only
 * identifier.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "CLASSROOM_BO".
 */
public class ClassroomBO implements Serializable {

    /**
     * classId is a String, like the CLASS_ID column of ClassInfo.
     */
    private String classId;
    private String classNickName;
    private String classMasterId;
    private String classAvatarPath;
    private Long createTime;
    private Integer studentsNum;
    /**
     * praise and criticism sit beside totalPraise and totalCriticism, but this class keeps no
     * relation between them and computes none from the others.
     */
    private Integer praise;
    private Integer criticism;
    private Integer totalPraise;
    private Integer totalCriticism;

    public ClassroomBO() {
    }

    /**
     * The arguments follow the field order above. Several neighbours share a type, so swapping
     * praise and criticism, or totalPraise and totalCriticism, still compiles.
     */
    public ClassroomBO(String classId, String classNickName, String classMasterId, String classAvatarPath, Long createTime, Integer studentsNum, Integer praise, Integer criticism, Integer totalPraise, Integer totalCriticism) {
        this.classId = classId;
        this.classNickName = classNickName;
        this.classMasterId = classMasterId;
        this.classAvatarPath = classAvatarPath;
        this.createTime = createTime;
        this.studentsNum = studentsNum;
        this.praise = praise;
        this.criticism = criticism;
        this.totalPraise = totalPraise;
        this.totalCriticism = totalCriticism;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassNickName() {
        return classNickName;
    }

    public void setClassNickName(String classNickName) {
        this.classNickName = classNickName;
    }

    public String getClassMasterId() {
        return classMasterId;
    }

    public void setClassMasterId(String classMasterId) {
        this.classMasterId = classMasterId;
    }

    public String getClassAvatarPath() {
        return classAvatarPath;
    }

    public void setClassAvatarPath(String classAvatarPath) {
        this.classAvatarPath = classAvatarPath;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getStudentsNum() {
        return studentsNum;
    }

    public void setStudentsNum(Integer studentsNum) {
        this.studentsNum = studentsNum;
    }

    public Integer getPraise() {
        return praise;
    }

    public void setPraise(Integer praise) {
        this.praise = praise;
    }

    public Integer getCriticism() {
        return criticism;
    }

    public void setCriticism(Integer criticism) {
        this.criticism = criticism;
    }

    public Integer getTotalPraise() {
        return totalPraise;
    }

    public void setTotalPraise(Integer totalPraise) {
        this.totalPraise = totalPraise;
    }

    public Integer getTotalCriticism() {
        return totalCriticism;
    }

    public void setTotalCriticism(Integer totalCriticism) {
        this.totalCriticism = totalCriticism;
    }

}
