/*
 * Holds one SUBJECTS_INFO row: a subject name and a passUserId, the value SubjectsInfoDao uses to
 * find every row that shares it. The id stays null until an insert assigns one.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "SUBJECTS_INFO".
 */
public class SubjectsInfo implements Serializable {

    private Long id;
    private String subjectName;
    /**
     * The table puts no constraint on this column, so any value, or null, is stored as given.
     */
    private Long passUserId;

    public SubjectsInfo() {
    }

    public SubjectsInfo(Long id, String subjectName, Long passUserId) {
        this.id = id;
        this.subjectName = subjectName;
        this.passUserId = passUserId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public Long getPassUserId() {
        return passUserId;
    }

    public void setPassUserId(Long passUserId) {
        this.passUserId = passUserId;
    }

}
