/*
 * Receives the group search outcome for SearchGroupActivity. Both paths first close the loading
 * dialog. A result goes on to showResults; a status report shows a server-error toast and empties
 * the displayed list.
 */
package com.renvivex.easicare.ui.group.join;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.pro.R;

import java.util.List;

class SearchGroupCallback implements ValueListener<List<GroupBO>> {
    final SearchGroupActivity activity;

    SearchGroupCallback(SearchGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<GroupBO> result) {
        this.activity.dismissDialogFragment();
        this.activity.showResults(result);
    }

    @Override
    public void onStatus(int status) {
        this.activity.dismissDialogFragment();
        ToastUtils.showToast(this.activity, R.string.error_server_exception);
        if (this.activity.groups != null) {
            // Cleared in place because the adapter holds the same list, then notified so the rows
            // disappear.
            this.activity.groups.clear();
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
