/* Stand-in for the Easemob IM SDK 2.x helper com.easemob.util.TimeInfo (SDK not served by the registry). */
package com.easemob.util;

/**
 * A time range in milliseconds.
 */
public class TimeInfo {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
