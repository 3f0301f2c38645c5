/*
 * Static wrappers around android.util.Log that map each level to Log.v, d, i, w or e; log and
 * logFormat are further debug-level forms. The formatting forms call String.format before Log, so
 * the message is built even if that level is filtered out. A format string that does not match its
 * arguments throws at the calling line.
 */
package lib.common.util.log;

import android.util.Log;

/**
 * The app's logger: writes to {@link android.util.Log} under the given tag.
 * The (tag, fmt, args...) forms format the message with {@link String#format}.
 */
public final class Logger {

    private Logger() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String fmt, Object... args) {
        Log.d(tag, String.format(fmt, args));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String fmt, Object... args) {
        Log.e(tag, String.format(fmt, args));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String fmt, Object... args) {
        Log.d(tag, String.format(fmt, args));
    }

    public static void logFormat(String tag, String fmt, Object... args) {
        Log.d(tag, String.format(fmt, args));
    }
}
