/*
 * Receives the index before and after every change of current item, as reported by WheelView's
 * changeItem.
 */
package com.renvivex.easicare.widget.picker;

/**
 * Told each time a WheelView's current item changes, while scrolling and on setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
