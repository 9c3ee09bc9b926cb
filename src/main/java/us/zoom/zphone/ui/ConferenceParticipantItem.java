package us.zoom.zphone.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zphone.ZMPhoneSearchHelper;

/** A party of a phone conference as the participant list shows it: name over number. */
public class ConferenceParticipantItem implements ZMListAdapter.ListItem {
    @Nullable
    private String displayName;
    @Nullable
    private String number;

    public void setParticipantInfo(@NonNull Context context, @Nullable String displayName, @Nullable String number) {
        this.displayName = displayName;
        this.number = number;
    }

    /** A party without a name gets the contact name its number has, if any. */
    public void init(@NonNull Context context) {
        if ((displayName == null || displayName.isEmpty()) && number != null) {
            displayName = ZMPhoneSearchHelper.getInstance().getDisplayNameByNumber(number);
        }
    }

    @Override
    @Nullable
    public String getLabel() {
        return displayName == null || displayName.isEmpty() ? number : displayName;
    }

    @Override
    @Nullable
    public String getSubLabel() {
        return displayName == null || displayName.isEmpty() ? null : number;
    }
}
