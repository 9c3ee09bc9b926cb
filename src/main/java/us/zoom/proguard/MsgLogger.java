package us.zoom.proguard;

/** The chat module's log (written through Logger2). */
public final class MsgLogger {
    private MsgLogger() {
    }

    public static void e(String tag, String msg, Object... args) {
        Logger2.e(tag, msg, args);
    }
}
