/*
 * Holds a FAMILY_GENERAL_SCORE row, which has only its Long key; FamilyGeneralScoreDao reads and
 * writes that id alone.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "FAMILY_GENERAL_SCORE".
 */
public class FamilyGeneralScore implements Serializable {

    private Long id;

    public FamilyGeneralScore() {
    }

    public FamilyGeneralScore(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
