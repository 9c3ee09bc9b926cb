/*
 * Extends ShareRecipient with an email and a screen name, both optional, and carries them across a
 * Parcel. The Parcel constructor and writeToParcel must stay in step: superclass fields first,
 * then email, then screenName. Any new field has to be written and read at the same position in
 * both, or later values shift.
 */
package us.zoom.proguard;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A recipient of a shared call summary: also the person's email and name, so one unknown to the messenger can be shown. */
public class ShareSummaryRecipient extends ShareRecipient {
    @Nullable
    private String email;
    @Nullable
    private String screenName;

    public ShareSummaryRecipient() {
    }

    protected ShareSummaryRecipient(@NonNull Parcel in) {
        super(in);
        email = in.readString();
        screenName = in.readString();
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public void setEmail(@Nullable String email) {
        this.email = email;
    }

    @Nullable
    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(@Nullable String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(email);
        dest.writeString(screenName);
    }

    /**
     * Parcelable requires this static field named CREATOR; it rebuilds instances through the
     * Parcel constructor.
     */
    public static final Creator<ShareSummaryRecipient> CREATOR = new Creator<ShareSummaryRecipient>() {
        @Override
        public ShareSummaryRecipient createFromParcel(Parcel in) {
            return new ShareSummaryRecipient(in);
        }

        @Override
        public ShareSummaryRecipient[] newArray(int size) {
            return new ShareSummaryRecipient[size];
        }
    };
}
