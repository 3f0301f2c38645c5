/*
 * Sets up the app's services once in onCreate and keeps a static instance plus a list of open
 * screens. Two triggers lead through openLogin: a chat connection conflict and a 401 IndexedString
 * event on the default EventBus. openLogin ends both sessions, finishes every tracked screen and
 * starts login in a fresh task. Screens join and leave the list through addActivity and
 * removeActivity.
 */
package com.renvivex.easicare;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.IndexedString;
import com.renvivex.easicare.h.upload.TokenHeaderDownloader;
import com.renvivex.easicare.helper.StorageManager;
import com.renvivex.easicare.network.OkHttpNetManager;
import com.renvivex.easicare.ui.auth.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;
import lib.common.util.log.Logger;

/**
 * The application: opens the local database and network managers, and tracks the open screens so
 * that logout can close them all.
 */
public class EasiCareApplication extends Application {

    private static EasiCareApplication instance;
    /**
     * Holds only screens that called addActivity and not yet removeActivity; a screen added twice
     * appears twice.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    private final Set<String> handledMessageIds = new HashSet<String>();

    public static EasiCareApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the services below start, so any of them calling getInstance during init
        // already gets this object.
        instance = this;
        DbManager.setAppContext(this);
        OkHttpNetManager.init(this);
        StorageManager.getInstance().init(this);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new TokenHeaderDownloader(this)).build());
        EMChat.getInstance().init(this);
        EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                // Only a connection conflict leads to login; every other disconnect code is
                // ignored here.
                if (error == EMError.CONNECTION_CONFLICT) {
                    openLogin(new Intent().putExtra("account_conflict", true));
                }
            }
        });
        JPushInterface.init(this);
        // Registering lets onEventMainThread receive IndexedString events, which EventBus delivers
        // on the main thread whatever thread posted them.
        EventBus.getDefault().register(this);
    }

    /**
     * The backend answered 401 (token expired): back to login, which says so.
     */
    public void onEventMainThread(IndexedString event) {
        // Only index 401 leads to login; other indexes are ignored.
        if (event.index == 401) {
            openLogin(new Intent().putExtra("type", 401));
        }
    }

    /**
     * Both sessions end before the screens close. The two flags clear the whole task, so no screen
     * missing from activities stays below login. NEW_TASK is also needed to start an activity from
     * an application context.
     */
    private void openLogin(Intent intent) {
        PassSession.getInstance().logout();
        EMChatManager.getInstance().logout();
        clearActivities();
        intent.setClass(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every tracked screen and forgets them.
     */
    public void clearActivities() {
        // Iterates over a copy, so a screen whose finishing leads to removeActivity cannot disturb
        // the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        // Cleared afterwards because finish by itself does not remove anything from the list.
        activities.clear();
    }

    public void finishAllActivities() {
        clearActivities();
    }

    public void initUmeng() {
        MobclickAgent.openActivityDurationTrack(false);
    }

    public void clearHandledMessageIds() {
        handledMessageIds.clear();
    }

    /**
     * Returns 0 after logging when the package cannot be found.
     */
    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("EasiCareApplication", "version code: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Logs the user out on the backend and locally, then closes every open screen.
     */
    public void logoutAndFinish() {
        // Same steps as openLogin but without starting login, so the caller decides what follows.
        PassSession.getInstance().logout();
        EMChatManager.getInstance().logout();
        clearActivities();
    }
}
