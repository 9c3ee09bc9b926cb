package us.zoom.proguard;

/** The app-wide event bus under the name the chat and phone pages import (@Subscribe pages, posted events). */
public final class EventBus {
    private EventBus() {
    }

    public static EventBusHelper getInstance() {
        return EventBusHelper.getInstance();
    }
}
