/* Stand-in for the Umeng update SDK entry com.umeng.update.UmengUpdateAgent (SDK not served by the registry). */
package com.umeng.update;

import android.content.Context;

/**
 * Update check. There is no update server: every check answers "no update" (status 1) through the
 * listener.
 */
public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    /** No effect in the stand-in (there is never an update to pop up). */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static synchronized void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        UmengUpdateListener current;
        synchronized (UmengUpdateAgent.class) {
            current = listener;
        }
        if (current != null) {
            current.onUpdateReturned(1, null);
        }
    }

    /** No effect in the stand-in (there is never an update to show). */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
