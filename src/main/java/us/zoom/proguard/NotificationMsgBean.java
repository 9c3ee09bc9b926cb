/*
 * Carries one chat message's identifiers as immutable fields that travel inside a Parcel.
 * writeToParcel() writes the fourteen values in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so a notification action gets an equal
 * copy. Strings may be null, since Parcel's string methods carry null.
 */
package us.zoom.proguard;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The chat message a notification shows, carried in its action intents: the session and message it
 * answers, the thread it belongs to, and what an offline reply needs (JIDs, extra info, type).
 */
public class NotificationMsgBean implements Parcelable {
    private final String sessionId;
    private final String msgId;
    private final long msgTime;
    private final String threadId;
    private final long threadTime;
    private final String threadSender;
    private final String senderJid;
    private final String fromJid;
    private final String toJid;
    private final String atInfo;
    private final String extInfo;
    private final int msgType;
    private final String msgGuid;
    private final long msgOptions;

    /**
     * No argument is checked; a null id is stored and parcelled as null.
     */
    public NotificationMsgBean(String sessionId, String msgId, long msgTime, String threadId, long threadTime,
            String threadSender, String senderJid, String fromJid, String toJid, String atInfo, String extInfo,
            int msgType, String msgGuid, long msgOptions) {
        this.sessionId = sessionId;
        this.msgId = msgId;
        this.msgTime = msgTime;
        this.threadId = threadId;
        this.threadTime = threadTime;
        this.threadSender = threadSender;
        this.senderJid = senderJid;
        this.fromJid = fromJid;
        this.toJid = toJid;
        this.atInfo = atInfo;
        this.extInfo = extInfo;
        this.msgType = msgType;
        this.msgGuid = msgGuid;
        this.msgOptions = msgOptions;
    }

    protected NotificationMsgBean(Parcel in) {
        // Java evaluates arguments left to right, so each read happens in the order writeToParcel
        // wrote. The kinds must match as well: the third value is read with readLong because
        // msgTime was written with writeLong.
        this(in.readString(), in.readString(), in.readLong(), in.readString(), in.readLong(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(),
                in.readString(), in.readLong());
    }

    public String getSessionId() { return sessionId; }
    public String getMsgId() { return msgId; }
    public long getMsgTime() { return msgTime; }
    public String getThreadId() { return threadId; }
    public long getThreadTime() { return threadTime; }
    public String getThreadSender() { return threadSender; }
    public String getSenderJid() { return senderJid; }
    public String getFromJid() { return fromJid; }
    public String getToJid() { return toJid; }
    public String getAtInfo() { return atInfo; }
    public String getExtInfo() { return extInfo; }
    public int getMsgType() { return msgType; }
    public String getMsgGuid() { return msgGuid; }
    public long getMsgOptions() { return msgOptions; }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Adding, removing or reordering a field here needs the same change in the Parcel
        // constructor, or every value after it is read into the wrong field.
        dest.writeString(sessionId);
        dest.writeString(msgId);
        dest.writeLong(msgTime);
        dest.writeString(threadId);
        dest.writeLong(threadTime);
        dest.writeString(threadSender);
        dest.writeString(senderJid);
        dest.writeString(fromJid);
        dest.writeString(toJid);
        dest.writeString(atInfo);
        dest.writeString(extInfo);
        dest.writeInt(msgType);
        dest.writeString(msgGuid);
        dest.writeLong(msgOptions);
    }

    @Override
    public int describeContents() {
        // The value is 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild the object. newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<NotificationMsgBean> CREATOR = new Creator<NotificationMsgBean>() {
        @Override
        public NotificationMsgBean createFromParcel(Parcel in) {
            return new NotificationMsgBean(in);
        }

        @Override
        public NotificationMsgBean[] newArray(int size) {
            return new NotificationMsgBean[size];
        }
    };
}
