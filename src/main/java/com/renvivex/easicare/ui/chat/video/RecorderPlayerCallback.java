/*
 * Reacts to the recorder fragment's result. On success the file path becomes the confirm
 * fragment's "path" argument and that fragment replaces the recorder in the container. On any
 * error code the activity simply finishes.
 */
package com.renvivex.easicare.ui.chat.video;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.renvivex.easicare.pro.R;

class RecorderPlayerCallback implements VideoRecorderFragment.RecorderCallback {
    final RecorderVideoActivity activity;

    RecorderPlayerCallback(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordViewSuccess(String filePath) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager()
                .beginTransaction();
        Bundle args = new Bundle();
        args.putString("path", filePath);
        // The arguments are set on the activity's single confirm fragment instance before the
        // transaction attaches it, so each success overwrites the previous path.
        activity.confirmFragment.setArguments(args);
        fragmentTransaction.replace(R.id.recorder_container, activity.confirmFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onRecordViewError(int errorCode) {
        activity.finish();
    }
}
