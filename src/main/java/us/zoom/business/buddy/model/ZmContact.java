/*
 * Holds one address-book contact: a display name that may be null and a phone-number list that is
 * never null.
 */
package us.zoom.business.buddy.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** A contact of the device's address book: its name and phone numbers. */
public class ZmContact {
    @Nullable
    public final String displayName;
    @NonNull
    private final List<String> phoneNumberList;

    public ZmContact(@Nullable String displayName, @Nullable List<String> phoneNumbers) {
        this.displayName = displayName;
        // Null becomes an empty list; otherwise a copy, so the caller's later changes don't show
        // here.
        this.phoneNumberList = phoneNumbers == null ? new ArrayList<>() : new ArrayList<>(phoneNumbers);
    }

    @NonNull
    public List<String> getPhoneNumberList() {
        return phoneNumberList;
    }
}
