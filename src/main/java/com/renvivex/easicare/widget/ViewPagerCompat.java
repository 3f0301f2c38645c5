/*
 * A ViewPager whose paging can be locked. Locking starts a fake drag and turns off touch
 * interception and arrow-key paging; unlocking ends the fake drag and restores them. Exceptions
 * thrown by the standard touch handling are swallowed.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerCompat extends ViewPager{

    private boolean touchLocked = false;

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewTouchMode(boolean isLocked){
        // beginFakeDrag() runs only when locking while isFakeDragging() is false, endFakeDrag()
        // only when unlocking while isFakeDragging() is true; touchLocked is set either way.
        if (isLocked && !isFakeDragging()){
            beginFakeDrag();
        } else if (!isLocked && isFakeDragging()){
            endFakeDrag();
        }
        touchLocked = isLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While locked, the pager never claims touches away from its children, so they keep
        // receiving them.
        return touchLocked ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception from the standard touch handling is caught, and the event is then reported
        // as not handled.
        boolean ret = false;
        try {
            ret = super.onTouchEvent(event);
        } catch (Exception e) {
            // ignore
        }
        return ret;
    }

    @Override
    public boolean arrowScroll(int direction) {
        if(touchLocked){
            return false;
        }else{
            if (direction == 17 || direction == 66) {
                // 只处理左右方向
                return super.arrowScroll(direction);
            }
            return false;
        }
    }
}
