package us.zoom.proguard;

/** Told when the signed-in account is asked to add a passkey. */
public interface NeedBindPasskeyListener {
    void onNotifyNeedBindPasskey(boolean hasSetPIN);
}
