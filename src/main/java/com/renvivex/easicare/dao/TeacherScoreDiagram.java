/*
 * Holds one TEACHER_SCORE_DIAGRAM row: a nullable id and four nullable counts, one per range level
 * from 1 to 4. The five-argument constructor takes them in id, level 1, 2, 3, 4 order, and each
 * getter returns exactly what was last stored, null included, so callers that do arithmetic on a
 * count must handle null themselves.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "TEACHER_SCORE_DIAGRAM".
 */
public class TeacherScoreDiagram implements Serializable {

    /**
     * Null until the object is stored and given a row id.
     */
    private Long id;
    /**
     * Integer rather than int, so an absent count stays null instead of becoming 0.
     */
    private Integer rangeLevel1Count;
    private Integer rangeLevel2Count;
    private Integer rangeLevel3Count;
    private Integer rangeLevel4Count;

    public TeacherScoreDiagram() {
    }

    public TeacherScoreDiagram(Long id, Integer rangeLevel1Count, Integer rangeLevel2Count, Integer rangeLevel3Count, Integer rangeLevel4Count) {
        this.id = id;
        this.rangeLevel1Count = rangeLevel1Count;
        this.rangeLevel2Count = rangeLevel2Count;
        this.rangeLevel3Count = rangeLevel3Count;
        this.rangeLevel4Count = rangeLevel4Count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRangeLevel1Count() {
        return rangeLevel1Count;
    }

    public void setRangeLevel1Count(Integer rangeLevel1Count) {
        this.rangeLevel1Count = rangeLevel1Count;
    }

    public Integer getRangeLevel2Count() {
        return rangeLevel2Count;
    }

    public void setRangeLevel2Count(Integer rangeLevel2Count) {
        this.rangeLevel2Count = rangeLevel2Count;
    }

    public Integer getRangeLevel3Count() {
        return rangeLevel3Count;
    }

    public void setRangeLevel3Count(Integer rangeLevel3Count) {
        this.rangeLevel3Count = rangeLevel3Count;
    }

    public Integer getRangeLevel4Count() {
        return rangeLevel4Count;
    }

    public void setRangeLevel4Count(Integer rangeLevel4Count) {
        this.rangeLevel4Count = rangeLevel4Count;
    }

}
