package us.zoom.proguard;

/** Told when the sign-in service has sent (or refused to send) a sign-in code by SMS. */
public interface OnSendLoginCodeListener {
    /** result 0 = sent, else the service's error code. */
    void onSendSMSCodeForLoginDone(int result);
}
