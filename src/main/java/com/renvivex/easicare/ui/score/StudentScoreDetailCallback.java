/*
 * Receives the result of a student score detail request for StudentScoreDetailActivity. Each
 * result or status is posted to the UI thread as DetailLoadedTask or DetailErrorTask. A loaded
 * detail is stored on the activity and the views are refreshed. On any failure, the dialog is
 * dismissed, a toast is shown and the activity finishes.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.models.score.StudentScoreDetailBO;
import com.renvivex.easicare.pro.R;

class StudentScoreDetailCallback implements ValueListener<StudentScoreDetailBO> {

    final StudentScoreDetailActivity activity;

    StudentScoreDetailCallback(StudentScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(StudentScoreDetailBO response) {
        Runnable task = DetailLoadedTask.create(this, response);
        activity.runOnUiThread(task);
    }

    final void onDetailLoaded(StudentScoreDetailBO response) {
        // The field is set before refreshViews so that the views are built from the new detail.
        activity.detailBO = response;
        activity.dismissDialogFragment();
        // Any exception thrown while refreshing, for example from a null or incomplete detail, is
        // handled like a failed load. The dialog is dismissed again, the failure toast is shown
        // and the screen closes.
        try {
            this.activity.refreshViews();
        } catch (Exception e) {
            this.activity.dismissDialogFragment();
            ToastUtils.showToast(this.activity, R.string.pass_msg_load_data_failed);
            this.activity.finish();
        }
    }

    @Override
    public void onStatus(int i) {
        Runnable task = DetailErrorTask.create(this);
        activity.runOnUiThread(task);
    }

    final void onDetailError() {
        activity.dismissDialogFragment();
        ToastUtils.showToast(this.activity, R.string.pass_msg_load_data_failed);
        this.activity.finish();
    }
}
