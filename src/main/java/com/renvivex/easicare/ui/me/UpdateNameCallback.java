/*
 * Reports the nickname update back to MyInfoEditActivity: both outcomes dismiss the updating
 * dialog, success toasts and closes the editor, and any failure status toasts failure while the
 * editor stays open with the typed name.
 */
package com.renvivex.easicare.ui.me;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.pro.R;

class UpdateNameCallback implements ValueListener<Void> {
    final MyInfoEditActivity activity;

    UpdateNameCallback(MyInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void value) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.care_common_update_succeed);
        activity.finish();
    }

    @Override
    public void onStatus(int status) {
        activity.dismissDialogFragment();
        ToastUtils.showToast(activity, R.string.care_common_update_failed);
    }
}
