/*
 * Entity for the TEACHER_GENERAL_SCORE table with the row id as its only field;
 * TeacherGeneralScoreDao reads and writes it.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "TEACHER_GENERAL_SCORE".
 */
public class TeacherGeneralScore implements Serializable {

    private Long id;

    public TeacherGeneralScore() {
    }

    public TeacherGeneralScore(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
