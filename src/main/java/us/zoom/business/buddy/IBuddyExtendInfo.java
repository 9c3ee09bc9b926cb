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

    /** How well the contact matched the last search (higher is better). */
    int getLastMatchScore();

    void setLastMatchScore(int score);

    /** The contact's cloud phone account (a ContactCloudSIP), or null without one. */
    @Nullable
    Object getICloudSIPCallNumberObj();

    /** The number this contact entry stands for (a dialed or address-book number). */
    @Nullable
    String getBuddyPhoneNumber();

    void setBuddyPhoneNumber(@Nullable String number);

    /** Found by the phone book's server (web) search. */
    boolean isPbxPhoneBookWebSearch();

    void setPbxPhoneBookWebSearch(boolean webSearch);

    /** Whether an information barrier forbids text messages (SMS) with the contact. */
    boolean isSMSBlockedByIB();

    /** The contact belongs to a partner (linked) organization. */
    boolean isInLinkedOrg();

    /** The contact's additional numbers in full (dialable) form. */
    List<String> getCompletedAdditionalNumbers();

    /** The contact's internal (SIP) number; null when it has none. */
    String getSipPhoneNumber();

    /** The contact is in the account's shared global directory. */
    boolean isSharedGlobalDirectory();

    /** The additional numbers of the contact's profile (a list), or null. */
    @Nullable
    Object getProfileAdditionalNumbersObj();
}
