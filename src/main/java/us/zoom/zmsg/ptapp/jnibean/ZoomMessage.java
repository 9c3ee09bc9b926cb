package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.Nullable;

/** A message of the native engine, read by its handle. */
public class ZoomMessage {
    private final long nativeHandle;

    public ZoomMessage(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Nullable
    public String getMessageID() {
        return getMessageIDImpl(nativeHandle);
    }

    /** The send state (1-3 sent or sending; others failed). */
    public int getMessageState() {
        return getMessageStateImpl(nativeHandle);
    }

    public int getMessageType() {
        return getMessageTypeImpl(nativeHandle);
    }

    private native String getMessageIDImpl(long handle);

    private native int getMessageStateImpl(long handle);

    private native int getMessageTypeImpl(long handle);
}
