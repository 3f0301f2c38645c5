/*
 * Receives the Umeng update-check result and forwards status and response to
 * SettingsActivity.handleUpdateResult, which shows the outcome and then unregisters this listener;
 * the private constructor makes create the only factory.
 */
package com.renvivex.easicare.ui.me;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 检查版本并提示用户下载的Listener
 *
 */
final class SettingsUpdateListener implements UmengUpdateListener {
    private final SettingsActivity activity;

    private SettingsUpdateListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static UmengUpdateListener create(SettingsActivity activity) {
        return new SettingsUpdateListener(activity);
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        activity.handleUpdateResult(updateStatus, updateInfo);
    }
}
