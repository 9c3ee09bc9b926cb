/*
 * Holds one Mitel voicemail message built from the engine's proto by fromProto, plus the state the
 * app changes on it: heard and read flags, list position, downloaded file and transcription
 * status. The caller's contact is looked up through ZMPhoneSearchHelper when the item is built,
 * and again through update() or refresh(), which callers can gate with needsUpdate().
 * copyWithHeard makes a changed copy that keeps the app-side fields. getAudioInfo and
 * getDownloadPath derive the call-back numbers and the download location.
 */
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
    /**
     * heard starts from the server's flag, and read starts equal to heard in the constructor.
     * After that, read changes only through setRead, and setHeard leaves it alone.
     */
    private boolean heard;
    private boolean read;
    /**
     * Set from outside when the contact data changed; needsUpdate reports it and update() clears
     * it.
     */
    private boolean buddyInfoChanged;
    @Nullable
    private ZmBuddyMetaInfo buddyMetaInfo;
    @Nullable
    private Integer position;
    @Nullable
    private String url;
    @Nullable
    private String localPath;
    @Nullable
    private String secondaryNumber;
    private int transcriptionStatus;
    @Nullable
    private VoicemailTranscription transcription;

    /** The numbers a call back may dial: the caller's, then another one the server knows. */
    public static class AudioInfo {
        private final String primaryNumber;
        private final String secondaryNumber;

        public AudioInfo(@Nullable String primaryNumber, @Nullable String secondaryNumber) {
            this.primaryNumber = primaryNumber;
            this.secondaryNumber = secondaryNumber;
        }

        @Nullable
        public String getPrimaryNumber() {
            return primaryNumber;
        }

        @Nullable
        public String getSecondaryNumber() {
            return secondaryNumber;
        }
    }

    public MitelVoicemailItem(@NonNull String messageId, @Nullable String callNo, @Nullable String callerName,
                              long timestamp, int duration, boolean heard) {
        this.messageId = messageId;
        this.callNo = callNo;
        // The caller's number is stored twice, as callNo and inside callerInfo, both from the same
        // argument.
        this.callerInfo = new CallerInfo(callerName, callNo);
        this.timestamp = timestamp;
        this.duration = duration;
        this.heard = heard;
        this.read = heard;
        // The contact search runs in the constructor, so each new item, copies included, does a
        // lookup whenever it has a number.
        this.buddyMetaInfo = lookUpBuddy(callerName, callNo);
    }

    @NonNull
    public static MitelVoicemailItem fromProto(@NonNull PhoneProtos.MitelVMMessageProto proto) {
        // Only the constructor's fields come from its arguments. The audio url, local path, second
        // number and transcription fields are set directly afterwards, and a transcription is
        // wrapped only when the proto has one.
        MitelVoicemailItem item = new MitelVoicemailItem(proto.getMessageId(), proto.getCallerNumber(), proto.getCallerName(),
                proto.getReceivedTime(), proto.getDuration(), proto.getIsHeard());
        item.url = proto.getAudioUrl();
        item.localPath = proto.getLocalPath();
        item.secondaryNumber = proto.getSecondaryNumber();
        item.transcriptionStatus = proto.getTranscriptionStatus();
        item.transcription = proto.hasTranscription() ? new VoicemailTranscription(proto.getTranscription()) : null;
        return item;
    }

    @Nullable
    private static ZmBuddyMetaInfo lookUpBuddy(@Nullable String name, @Nullable String number) {
        // A null or empty number skips the search and yields no contact, whatever the name.
        return number == null || number.isEmpty() ? null : ZMPhoneSearchHelper.getInstance().getBuddyByNameOrNumber(name, number);
    }

    /** The same message with another heard state. */
    @NonNull
    public MitelVoicemailItem copyWithHeard(boolean isHeard) {
        // The constructor sets read to the new heard value and looks the contact up again. read is
        // then restored from this item, so copyWithHeard(true) on an unread item gives heard=true,
        // read=false. buddyInfoChanged is not copied and starts false.
        MitelVoicemailItem copy = new MitelVoicemailItem(messageId, callNo, callerInfo.displayName(), timestamp, duration, isHeard);
        copy.read = read;
        copy.url = url;
        copy.localPath = localPath;
        copy.secondaryNumber = secondaryNumber;
        copy.transcriptionStatus = transcriptionStatus;
        copy.transcription = transcription;
        copy.position = position;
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
        // && binds before ||, so a changed flag alone is enough. Otherwise a missing contact
        // counts only when there is a number to search with: callNo="" with no contact gives
        // false, since lookUpBuddy would find nothing.
        return buddyInfoChanged || buddyMetaInfo == null && callNo != null && !callNo.isEmpty();
    }

    /**
     * Clears the changed flag even when the search finds nothing, so afterwards only the
     * missing-contact branch of needsUpdate can report again.
     */
    public void update() {
        buddyMetaInfo = lookUpBuddy(callerInfo.displayName(), callNo);
        buddyInfoChanged = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MitelVoicemailItem)) return false;
        MitelVoicemailItem other = (MitelVoicemailItem) o;
        // Equality covers the message id, heard flag, time, length, number and caller name. read,
        // position, url, local path, transcription and contact are ignored. hashCode uses only
        // message id and heard, a subset of these, so equal items hash alike.
        return timestamp == other.timestamp && duration == other.duration && heard == other.heard
                && messageId.equals(other.messageId) && Objects.equals(callNo, other.callNo)
                && Objects.equals(callerInfo.displayName(), other.callerInfo.displayName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(messageId, heard);
    }

    /** The message's place in its list, null when unknown. */
    @Nullable
    public Integer getPosition() {
        return position;
    }

    public void setPosition(@Nullable Integer position) {
        this.position = position;
    }

    @Nullable
    public String getCallerName() {
        return callerInfo.displayName();
    }

    @NonNull
    public AudioInfo getAudioInfo() {
        // A new AudioInfo is made on each call, with the caller's number first.
        return new AudioInfo(callNo, secondaryNumber);
    }

    /** Where the server serves the recording. */
    @Nullable
    public String getUrl() {
        return url;
    }

    /** The downloaded recording (with its extension), null or empty before the download. */
    @Nullable
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(@Nullable String localPath) {
        this.localPath = localPath;
    }

    /** Where the recording downloads to, without extension: the app's cache, by message id. */
    @NonNull
    public String getDownloadPath() {
        android.content.Context context = us.zoom.libtools.ZmBaseApplication.getAppContext();
        // Without an app context the path falls back to the working directory, giving
        // ./mitel_vm/<messageId>. The directory is only named here, not created.
        java.io.File dir = new java.io.File(context == null ? "." : context.getCacheDir().getPath(), "mitel_vm");
        return new java.io.File(dir, messageId).getPath();
    }

    /** The transcription's state: 0 and 2 processing, 1 none, 3 done, 4 failed to load. */
    public int transcriptionStatus() {
        return transcriptionStatus;
    }

    /**
     * Writes the value that transcriptionStatus() returns, using the codes listed there.
     */
    public void setStatus(int status) {
        this.transcriptionStatus = status;
    }

    @Nullable
    public VoicemailTranscription transcription() {
        return transcription;
    }

    /** Looks the caller's contact up again. */
    public void refresh() {
        update();
    }
}
