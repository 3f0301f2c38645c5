/* Stand-in for the Easemob IM SDK 2.x class com.easemob.chat.EMConversation (SDK not served by the registry). */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's chat with another user or a group: its messages, oldest first, and the unread count.
 * Changes are written to the owner's chat database as well.
 */
public class EMConversation {
    final String owner;
    private final String userName;
    private final boolean isGroup;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unreadMsgCount;

    EMConversation(String owner, String userName, boolean isGroup) {
        this.owner = owner;
        this.userName = userName;
        this.isGroup = isGroup;
    }

    /** The other user's name, or the group id. */
    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public boolean getIsGroup() {
        return isGroup;
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    /** Marks every message read. */
    public synchronized void resetUnreadMsgCount() {
        unreadMsgCount = 0;
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    /** The newest message, or null when there is none. */
    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** A copy of the message list, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized EMMessage getMessage(int position) {
        return messages.get(position);
    }

    /** Adds the message (once per message id), counts it when it is unread, and stores it. */
    public void addMessage(EMMessage message) {
        synchronized (this) {
            if (indexOf(message.getMsgId()) >= 0) {
                return;
            }
            messages.add(message);
            if (message.direct == EMMessage.Direct.RECEIVE && message.isUnread()) {
                unreadMsgCount++;
            }
        }
        EMChatManager.getInstance().store(owner, this, message);
    }

    /** Removes the message with this id here and from the database. */
    public void removeMessage(String msgId) {
        synchronized (this) {
            int index = indexOf(msgId);
            if (index < 0) {
                return;
            }
            EMMessage message = messages.remove(index);
            if (message.direct == EMMessage.Direct.RECEIVE && message.isUnread() && unreadMsgCount > 0) {
                unreadMsgCount--;
            }
        }
        EMChatManager.getInstance().unstore(owner, msgId);
    }

    synchronized EMMessage findMessage(String msgId) {
        int index = indexOf(msgId);
        return index < 0 ? null : messages.get(index);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
