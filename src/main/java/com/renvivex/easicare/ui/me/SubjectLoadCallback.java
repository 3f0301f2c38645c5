/*
 * Receives the subject list for UpdateSubjectActivity and fills its adapter on the UI thread,
 * keeping the loading dialog up for a minimum time; on failure it closes the dialog and shows a
 * toast.
 */
package com.renvivex.easicare.ui.me;

import android.os.Handler;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.models.SubjectBO;
import com.renvivex.easicare.pro.R;

import java.util.List;

class SubjectLoadCallback implements ValueListener<List<SubjectBO>> {
    final UpdateSubjectActivity activity;

    SubjectLoadCallback(UpdateSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<SubjectBO> result) {
        activity.runOnUiThread(() -> delayShowSubjects(result));
    }

    final void delayShowSubjects(List result) {
        // 加载框至少显示1.5秒, 已超过则立即执行.
        activity.startTime = 1500 - (System.currentTimeMillis() - activity.startTime);
        new Handler().postDelayed(() -> showSubjects(result), activity.startTime);
    }

    final void showSubjects(List result) {
        // 一定在UI线程
        this.activity.dismissDialogFragment();
        this.activity.adapter.setSubjects(result);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStatus(int status) {
        activity.runOnUiThread(() -> showLoadFailure());
    }

    final void showLoadFailure() {
        this.activity.dismissDialogFragment();
        ToastUtils.showToast(this.activity.self, R.string.register_failed_get_subject);
    }
}
