/*
 * Wraps an engine file handle: each getter passes the stored handle to its native counterpart and
 * returns the answer as is, except the integration share info, which comes as serialized protobuf
 * bytes and is parsed here.
 */
package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import us.google.protobuf.InvalidProtocolBufferException;

/** A chat file as the engine keeps it (by its handle). */
public class ZoomFile {
    private final long nativeHandle;

    public ZoomFile(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    public int getFileType() {
        return getFileTypeImpl(nativeHandle);
    }

    @Nullable
    public String getSessionID() {
        return getSessionIDImpl(nativeHandle);
    }

    @Nullable
    public String getMessageID() {
        return getMessageIDImpl(nativeHandle);
    }

    /** Where an integrated storage shares the file from, or null. */
    @Nullable
    public IMProtos.FileIntegrationShareInfo getFileIntegrationShareInfo() {
        byte[] data = getFileIntegrationShareInfoImpl(nativeHandle);
        // Null or zero-length bytes mean the file has no integration, so either one gives null
        // before any parsing is tried.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.FileIntegrationShareInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            // Bytes that fail to parse count as no info, so callers get either null or a fully
            // parsed message.
            return null;
        }
    }

    private native int getFileTypeImpl(long nativeHandle);

    private native String getSessionIDImpl(long nativeHandle);

    private native String getMessageIDImpl(long nativeHandle);

    private native byte[] getFileIntegrationShareInfoImpl(long nativeHandle);
}
