/*
 * Entity for the TABLE_VERSION table that carries only its nullable row id, read and written by
 * TableVersionDao.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "TABLE_VERSION".
 */
public class TableVersion implements Serializable {

    private Long id;

    public TableVersion() {
    }

    public TableVersion(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
