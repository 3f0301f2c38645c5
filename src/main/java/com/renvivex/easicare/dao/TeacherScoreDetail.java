/*
 * Entity for the TEACHER_SCORE_DETAIL table holding only the nullable row id that
 * TeacherScoreDetailDao reads and writes.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "TEACHER_SCORE_DETAIL".
 */
public class TeacherScoreDetail implements Serializable {

    private Long id;

    public TeacherScoreDetail() {
    }

    public TeacherScoreDetail(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
