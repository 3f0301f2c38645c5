/* Stand-in for the Easemob IM SDK 2.x class com.easemob.chat.EMMessage (SDK not served by the registry). */
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.EMCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One IM message: type, body, sender/receiver, chat type, string/int/boolean attributes, and the
 * state fields the UI reads (direct, status, progress, isAcked).
 */
public class EMMessage implements Parcelable {
    private static final AtomicLong lastId = new AtomicLong();

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public Direct direct;
    public Status status = Status.CREATE;
    public int progress;
    /** Sent side: the receiver has read it. Received side: the read ack was sent. */
    public boolean isAcked;
    public boolean isDelivered;

    private final Type type;
    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private boolean unread;
    private ChatType chatType = ChatType.Chat;
    private MessageBody body;
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    private transient EMCallBack messageStatusCallback;

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = nextId();
        this.msgTime = System.currentTimeMillis();
    }

    /** A message to send, from the logged-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** A received message (the sender is set with {@link #setFrom}). */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.unread = true;
        return message;
    }

    static String nextId() {
        long now = System.currentTimeMillis() * 1000;
        while (true) {
            long last = lastId.get();
            long id = Math.max(now, last + 1);
            if (lastId.compareAndSet(last, id)) {
                return String.valueOf(id);
            }
        }
    }

    public Type getType() {
        return type;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /** Sets the receiver: a user name, or a group id for a group chat. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** Told of send and file fetch progress and results of this message. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value == null ? defaultValue : value.toString();
    }

    /** An int, or a string holding one; else the default. */
    public int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /** A boolean, or the string "true"/"false"; else the default. */
    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = attributes.get(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    /** The msgbody JSON: {"from","to","bodies":[body],"ext":{attributes}}. */
    JSONObject toJson() {
        try {
            JSONObject json = new JSONObject().put("from", from).put("to", to);
            JSONArray bodies = new JSONArray();
            if (body != null) {
                bodies.put(body.toJson());
            }
            json.put("bodies", bodies);
            JSONObject ext = new JSONObject();
            for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                ext.put(entry.getKey(), entry.getValue());
            }
            return json.put("ext", ext);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of this message as its receiver holds it. */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.readJson(toJson());
        copy.msgId = msgId;
        copy.msgTime = msgTime;
        copy.chatType = chatType;
        copy.status = Status.SUCCESS;
        copy.unread = true;
        return copy;
    }

    private void readJson(JSONObject json) {
        try {
            from = json.optString("from", null);
            to = json.optString("to", null);
            JSONArray bodies = json.getJSONArray("bodies");
            body = bodies.length() > 0 ? MessageBody.fromJson(bodies.getJSONObject(0)) : null;
            JSONObject ext = json.optJSONObject("ext");
            if (ext != null) {
                Iterator<String> keys = ext.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    attributes.put(key, ext.get(key));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", type:" + type + ", body:" + toJson() + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type.name());
        out.writeString(direct.name());
        out.writeString(status.name());
        out.writeString(chatType.name());
        out.writeString(msgId);
        out.writeLong(msgTime);
        out.writeInt(progress);
        out.writeInt((isAcked ? 1 : 0) | (isDelivered ? 2 : 0) | (unread ? 4 : 0));
        out.writeString(toJson().toString());
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage(Type.valueOf(in.readString()), Direct.valueOf(in.readString()));
            message.status = Status.valueOf(in.readString());
            message.chatType = ChatType.valueOf(in.readString());
            message.msgId = in.readString();
            message.msgTime = in.readLong();
            message.progress = in.readInt();
            int flags = in.readInt();
            message.isAcked = (flags & 1) != 0;
            message.isDelivered = (flags & 2) != 0;
            message.unread = (flags & 4) != 0;
            try {
                message.readJson(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
