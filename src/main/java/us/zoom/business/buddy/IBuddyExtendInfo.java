package us.zoom.business.buddy;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/** What a contact adds beyond its chat identity: its cloud phone numbers and directory details. */
public interface IBuddyExtendInfo {
    /** The contact's numbers from the cloud phone system. */
    @Nullable
    List<String> getExternalCloudNumbers();

    /** The numbers by label ("mobile", "work" ...), as the engine's VIP groups take them. */
    Map<String, String> getLabelledPhoneNumbersForInterface();

    /** For a directory (AAD) contact, what the engine needs to store it; null otherwise. */
    @Nullable
    Bundle getAddAADContactToDBParams();

    /** Whether the contact was confirmed to belong to my account (its card says so). */
    boolean isReallySameAccountContact();

    /** Whether an information barrier forbids phone calls with the contact. */
    boolean isPhoneCallBlockedByIB();

    /** The contact's own phone number; null when it has none. */
    default String getBuddyPhoneNumber() {
        return null;
    }

    /** The contact's phone extension; null when it has none. */
    default String getExtensionNumber() {
        return null;
    }

    /** The numbers the phone system can call the contact on: the extension, then the cloud numbers. */
    default List<String> getPhoneCallNumbersForPBX() {
        java.util.ArrayList<String> numbers = new java.util.ArrayList<>();
        String extension = getExtensionNumber();
        if (extension != null && !extension.isEmpty()) {
            numbers.add(extension);
        }
        List<String> cloudNumbers = getExternalCloudNumbers();
        if (cloudNumbers != null) {
            numbers.addAll(cloudNumbers);
        }
        return numbers;
    }
}
