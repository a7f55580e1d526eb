/*
 * Sends log messages to android.util.Log at a priority picked by a LogLevel, under the "PingMeter"
 * tag unless a tag is passed. NO_LOG writes nothing, so callers pass their configured level to
 * turn output off, and the two overloads without a tag just forward to the tagged ones.
 */
package local.pivot.pingmeter;

import android.util.Log;

/**
 * Utils is just a class that aggregate methods used by other classes. At the
 * moment it just holds methods used to print some debug message with a
 * certain debug level
 */
public class Utils {
    private static String TAG = "PingMeter";

    /**
     * The order is not used as a threshold; each level only selects the Log method, e.g. WARNING
     * calls Log.w and ERROR calls Log.e.
     */
    public enum LogLevel {
        NO_LOG, INFO, WARNING, ERROR, DEBUG
    }

    public static void debug(LogLevel level, String msg) {
        debug(level, TAG, msg);
    }

    public static void debug(LogLevel level, String msg, Throwable tr) {
        debug(level, TAG, msg, tr);
    }

    public static void debug(LogLevel level, String tag, String msg) {
        switch(level) {
            case DEBUG:
                Log.d(tag, msg);
                break;
            case ERROR:
                Log.e(tag, msg);
                break;
            case WARNING:
                Log.w(tag, msg);
                break;
            case INFO:
                Log.i(tag, msg);
                break;
            case NO_LOG:
                break;
            // Reached only by a LogLevel constant not listed above, which is then logged at debug
            // priority.
            default:
                Log.d(tag, msg);
        }
    }

    public static void debug(LogLevel level, String tag, String msg, Throwable tr) {
        switch(level) {
            case DEBUG:
                Log.d(tag, msg, tr);
                break;
            case ERROR:
                Log.e(tag, msg, tr);
                break;
            case WARNING:
                Log.w(tag, msg, tr);
                break;
            case INFO:
                Log.i(tag, msg, tr);
                break;
            case NO_LOG:
                break;
            default:
                Log.d(tag, msg, tr);
        }
    }
}
