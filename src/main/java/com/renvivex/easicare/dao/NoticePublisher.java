/*
 * Holds a single nullable Long id for one NOTICE_PUBLISHER row, which NoticePublisherDao creates
 * and fills from query cursors.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "NOTICE_PUBLISHER".
 */
public class NoticePublisher implements Serializable {

    private Long id;

    public NoticePublisher() {
    }

    public NoticePublisher(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
