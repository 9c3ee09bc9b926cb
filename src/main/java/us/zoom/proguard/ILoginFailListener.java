package us.zoom.proguard;

/** A screen's listener for login failures; it overrides only the steps it cares about. */
public interface ILoginFailListener extends LoginFailListener {
    @Override
    default void beforeShowLoginUI(boolean dismissKeyboard) {
    }

    @Override
    default void afterCallLoginAPISuccess(int portNumber, boolean needLoadingView) {
    }

    @Override
    default void onAuthFailed(String error) {
    }

    @Override
    default void NotifyUIToLogOut() {
    }

    /** The account's password expired; accessURL is where it can be changed. */
    void onShowPasswordExpiredDialog(String accessURL);
}
