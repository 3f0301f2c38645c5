/*
 * Holds a FAMILY_SCORE_DETAIL row consisting solely of its Long key; FamilyScoreDetailDao reads
 * and writes just that id.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "FAMILY_SCORE_DETAIL".
 */
public class FamilyScoreDetail implements Serializable {

    private Long id;

    public FamilyScoreDetail() {
    }

    public FamilyScoreDetail(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
