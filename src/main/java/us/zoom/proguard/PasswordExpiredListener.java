package us.zoom.proguard;

/** Told when the account's password has expired and must be changed. */
public interface PasswordExpiredListener {
    void onShowPasswordExpiredDialog(String inputLoginName);
}
