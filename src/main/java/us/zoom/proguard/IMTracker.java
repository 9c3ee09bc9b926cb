package us.zoom.proguard;

/** The chat's usage events (translation, input), written to the client log. */
public final class IMTracker {
    private static final String TAG = "IMTracker";

    private IMTracker() {
    }

    public static void trackTranslate(Messenger messenger, int source) {
        Logger2.info(TAG, "translate, source " + source);
    }

    public static void trackShowOriginal(Messenger messenger, int source) {
        Logger2.info(TAG, "show original, source " + source);
    }

    public static void trackInputAction(Messenger messenger) {
        Logger2.info(TAG, "input action");
    }
}
