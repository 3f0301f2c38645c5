/* Stand-in for the Easemob IM SDK 2.x class com.easemob.chat.EMChatOptions (SDK not served by the registry). */
package com.easemob.chat;

/**
 * Notification settings of the IM SDK (kept; the stand-in shows no notifications of its own).
 */
public class EMChatOptions {
    private boolean noticeBySound = true;
    private boolean noticedByVibrate = true;

    public void setNoticeBySound(boolean noticeBySound) {
        this.noticeBySound = noticeBySound;
    }

    public void setNoticedByVibrate(boolean noticedByVibrate) {
        this.noticedByVibrate = noticedByVibrate;
    }
}
