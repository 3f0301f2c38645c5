/*
 * Handles the loaded student list for SelectChildNameActivity. A non-empty list fills the main
 * adapter, shows the content and sets up searching. An empty list, a null list or any error status
 * shows the empty view instead. In every case the loading dialog is closed first.
 */
package com.renvivex.easicare.ui.group.join;

import android.view.View;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.StudentBO;

import java.util.List;

class SelectChildCallback implements ValueListener<List<StudentBO>> {
    final SelectChildNameActivity activity;

    SelectChildCallback(SelectChildNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<StudentBO> result) {
        this.activity.dismissDialogFragment();
        if (result != null && !result.isEmpty()) {
            this.activity.adapter.setStudents(result);
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            this.activity.emptyLayout.setVisibility(View.GONE);
            // Must come after setStudents, since filterStudents reads the adapter's list and does
            // nothing while that list is empty.
            this.activity.filterStudents();
        } else {
            this.activity.contentLayout.setVisibility(View.GONE);
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStatus(int status) {
        this.activity.dismissDialogFragment();
        this.activity.contentLayout.setVisibility(View.GONE);
        this.activity.emptyLayout.setVisibility(View.VISIBLE);
    }
}
