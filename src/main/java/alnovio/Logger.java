/*
 * Writes lines to the Android log: each public method only picks a priority (debug, verbose, info,
 * warn or error) and hands the source and parts to write, which builds the tag and the text.
 */
package alnovio;

import android.util.Log;

/**
 * The app's log. The first argument names the source: a tag string, a class or the object that
 * logs; the rest are joined into the line, and a Throwable among them is logged with its trace.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(Object source, Object... parts) {
        write(Log.DEBUG, source, parts);
    }

    public static void log(Object source, Object... parts) {
        write(Log.DEBUG, source, parts);
    }

    public static void logDebug(Object source, Object... parts) {
        write(Log.DEBUG, source, parts);
    }

    public static void logTrace(Object source, Object... parts) {
        write(Log.VERBOSE, source, parts);
    }

    public static void logValues(Object source, Object... parts) {
        write(Log.VERBOSE, source, parts);
    }

    public static void debugValues(Object source, Object... parts) {
        write(Log.VERBOSE, source, parts);
    }

    public static void info(Object source, Object... parts) {
        write(Log.INFO, source, parts);
    }

    public static void logInfo(Object source, Object... parts) {
        write(Log.INFO, source, parts);
    }

    public static void warn(Object source, Object... parts) {
        write(Log.WARN, source, parts);
    }

    public static void error(Object source, Object... parts) {
        write(Log.ERROR, source, parts);
    }

    public static void logError(Object source, Object... parts) {
        write(Log.ERROR, source, parts);
    }

    public static void logException(Object source, Object... parts) {
        write(Log.ERROR, source, parts);
    }

    /**
     * The tag comes from the source: a String as given, a Class by its simple name, null as
     * "Logger", any other object by its class's simple name, so error(this, ...) in LanguageLoader
     * tags "LanguageLoader".
     */
    private static void write(int priority, Object source, Object... parts) {
        String tag = source instanceof String ? (String) source
                : source instanceof Class ? ((Class<?>) source).getSimpleName()
                : source == null ? "Logger" : source.getClass().getSimpleName();
        StringBuilder line = new StringBuilder();
        // A Throwable passed as the source gets its stack trace appended, and its class name
        // becomes the tag.
        Throwable error = source instanceof Throwable ? (Throwable) source : null;
        for (Object part : parts) {
            // An Object[] among several parts is flattened one level, so log("Net", "ids", new
            // Object[]{3, 4}) prints "ids 3 4".
            if (part instanceof Object[]) {
                for (Object item : (Object[]) part) {
                    line.append(item).append(' ');
                }
            } else if (part instanceof Throwable) {
                // A Throwable part is not printed inline; a later Throwable replaces an earlier
                // one or the source, so only the last trace is logged.
                error = (Throwable) part;
            } else {
                line.append(part).append(' ');
            }
        }
        if (error != null) {
            line.append('\n').append(Log.getStackTraceString(error));
        }
        // Trimming drops the space left after the last part: log(this, "language", "en",
        // "loaded,", 12, "texts") prints "language en loaded, 12 texts".
        Log.println(priority, tag, line.toString().trim());
    }
}
