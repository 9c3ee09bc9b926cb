package us.zoom.zmsg.ptapp.trigger;

/** The engine's group of my external contacts (a handle into the native messenger): their contact requests. */
public class ZoomMessengerExternalBuddyGroup {
    private final long nativeHandle;

    public ZoomMessengerExternalBuddyGroup(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** True while a contact request is unread. */
    public boolean isContactRequestUnread() {
        return isContactRequestUnreadImpl(nativeHandle);
    }

    /** Marks every contact request read. */
    public boolean setAllContactRequestReaded() {
        return setAllContactRequestReadedImpl(nativeHandle);
    }

    private native boolean isContactRequestUnreadImpl(long handle);

    private native boolean setAllContactRequestReadedImpl(long handle);
}
