/* Stand-in for the Easemob IM SDK 2.x class com.easemob.chat.MessageBody (SDK not served by the registry). */
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content of a message. Its JSON form ({@code {"type":"txt|img|audio|video|loc|cmd",...}}) is what the
 * chat database's msgbody column holds in its "bodies" array.
 */
public abstract class MessageBody {
    abstract JSONObject toJson() throws JSONException;

    static MessageBody fromJson(JSONObject json) throws JSONException {
        String type = json.getString("type");
        if ("txt".equals(type)) {
            return new TextMessageBody(json.optString("msg"));
        } else if ("img".equals(type)) {
            ImageMessageBody body = new ImageMessageBody();
            body.readFiles(json);
            body.thumbnailUrl = json.optString("thumb", null);
            return body;
        } else if ("audio".equals(type)) {
            VoiceMessageBody body = new VoiceMessageBody();
            body.readFiles(json);
            body.length = json.optInt("length");
            return body;
        } else if ("video".equals(type)) {
            VideoMessageBody body = new VideoMessageBody();
            body.readFiles(json);
            body.localThumb = json.optString("thumblocalurl", null);
            body.thumbnailUrl = json.optString("thumb", null);
            body.length = json.optInt("length");
            body.fileLength = json.optLong("file_length");
            return body;
        } else if ("loc".equals(type)) {
            return new LocationMessageBody(json.optString("addr"), json.optDouble("lat"), json.optDouble("lng"));
        } else if ("cmd".equals(type)) {
            return new CmdMessageBody(json.optString("action"));
        }
        throw new JSONException("unknown body type " + type);
    }
}
