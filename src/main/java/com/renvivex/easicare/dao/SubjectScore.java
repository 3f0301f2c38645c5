/*
 * Entity for the SUBJECT_SCORE table whose only state is the nullable row id that SubjectScoreDao
 * reads and writes.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "SUBJECT_SCORE".
 */
public class SubjectScore implements Serializable {

    private Long id;

    public SubjectScore() {
    }

    public SubjectScore(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
