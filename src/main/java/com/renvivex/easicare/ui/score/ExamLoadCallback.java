/*
 * Bridges ExamRepository's load result back to ScoreRankFragment: a non-null exam goes to
 * onExamLoaded and is otherwise ignored, while any status report closes the dialog, shows a
 * load-failure toast and finishes the host activity.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.ExamBO;
import com.renvivex.easicare.pro.R;

class ExamLoadCallback implements ValueListener<ExamBO> {
    final ScoreRankFragment fragment;

    ExamLoadCallback(ScoreRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ExamBO data) {
        if (data != null) {
            fragment.onExamLoaded(data);
        }
    }

    @Override
    public void onStatus(int code) {
        fragment.dismissDialog();
        ToastUtils.showToast(fragment.activity, R.string.pass_msg_load_data_failed);
        fragment.activity.finish();
    }
}
