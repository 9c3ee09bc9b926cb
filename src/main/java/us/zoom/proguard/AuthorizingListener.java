package us.zoom.proguard;

/** The sign-in screen that shows the authorizing wait while the service checks the account. */
public interface AuthorizingListener {
    void showAuthorizing(boolean isAuthorizing);

    boolean isUiAuthorizing();
}
