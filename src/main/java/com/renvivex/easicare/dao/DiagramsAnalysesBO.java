/*
 * Holds one DIAGRAMS_ANALYSES_BO row as nullable fields read and written by DiagramsAnalysesBODao,
 * with id left null until an insert fills it with the generated row id.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "DIAGRAMS_ANALYSES_BO".
 */
public class DiagramsAnalysesBO implements Serializable {

    private Long id;
    private String examId;
    private String columnName;
    /**
     * Stored in an INTEGER column; a null count is kept as NULL.
     */
    private Integer count;

    public DiagramsAnalysesBO() {
    }

    /**
     * Parameters follow the table's column order, which is the order DiagramsAnalysesBODao passes
     * cursor values in.
     */
    public DiagramsAnalysesBO(Long id, String examId, String columnName, Integer count) {
        this.id = id;
        this.examId = examId;
        this.columnName = columnName;
        this.count = count;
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

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
