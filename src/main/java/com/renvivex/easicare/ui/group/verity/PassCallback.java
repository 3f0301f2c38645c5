/*
 * Handles the server result of approving one join request. Because view changes are posted with
 * runOnUiThread, the callback can run on any thread. On success it brings back the pass button and
 * marks the request as passed. On a status, the button is also restored; status 703 is then
 * treated like success, and any other status only shows a failure toast and leaves the item
 * unchanged.
 */
package com.renvivex.easicare.ui.group.verity;

import android.view.View;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.VerityBO;
import com.renvivex.easicare.pro.R;

class PassCallback implements ValueListener<Void> {
    final VerityAdapter adapter;
    final VerityAdapter.VerityViewHolder holder;
    final VerityBO verity;

    PassCallback(VerityAdapter adapter, VerityAdapter.VerityViewHolder holder, VerityBO verity) {
        this.adapter = adapter;
        this.holder = holder;
        this.verity = verity;
    }

    @Override
    public void onResult(Void result) {
        // The button is made visible here, but markPassed then refreshes the list, and
        // onBindViewHolder hides the button again for a passed item.
        adapter.activity.runOnUiThread(ShowPassButtonRunnable.create(holder));
        adapter.markPassed(verity.getMessageId());
    }

    static void showPassButton(VerityAdapter.VerityViewHolder holder) {
        holder.passButton.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStatus(int status) {
        adapter.activity.runOnUiThread(RestorePassButtonRunnable.create(holder));
        // Status 703 marks the item the same way as success, so the row shows the passed label
        // rather than an error.
        if (status == 703) {
            //群验证已处理
            adapter.markPassed(verity.getMessageId());
        } else {
            // The item stays unpassed, so its button is still shown and the approval can be tried
            // again.
            ToastUtils.showToast(adapter.context, R.string.care_common_handle_failed);
        }
    }

    static void restorePassButton(VerityAdapter.VerityViewHolder holder) {
        holder.passButton.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
    }
}
