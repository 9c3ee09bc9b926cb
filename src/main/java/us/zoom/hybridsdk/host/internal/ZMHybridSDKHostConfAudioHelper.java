/*
 * Forwards audio queries and mute commands for the conference to native code through a helper
 * handle, which ZMHybridSDKHostConfMgr refreshes each time getAudioHelper is called. Every method
 * checks the handle first: when it is zero, it logs an error and returns a neutral value (0, null
 * or false) instead of calling native code.
 */
package us.zoom.hybridsdk.host.internal;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfAudioHelper;
import us.zoom.hybridsdk.host.entity.ZMHybridSDKConfAudioStatus;
import us.zoom.proguard.AppLogger;

public class ZMHybridSDKHostConfAudioHelper implements IZMHybridSDKHostConfAudioHelper {

    private static final String TAG = "HybridSDKHostConfAudioHelper";
    private long handle = 0;

    /**
     * Zero is stored when the manager has no native conference, and that switches every method to
     * its fallback value.
     */
    public void setHandle(long handle) {
        this.handle = handle;
    }

    @Override
    public int getMicLevel() {
        if (handle == 0) {
            AppLogger.error(TAG, "getMicLevel failed, mHandle is 0");
            return 0;
        }
        // The level is whatever native code reports; no range is enforced here.
        return getMicLevelImpl(handle);
    }

    @Override
    public ZMHybridSDKConfAudioStatus getUserAudioStatus(int userId) {
        if (handle == 0) {
            AppLogger.error(TAG, "getUserAudioStatus failed, mHandle is 0");
            return null;
        }
        return getUserAudioStatusImpl(handle, userId);
    }

    @Override
    public int getUserAudioType(int userId) {
        if (handle == 0) {
            AppLogger.error(TAG, "getUserAudioType failed, mHandle is 0");
            return 0;
        }
        return getUserAudioTypeImpl(handle, userId);
    }

    @Override
    public boolean isMuted(int userId) {
        if (handle == 0) {
            AppLogger.error(TAG, "isMuted failed, mHandle is 0");
            return false;
        }
        return isMutedImpl(handle, userId);
    }

    @Override
    public boolean isTalking(int userId) {
        if (handle == 0) {
            AppLogger.error(TAG, "isTalking failed, mHandle is 0");
            return false;
        }
        return isTalkingImpl(handle, userId);
    }

    /**
     * The boolean is the native result; false also covers the missing-handle case, so callers
     * cannot tell the two apart.
     */
    @Override
    public boolean muteAudio() {
        if (handle == 0) {
            AppLogger.error(TAG, "muteAudio failed, mHandle is 0");
            return false;
        }
        return muteAudioImpl(handle);
    }

    @Override
    public boolean unMuteAudio() {
        if (handle == 0) {
            AppLogger.error(TAG, "unMuteAudio failed, mHandle is 0");
            return false;
        }
        return unMuteAudioImpl(handle);
    }

    private native int getMicLevelImpl(long handle);

    private native ZMHybridSDKConfAudioStatus getUserAudioStatusImpl(long handle, int userId);

    private native int getUserAudioTypeImpl(long handle, int userId);

    private native boolean isMutedImpl(long handle, int userId);

    private native boolean isTalkingImpl(long handle, int userId);

    private native boolean muteAudioImpl(long handle);

    private native boolean unMuteAudioImpl(long handle);
}
