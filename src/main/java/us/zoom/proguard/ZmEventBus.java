package us.zoom.proguard;

/** The app-wide event bus under the name the voice recorder imports. */
public final class ZmEventBus {
    private ZmEventBus() {
    }

    public static EventBusHelper getInstance() {
        return EventBusHelper.getInstance();
    }
}
