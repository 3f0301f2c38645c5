/* Stand-in for the Easemob IM SDK 2.x helper com.easemob.util.EasyUtils (SDK not served by the registry). */
package com.easemob.util;

import android.content.Context;

import com.easemob.chat.EMChat;

/**
 * App state helpers.
 */
public class EasyUtils {
    /**
     * True while one of the app's activities is started (counted by {@link EMChat#init}); false before
     * init.
     */
    public static boolean isAppRunningForeground(Context context) {
        // The context is ignored in this stub, and the answer comes from EMChat's count of started
        // activities, while the SDK asks the system's ActivityManager.
        return EMChat.getInstance().getStartedActivityCount() > 0;
    }
}
