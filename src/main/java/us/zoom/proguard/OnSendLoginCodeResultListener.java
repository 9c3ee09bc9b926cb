package us.zoom.proguard;

/** Told when the sign-in service has answered a request for an e-mail sign-in (magic) code. */
public interface OnSendLoginCodeResultListener {
    /** result: a PTAppProtos.SendMagicCodeForLoginResult (result 0 = sent, else error and message). */
    void onSendMagicCodeForLoginDone(byte[] result);
}
