/* Stand-in for the Easemob IM SDK 2.x entry com.easemob.chat.EMChat (SDK not served by the registry). */
package com.easemob.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * IM start-up: {@link #init} once in Application.onCreate, {@link #setAppInited} when the UI is ready
 * for message broadcasts (until then they are held back).
 */
public class EMChat {
    private static final EMChat instance = new EMChat();
    private Context appContext;
    private boolean appInited;
    private int startedActivities;
    private final List<Intent> heldBroadcasts = new ArrayList<Intent>();
    /** Broadcasts on their way, one at a time: the first is sent, the rest wait one main-looper turn each. */
    private final LinkedList<Intent> sending = new LinkedList<Intent>();

    public static EMChat getInstance() {
        return instance;
    }

    /** Keeps the application context and counts started activities (for EasyUtils). */
    public synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        appInited = false;
        startedActivities = 0;
        heldBroadcasts.clear();
        sending.clear();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new ActivityCounter());
        }
    }

    /** No effect in the stand-in. */
    public void setDebugMode(boolean debugMode) {
    }

    /** Sends the broadcasts held back since init. */
    public void setAppInited() {
        List<Intent> held;
        Context context;
        synchronized (this) {
            appInited = true;
            held = new ArrayList<Intent>(heldBroadcasts);
            heldBroadcasts.clear();
            context = appContext;
        }
        for (Intent intent : held) {
            send(context, intent);
        }
    }

    public synchronized Context getAppContext() {
        return appContext;
    }

    public synchronized int getStartedActivityCount() {
        return startedActivities;
    }

    /** Holds an SDK intent back until the next setAppInited (a message that came while logged out). */
    synchronized void holdUntilInited(Intent intent) {
        heldBroadcasts.add(intent);
    }

    /** Broadcasts an SDK intent to this app now, or after setAppInited. Nothing before init. */
    void broadcast(Intent intent) {
        Context context;
        synchronized (this) {
            context = appContext;
            if (context == null) {
                return;
            }
            if (!appInited) {
                heldBroadcasts.add(intent);
                return;
            }
        }
        send(context, intent);
    }

    /** Sends an ordered broadcast once every one sent before it has gone out. */
    private void send(Context context, Intent intent) {
        synchronized (this) {
            sending.add(intent);
            if (sending.size() > 1) {
                return;
            }
        }
        sendOrdered(context, intent);
    }

    /** Sends the intent, then one main-looper turn later drops it from the queue and sends the next. */
    private void sendOrdered(final Context context, final Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendOrderedBroadcast(intent, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent next;
                synchronized (EMChat.this) {
                    if (sending.peekFirst() != intent) {
                        return;
                    }
                    sending.removeFirst();
                    next = sending.peekFirst();
                }
                if (next != null) {
                    sendOrdered(context, next);
                }
            }
        });
    }

    private class ActivityCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (EMChat.this) {
                startedActivities++;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (EMChat.this) {
                startedActivities--;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
