package us.zoom.proguard;

/** Follows the chat (IM) login of users who signed in through another identity provider (SNS). */
public final class SnsLoginHelper {
    private static final String TAG = "SnsLoginHelper";
    private static final SnsLoginHelper INSTANCE = new SnsLoginHelper();

    private SnsLoginHelper() {
    }

    public static SnsLoginHelper getInstance() {
        return INSTANCE;
    }

    /** A failed IM login of an SNS user is logged with its type; the chat retries on its own. */
    public void handleIMLoginResult(long result, int snsType) {
        Logger2.error(TAG, "IM login failed, result=%d snsType=%d", result, snsType);
    }
}
