/*
 * Completes a TeamBusiness team load for ClassGroupFragment. A result schedules ReloadRunnable and
 * a status call schedules LoadFailedRunnable on the UI thread, and both post Coded 217 whether the
 * load succeeded or not.
 */
package com.renvivex.easicare.ui.classroom.teams;

import de.greenrobot.event.EventBus;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.event.Coded;

class ClassGroupLoadCallback implements ValueListener {
    final ClassGroupFragment fragment;

    ClassGroupLoadCallback(ClassGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object o) {
        fragment.activity.runOnUiThread(new ReloadRunnable(this));
        EventBus.getDefault().post(new Coded(217));
    }

    @Override
    public void onStatus(int status) {
        fragment.activity.runOnUiThread(new LoadFailedRunnable(this));
        EventBus.getDefault().post(new Coded(217));
    }
}
