/*
 * Holds one row of the STUDENT_INFO table under a numeric id key. The row links a student id and
 * name to a class id, class name, grade and passUserId. StudentInfoDao fills it through the
 * seven-argument constructor or the setters, and reads it back through the getters.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "STUDENT_INFO".
 */
public class StudentInfo implements Serializable {

    /**
     * Row key; it is null before the first insert, after which StudentInfoDao sets it to the
     * SQLite row id.
     */
    private Long id;
    private String classId;
    private String className;
    /**
     * Boxed like the other numeric fields, so that a missing value stays null instead of becoming
     * 0.
     */
    private Integer grade;
    private String studentId;
    private String studentName;
    private Long passUserId;

    public StudentInfo() {
    }

    /**
     * Arguments follow the table's column order, with id first and passUserId last.
     */
    public StudentInfo(Long id, String classId, String className, Integer grade, String studentId, String studentName, Long passUserId) {
        this.id = id;
        this.classId = classId;
        this.className = className;
        this.grade = grade;
        this.studentId = studentId;
        this.studentName = studentName;
        this.passUserId = passUserId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Long getPassUserId() {
        return passUserId;
    }

    public void setPassUserId(Long passUserId) {
        this.passUserId = passUserId;
    }

}
