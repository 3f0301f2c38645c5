/*
 * Handles the two outcomes of the confirm screen. Reshoot swaps the activity's recorder fragment
 * back into the recorder container. Send returns the file path to the caller with RESULT_OK and
 * closes the activity.
 */
package com.renvivex.easicare.ui.chat.video;

import android.app.Activity;
import android.support.v4.app.FragmentTransaction;

import com.renvivex.easicare.pro.R;

class RecorderFinishCallback implements VideoConfirmFragment.ConfirmListener {
    final RecorderVideoActivity activity;

    RecorderFinishCallback(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReshoot() {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.recorder_container, activity.recorderFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onSend(String file) {
        // The path is added as "path" to the activity's own launching intent, and that intent is
        // then used as the result data.
        activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("path", file));
        activity.finish();
    }
}
