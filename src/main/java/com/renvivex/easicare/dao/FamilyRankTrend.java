/*
 * Holds a FAMILY_RANK_TREND row made only of its Long key; FamilyRankTrendDao reads and writes
 * that single id.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "FAMILY_RANK_TREND".
 */
public class FamilyRankTrend implements Serializable {

    private Long id;

    public FamilyRankTrend() {
    }

    public FamilyRankTrend(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
