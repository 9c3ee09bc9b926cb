/*
 * Lifecycle of the native mainboard and conference module, with init and term calls in pairs. The
 * other calls report app, network and URL events or read runtime facts such as the ABI.
 */
package us.zoom.proguard;

/** The mainboard lifecycle that the native loader serves (see ZmMainboardNative). */
public interface IZmMainboardNative {

    int initMainboard(String str, String str2, byte[] bArr, String[] strArr, int i);

    int termMainboard(int i);

    boolean initConfModule4SingleProcess(byte[] bArr, String[] strArr, boolean z, boolean z2, boolean z3, boolean z4);

    void enableDefaultLog(boolean enable, int i);

    void notifyConfProcessExitCorrectly();

    void notifyNetworkState(int networkType, int networkSubtype);

    String getRunningABI();

    boolean isNeonSupported();

    boolean isValidZRC(String zrc);

    boolean notifyUrlAction(String url);

    void setPBXExtensionNumber(String number);

    /**
     * notifyAppActive and notifyAppInactive form a pair that callers send as the app's state
     * changes.
     */
    void notifyAppActive();

    void notifyAppInactive();

    int installNativeCrashHandler(int bootMode, String filesPath, String deviceId);

    boolean queryBooleanPolicyValueFromMemory();

    void unInit4SingleProcess();

    boolean termConfModule4SingleProcess();

    boolean isTroubleshootingVersion();
}
