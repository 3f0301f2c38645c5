/*
 * Serializable entity holding only a nullable row id, which is its table key; after an insert the
 * DAO writes the new row id into it.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "CHAT_NOTIFY_SETTINGS".
 */
public class ChatNotifySettings implements Serializable {

    private Long id;

    public ChatNotifySettings() {
    }

    public ChatNotifySettings(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
