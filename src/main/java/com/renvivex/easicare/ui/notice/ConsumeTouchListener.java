/*
 * Singleton touch listener that forwards to CareReceivedNoticeDetailActivity.consumeTouch, which
 * returns true, so every touch on the view it is attached to is consumed.
 */
package com.renvivex.easicare.ui.notice;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    private static final ConsumeTouchListener instance = new ConsumeTouchListener();
    private ConsumeTouchListener() {}

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        return CareReceivedNoticeDetailActivity.consumeTouch(v, event);
    }
}
