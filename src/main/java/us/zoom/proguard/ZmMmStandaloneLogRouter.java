package us.zoom.proguard;

import com.belrozo.cmmlib.Logger;

/** The log of the standalone (meeting-process) modules: to the attached client logger, else Logger2. */
public final class ZmMmStandaloneLogRouter {
    private static Logger logger;

    private ZmMmStandaloneLogRouter() {
    }

    public static void attachLogger(Logger l) {
        logger = l;
    }

    public static void info(String tag, String msg, Object... args) {
        if (logger != null) {
            logger.write(Logger.LEVEL_INFO, tag, args.length == 0 ? msg : String.format(msg, args));
        } else {
            Logger2.info(tag, msg, args);
        }
    }
}
