/*
 * Receives the subject list or an error from fetchSubjects and moves both onto the main thread
 * with runOnUiThread. A list goes through postSubjectsDelayed, which waits out the rest of 1.5
 * seconds from startTime before showSubjects closes the dialog and fills the adapter. An error
 * closes the dialog and shows a toast.
 */
package com.renvivex.easicare.ui.register;

import android.os.Handler;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.models.SubjectBO;
import com.renvivex.easicare.pro.R;

import java.util.List;

class SubjectLoadCallback implements ValueListener<List<SubjectBO>> {
    final SelectSubjectActivity activity;

    SubjectLoadCallback(SelectSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<SubjectBO> subjectList) {
        activity.runOnUiThread(RunnablePostSubjects.create(this, subjectList));
    }

    /**
     * Example: if loading started 400 ms ago, the delay is 1100 ms; if it started 2000 ms ago, the
     * delay is -500 and the Handler runs the post without further waiting.
     */
    final void postSubjectsDelayed(List subjectList) {
        // keep the loading dialog visible for at least 1.5 seconds
        long delay = 1500L - (System.currentTimeMillis() - activity.startTime);
        activity.startTime = delay;
        Handler handler = new Handler();
        handler.postDelayed(RunnableShowSubjects.create(this, subjectList), delay);
    }

    final void showSubjects(List subjectList) {
        activity.dismissDialog();
        activity.subjectAdapter.setSubjects(subjectList);
        activity.subjectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStatus(int code) {
        activity.runOnUiThread(RunnableShowLoadError.create(this));
    }

    final void showLoadError() {
        activity.dismissDialog();
        ToastUtils.showToast(activity.activity, R.string.register_failed_get_subject);
    }
}
