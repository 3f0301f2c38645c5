/*
 * Holds one CONVERSATION_STATE row in memory as nullable fields, which ConversationStateDao reads
 * and writes through the getters and setters; being Serializable, it can also be written out with
 * Java serialization. id stays null until an insert, when the DAO stores the generated row id into
 * it.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "CONVERSATION_STATE".
 */
public class ConversationState implements Serializable {

    private Long id;
    private String userId;
    private String chatId;
    private String content;
    /**
     * The DAO stores this as its getTime() millisecond count and rebuilds it with new Date(long).
     */
    private java.util.Date modifyDate;
    private Integer type;

    public ConversationState() {
    }

    /**
     * Argument order matches the column order the DAO uses when it builds an instance from a
     * cursor.
     */
    public ConversationState(Long id, String userId, String chatId, String content, java.util.Date modifyDate, Integer type) {
        this.id = id;
        this.userId = userId;
        this.chatId = chatId;
        this.content = content;
        this.modifyDate = modifyDate;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public java.util.Date getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(java.util.Date modifyDate) {
        this.modifyDate = modifyDate;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
