/*
 * Thread subclass whose run attaches a crash handler to itself before running the thread's body.
 * Any uncaught exception is therefore logged under TAG before the default handler sees it.
 */
package com.renvivex.crash;

import android.util.Log;

import lib.common.util.log.Logger;

/**
 * Worker thread that logs its own crash. Subclasses override run() and call super.run() first;
 * that installs a handler which writes the uncaught exception with its stack trace to the log and
 * then hands it on to the default handler, as for any other thread.
 */
public class CrashLogThread extends Thread {

    private static final String TAG = "CrashLogThread";

    @Override
    public void run() {
        setUncaughtExceptionHandler(new UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Logger.error(TAG, "crash in thread " + thread.getName() + ": " + Log.getStackTraceString(e));
                // Read at crash time, so a default handler installed after the thread started is
                // still reached; with none, the crash ends after logging.
                UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                if (handler != null) {
                    handler.uncaughtException(thread, e);
                }
            }
        });
        super.run();
    }

    /**
     * Asks the thread to stop by interrupting it.
     */
    public void shutdown() {
        // Only sets the interrupt flag; the running code has to check it, or be blocked in an
        // interruptible call, for the thread to stop.
        interrupt();
    }
}
