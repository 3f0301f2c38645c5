/*
 * Serializable entity for one class row. Every field is a nullable wrapper, so a NULL column maps
 * to null rather than a default zero, and id is the table's row key. It has only plain getters and
 * setters; no value is checked or derived here.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "CLASS_INFO".
 */
public class ClassInfo implements Serializable {

    private Long id;
    private Integer status;
    private String classId;
    private String className;
    private Integer grade;
    /**
     * userId and passUserId are separate columns; passUserId ties the row to a PassUser's class
     * list through ClassInfoDao's relationship query.
     */
    private Long userId;
    private Long passUserId;

    public ClassInfo() {
    }

    /**
     * The argument order matches ClassInfoDao's column order, and readEntity builds entities
     * through this constructor.
     */
    public ClassInfo(Long id, Integer status, String classId, String className, Integer grade, Long userId, Long passUserId) {
        this.id = id;
        this.status = status;
        this.classId = classId;
        this.className = className;
        this.grade = grade;
        this.userId = userId;
        this.passUserId = passUserId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getPassUserId() {
        return passUserId;
    }

    public void setPassUserId(Long passUserId) {
        this.passUserId = passUserId;
    }

}
