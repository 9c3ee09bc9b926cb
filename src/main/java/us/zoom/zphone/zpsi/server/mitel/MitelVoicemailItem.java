package us.zoom.zphone.zpsi.server.mitel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.Objects;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zphone.ZMPhoneSearchHelper;

/**
 * One message of the Mitel voicemail list: who called (number, name the server gave, the contact it
 * matches), when, how long, and whether it was heard.
 */
public class MitelVoicemailItem {
    /** The caller as the voicemail server gave it. */
    public static class CallerInfo {
        private final String displayName;
        private final String phoneNumber;

        public CallerInfo(@Nullable String displayName, @Nullable String phoneNumber) {
            this.displayName = displayName;
            this.phoneNumber = phoneNumber;
        }

        @Nullable
        public String displayName() {
            return displayName;
        }

        @Nullable
        public String phoneNumber() {
            return phoneNumber;
        }
    }

    private final String messageId;
    private final String callNo;
    private final CallerInfo callerInfo;
    private final long timestamp;
    private final int duration;
    private boolean heard;
    private boolean read;
    private boolean buddyInfoChanged;
    @Nullable
    private ZmBuddyMetaInfo buddyMetaInfo;

    public MitelVoicemailItem(@NonNull String messageId, @Nullable String callNo, @Nullable String callerName,
                              long timestamp, int duration, boolean heard) {
        this.messageId = messageId;
        this.callNo = callNo;
        this.callerInfo = new CallerInfo(callerName, callNo);
        this.timestamp = timestamp;
        this.duration = duration;
        this.heard = heard;
        this.read = heard;
        this.buddyMetaInfo = lookUpBuddy(callerName, callNo);
    }

    @NonNull
    public static MitelVoicemailItem fromProto(@NonNull PhoneProtos.MitelVMMessageProto proto) {
        return new MitelVoicemailItem(proto.getMessageId(), proto.getCallerNumber(), proto.getCallerName(),
                proto.getReceivedTime(), proto.getDuration(), proto.getIsHeard());
    }

    @Nullable
    private static ZmBuddyMetaInfo lookUpBuddy(@Nullable String name, @Nullable String number) {
        return number == null || number.isEmpty() ? null : ZMPhoneSearchHelper.getInstance().getBuddyByNameOrNumber(name, number);
    }

    /** The same message with another heard state. */
    @NonNull
    public MitelVoicemailItem copyWithHeard(boolean isHeard) {
        MitelVoicemailItem copy = new MitelVoicemailItem(messageId, callNo, callerInfo.displayName(), timestamp, duration, isHeard);
        copy.read = read;
        return copy;
    }

    public String getId() {
        return messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    @Nullable
    public String getCallNo() {
        return callNo;
    }

    @NonNull
    public CallerInfo getCallerInfo() {
        return callerInfo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public boolean isHeard() {
        return heard;
    }

    public void setHeard(boolean heard) {
        this.heard = heard;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isBuddyInfoChanged() {
        return buddyInfoChanged;
    }

    public void setBuddyInfoChanged(boolean buddyInfoChanged) {
        this.buddyInfoChanged = buddyInfoChanged;
    }

    @Nullable
    public ZmBuddyMetaInfo getBuddyMetaInfo() {
        return buddyMetaInfo;
    }

    /** The contact must be looked up again: its info changed, or none was found yet. */
    public boolean needsUpdate() {
        return buddyInfoChanged || buddyMetaInfo == null && callNo != null && !callNo.isEmpty();
    }

    public void update() {
        buddyMetaInfo = lookUpBuddy(callerInfo.displayName(), callNo);
        buddyInfoChanged = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MitelVoicemailItem)) return false;
        MitelVoicemailItem other = (MitelVoicemailItem) o;
        return timestamp == other.timestamp && duration == other.duration && heard == other.heard
                && messageId.equals(other.messageId) && Objects.equals(callNo, other.callNo)
                && Objects.equals(callerInfo.displayName(), other.callerInfo.displayName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(messageId, heard);
    }
}
