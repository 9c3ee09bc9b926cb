package us.zoom.zmsg.ptapp.mgr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.Logger2;

/**
 * The engine's chat drafts: the drafts I keep per chat and thread, and the messages I scheduled. Each call goes
 * to the native draft manager of the handle.
 */
public class DraftMessageMgr {
    private static final String TAG = "DraftMessageMgr";
    private final long nativeHandle;

    public DraftMessageMgr(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** The draft of the id as the engine keeps it now, or null when it has none. */
    @Nullable
    public ZMsgProtos.DraftItemInfo getMessageDraftSync(@Nullable String draftId) {
        if (draftId == null) {
            return null;
        }
        byte[] data = getMessageDraftSyncImpl(nativeHandle, draftId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ZMsgProtos.DraftItemInfo.parseFrom(data);
        } catch (Exception e) {
            Logger2.error(TAG, "getMessageDraftSync: " + e.getMessage());
            return null;
        }
    }

    /** My drafts (not scheduled), as the engine lists them. */
    @NonNull
    public List<ZMsgProtos.DraftItemInfo> getAllDrafts() {
        return parseList(getDraftsImpl(nativeHandle, false));
    }

    /** My scheduled messages, as the engine lists them. */
    @NonNull
    public List<ZMsgProtos.DraftItemInfo> getScheduledMessages() {
        return parseList(getDraftsImpl(nativeHandle, true));
    }

    /** The draft a chat input works on next (its Send sends this draft). */
    public boolean setActiveDraft(@Nullable String draftId) {
        return draftId != null && setActiveDraftImpl(nativeHandle, draftId);
    }

    /** The draft set with setActiveDraft, or null. */
    @Nullable
    public ZMsgProtos.DraftItemInfo getActiveDraft() {
        return getMessageDraftSync(getActiveDraftIdImpl(nativeHandle));
    }

    public boolean deleteMessageDraft(@Nullable String draftId) {
        return draftId != null && deleteMessageDraftImpl(nativeHandle, draftId);
    }

    public boolean deleteScheduledMessage(@Nullable String draftId) {
        return draftId != null && deleteScheduledMessageImpl(nativeHandle, draftId);
    }

    /** Makes the scheduled message a draft again. */
    public boolean cancelScheduledMessage(@Nullable String draftId) {
        return draftId != null && cancelScheduledMessageImpl(nativeHandle, draftId);
    }

    /** Schedules the draft to be sent at time (ms), or moves a scheduled message to that time. */
    public boolean scheduleMessageDraft(@Nullable String draftId, long time) {
        return draftId != null && scheduleMessageDraftImpl(nativeHandle, draftId, time);
    }

    @NonNull
    private static List<ZMsgProtos.DraftItemInfo> parseList(@Nullable byte[] data) {
        if (data == null || data.length == 0) {
            return new ArrayList<>();
        }
        try {
            return new ArrayList<>(ZMsgProtos.DraftItemInfoList.parseFrom(data).getDraftsList());
        } catch (Exception e) {
            Logger2.error(TAG, "drafts: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    private native byte[] getMessageDraftSyncImpl(long handle, String draftId);

    private native byte[] getDraftsImpl(long handle, boolean scheduled);

    private native boolean setActiveDraftImpl(long handle, String draftId);

    private native String getActiveDraftIdImpl(long handle);

    private native boolean deleteMessageDraftImpl(long handle, String draftId);

    private native boolean deleteScheduledMessageImpl(long handle, String draftId);

    private native boolean cancelScheduledMessageImpl(long handle, String draftId);

    private native boolean scheduleMessageDraftImpl(long handle, String draftId, long time);
}
