package us.zoom.proguard;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/** Builds the name a contact is shown under. */
public final class BuddyConverter {
    private BuddyConverter() {
    }

    /** The explicit name if given, else the contact's JID, else its (formatted) phone number; null if none is known. */
    @Nullable
    public static String getDisplayName(@Nullable ZoomBuddy buddy, @Nullable String name, @Nullable String phoneNumber) {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        String jid = buddy != null ? buddy.getJid() : null;
        if (!TextUtils.isEmpty(jid)) {
            return jid;
        }
        return TextUtils.isEmpty(phoneNumber) ? null : phoneNumber;
    }
}
