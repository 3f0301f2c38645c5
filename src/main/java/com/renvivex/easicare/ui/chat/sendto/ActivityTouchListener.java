/*
 * Forwards every touch on the view it is attached to into CareSendToListActivity.handleTouch and
 * returns that method's result, so the activity decides whether the event is consumed.
 */
package com.renvivex.easicare.ui.chat.sendto;

import android.view.MotionEvent;
import android.view.View;

final class ActivityTouchListener implements View.OnTouchListener {

    private final CareSendToListActivity activity;

    private ActivityTouchListener(CareSendToListActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(CareSendToListActivity activity) {
        return new ActivityTouchListener(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.activity.handleTouch(v, event);
    }
}
