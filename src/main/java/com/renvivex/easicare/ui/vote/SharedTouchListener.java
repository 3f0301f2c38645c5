/*
 * A single shared listener, handed out by getInstance, passes every touch to the static
 * CareVoteEditActivity.consumeTouch and returns its result to decide whether the touch is
 * consumed; it holds no activity.
 */
package com.renvivex.easicare.ui.vote;

import android.view.MotionEvent;
import android.view.View;

final class SharedTouchListener implements View.OnTouchListener {

    private static final SharedTouchListener INSTANCE = new SharedTouchListener();

    private SharedTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return CareVoteEditActivity.consumeTouch(v, event);
    }
}
