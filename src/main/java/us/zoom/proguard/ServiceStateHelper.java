package us.zoom.proguard;

/** Whether the hybrid conference service of this process is running. */
public final class ServiceStateHelper {
    private static volatile boolean running;

    private ServiceStateHelper() {
    }

    public static void setRunning(boolean isRunning) {
        running = isRunning;
    }

    public static boolean isRunning() {
        return running;
    }
}
