package us.zoom.zmsg.ptapp.trigger;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells pages when the messenger's contacts change: their info or presence, or the whole list. */
public class ZMBuddySyncInstance {
    public interface ZMBuddyListListener {
        void onBuddyInfoUpdate(List<String> presenceChangeJids, List<String> infoChangeJids);

        void onBuddyListUpdate();
    }

    private final List<ZMBuddyListListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(@NonNull ZMBuddyListListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(@NonNull ZMBuddyListListener listener) {
        listeners.remove(listener);
    }

    public void onBuddyInfoUpdate(@NonNull List<String> presenceChangeJids, @NonNull List<String> infoChangeJids) {
        for (ZMBuddyListListener listener : listeners) {
            listener.onBuddyInfoUpdate(presenceChangeJids, infoChangeJids);
        }
    }

    /** The contact of the JID as the team-chat messenger knows it, or null (no messenger, or no such contact). */
    @androidx.annotation.Nullable
    public us.zoom.zmsg.model.ZmBuddyMetaInfo getBuddyByJid(@androidx.annotation.Nullable String jid) {
        us.zoom.zimmsg.module.ZimMsgModule module = us.zoom.zimmsg.module.ZimMsgModule.getInstance();
        ZoomMessenger messenger = module.getZoomMessenger();
        return messenger == null ? null : us.zoom.zmsg.model.ZmBuddyMetaInfo.fromZoomBuddy(messenger.getBuddyWithJID(jid), module);
    }

    /** The messenger's contact groups; empty without a messenger. */
    @NonNull
    public List<us.zoom.zmsg.model.MMZoomBuddyGroup> getAllBuddyGroup() {
        List<us.zoom.zmsg.model.MMZoomBuddyGroup> groups = new java.util.ArrayList<>();
        ZoomMessenger messenger = us.zoom.zimmsg.module.ZimMsgModule.getInstance().getZoomMessenger();
        if (messenger == null) {
            return groups;
        }
        int count = messenger.getBuddyGroupCount();
        for (int i = 0; i < count; i++) {
            us.zoom.zmsg.model.MMZoomBuddyGroup group = us.zoom.zmsg.model.MMZoomBuddyGroup.fromHandle(messenger.getBuddyGroupAt(i));
            if (group != null) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** The JIDs of the group's members, or null without a messenger or such a group. */
    @androidx.annotation.Nullable
    public List<String> getBuddiesInBuddyGroup(@androidx.annotation.Nullable String groupId) {
        ZoomMessenger messenger = us.zoom.zimmsg.module.ZimMsgModule.getInstance().getZoomMessenger();
        if (messenger == null || groupId == null) {
            return null;
        }
        return us.zoom.zmsg.model.MMZoomBuddyGroup.getBuddyJids(messenger.getBuddyGroupByXmppID(groupId));
    }

    /** The contact of the JID; refresh: read anew from the engine (contacts here are always read anew). */
    @androidx.annotation.Nullable
    public us.zoom.zmsg.model.ZmBuddyMetaInfo getBuddyByJid(@androidx.annotation.Nullable String jid, boolean refresh) {
        return getBuddyByJid(jid);
    }

    public void onBuddyListUpdate() {
        for (ZMBuddyListListener listener : listeners) {
            listener.onBuddyListUpdate();
        }
    }
}
