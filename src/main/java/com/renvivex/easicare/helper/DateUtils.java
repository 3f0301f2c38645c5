/*
 * Formats timestamps for chat and time displays and supplies local-time day windows.
 * formatChatTime asks isToday and isYesterday. Those two build fresh start-to-end millisecond
 * windows through getTodayRange and getYesterdayRange on every call, so results follow the device
 * clock and default time zone. The three pattern formatters are static and shared across all
 * calls.
 */
package com.renvivex.easicare.helper;

import com.easemob.util.TimeInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class DateUtils {
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat SHORT_DATE_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Always renders the full yyyy-MM-dd HH:mm form through the shared formatter, whatever day the
     * date falls on.
     */
    public static String formatFullDateTime(Date date) {
        Calendar current = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        current.setTime(date);
        today.setTime(new Date());
        return DATE_TIME_FORMAT.format(date);
    }

    /**
     * Chooses a pattern by recency. Today gets an hour-band prefix and yesterday a fixed prefix;
     * anything older shows month and day. A new Locale.CHINA formatter is built for each call.
     */
    public static String formatChatTime(Date timestamp) {
        long chatTime = timestamp.getTime();
        String pattern = "M\u6708d\u65e5 HH:mm";
        if (isToday(chatTime)) {
            Calendar c = GregorianCalendar.getInstance();
            c.setTime(timestamp);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            // Bands follow the 24-hour clock: 18–23, then 0–6, then 12–17, and the remaining 7–11
            // fall to the else branch. For example, 14:30 takes the third pattern.
            if (hour > 17) {
                pattern = "\u665a\u4e0a HH:mm";
            } else if (hour >= 0 && hour <= 6) {
                pattern = "\u51cc\u6668 HH:mm";
            } else if (hour > 11 && hour <= 17) {
                pattern = "\u4e0b\u5348 HH:mm";
            } else {
                pattern = "\u4e0a\u5348 HH:mm";
            }
        } else if (isYesterday(chatTime)) {
            pattern = "\u6628\u5929 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(timestamp);
    }

    public static boolean isWithinThirtySeconds(long firstTime, long secondTime) {
        long diff = firstTime - secondTime;
        // Compares the absolute difference against 30000 ms, so argument order does not matter.
        // Times exactly 30 s apart return false.
        return diff < 0 ? -diff < 30 * 1000 : diff < 30 * 1000;
    }

    private static boolean isToday(long timestamp) {
        TimeInfo today = getTodayRange();
        // Both comparisons are strict, so a timestamp exactly at midnight or at 23:59:59.999 does
        // not count as today.
        return timestamp > today.getStartTime() && timestamp < today.getEndTime();
    }

    private static boolean isYesterday(long timestamp) {
        TimeInfo yesterdayTime = getYesterdayRange();
        return timestamp > yesterdayTime.getStartTime() && timestamp < yesterdayTime.getEndTime();
    }

    public static String formatMinutes(int minutes) {
        // Splits a minute count into hours and minutes; for example, 125 gives "02:05".
        int hour = minutes / 60;
        if (hour >= 60) {
            hour = hour % 60;
        }
        minutes = minutes % 60;
        return String.format("%02d:%02d", hour, minutes);
    }

    public static TimeInfo getYesterdayRange() {
        Calendar c = Calendar.getInstance();
        // Steps the day back before zeroing the clock fields so Calendar rolls across month and
        // year ends, e.g. the first of a month becomes the last day of the previous month.
        c.add(Calendar.DATE, -1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long startTime = c.getTime().getTime();

        c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        long endTime = c.getTime().getTime();

        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setStartTime(startTime);
        timeInfo.setEndTime(endTime);
        return timeInfo;
    }

    /**
     * Same window for the current day: local midnight through 23:59:59.999.
     */
    public static TimeInfo getTodayRange() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long startTime = c.getTime().getTime();

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");
        c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        long endTime = c.getTime().getTime();

        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setStartTime(startTime);
        timeInfo.setEndTime(endTime);
        return timeInfo;
    }

    /**
     * Returns only -1, 0 or 1, the sign of time1 - time2.
     */
    public static int compareTimes(long time1, long time2) {
        long diff = time1 - time2;
        if (diff < 0) {
            return -1;
        }
        if (diff == 0) {
            return 0;
        }
        return 1;
    }
}
