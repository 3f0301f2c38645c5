/*
 * Holds one SUBJECT_ANALYSES_BO row, identified by a long id. The row gives the excelentRate,
 * passRate and scoringRate figures for one exam and subject code. SubjectAnalysesBODao builds it
 * through the seven-argument constructor and reads it back through the getters. Every field is
 * nullable, to mirror SQL NULL.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "SUBJECT_ANALYSES_BO".
 */
public class SubjectAnalysesBO implements Serializable {

    /**
     * Null until inserted; SubjectAnalysesBODao then sets it to the SQLite row id.
     */
    private Long id;
    private String examId;
    private String subjectCode;
    private String subjectName;
    /**
     * Float values are stored in REAL columns as doubles and narrowed back to float when read, so
     * a value round-trips to the same float.
     */
    private Float excelentRate;
    private Float passRate;
    private Float scoringRate;

    public SubjectAnalysesBO() {
    }

    /**
     * Argument order follows the table columns, from id at offset 0 to scoringRate at offset 6.
     */
    public SubjectAnalysesBO(Long id, String examId, String subjectCode, String subjectName, Float excelentRate, Float passRate, Float scoringRate) {
        this.id = id;
        this.examId = examId;
        this.subjectCode = subjectCode;
        this.subjectName = subjectName;
        this.excelentRate = excelentRate;
        this.passRate = passRate;
        this.scoringRate = scoringRate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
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

    public Float getExcelentRate() {
        return excelentRate;
    }

    public void setExcelentRate(Float excelentRate) {
        this.excelentRate = excelentRate;
    }

    public Float getPassRate() {
        return passRate;
    }

    public void setPassRate(Float passRate) {
        this.passRate = passRate;
    }

    public Float getScoringRate() {
        return scoringRate;
    }

    public void setScoringRate(Float scoringRate) {
        this.scoringRate = scoringRate;
    }

}
