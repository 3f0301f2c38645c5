/*
 * Handles the outcome of the remark update for AddRemarkActivity, closing the progress dialog the
 * activity opened in both cases.
 */
package com.renvivex.easicare.ui.contact;

import android.app.Activity;
import android.content.Intent;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

class RemarkUpdateCallback implements ValueListener<String> {
    final AddRemarkActivity activity;

    RemarkUpdateCallback(final AddRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final String remark) {
        ToastUtils.showToast(activity, R.string.care_common_update_succeed);
        activity.dismissDialogFragment();
        activity.saveRemarkLocally(remark);
        // The "remark" extra sent back with RESULT_OK is what UserInfoDetailActivity reads in
        // onActivityResult to redisplay the remark.
        Intent intent = new Intent();
        intent.putExtra("remark", remark);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

    }

    @Override
    public void onStatus(final int status) {
        // Any status counts as failure; the activity stays open so the user can try again.
        ToastUtils.showToast(activity, R.string.care_common_update_failed);
        activity.dismissDialogFragment();
    }
}
