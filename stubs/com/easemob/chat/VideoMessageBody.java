/* Stand-in for the Easemob IM SDK 2.x class com.easemob.chat.VideoMessageBody (SDK not served by the registry). */
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Clip of a VIDEO message with its thumbnail picture; length in seconds, file length in bytes.
 */
public class VideoMessageBody extends FileMessageBody {
    String localThumb;
    String thumbnailUrl;
    int length;
    long fileLength;

    VideoMessageBody() {
    }

    public VideoMessageBody(File videoFile, String thumbPath, int length, long fileLength) {
        super(videoFile);
        this.localThumb = thumbPath;
        this.length = length;
        this.fileLength = fileLength;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getLength() {
        return length;
    }

    public long getVideoFileLength() {
        return fileLength;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return filesJson("video").put("thumblocalurl", localThumb).put("thumb", thumbnailUrl)
                .put("length", length).put("file_length", fileLength);
    }
}
