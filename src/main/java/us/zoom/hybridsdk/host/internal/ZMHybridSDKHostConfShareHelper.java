/*
 * Thin Java wrapper over native share queries and settings. Every method forwards its arguments
 * together with the handle from setHandle to a private native method and returns that result.
 * While the handle is zero, no native call is made: the int lookups return 0 and the boolean ones
 * return false. This means a caller cannot tell an unbound helper from a native answer of 0 or
 * false.
 */
package us.zoom.hybridsdk.host.internal;

import java.nio.ByteBuffer;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfShareHelper;

public class ZMHybridSDKHostConfShareHelper implements IZMHybridSDKHostConfShareHelper {
    /**
     * Zero stands for unbound and is tested before each native call. Nothing on the Java side
     * resets it.
     */
    private long handle = 0;

    public void setHandle(long handle) {
        this.handle = handle;
    }

    @Override
    public int getShareSourceIdByUserId(int userId) {
        // Returns 0 without asking native code, the same value a native lookup might give.
        if (handle == 0) return 0;
        return getShareSourceIdByUserIdImpl(handle, userId);
    }

    @Override
    public int getUserIdByShareSourceId(int shareSourceId) {
        if (handle == 0) return 0;
        return getUserIdByShareSourceIdImpl(handle, shareSourceId);
    }

    @Override
    public boolean isReceiving(int shareSourceId) {
        if (handle == 0) return false;
        return isReceivingImpl(handle, shareSourceId);
    }

    @Override
    public boolean isShareAudioOptionOn() {
        if (handle == 0) return false;
        return isShareAudioOptionOnImpl(handle);
    }

    @Override
    public boolean isSharePaused(int userId) {
        if (handle == 0) return false;
        return isSharePausedImpl(handle, userId);
    }

    @Override
    public boolean isSharing(int userId) {
        if (handle == 0) return false;
        return isSharingImpl(handle, userId);
    }

    /**
     * The width, height and buffer reach native code without any Java-side check that the buffer's
     * size matches width times height.
     */
    @Override
    public boolean setCaptureRawData(int shareSourceId, int width, int height, ByteBuffer buffer) {
        if (handle == 0) return false;
        return setCaptureRawDataImpl(handle, shareSourceId, width, height, buffer);
    }

    @Override
    public boolean updateShareAudioOption(boolean share) {
        // The share flag is passed straight through, so native code alone decides whether the
        // option actually changes.
        if (handle == 0) return false;
        return updateShareAudioOptionImpl(handle, share);
    }

    private native int getShareSourceIdByUserIdImpl(long handle, int userId);

    private native int getUserIdByShareSourceIdImpl(long handle, int shareSourceId);

    private native boolean isReceivingImpl(long handle, int shareSourceId);

    private native boolean isShareAudioOptionOnImpl(long handle);

    private native boolean isSharePausedImpl(long handle, int userId);

    private native boolean isSharingImpl(long handle, int userId);

    private native boolean setCaptureRawDataImpl(long handle, int shareSourceId, int width, int height, ByteBuffer buffer);

    private native boolean updateShareAudioOptionImpl(long handle, boolean share);
}
