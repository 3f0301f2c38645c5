/*
 * Non-instantiable holder of the TimeUnit enum that picks which column a TimeWheelAdapter fills.
 */
package com.renvivex.easicare.widget.picker;

/**
 * The columns a time picker can show.
 */
public final class TimeUnits {

    private TimeUnits() {
    }

    public enum TimeUnit {
        DAY, HOUR, MINUTE
    }
}
