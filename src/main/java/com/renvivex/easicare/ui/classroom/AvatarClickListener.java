/*
 * Click handler for one item of SelectedAvatarAdapter: posts an IndexedName event with index 209
 * and the bound id on the default EventBus, for any subscriber to handle.
 */
package com.renvivex.easicare.ui.classroom;

import android.view.View;

import com.renvivex.easicare.event.IndexedName;
import de.greenrobot.event.EventBus;

class AvatarClickListener implements View.OnClickListener {

    final String studentId;
    final SelectedAvatarAdapter adapter;

    AvatarClickListener(SelectedAvatarAdapter adapter, String studentId) {
        this.adapter = adapter;
        this.studentId = studentId;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new IndexedName(209, studentId));
    }
}
