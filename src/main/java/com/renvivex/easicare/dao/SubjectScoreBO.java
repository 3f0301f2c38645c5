/*
 * Holds one SUBJECT_SCORE_BO row: a subject code and name and an average score, keyed by a
 * nullable id. SubjectScoreBODao builds it from cursor columns through the four-argument
 * constructor and reads the getters when binding statements, so the argument order follows the
 * table's column order.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "SUBJECT_SCORE_BO".
 */
public class SubjectScoreBO implements Serializable {

    /**
     * Stays null until an insert, after which the DAO sets it to the assigned row id.
     */
    private Long id;
    private String subjectCode;
    private String subjectName;
    private Float averageScore;

    public SubjectScoreBO() {
    }

    public SubjectScoreBO(Long id, String subjectCode, String subjectName, Float averageScore) {
        this.id = id;
        this.subjectCode = subjectCode;
        this.subjectName = subjectName;
        this.averageScore = averageScore;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public Float getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(Float averageScore) {
        this.averageScore = averageScore;
    }

}
