package us.zoom.proguard;

/** Told when the signed-in account must bind a phone number first. */
public interface NeedBindPhoneListener {
    void onNotifyNeedBindPhone();
}
