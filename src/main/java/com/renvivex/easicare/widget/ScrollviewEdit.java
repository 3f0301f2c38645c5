/*
 * A ScrollView meant to sit inside another ScrollView. Once a parent is set, each press asks that
 * parent to stop intercepting touch events for the current gesture, so drags reach this inner
 * view. Without a parent it behaves as a plain ScrollView.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 嵌套在外层ScrollView中的ScrollView，
 * 按下时请求外层ScrollView不拦截touch事件
 */
public class ScrollviewEdit extends ScrollView {

    int touchStartY;

    public ScrollView getParentScrollview() {
        return parentScrollView;
    }

    public void setParentScrollview(ScrollView scrollview) {
        this.parentScrollView = scrollview;
    }

    private ScrollView parentScrollView;


    public ScrollviewEdit(Context context) {
        super(context);
    }

    public ScrollviewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (parentScrollView == null){
            return super.onInterceptTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the press gets special handling: its starting Y is stored. Up, move and every
            // other action fall through to the normal ScrollView logic.
            touchStartY = (int) event.getY();
            setParentScrollAble(false);
            return super.onInterceptTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            return super.onInterceptTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return super.onInterceptTouchEvent(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    private void setParentScrollAble(boolean flag) {
        // Passing !flag means that a false flag disallows interception. Android keeps such a
        // request only until the current gesture ends.
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }

}
