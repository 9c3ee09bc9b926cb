package us.zoom.zmsg.ptapp.jnibean;

/** A group chat or channel as the engine holds it (its handle). */
public class ZoomGroup {
    private final long nativeHandle;

    public ZoomGroup(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }
}
