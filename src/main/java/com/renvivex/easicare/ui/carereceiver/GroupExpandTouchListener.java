/*
 * Touch listener for a group header. It passes the expanded flag and position captured at bind
 * time to CareReceiverAdapter.onGroupTouch and returns that method's result.
 */
package com.renvivex.easicare.ui.carereceiver;

import android.view.MotionEvent;
import android.view.View;

final class GroupExpandTouchListener implements View.OnTouchListener {

    private final CareReceiverAdapter adapter;

    /**
     * Reflects the group's state when the view was bound, not any later change.
     */
    private final boolean expanded;
    private final int groupPosition;

    private GroupExpandTouchListener(CareReceiverAdapter adapter, boolean expanded , int groupPosition) {
        this.adapter = adapter;
        this.expanded = expanded;
        this.groupPosition = groupPosition;
    }

    public static View.OnTouchListener create(CareReceiverAdapter adapter, boolean expanded,int groupPosition) {
        return new GroupExpandTouchListener(adapter, expanded,groupPosition);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return adapter.onGroupTouch(expanded, groupPosition, v, event);
    }
}
