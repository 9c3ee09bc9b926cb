package us.zoom.proguard;

import java.util.function.Supplier;

/** Short log calls onto Logger; a Supplier builds its message only when called. */
public final class LogUtil {

    private LogUtil() {
    }

    public static void info(String tag, String msg, Object... args) {
        Logger.info(tag, msg, args);
    }

    public static void info(String tag, Supplier<String> msg) {
        Logger.info(tag, msg.get());
    }

    public static void error(String tag, String msg, Object... args) {
        Logger.error(tag, msg, args);
    }

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }
}
