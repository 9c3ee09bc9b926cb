package us.zoom.proguard;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** One person a voicemail or chat-mail message is shared with: the chat JID and the recipient type the engine takes. */
public class ShareRecipient implements Parcelable {
    @Nullable
    protected String jid;
    protected int extra;

    public ShareRecipient() {
    }

    public ShareRecipient(@NonNull String jid) {
        this(jid, 0);
    }

    public ShareRecipient(@NonNull String jid, int extra) {
        this.jid = jid;
        this.extra = extra;
    }

    protected ShareRecipient(@NonNull Parcel in) {
        jid = in.readString();
        extra = in.readInt();
    }

    /** The JID, or "" for a recipient not filled in yet. */
    @NonNull
    public String getJid() {
        return jid == null ? "" : jid;
    }

    public void setJid(@Nullable String jid) {
        this.jid = jid;
    }

    /** The recipient type the picker gave (e.g. a user or a shared line). */
    public int getExtra() {
        return extra;
    }

    public int getRecipientType() {
        return extra;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(jid);
        dest.writeInt(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareRecipient> CREATOR = new Creator<ShareRecipient>() {
        @Override
        public ShareRecipient createFromParcel(Parcel in) {
            return new ShareRecipient(in);
        }

        @Override
        public ShareRecipient[] newArray(int size) {
            return new ShareRecipient[size];
        }
    };
}
