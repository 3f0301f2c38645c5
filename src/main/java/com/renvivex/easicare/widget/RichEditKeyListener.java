/*
 * Key listener that routes every key event to RichEditView.handleKey, passing the view and
 * ItemHolder bound at creation together with the view the event arrived on; handleKey's result is
 * returned, so true marks the key as consumed and stops further handling.
 */
package com.renvivex.easicare.widget;

import android.view.KeyEvent;
import android.view.View;

final class RichEditKeyListener implements View.OnKeyListener {
    private final View view;
    private final RichEditView richEditView;
    private final RichEditView.ItemHolder listener;

    private RichEditKeyListener(RichEditView richEditView, View view, RichEditView.ItemHolder listener) {
        this.richEditView = richEditView;
        this.view = view;
        this.listener = listener;
    }

    public static View.OnKeyListener create(RichEditView richEditView, View view, RichEditView.ItemHolder listener) {
        return new RichEditKeyListener(richEditView, view, listener);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return richEditView.handleKey(this.view, listener, view, keyCode, keyEvent);
    }
}
