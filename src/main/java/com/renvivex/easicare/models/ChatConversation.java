package com.renvivex.easicare.models;

import java.util.Date;

/**
 * One row of the conversation list: a chat with a friend, or the notice, score or join-request
 * entry named by its message type.
 */
public class ChatConversation {

    public enum MessageType {
        NOTICE, SCORE, VERITY
    }

    private String userName;
    private String displayName;
    private String photoUrl;
    private MessageType messageType;
    private Date lastMsgTime;
    private String lastMessage;
    private boolean lastMessageFailed;
    private int msgCount;
    private Integer unreadMsgCount;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public Date getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(Date lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    /**
     * True when the last message was sent by the user and failed.
     */
    public void setLastMessageFailed(boolean lastMessageFailed) {
        this.lastMessageFailed = lastMessageFailed;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setUnreadMsgCount(Integer unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public Integer getUnreadMsgCount() {
        return unreadMsgCount;
    }
}
