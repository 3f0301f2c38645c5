/*
 * Tests that TimeWheelAdapter maps Calendar values to wheel indices and back for the day, hour and
 * minute wheels, using a null Context.
 */
package com.renvivex.easicare.widget.picker;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/**
 * Item/time arithmetic of the picker's wheels (no text, so no Context is needed).
 */
public class TimeWheelAdapterTest {

    @Test
    public void dayItemsRoundTripAcrossYearEnd() {
        TimeWheelAdapter days = TimeWheelAdapter.create(null, TimeUnits.TimeUnit.DAY);
        Calendar now = Calendar.getInstance();
        // A null time gives today's index, which equals DAYS_BEFORE, so the earlier days take
        // indices 0 to DAYS_BEFORE - 1.
        int today = days.getItemIndex(null);
        assertEquals(TimeWheelAdapter.DAYS_BEFORE, today);
        assertEquals(now.get(Calendar.YEAR), days.getYear(today));
        assertEquals(now.get(Calendar.DAY_OF_YEAR), days.getDayOfYear(today));

        // 40 days after the next 31 December is in the following year.
        Calendar later = Calendar.getInstance();
        // 31 December at 23:59 plus 40 days is 9 February of the next year, which checks that the
        // day index carries over into the new year.
        later.set(now.get(Calendar.YEAR), Calendar.DECEMBER, 31, 23, 59);
        later.add(Calendar.DAY_OF_YEAR, 40);
        int index = days.getItemIndex(later);
        assertEquals(later.get(Calendar.YEAR), days.getYear(index));
        assertEquals(later.get(Calendar.DAY_OF_YEAR), days.getDayOfYear(index));

        // Days outside the wheel stick to its ends.
        later.add(Calendar.YEAR, 5);
        // Five years further out lies past the last item, so the index is clamped to
        // getItemsCount() - 1.
        assertEquals(days.getItemsCount() - 1, days.getItemIndex(later));
    }

    @Test
    public void hoursAndFiveMinuteSteps() {
        TimeWheelAdapter hours = TimeWheelAdapter.create(null, TimeUnits.TimeUnit.HOUR);
        TimeWheelAdapter minutes = TimeWheelAdapter.create(null, TimeUnits.TimeUnit.MINUTE);
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 14);
        time.set(Calendar.MINUTE, 37);
        assertEquals(24, hours.getItemsCount());
        assertEquals(14, hours.getHour(hours.getItemIndex(time)));
        assertEquals(12, minutes.getItemsCount());
        // Minutes step by five over 12 items, so 37 minutes gives index 37 / 5 = 7, index 7 maps
        // back to 35, and the last index, 11, maps to 55.
        assertEquals(7, minutes.getItemIndex(time));
        assertEquals(35, minutes.getMinute(7));
        assertEquals(55, minutes.getMinute(minutes.getItemsCount() - 1));
    }
}
