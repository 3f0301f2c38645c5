/*
 * Holds one set of notification and display settings as a Serializable object that SettingInfoDao
 * stores in the SETTING_INFO table under the String uid. The four flags are Boolean objects and
 * fontSize is an Integer, so each can be null. SettingInfoDao keeps a null as SQL NULL and reads
 * it back as null, not as false or 0.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "SETTING_INFO".
 */
public class SettingInfo implements Serializable {

    /**
     * Primary key of the row, which the table requires to be non-null.
     */
    private String uid;
    private Boolean receiveNotice;
    private Boolean showDetail;
    private Boolean sound;
    private Boolean vibrate;
    private Integer fontSize;

    public SettingInfo() {
    }

    /**
     * The arguments follow the table's column order, which SettingInfoDao.readEntity relies on
     * when it passes columns 0 to 5 by position.
     */
    public SettingInfo(String uid, Boolean receiveNotice, Boolean showDetail, Boolean sound, Boolean vibrate, Integer fontSize) {
        this.uid = uid;
        this.receiveNotice = receiveNotice;
        this.showDetail = showDetail;
        this.sound = sound;
        this.vibrate = vibrate;
        this.fontSize = fontSize;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Boolean getReceiveNotice() {
        return receiveNotice;
    }

    public void setReceiveNotice(Boolean receiveNotice) {
        this.receiveNotice = receiveNotice;
    }

    public Boolean getShowDetail() {
        return showDetail;
    }

    public void setShowDetail(Boolean showDetail) {
        this.showDetail = showDetail;
    }

    public Boolean getSound() {
        return sound;
    }

    public void setSound(Boolean sound) {
        this.sound = sound;
    }

    public Boolean getVibrate() {
        return vibrate;
    }

    public void setVibrate(Boolean vibrate) {
        this.vibrate = vibrate;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

}
