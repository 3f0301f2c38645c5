/*
 * Holds one SUBJECT_RANK_BO row as plain fields: a subject code and name, a score, a rank and a
 * rank offset, keyed by a nullable id. SubjectRankBODao builds it from cursor columns through the
 * six-argument constructor and reads the getters when binding statements, so the constructor's
 * argument order follows the table's column order.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "SUBJECT_RANK_BO".
 */
public class SubjectRankBO implements Serializable {

    /**
     * Left null on a new object so the insert lets SQLite pick the row id, which the DAO then
     * writes back here.
     */
    private Long id;
    private String subjectCode;
    private String subjectName;
    private Float score;
    private Integer rank;
    private Integer rankOffset;

    public SubjectRankBO() {
    }

    public SubjectRankBO(Long id, String subjectCode, String subjectName, Float score, Integer rank, Integer rankOffset) {
        this.id = id;
        this.subjectCode = subjectCode;
        this.subjectName = subjectName;
        this.score = score;
        this.rank = rank;
        this.rankOffset = rankOffset;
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

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getRankOffset() {
        return rankOffset;
    }

    public void setRankOffset(Integer rankOffset) {
        this.rankOffset = rankOffset;
    }

}
