/*
 * Summary row for a notice: text, alarm flag, send date, unread count and related id.
 */
package com.renvivex.easicare.models;

import java.util.Date;

public class NoticeModel {
    public String mSummary;
    public boolean mHasAlarm;
    public Date mSendDate;
    public int mUnreadCount;
    public int mRelateNoticeId;
    public boolean mIsFromSchool = false; // 是否是学校发送的
}
