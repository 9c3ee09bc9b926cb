package us.zoom.proguard;

import android.content.Context;

import us.zoom.libtools.ZmBaseApplication;

/** Keeps the last signed-in account and password, both already encrypted (ZmCredentialCipher). */
public class SavedCredentialStore {
    private static final String PREF_NAME = "zm_saved_credential";
    private static SavedCredentialStore sInstance;

    public SavedCredentialStore() {
        sInstance = this;
    }

    /** The store created so far, or null. */
    public static SavedCredentialStore getInstance() {
        return sInstance;
    }

    public void save(String encryptedAccount, String encryptedPassword) {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("account", encryptedAccount)
                .putString("password", encryptedPassword)
                .apply();
    }
}
