/* Stand-in for the Easemob IM SDK 2.x class com.easemob.chat.FileMessageBody (SDK not served by the registry). */
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * A body with a file: local path, remote URL (set when sent) and the secret that goes with it.
 */
public abstract class FileMessageBody extends MessageBody {
    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;

    FileMessageBody() {
    }

    FileMessageBody(File file) {
        fileName = file.getName();
        localUrl = file.getAbsolutePath();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    JSONObject filesJson(String type) throws JSONException {
        return new JSONObject().put("type", type).put("filename", fileName).put("localurl", localUrl)
                .put("url", remoteUrl).put("secret", secret);
    }

    void readFiles(JSONObject json) {
        fileName = json.optString("filename", null);
        localUrl = json.optString("localurl", null);
        remoteUrl = json.optString("url", null);
        secret = json.optString("secret", null);
    }
}
