package com.renvivex.easicare.ui.classroom.teams;

import de.greenrobot.a.c_2;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.event.Coded;

class ClassGroupLoadCallback implements ValueListener {
    final ClassGroupFragment fragment;

    ClassGroupLoadCallback(ClassGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        fragment.activity.runOnUiThread(new ReloadRunnable(this));
        c_2.a().c(new Coded(217));
    }

    @Override
    public void onStatus(int status) {
        fragment.activity.runOnUiThread(new LoadFailedRunnable(this));
        c_2.a().c(new Coded(217));
    }
}
