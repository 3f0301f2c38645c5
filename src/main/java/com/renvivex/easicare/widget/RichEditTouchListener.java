/*
 * Touch listener that passes each MotionEvent to RichEditView.handleTouch along with the
 * ItemHolder and view fixed at creation and the view that received the touch; the boolean returned
 * tells Android whether the touch was consumed.
 */
package com.renvivex.easicare.widget;

import android.view.MotionEvent;
import android.view.View;

final class RichEditTouchListener implements View.OnTouchListener {
    private final RichEditView richEditView;
    private final RichEditView.ItemHolder listener;
    private final View view;

    private RichEditTouchListener(RichEditView richEditView, RichEditView.ItemHolder listener, View view) {
        this.richEditView = richEditView;
        this.listener = listener;
        this.view = view;
    }

    public static View.OnTouchListener create(RichEditView richEditView, RichEditView.ItemHolder listener, View view) {
        return new RichEditTouchListener(richEditView, listener, view);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return richEditView.handleTouch(listener, this.view, view, motionEvent);
    }
}
