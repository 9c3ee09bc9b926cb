package us.zoom.proguard;

/** Receives the steps of a login call and its failures: before the login UI, the call accepted, auth failed, forced logout. */
public interface LoginFailListener {
    void beforeShowLoginUI(boolean dismissKeyboard);

    void afterCallLoginAPISuccess(int portNumber, boolean needLoadingView);

    void onAuthFailed(String error);

    void NotifyUIToLogOut();
}
