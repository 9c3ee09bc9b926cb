package us.zoom.proguard;

import android.os.Bundle;

/** Receives the privacy (GDPR) confirmation the server asks for during sign-in, and the user's answer in its dialog. */
public interface GDPRListener {
    void OnShowPrivacyDialog(String title, String content);

    /** which: DialogInterface.BUTTON_POSITIVE (agree), BUTTON_NEGATIVE or 1 (cancel). */
    void performDialogAction(int requestCode, int which, Bundle data);
}
