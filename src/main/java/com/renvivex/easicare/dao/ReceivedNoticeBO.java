/*
 * Plain holder for one row of the RECEIVED_NOTICE_BO table: a nullable Long id plus type, text,
 * HTML flag, posting time and unread fields, used only through getters and setters.
 * ReceivedNoticeBODao fills it from a cursor and binds it back, and ReceivedInfoBO loads it lazily
 * through its noticeId key. It has no session field and no relations, so it behaves the same
 * whether or not a DAO has attached it.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "RECEIVED_NOTICE_BO".
 */
public class ReceivedNoticeBO implements Serializable {

    /**
     * Null until inserted; ReceivedInfoBO.setReceivedNoticeBO copies this value into its noticeId.
     */
    private Long id;
    private String uid;
    private Integer type;
    private String body;
    private String title;
    private Boolean isHtml;
    private Long postedAt;
    private Boolean unread;

    public ReceivedNoticeBO() {
    }

    public ReceivedNoticeBO(Long id, String uid, Integer type, String body, String title, Boolean isHtml, Long postedAt, Boolean unread) {
        this.id = id;
        this.uid = uid;
        this.type = type;
        this.body = body;
        this.title = title;
        this.isHtml = isHtml;
        this.postedAt = postedAt;
        this.unread = unread;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getIsHtml() {
        return isHtml;
    }

    public void setIsHtml(Boolean isHtml) {
        this.isHtml = isHtml;
    }

    public Long getPostedAt() {
        return postedAt;
    }

    public void setPostedAt(Long postedAt) {
        this.postedAt = postedAt;
    }

    public Boolean getUnread() {
        return unread;
    }

    public void setUnread(Boolean unread) {
        this.unread = unread;
    }

}
