/* Stand-in for the Easemob IM SDK 2.x class com.easemob.chat.ImageMessageBody (SDK not served by the registry). */
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Picture of an IMAGE message.
 */
public class ImageMessageBody extends FileMessageBody {
    String thumbnailUrl;

    ImageMessageBody() {
    }

    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return filesJson("img").put("thumb", thumbnailUrl);
    }
}
