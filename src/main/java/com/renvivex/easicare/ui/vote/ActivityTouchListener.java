/*
 * Forwards every touch on the view it is attached to to onDeadlineTouch of the activity passed to
 * create, and returns that method's result, which tells Android whether the touch was consumed.
 */
package com.renvivex.easicare.ui.vote;

import android.view.MotionEvent;
import android.view.View;

final class ActivityTouchListener implements View.OnTouchListener {

    private final CareVoteEditActivity activity;

    private ActivityTouchListener(CareVoteEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(CareVoteEditActivity activity) {
        return new ActivityTouchListener(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.onDeadlineTouch(v, event);
    }
}
