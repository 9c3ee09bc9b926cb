package us.zoom.proguard;

import com.belrozo.cmmlib.Logger;

/** The client's module log; once a client logger is attached, its lines go there. */
public final class ZmLogRouter {
    private static Logger logger;

    private ZmLogRouter() {
    }

    public static void attachLogger(Logger l) {
        logger = l;
    }
}
