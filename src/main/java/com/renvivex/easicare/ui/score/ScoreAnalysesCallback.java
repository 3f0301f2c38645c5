/*
 * Receives the result of the analyses load that TeacherScoreAnalysesFragment starts. A non-null
 * result goes to showAnalyses. Any status callback dismisses the fragment's dialog and shows the
 * load-failed toast.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.models.AnalysesBO;
import com.renvivex.easicare.pro.R;

class ScoreAnalysesCallback implements ValueListener<AnalysesBO> {

    final TeacherScoreAnalysesFragment fragment;

    ScoreAnalysesCallback(TeacherScoreAnalysesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(AnalysesBO analysesBO) {
        if (analysesBO != null) {
            fragment.showAnalyses(analysesBO);
        }
    }

    @Override
    public void onStatus(int status) {
        fragment.dismissDialog();
        ToastUtils.showToast(fragment.activity, R.string.pass_msg_load_data_failed);
    }
}
