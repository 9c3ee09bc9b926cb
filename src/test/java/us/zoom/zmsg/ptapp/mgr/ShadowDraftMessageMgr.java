/*
 * Keeps two static lists of DraftItemInfo protos, plain drafts and scheduled ones, plus the active
 * draft id. Each engine call reads these lists or moves items between them. Lookups go through
 * find(), which returns the first item with the id or null. Reads serialize protos to bytes, as
 * the native calls return them.
 */
package us.zoom.zmsg.ptapp.mgr;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The tests' engine draft manager: keeps the drafts and scheduled messages a test puts in, and changes them as
 * the engine would (delete, cancel a schedule, schedule). reset() empties it.
 */
@Implements(DraftMessageMgr.class)
public class ShadowDraftMessageMgr {
    public static final List<ZMsgProtos.DraftItemInfo> drafts = new ArrayList<>();
    public static final List<ZMsgProtos.DraftItemInfo> scheduled = new ArrayList<>();
    public static String activeDraftId;

    public static void reset() {
        drafts.clear();
        scheduled.clear();
        activeDraftId = null;
    }

    private static ZMsgProtos.DraftItemInfo find(List<ZMsgProtos.DraftItemInfo> list, String draftId) {
        for (ZMsgProtos.DraftItemInfo info : list) {
            if (info.getDraftId().equals(draftId)) {
                return info;
            }
        }
        return null;
    }

    @Implementation
    protected byte[] getMessageDraftSyncImpl(long handle, String draftId) {
        ZMsgProtos.DraftItemInfo info = find(drafts, draftId);
        if (info == null) {
            info = find(scheduled, draftId);
        }
        // Drafts are searched before scheduled items, and an id found in neither gives null rather
        // than bytes.
        return info == null ? null : info.toByteArray();
    }

    @Implementation
    protected byte[] getDraftsImpl(long handle, boolean isScheduled) {
        return ZMsgProtos.DraftItemInfoList.newBuilder().addAllDrafts(isScheduled ? scheduled : drafts).build().toByteArray();
    }

    @Implementation
    protected boolean setActiveDraftImpl(long handle, String draftId) {
        activeDraftId = draftId;
        return true;
    }

    @Implementation
    protected String getActiveDraftIdImpl(long handle) {
        return activeDraftId;
    }

    @Implementation
    protected boolean deleteMessageDraftImpl(long handle, String draftId) {
        // With no matching draft, find gives null and remove(null) returns false without changing
        // the list.
        return drafts.remove(find(drafts, draftId));
    }

    @Implementation
    protected boolean deleteScheduledMessageImpl(long handle, String draftId) {
        return scheduled.remove(find(scheduled, draftId));
    }

    @Implementation
    protected boolean cancelScheduledMessageImpl(long handle, String draftId) {
        ZMsgProtos.DraftItemInfo info = find(scheduled, draftId);
        if (info == null) {
            return false;
        }
        scheduled.remove(info);
        // The proto can't be changed in place, so a copy without the scheduled time is appended to
        // drafts.
        drafts.add(info.toBuilder().clearScheduledTime().build());
        return true;
    }

    @Implementation
    protected boolean scheduleMessageDraftImpl(long handle, String draftId, long time) {
        // Scheduling takes the item from whichever list holds it, plain drafts first, and re-adds
        // it to scheduled with the new time. Rescheduling an already scheduled d to 500 therefore
        // still leaves one d, now at 500.
        ZMsgProtos.DraftItemInfo info = find(drafts, draftId);
        if (info == null) {
            info = find(scheduled, draftId);
            scheduled.remove(info);
        } else {
            drafts.remove(info);
        }
        if (info == null) {
            return false;
        }
        scheduled.add(info.toBuilder().setScheduledTime(time).build());
        return true;
    }
}
