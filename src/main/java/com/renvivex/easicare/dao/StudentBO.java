/*
 * Holds one row of the STUDENT_BO table, keyed by studentId. The row has a student's name, avatar,
 * class and team ids, and praise and criticism counts. StudentBODao builds instances through the
 * seven-argument constructor when it reads rows, and reads them back through the getters when it
 * binds inserts. Every field is a nullable reference or boxed type, so it can mirror SQL NULL.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "STUDENT_BO".
 */
public class StudentBO implements Serializable {

    /**
     * Primary key of the table, which StudentBODao returns as the entity key; an insert with it
     * null fails the column's NOT NULL constraint.
     */
    private String studentId;
    private String studentName;
    private String studentAvatar;
    private String classId;
    private String teamId;
    /**
     * Boxed so that an absent count stays null rather than reading as 0; the DAO stores null as
     * SQL NULL and reads it back as null.
     */
    private Integer praise;
    private Integer criticism;

    public StudentBO() {
    }

    /**
     * Argument order matches the column order StudentBODao reads, from studentId at offset 0 to
     * criticism at offset 6.
     */
    public StudentBO(String studentId, String studentName, String studentAvatar, String classId, String teamId, Integer praise, Integer criticism) {
        this.studentId = studentId;
        this.studentName = studentName;
        this.studentAvatar = studentAvatar;
        this.classId = classId;
        this.teamId = teamId;
        this.praise = praise;
        this.criticism = criticism;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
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

}
