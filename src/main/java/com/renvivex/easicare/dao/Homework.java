/*
 * Serializable entity holding only the row key of a HOMEWORK row; the key is null until
 * HomeworkDao stores it after insert.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "HOMEWORK".
 */
public class Homework implements Serializable {

    private Long id;

    public Homework() {
    }

    public Homework(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
