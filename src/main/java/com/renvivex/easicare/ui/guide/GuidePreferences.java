/*
 * Wraps a private SharedPreferences file that holds two guide flags: the version code for which
 * the guide was last completed, and whether the app has been used before. One lazily created
 * instance is shared, so every caller reads and writes through the same preferences object.
 */
package com.renvivex.easicare.ui.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvivex.easicare.EasiCareApplication;

public class GuidePreferences {

    public static String PREFS_NAME = "guide_info"; // 版本引导页参数名
    private SharedPreferences prefs; // 系统参数
    private static GuidePreferences instance; // 单例对象

    /**
     * 私有化构造方法，封装SharedPreferences实例
     * @param context 应用上下文
     */
    private GuidePreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获得单例对象的方法
     * @param context 应用上下文
     * @return 单例对象
     */
    public static GuidePreferences getInstance(Context context) {
        // Only the first call's context opens the preferences; later calls return the same object
        // whatever context they pass.
        if (instance == null) {
            instance = new GuidePreferences(context);
        }
        return instance;
    }

    /**
     * 判断是否应该显示引导页
     * @return 当前应用版本代码与保存的版本代码不同时返回true，否则返回false
     */
    public boolean shouldShowGuide() {
        // Example: on a fresh install the saved value is -1 and the current version is, say, 5, so
        // this returns true; after saveVersionCode stores 5, it returns false until the app
        // version changes.
        return EasiCareApplication.getInstance().getVersionCode() != getSavedVersionCode();
    }

    /**
     * 获取保存的版本代码
     * @return 如果没有存储过版本代码，返回-1；否则返回上次存储的代码
     */
    public int getSavedVersionCode() {
        return prefs.getInt("version_code", -1);
    }

    /**
     * 保存当前版本代码到系统参数
     */
    public void saveVersionCode() {
        int versionCode = EasiCareApplication.getInstance().getVersionCode();
        // commit() writes synchronously, so the value is stored before the caller goes on to start
        // the next activity.
        prefs.edit().putInt("version_code", versionCode).commit();
    }

    /**
     * 判断是否第一次使用应用，状态不改变
     * @return 是，还是否
     */
    public boolean isFirstTimeUse() {
        // Defaults to true when the key was never written, so a fresh install counts as first use
        // until setFirstTimeUse(false) is called.
        return prefs.getBoolean("is_first_time_use", true);
    }

    /**
     * 设置标志位值
     * @param isFirstTimeUse 标志位，默认为true
     */
    public void setFirstTimeUse(boolean isFirstTimeUse) {
        prefs.edit().putBoolean("is_first_time_use", isFirstTimeUse).commit();
    }
}
