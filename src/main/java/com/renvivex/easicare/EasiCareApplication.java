package com.renvivex.easicare;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.common.util.log.Logger;

/**
 * The application: opens the local database and network managers, and tracks the open screens so
 * that logout can close them all.
 */
public class EasiCareApplication extends Application {

    private static EasiCareApplication instance;
    private final List<Activity> activities = new ArrayList<Activity>();
    private final Set<String> handledMessageIds = new HashSet<String>();

    public static EasiCareApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DbManager.setAppContext(this);
        OkHttpNetManager.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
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
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public void finishAllActivities() {
        clearActivities();
    }

    public void initUmeng() {
    }

    public void clearHandledMessageIds() {
        handledMessageIds.clear();
    }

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
        PassSession.getInstance().logout();
        clearActivities();
    }
}
