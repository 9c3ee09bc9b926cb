/*
 * Forwards main-board lifecycle and process-level calls to native code. These cover init and term,
 * single-process conference module setup and teardown, logging, crash handler install, network and
 * app-activity notices, and device or build queries. Each public method checks
 * ZmLoaderMgr.isNativeLoaded(), not the common SDK manager, and returns 0, false, an empty string
 * or nothing when that check is false. The Java side keeps no state, so pairing init with term or
 * uninit calls, and their order, is left to callers and native code.
 */
package us.zoom.component.sdk.loader.jni;

import us.zoom.proguard.IZmMainboardNative;
import us.zoom.proguard.ZmLoaderMgr;

public class ZmMainboardNative implements IZmMainboardNative {

    public ZmMainboardNative() {
    }

    @Override
    public int initMainboard(String str, String str2, byte[] bArr, String[] strArr, int i) {
        // Returns 0 without calling native code when the loader library is absent, so a caller
        // checking the result sees 0 in that case.
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return 0;
        }

        return initMainboardImpl(str, str2, bArr, strArr, i);
    }

    @Override
    public int termMainboard(int i) {
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return 0;
        }

        return termMainboardImpl(i);
    }

    @Override
    public boolean initConfModule4SingleProcess(byte[] bArr, String[] strArr, boolean z, boolean z2, boolean z3, boolean z4) {
        // False here means no native setup was attempted, because the library was not loaded.
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return initConfModule4SingleProcessImpl(bArr, strArr, z, z2, z3, z4);
    }

    @Override
    public void enableDefaultLog(boolean enable, int i) {
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return;
        }

        enableDefaultLogImpl(enable, i);
    }

    @Override
    public void notifyConfProcessExitCorrectly() {
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return;
        }

        notifyConfProcessExitCorrectlyImpl();
    }

    @Override
    public void notifyNetworkState(int networkType, int networkSubtype) {
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return;
        }

        notifyNetworkStateImpl(networkType, networkSubtype);
    }

    @Override
    public String getRunningABI() {
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            // Returns an empty string, not null, when unloaded, so callers can call string methods
            // on the result without a null check.
            return "";
        }

        return getRunningABIImpl();
    }

    @Override
    public boolean isNeonSupported() {
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return isNeonSupportedImpl();
    }

    @Override
    public boolean isValidZRC(String zrc) {
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        // The public isValidZRC calls the native isVaildZRCImpl, and that spelling must stay as it
        // is because JNI binds native methods by exact name.
        return isVaildZRCImpl(zrc);
    }

    @Override
    public boolean notifyUrlAction(String url) {
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return notifyUrlActionImpl(url);
    }

    @Override
    public void setPBXExtensionNumber(String number) {
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return;
        }

        setPBXExtensionNumberImpl(number);
    }

    @Override
    public void notifyAppActive() {
        // Active and inactive notices are not queued while the library is unloaded, so native code
        // sees only those sent after loading.
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return;
        }

        notifyAppActiveImpl();
    }

    @Override
    public void notifyAppInactive() {
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return;
        }

        notifyAppInactiveImpl();
    }

    @Override
    public int installNativeCrashHandler(int bootMode, String filesPath, String deviceId) {
        // The crash handler is not installed while the library is unloaded, and 0 is returned in
        // that case.
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return 0;
        }

        return installNativeCrashHandlerImpl(bootMode, filesPath, deviceId);
    }

    @Override
    public boolean queryBooleanPolicyValueFromMemory() {
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return queryBooleanPolicyValueFromMemoryImpl();
    }

    @Override
    public void unInit4SingleProcess() {
        // Skipped when unloaded, like the other teardown calls termMainboard and
        // termConfModule4SingleProcess, which then return 0 and false.
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return;
        }

        unInit4SingleProcessImpl();
    }


    @Override
    public boolean termConfModule4SingleProcess() {
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return termConfModule4SingleProcessImpl();
    }

    @Override
    public boolean isTroubleshootingVersion() {
        if (!ZmLoaderMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return isTroubleshootingVersionImpl();
    }

    private native int initMainboardImpl(String str, String str2, byte[] bArr, String[] strArr, int i);

    private native int termMainboardImpl(int i);

    private native boolean initConfModule4SingleProcessImpl(byte[] bArr, String[] strArr, boolean z, boolean z2, boolean z3, boolean z4);

    private native void enableDefaultLogImpl(boolean enable, int i);

    private native void notifyConfProcessExitCorrectlyImpl();

    private native void notifyNetworkStateImpl(int networkType, int networkSubtype);

    private native String getRunningABIImpl();

    private native boolean isNeonSupportedImpl();

    private native boolean isVaildZRCImpl(String zrc);

    private native boolean notifyUrlActionImpl(String url);

    private native void setPBXExtensionNumberImpl(String number);

    private native void notifyAppActiveImpl();

    private native void notifyAppInactiveImpl();

    private native int installNativeCrashHandlerImpl(int bootMode, String filesPath, String deviceId);

    private native boolean queryBooleanPolicyValueFromMemoryImpl();

    private native void unInit4SingleProcessImpl();

    private native boolean termConfModule4SingleProcessImpl();

    private native boolean isTroubleshootingVersionImpl();
}
