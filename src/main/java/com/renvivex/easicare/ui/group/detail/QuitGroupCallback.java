/*
 * On a successful quit, saves the verify record through GroupDetailActivity and then posts the
 * group on the event bus with index 110. A failure status is not acted on.
 */
package com.renvivex.easicare.ui.group.detail;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.event.IndexedValue;

import de.greenrobot.event.EventBus;

class QuitGroupCallback implements ValueListener<Void> {
    final GroupDetailActivity activity;

    QuitGroupCallback(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Void result) {
        activity.saveVerifyToDb();
        EventBus.getDefault().post(new IndexedValue<>(110, activity.group));
    }

    @Override
    public void onStatus(int code) {
    }
}
