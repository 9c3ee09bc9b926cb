/*
 * Forwards video mute and status calls to native methods through the handle from setHandle. Each
 * of those calls logs an error and returns null or false when the handle is zero. checkRotation is
 * the exception: it ignores the handle and reaches the media adapter helper through the conference
 * manager that HybridSDKHostFactory returns.
 */
package us.zoom.hybridsdk.host.internal;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfMgr;
import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfVideoHelper;
import us.zoom.hybridsdk.host.entity.ZMHybridSDKConfVideoStatus;
import us.zoom.hybridsdk.host.export.HybridSDKHostFactory;
import us.zoom.proguard.ZMLog;

public class ZMHybridSDKHostConfVideoHelper implements IZMHybridSDKHostConfVideoHelper {
    private static final String TAG = "HybridSDKHostConfVideoHelper";
    private long handle = 0;

    public void setHandle(long handle) {
        this.handle = handle;
    }

    @Override
    public void checkRotation() {
        // The manager is fetched on every call, not cached, so a manager replaced in the factory
        // is picked up.
        IZMHybridSDKHostConfMgr confMgr = HybridSDKHostFactory.getConfMgr();
        // If the factory returns some other IZMHybridSDKHostConfMgr implementation, or null, the
        // method does nothing and logs nothing.
        if (confMgr instanceof ZMHybridSDKHostConfMgr) {
            ZMBMediaAdapterHelper helper = ((ZMHybridSDKHostConfMgr) confMgr).getMediaAdapterHelper();
            if (helper != null) {
                // Video rotation is updated before UI orientation. Both calls go through the same
                // helper instance.
                helper.updateMyVideoRotation();
                helper.updateUIOrientation();
            } else {
                ZMLog.error(TAG, "checkRotation failed, cause media adapter helper is null");
            }
        }
    }

    @Override
    public ZMHybridSDKConfVideoStatus getUserVideoStatus(int userId) {
        if (this.handle == 0) {
            ZMLog.error(TAG, "getUserVideoStatus failed, mHandle is 0");
            // Null here means unbound, so callers must check for null before reading the status.
            return null;
        } else {
            return this.getUserVideoStatusImpl(this.handle, userId);
        }
    }

    @Override
    public boolean isVideoMuted() {
        if (this.handle == 0) {
            ZMLog.error(TAG, "isVideoMuted failed, mHandle is 0");
            return false;
        } else {
            return this.isVideoMutedImpl(this.handle);
        }
    }

    @Override
    public boolean muteVideo() {
        if (this.handle == 0) {
            ZMLog.error(TAG, "muteVideo failed, mHandle is 0");
            return false;
        } else {
            return this.muteVideoImpl(this.handle);
        }
    }

    @Override
    public boolean unMuteVideo() {
        if (this.handle == 0) {
            ZMLog.error(TAG, "unMuteVideo failed, mHandle is 0");
            return false;
        } else {
            return this.unMuteVideoImpl(this.handle);
        }
    }

    /**
     * This overload takes a user id and calls isUserVideoMutedImpl. The no-argument form calls a
     * native that receives only the handle.
     */
    @Override
    public boolean isVideoMuted(int userId) {
        if (this.handle == 0) {
            ZMLog.error(TAG, "isVideoMuted failed, mHandle is 0");
            return false;
        } else {
            return this.isUserVideoMutedImpl(this.handle, userId);
        }
    }

    private native ZMHybridSDKConfVideoStatus getUserVideoStatusImpl(long handle, int userId);

    private native boolean isUserVideoMutedImpl(long handle, int userId);

    private native boolean isVideoMutedImpl(long handle);

    private native boolean muteVideoImpl(long handle);

    private native boolean unMuteVideoImpl(long handle);

}
