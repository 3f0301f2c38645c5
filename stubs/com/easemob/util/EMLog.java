/* Stand-in for the Easemob IM SDK 2.x logger com.easemob.util.EMLog (SDK not served by the registry). */
package com.easemob.util;

import android.util.Log;

/**
 * Debug log of the IM SDK.
 */
public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
