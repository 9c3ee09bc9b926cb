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

    /** The contact's name, else the name of the address-book contact with their number, else their JID or number. */
    @Nullable
    public static String getBuddyDisplayName(@Nullable ZoomBuddy buddy, @Nullable us.zoom.zmsg.model.ZmBuddyMetaInfo info,
            @Nullable us.zoom.business.buddy.model.ZmContact contact) {
        String name = info != null ? info.getScreenName() : null;
        if (TextUtils.isEmpty(name) && contact != null) {
            name = contact.displayName;
        }
        return getDisplayName(buddy, name,
                buddy instanceof us.zoom.zmsg.ptapp.jnibean.ZoomBuddy ? ((us.zoom.zmsg.ptapp.jnibean.ZoomBuddy) buddy).getPhoneNumber() : null);
    }
}
