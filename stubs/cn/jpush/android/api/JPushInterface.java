/* Stand-in for the JPush Android SDK entry cn.jpush.android.api.JPushInterface (SDK not served by the registry). */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Push client of this device: its alias/tags and whether push is stopped. There is no push server;
 * {@link #deliverCustomMessage} hands a custom message to the app's receiver the way the SDK does
 * (broadcast {@link #ACTION_MESSAGE_RECEIVED} with {@link #EXTRA_MESSAGE} and {@link #EXTRA_EXTRA}).
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static Context appContext;
    private static boolean stopped;
    private static String alias;

    /** Keeps the application context (call in Application.onCreate). */
    public static synchronized void init(Context context) {
        // Unlike the SDK's init, which also starts the push service and registers the device, this
        // only stores the context that deliverCustomMessage broadcasts through.
        appContext = context.getApplicationContext();
    }

    /** No effect in the stand-in. */
    public static void setDebugMode(boolean debugMode) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    /** Sets this device's alias (null keeps it); the callback gets code 0 on the main thread. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            // Tags are never stored; they are only handed back to the callback, whereas the SDK
            // sends alias and tags to its server.
            if (alias != null) {
                JPushInterface.alias = alias;
            }
        }
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Success comes at once with code 0, while the SDK reports after a server round-trip
            // and can return failure codes.
            callback.gotResult(0, alias, tags);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    public static synchronized void stopPush(Context context) {
        // Only a flag read by deliverCustomMessage and isPushStopped; the SDK's stopPush stops its
        // push service.
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }

    /** Session tracking; no effect in the stand-in. */
    public static void onResume(Context context) {
    }

    /** Session tracking; no effect in the stand-in. */
    public static void onPause(Context context) {
    }

    /**
     * Stand-in hook for the backend stand-in or a test (not an SDK call): delivers a custom message
     * sent to an alias (null: to every device) by broadcasting it to this app. Dropped, returning false,
     * before init, while push is stopped, or when this device has another alias.
     */
    public static boolean deliverCustomMessage(String toAlias, String message, String extras) {
        Context context;
        synchronized (JPushInterface.class) {
            context = appContext;
            if (context == null || stopped || (toAlias != null && !toAlias.equals(alias))) {
                return false;
            }
        }
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
        return true;
    }
}
