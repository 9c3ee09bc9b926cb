/*
 * Holds a contact's phone details for the buddy interface: SIP number, extension, cloud direct
 * numbers, labelled numbers and several flags. The labelled numbers are kept in insertion order in
 * one list, and every view of them (formatted list, label map, plain number list) is rebuilt from
 * that list on each call. Null strings and lists are turned into empty values when stored in the
 * nested types, so their getters never return null.
 */
package com.belrozo.videobox.model;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.zoom.business.buddy.IBuddyExtendInfo;
import us.zoom.proguard.FeatureFlags;

/**
 * A contact's phone side: its internal (SIP) number, cloud phone extension and direct numbers, and the
 * numbers it lists under labels ("Mobile", "Work" ... or none).
 */
public class ZmBuddyExtendInfo implements IBuddyExtendInfo {
    /** One number under its label ("" when it has none). */
    public static class LabelledPhoneNumber {
        @NonNull private final String label;
        @NonNull private final String phoneNumber;

        public LabelledPhoneNumber(@Nullable String label, @Nullable String phoneNumber) {
            // Null becomes "", so two unlabelled numbers share the empty label.
            this.label = label == null ? "" : label;
            this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
        }

        @NonNull public String getLabel() { return label; }
        @NonNull public String getPhoneNumber() { return phoneNumber; }
    }

    /** The contact's cloud phone numbers: its direct numbers, as shown. */
    public static class CloudSIPCallNumber {
        @NonNull private final List<String> formattedDirectNumber;

        public CloudSIPCallNumber(@Nullable List<String> formattedDirectNumber) {
            // The given list is stored as it is, not copied, so the caller's later changes show
            // here.
            this.formattedDirectNumber = formattedDirectNumber == null ? new ArrayList<>() : formattedDirectNumber;
        }

        @NonNull public List<String> getFormattedDirectNumber() { return formattedDirectNumber; }
    }

    @Nullable private String sipPhoneNumber;
    @Nullable private String extensionNumber;
    @Nullable private CloudSIPCallNumber cloudSIPCallNumber;
    private boolean sipAccount;
    @NonNull private final List<LabelledPhoneNumber> labelledPhoneNumbers = new ArrayList<>();

    /**
     * Starts true; a contact counts as same-account until set otherwise.
     */
    private boolean reallySameAccountContact = true;
    private boolean phoneCallBlockedByIB;

    @Override
    public boolean isReallySameAccountContact() { return reallySameAccountContact; }
    public void setReallySameAccountContact(boolean sameAccount) { this.reallySameAccountContact = sameAccount; }

    @Override
    public boolean isPhoneCallBlockedByIB() { return phoneCallBlockedByIB; }
    public void setPhoneCallBlockedByIB(boolean blocked) { this.phoneCallBlockedByIB = blocked; }

    public String getSipPhoneNumber() { return sipPhoneNumber; }
    public void setSipPhoneNumber(@Nullable String sipPhoneNumber) { this.sipPhoneNumber = sipPhoneNumber; }

    @Override
    public String getExtensionNumber() { return extensionNumber; }
    public void setExtensionNumber(@Nullable String extensionNumber) { this.extensionNumber = extensionNumber; }

    /** Null when the contact has no cloud phone account. */
    @Nullable public CloudSIPCallNumber getICloudSIPCallNumber() { return cloudSIPCallNumber; }
    public void setICloudSIPCallNumber(@Nullable CloudSIPCallNumber number) { this.cloudSIPCallNumber = number; }

    /** The contact has an internal (SIP) phone account. */
    public boolean isSIPAccount() { return sipAccount; }
    public void setSIPAccount(boolean sipAccount) { this.sipAccount = sipAccount; }

    public void addLabelledPhoneNumber(@Nullable String label, @Nullable String phoneNumber) {
        labelledPhoneNumbers.add(new LabelledPhoneNumber(label, phoneNumber));
    }

    /** The labelled numbers in the order given; [formatted] gives the numbers in the device region's display form. */
    @NonNull
    public List<LabelledPhoneNumber> getLabelledPhoneNumbers(boolean formatted) {
        // Always a new list, so callers cannot change the stored numbers through it; unformatted
        // entries are the stored objects themselves.
        List<LabelledPhoneNumber> list = new ArrayList<>();
        for (LabelledPhoneNumber number : labelledPhoneNumbers) {
            // Formatting makes a new entry each time and leaves the stored number unformatted.
            list.add(formatted ? new LabelledPhoneNumber(number.getLabel(),
                    FeatureFlags.formatDisplay(number.getPhoneNumber())) : number);
        }
        return list;
    }

    @Nullable
    @Override
    public List<String> getExternalCloudNumbers() {
        // Returns the list held by the cloud number object itself, not a copy.
        return cloudSIPCallNumber == null ? null : cloudSIPCallNumber.getFormattedDirectNumber();
    }

    @Override
    public Map<String, String> getLabelledPhoneNumbersForInterface() {
        // A LinkedHashMap keeps the first-seen order of labels; a repeated label keeps its first
        // position but takes the last number, so ("Mobile","1") then ("Mobile","2") gives
        // {Mobile=2}.
        Map<String, String> map = new LinkedHashMap<>();
        for (LabelledPhoneNumber number : labelledPhoneNumbers) {
            map.put(number.getLabel(), number.getPhoneNumber());
        }
        return map;
    }

    @Nullable
    @Override
    public Bundle getAddAADContactToDBParams() {
        // Always null here.
        return null;
    }

    private int lastMatchScore;
    @Nullable private String buddyPhoneNumber;
    private boolean pbxPhoneBookWebSearch;
    private boolean smsBlockedByIB;
    private boolean inLinkedOrg;
    private boolean sharedGlobalDirectory;
    @NonNull private final List<String> completedAdditionalNumbers = new ArrayList<>();

    @Override
    public int getLastMatchScore() { return lastMatchScore; }
    @Override
    public void setLastMatchScore(int score) { this.lastMatchScore = score; }

    @Nullable
    @Override
    public Object getICloudSIPCallNumberObj() {
        // Builds a new ContactCloudSIP on every call from the same direct-number list.
        return cloudSIPCallNumber == null ? null
                : new us.zoom.zmsg.ptapp.mm.ContactCloudSIP(cloudSIPCallNumber.getFormattedDirectNumber());
    }

    @Nullable
    @Override
    public String getBuddyPhoneNumber() { return buddyPhoneNumber; }
    @Override
    public void setBuddyPhoneNumber(@Nullable String number) { this.buddyPhoneNumber = number; }

    @Override
    public boolean isPbxPhoneBookWebSearch() { return pbxPhoneBookWebSearch; }
    @Override
    public void setPbxPhoneBookWebSearch(boolean webSearch) { this.pbxPhoneBookWebSearch = webSearch; }

    @Override
    public boolean isSMSBlockedByIB() { return smsBlockedByIB; }
    public void setSMSBlockedByIB(boolean blocked) { this.smsBlockedByIB = blocked; }

    @Override
    public boolean isInLinkedOrg() { return inLinkedOrg; }
    public void setInLinkedOrg(boolean inLinkedOrg) { this.inLinkedOrg = inLinkedOrg; }

    @Override
    public boolean isSharedGlobalDirectory() { return sharedGlobalDirectory; }
    public void setSharedGlobalDirectory(boolean shared) { this.sharedGlobalDirectory = shared; }

    @NonNull
    @Override
    public List<String> getCompletedAdditionalNumbers() { return completedAdditionalNumbers; }

    /** The additional numbers (labelled numbers) of the contact's profile. */
    @Override
    public Object getProfileAdditionalNumbersObj() {
        // The numbers in insertion order, labels dropped and duplicates kept, in a new list each
        // call.
        List<String> numbers = new ArrayList<>();
        for (LabelledPhoneNumber number : labelledPhoneNumbers) {
            numbers.add(number.getPhoneNumber());
        }
        return numbers;
    }
}
