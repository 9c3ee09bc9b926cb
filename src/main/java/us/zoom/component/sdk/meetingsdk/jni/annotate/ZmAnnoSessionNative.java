/*
 * Forwards annotation setup, window sizing and snapshot requests to native code, logging each
 * call's arguments at info level first. Each method runs the shared isInitialized check, which
 * logs an error and makes the call return null or do nothing when the SDK manager is not ready.
 */
package us.zoom.component.sdk.meetingsdk.jni.annotate;

import android.graphics.Bitmap;

import com.belrozo.videobox.confapp.ConfAppProtos;

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr;
import us.zoom.proguard.IAnnoSessionNative;
import us.zoom.proguard.Logger2;

public class ZmAnnoSessionNative implements IAnnoSessionNative {
    private static final String TAG = "ZmAnnoSessionNative";

    /**
     * Logs at error level on every false result, so repeated calls before setup produce one error
     * line each.
     */
    private boolean isInitialized() {
        if (ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return true;
        }
        Logger2.error(TAG, "initialized is false");
        return false;
    }

    @Override
    public Bitmap getSnapshot(int confinstType, long viewHandle) {
        if (!isInitialized()) return null;
        Logger2.info(TAG, "getSnapshot confinstType:%s,viewHandle:%s", Integer.valueOf(confinstType), Long.valueOf(viewHandle));
        return getSnapshotImpl(confinstType, viewHandle);
    }

    @Override
    public void setAndroidJni(ConfAppProtos.AnnoInitInfo initInfo) {
        if (!isInitialized()) return;
        Logger2.info(TAG, "setAndroidJni initInfo:%s", initInfo);
        // toByteArray is called on initInfo directly, so a null initInfo throws
        // NullPointerException once initialization has passed.
        setAndroidJniImpl(initInfo.toByteArray());
    }

    @Override
    public void setWindow(int confinstType, long viewHandle, int width, int height) {
        if (!isInitialized()) return;
        Logger2.info(TAG, "setWindow confinstType:%s, viewHandle:%s, width:%s, height:%s", Integer.valueOf(confinstType), Long.valueOf(viewHandle), Integer.valueOf(width), Integer.valueOf(height));
        setWindowImpl(confinstType, viewHandle, width, height);
    }

    private native Bitmap getSnapshotImpl(int confinstType, long nativeHandle);

    private native void setAndroidJniImpl(byte[] initInfoByteArray);

    private native void setWindowImpl(int confinstType, long nativeHandle, int width, int height);
}
