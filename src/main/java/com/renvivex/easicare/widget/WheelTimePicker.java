/*
 * Time picker made of three wheels, day, hour and minute, with cancel and confirm buttons and a
 * text line showing the current choice. Every wheel change rebuilds that text through
 * updateShowText. On confirm, the adapters turn the wheel indexes into a Calendar that is passed
 * to the listener. With isEnableBackward false, a finished scroll snaps the wheels forward to no
 * earlier than now, and confirm refuses a past time with a toast.
 */
package com.renvivex.easicare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.picker.OnWheelChangedListener;
import com.renvivex.easicare.widget.picker.OnWheelScrollListener;
import com.renvivex.easicare.widget.picker.TimeUnits;
import com.renvivex.easicare.widget.picker.TimeWheelAdapter;
import com.renvivex.easicare.widget.picker.WheelView;

import java.util.Calendar;
import java.util.Date;

public class WheelTimePicker extends LinearLayout implements View.OnClickListener, OnWheelChangedListener, OnWheelScrollListener {
    TextView cancelView;
    TextView confirmView;
    TextView showTextView;
    OnTimeSelectListener listener;
    /**
     * True by default, so past times are accepted unless setIsEnableBackward(false) is called.
     */
    boolean isEnableBackward = true;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;
    TimeWheelAdapter dayAdapter;
    TimeWheelAdapter hourAdapter;
    TimeWheelAdapter minuteAdapter;

    Context context;

    //设置选择器title end文字
    private int titleTextEndResId;

    public WheelTimePicker(Context context) {
        this(context, null);
    }

    public WheelTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pass_time_picker_layout, this);
        cancelView = (TextView) findViewById(R.id.time_picker_cancel);
        confirmView = (TextView) findViewById(R.id.time_picker_confirm);
        showTextView = (TextView) findViewById(R.id.time_picker_show_text);
        // initWheels must run before bindListeners, which adds listeners to the wheels initWheels
        // creates.
        initWheels();
        bindListeners();
    }

    private void initWheels() {
        // day wheel
        dayAdapter = TimeWheelAdapter.create(context, TimeUnits.TimeUnit.DAY);
        dayWheel = (WheelView) findViewById(R.id.pass_notification_day);
        dayWheel.setAdapter(dayAdapter);
        // Only the day wheel stops at its ends; the hour and minute wheels wrap around.
        dayWheel.setIsCyclic(false);
        // The day wheel starts at the index the day adapter returns for null; hour and minute are
        // not positioned here.
        dayWheel.setCurrentItem(dayAdapter.getItemIndex(null));
        dayWheel.addScrollingListener((OnWheelScrollListener) this);
        //hour wheel
        hourAdapter = TimeWheelAdapter.create(context, TimeUnits.TimeUnit.HOUR);
        hourWheel = (WheelView) findViewById(R.id.pass_notification_hour);
        hourWheel.setAdapter(hourAdapter);
        hourWheel.setIsCyclic(true);
        hourWheel.setLabel(context.getString(R.string.pass_notification_hour_text));
        hourWheel.isHourWheel = true;
        hourWheel.addScrollingListener((OnWheelScrollListener) this);
        //minute wheel
        minuteAdapter = TimeWheelAdapter.create(context, TimeUnits.TimeUnit.MINUTE);
        minuteWheel = (WheelView) findViewById(R.id.pass_notification_minutes);
        minuteWheel.setAdapter(minuteAdapter);
        minuteWheel.setIsCyclic(true);
        minuteWheel.setLabel(context.getString(R.string.pass_notification_minute_text));
        minuteWheel.addScrollingListener((OnWheelScrollListener) this);

        int size = getResources().getDimensionPixelSize(R.dimen.alarm_text_size);
        dayWheel.textSize = size;
        hourWheel.textSize = size;
        minuteWheel.textSize = size;
    }

    public void resetToNow() {
        dayWheel.setCurrentItem(dayAdapter.getItemIndex(null));
        // Hour and minute go to their last item, not to a value taken from the clock.
        hourWheel.setCurrentItem(hourAdapter.getItemsCount() - 1);
        minuteWheel.setCurrentItem(minuteAdapter.getItemsCount() - 1);
    }

    public void setCalendar(Calendar calendar) {
        // Each adapter maps the calendar to its own wheel index.
        dayWheel.setCurrentItem(dayAdapter.getItemIndex(calendar));
        hourWheel.setCurrentItem(hourAdapter.getItemIndex(calendar));
        minuteWheel.setCurrentItem(minuteAdapter.getItemIndex(calendar));
    }

    private void bindListeners() {
        dayWheel.addChangingListener((OnWheelChangedListener) this);
        hourWheel.addChangingListener((OnWheelChangedListener) this);
        minuteWheel.addChangingListener((OnWheelChangedListener) this);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.time_picker_cancel) {
            if (listener != null) {
                listener.onCancel();
            }

        } else if (id == R.id.time_picker_confirm) {
            if (listener != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, dayAdapter.getYear(dayWheel.getCurrentItem()));
                // DAY_OF_YEAR is set after YEAR, so Calendar resolves the date from that pair
                // instead of the month and day of month it started with.
                calendar.set(Calendar.DAY_OF_YEAR, dayAdapter.getDayOfYear(dayWheel.getCurrentItem()));
                calendar.set(Calendar.HOUR_OF_DAY, hourAdapter.getHour(hourWheel.getCurrentItem()));
                calendar.set(Calendar.MINUTE, minuteAdapter.getMinute(minuteWheel.getCurrentItem()));
                calendar.set(Calendar.MILLISECOND, 0);

                Calendar currentCal = Calendar.getInstance();
                // Only milliseconds are zeroed in both calendars; seconds stay as each
                // getInstance() call found them.
                currentCal.set(Calendar.MILLISECOND, 0);

                //check if time is backward
                if (!isEnableBackward && calendar.getTimeInMillis() < currentCal.getTimeInMillis()) {
                    // The listener is not called in this case.
                    ToastUtils.showToast(context, R.string.error_time_should_gt_current);
                } else {
                    listener.onConfirm(calendar.getTime());
                }

            }
        }
    }

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Registered on all three wheels in bindListeners, so any wheel change refreshes the text.
        updateShowText();
    }

    /**
     * Zero, the default, means no suffix: updateShowText then also drops the spaces around the
     * time.
     */
    public void setTitleTextEndResId(int titleTextEndResId) {
        this.titleTextEndResId = titleTextEndResId;
    }

    /**
     * The constructor does not call this, so the text stays as inflated until the first wheel
     * change or an explicit call.
     */
    public void updateShowText() {
        String dayStr = dayAdapter.getItemText(dayWheel.getCurrentItem());
        // The hour text uses the wheel index itself; hour index 9 with minute index 3 shows 09:15.
        String hourStr = String.format("%02d", hourWheel.getCurrentItem());
        // each minute item stands for a 5-minute step
        String minuteStr = String.format("%02d", minuteWheel.getCurrentItem() * 5);

        if (titleTextEndResId != 0) {
            showTextView.setText(dayStr + " " + hourStr + ":" + minuteStr + " " + getResources().getString(titleTextEndResId));
        } else {
            // Without a suffix, the day text and the hour are joined with no space between them.
            showTextView.setText(dayStr + hourStr +":"+minuteStr);
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    public void setIsEnableBackward(boolean isEnableBackward) {
        this.isEnableBackward = isEnableBackward;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Runs only when backward times are forbidden, and compares against the clock at the end
        // of the scroll.
        if (!isEnableBackward) {
            Calendar calendar = Calendar.getInstance();
            int dayYear = dayAdapter.getYear(dayWheel.getCurrentItem());
            int dayOfYear = dayAdapter.getDayOfYear(dayWheel.getCurrentItem());
            int hourOfDay = hourAdapter.getHour(hourWheel.getCurrentItem());
            int minute = minuteAdapter.getMinute(minuteWheel.getCurrentItem());

            // A day in an earlier year, or earlier in this year, sends the day wheel back to the
            // null index used at start.
            if (dayYear < calendar.get(Calendar.YEAR)) {
                dayWheel.setCurrentItem(dayAdapter.getItemIndex(null));
            }

            if (dayYear == calendar.get(Calendar.YEAR) && (dayOfYear < calendar.get(Calendar.DAY_OF_YEAR))) {
                dayWheel.setCurrentItem(dayAdapter.getItemIndex(null));
            }

            // Re-read after the possible day reset so the hour check sees the corrected day.
            dayYear = dayAdapter.getYear(dayWheel.getCurrentItem());
            dayOfYear = dayAdapter.getDayOfYear(dayWheel.getCurrentItem());
            if (dayYear == calendar.get(Calendar.YEAR) && dayOfYear == calendar.get(Calendar.DAY_OF_YEAR) && (hourOfDay < calendar.get(Calendar.HOUR_OF_DAY))) {
                // The hour index is set to the current hour, treating index and hour as equal, as
                // updateShowText does.
                hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
            }

            hourOfDay = hourAdapter.getHour(hourWheel.getCurrentItem());
            if (dayYear == calendar.get(Calendar.YEAR) && dayOfYear == calendar.get(Calendar.DAY_OF_YEAR) && hourOfDay == calendar.get(Calendar.HOUR_OF_DAY) && minute < calendar.get(Calendar.MINUTE)) {
                // Rounds the current minute up to the next 5-minute item: at 17 past, 17 / 5 = 3
                // and 17 % 5 = 2 adds 1, giving item 4, shown as 20; at 15 past it is item 3.
                int minuteSpace = calendar.get(Calendar.MINUTE) % 5 > 0 ? 1 : 0;
                minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE) / 5 + minuteSpace);
            }
        }
    }

    public interface OnTimeSelectListener {
        /**
         * Receives the picked time with milliseconds zeroed.
         */
        void onConfirm(Date pickTime);
        void onCancel();
    }
}
