/* Stand-in for the Easemob IM SDK 2.x class com.easemob.chat.CmdMessageBody (SDK not served by the registry). */
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action of a CMD message (not shown, broadcast to the app; details go in the message attributes).
 */
public class CmdMessageBody extends MessageBody {
    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", "cmd").put("action", action);
    }
}
