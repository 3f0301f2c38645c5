/*
 * Registers an activity monitor that copies each intent at the moment an activity is started, by
 * writing it to a Parcel and reading it back, and hands out the latest copy through last().
 * Returning null from onStartActivity lets the start go on as usual.
 */
package com.renvivex.easicare.message;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Parcel;

import androidx.test.platform.app.InstrumentationRegistry;

/**
 * Keeps the intents of started activities as a device delivers them: parceled at the moment of the
 * start, so changes the caller makes afterwards to objects in the extras don't reach the new screen.
 */
public final class StartedIntents extends Instrumentation.ActivityMonitor {
    /**
     * Only the most recent start is kept; it stays null until the first one.
     */
    private Intent last;

    public static StartedIntents watch() {
        StartedIntents monitor = new StartedIntents();
        // Added to the instrumentation that activity starts go through, so it sees each start made
        // after this call.
        InstrumentationRegistry.getInstrumentation().addMonitor(monitor);
        return monitor;
    }

    @Override
    public Instrumentation.ActivityResult onStartActivity(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds so that createFromParcel reads from the first byte written.
        parcel.setDataPosition(0);
        last = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return null;
    }

    public Intent last() {
        return last;
    }
}
