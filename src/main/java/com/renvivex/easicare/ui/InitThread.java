/*
 * Runs startup work off the main thread: marks EMChat as initialised, resumes JPush if push is
 * stopped, calls initUmeng, and refreshes friend data when the activity's pageReady flag is set.
 */
package com.renvivex.easicare.ui;

import com.easemob.chat.EMChat;
import com.renvivex.easicare.EasiCareApplication;
import com.renvivex.easicare.helper.FriendUtils;

class InitThread extends Thread {
    final CareMainActivity activity;

    InitThread(CareMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        EMChat.getInstance().setAppInited();

        if (cn.jpush.android.api.JPushInterface.isPushStopped(activity.getApplicationContext())) {
            cn.jpush.android.api.JPushInterface.resumePush(activity.getApplicationContext());
        }

        EasiCareApplication.getInstance().initUmeng();

        if (activity.pageReady) {
            // The flag is cleared before the refresh, so a later run skips the refresh unless
            // pageReady is set again.
            activity.pageReady = false;
            FriendUtils.refreshFriendData();
        }
    }
}
