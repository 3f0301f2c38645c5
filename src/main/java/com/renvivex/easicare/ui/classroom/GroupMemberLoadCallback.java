/*
 * Receives the student list loaded for GroupAddMemberActivity and hands it to a StudentListUpdater
 * through runOnUiThread, so the list views are touched only on the main thread wherever the result
 * arrives. A failure status shows a load-error toast.
 */
package com.renvivex.easicare.ui.classroom;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.pro.R;

import java.util.List;

class GroupMemberLoadCallback implements ValueListener<List<StudentBO>> {

    final GroupAddMemberActivity activity;

    GroupMemberLoadCallback(GroupAddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<StudentBO> data) {
        activity.runOnUiThread(new StudentListUpdater(this, data));
    }

    @Override
    public void onStatus(int status) {
        ToastUtils.showToast(activity, R.string.pass_msg_load_data_failed);
    }
}
