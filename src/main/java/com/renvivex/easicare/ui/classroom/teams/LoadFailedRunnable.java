/*
 * On the UI thread after a failed team load, it empties the adapter's teams and students, leaving
 * only the new-team cell, and shows a load-failed toast.
 */
package com.renvivex.easicare.ui.classroom.teams;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.pro.R;

class LoadFailedRunnable implements Runnable {
    final ClassGroupLoadCallback callback;

    LoadFailedRunnable(ClassGroupLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // clearAll redraws the grid, which then has one cell because getItemCount is teams.size()
        // + 1.
        callback.fragment.adapter.clearAll();
        ToastUtils.showToast(callback.fragment.activity, R.string.pass_msg_load_data_failed);
    }
}
