/*
 * Maps a wheel index to the time it stands for, and maps a time back to its index, for the one
 * column chosen by unit. The day column counts from a midnight captured in the constructor: dayAt
 * clones that start and adds days, and getItemIndex measures whole days back to it. The hour and
 * minute columns are plain arithmetic on the index. WheelView asks for the count and the text of
 * each item, and a caller reads the chosen year, day of year, hour and minute from the same
 * indices.
 */
package com.renvivex.easicare.widget.picker;

import android.content.Context;

import com.renvivex.easicare.pro.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Items of one time-picker wheel. DAY: the days from a year before today to a year after it (item
 * DAYS_BEFORE is today); HOUR: 0-23; MINUTE: 0-55 in steps of MINUTE_STEP.
 */
public class TimeWheelAdapter {

    static final int DAYS_BEFORE = 365;
    static final int DAYS_AFTER = 365;
    static final int MINUTE_STEP = 5;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Context context;
    private final TimeUnits.TimeUnit unit;
    /**
     * Midnight of the day wheel's first item, fixed when the adapter is made.
     */
    private final Calendar firstDay;

    private TimeWheelAdapter(Context context, TimeUnits.TimeUnit unit) {
        this.context = context;
        this.unit = unit;
        firstDay = startOfDay(Calendar.getInstance());
        // Item 0 is DAYS_BEFORE days before today's midnight, so today lands at index 365 of 731.
        firstDay.add(Calendar.DAY_OF_YEAR, -DAYS_BEFORE);
    }

    public static TimeWheelAdapter create(Context context, TimeUnits.TimeUnit unit) {
        return new TimeWheelAdapter(context, unit);
    }

    public int getItemsCount() {
        switch (unit) {
            case DAY:
                // 365 + 365 + 1 = 731 items; the extra one is today itself.
                return DAYS_BEFORE + DAYS_AFTER + 1;
            case HOUR:
                return 24;
            default:
                // 60 / 5 = 12 items: 0, 5, ..., 55.
                return 60 / MINUTE_STEP;
        }
    }

    /**
     * Index of the item holding calendar (null: now). Days outside the wheel give its first or
     * last item; minutes round down to their step.
     */
    public int getItemIndex(Calendar calendar) {
        Calendar time = calendar == null ? Calendar.getInstance() : calendar;
        switch (unit) {
            case DAY:
                // Rounding rather than truncating absorbs days of 23 or 25 hours across a
                // daylight-saving change. For example, 30 calendar days that are one hour short
                // give 29.96, which rounds to 30.
                long days = Math.round((startOfDay(time).getTimeInMillis() - firstDay.getTimeInMillis()) / (double) DAY_MILLIS);
                // Clamped to 0..730, so dates outside the wheel select its first or last item.
                return (int) Math.max(0, Math.min(getItemsCount() - 1, days));
            case HOUR:
                return time.get(Calendar.HOUR_OF_DAY);
            default:
                return time.get(Calendar.MINUTE) / MINUTE_STEP;
        }
    }

    public String getItemText(int index) {
        switch (unit) {
            case DAY:
                // Today's index is worked out again on every call, so the today text follows the
                // current date while firstDay stays fixed.
                if (index == getItemIndex(null)) {
                    return context.getString(R.string.time_wheel_today);
                }
                SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.time_wheel_day_format), Locale.getDefault());
                return format.format(dayAt(index).getTime());
            case HOUR:
                // Locale.US keeps the digits ASCII and zero-padded, e.g. 7 gives "07".
                return String.format(Locale.US, "%02d", getHour(index));
            default:
                return String.format(Locale.US, "%02d", getMinute(index));
        }
    }

    public int getYear(int index) {
        return dayAt(index).get(Calendar.YEAR);
    }

    public int getDayOfYear(int index) {
        return dayAt(index).get(Calendar.DAY_OF_YEAR);
    }

    public int getHour(int index) {
        return index;
    }

    public int getMinute(int index) {
        return index * MINUTE_STEP;
    }

    private Calendar dayAt(int index) {
        // Cloned so that add never changes the shared firstDay.
        Calendar day = (Calendar) firstDay.clone();
        day.add(Calendar.DAY_OF_YEAR, index);
        return day;
    }

    /**
     * Works on a clone, leaving the caller's calendar unchanged; its date and time zone are kept.
     */
    private static Calendar startOfDay(Calendar time) {
        Calendar day = (Calendar) time.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
