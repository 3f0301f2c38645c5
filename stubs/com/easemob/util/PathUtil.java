/* Stand-in for the Easemob IM SDK 2.x helper com.easemob.util.PathUtil (SDK not served by the registry). */
package com.easemob.util;

import android.content.Context;

import com.easemob.chat.EMChat;

import java.io.File;

/**
 * Folders of the logged-in IM user's files: {@code <app files>/easemob/<user>/image|voice|video}.
 */
public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private volatile String userName = "";

    public static PathUtil getInstance() {
        return instance;
    }

    /** Points the folders at the given user's (called by the IM login). */
    public void initDirs(String userName) {
        this.userName = userName == null ? "" : userName;
    }

    public File getImagePath() {
        return pathFor(userName, "image");
    }

    public File getVoicePath() {
        return pathFor(userName, "voice");
    }

    public File getVideoPath() {
        return pathFor(userName, "video");
    }

    /** One user's folder of the given kind, created if missing. */
    public static File pathFor(String user, String kind) {
        Context context = EMChat.getInstance().getAppContext();
        File base = null;
        if (context != null) {
            base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        if (base == null) {
            base = new File(System.getProperty("java.io.tmpdir"));
        }
        File dir = new File(base, "easemob/" + (user.length() == 0 ? "_" : user) + "/" + kind);
        dir.mkdirs();
        return dir;
    }
}
