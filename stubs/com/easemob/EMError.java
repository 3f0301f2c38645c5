/* Stand-in for the Easemob IM SDK 2.x error codes com.easemob.EMError (SDK not served by the registry). */
package com.easemob;

/**
 * Error codes passed to {@link EMCallBack#onError} and {@link EMConnectionListener#onDisconnected}.
 */
public class EMError {
    public static final int GENERAL_ERROR = -1;
    public static final int INVALID_PASSWORD_USERNAME = -2;
    public static final int NOT_LOGGED_IN = -3;
    public static final int FILE_NOT_FOUND = -4;
    public static final int GROUP_NOT_EXIST = -5;
    public static final int USER_REMOVED = -6;
    public static final int CONNECTION_CONFLICT = -7;
}
