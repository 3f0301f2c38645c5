/*
 * Holds one row of the NOTICE_ALARM_INFO table as mutable fields. NoticeAlarmInfoDao fills them
 * from a cursor and reads them back when it binds statements. Wrapper types let each field hold
 * null, which the DAO maps to SQL NULL.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "NOTICE_ALARM_INFO".
 */
public class NoticeAlarmInfo implements Serializable {

    private Long id;
    /**
     * Kept as text; nothing in this class checks it against any other table.
     */
    private String noticeId;
    /**
     * Persisted as its epoch-millisecond value, so new Date(1000) is stored as 1000 and read back
     * as the same instant.
     */
    private java.util.Date alarmDate;
    private Boolean alarmEnabled;
    private String alarmContent;

    public NoticeAlarmInfo() {
    }

    public NoticeAlarmInfo(Long id, String noticeId, java.util.Date alarmDate, Boolean alarmEnabled, String alarmContent) {
        this.id = id;
        this.noticeId = noticeId;
        this.alarmDate = alarmDate;
        this.alarmEnabled = alarmEnabled;
        this.alarmContent = alarmContent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public java.util.Date getAlarmDate() {
        return alarmDate;
    }

    public void setAlarmDate(java.util.Date alarmDate) {
        this.alarmDate = alarmDate;
    }

    public Boolean getAlarmEnabled() {
        return alarmEnabled;
    }

    public void setAlarmEnabled(Boolean alarmEnabled) {
        this.alarmEnabled = alarmEnabled;
    }

    public String getAlarmContent() {
        return alarmContent;
    }

    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }

}
