/*
 * Fits the shared mention and command popup to the team chat by passing the IM module's messenger
 * and the chat input factory to the base class. Member lookup depends on channelFlag. A 1:1 chat
 * offers only its peer, matched by screen name here. A group or channel offers the members its
 * group filters, except the current user. A local contact search runs through the search manager,
 * and its request id is kept with the filter in searchRequestMap. Remote searches go to the
 * exhaustive search, and meeting-room contacts are never offered.
 */
package us.zoom.zimmsg.view.mm;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ChatInputFactory;
import us.zoom.proguard.StringUtils;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.mgr.SearchMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMSlashCommandPopupView;

/**
 * The team chat input's popup: @ lists the chat's members (a 1:1 chat: its peer), # the channels, / the apps'
 * commands, from the IM module's messenger.
 */
public class IMSlashCommandPopupView extends MMSlashCommandPopupView {
    /**
     * Upper bound shared by the local contact search's count and the group member filter.
     */
    private static final int MAX_MEMBERS = 500;

    public IMSlashCommandPopupView(@NonNull Context context, @NonNull View anchorView, int type, String sessionId,
                                   boolean channelFlag) {
        super(context, anchorView, type, sessionId, channelFlag, ZimMsgModule.getInstance(), ChatInputFactory.getInstance());
    }

    @Override
    protected void searchLocalContacts(@NonNull SearchMgr searchMgr, @NonNull ZoomMessenger zoomMessenger, String filter) {
        // Looks for contacts only, not channels, with up to MAX_MEMBERS hits for the keyword.
        IMProtos.LocalSearchContactFilter request = IMProtos.LocalSearchContactFilter.newBuilder().setKeyWord(filter)
                .setMaxCount(MAX_MEMBERS).setNeedSearchBuddy(true).setNeedSearchChannel(false).build();
        String requestId = searchMgr.localSearchContact(request);
        // Only a non-empty request id is recorded, keyed to the filter it searched for.
        if (!StringUtils.isEmptyOrNull(requestId)) {
            searchRequestMap.put(requestId, filter);
        }
    }

    @Override
    protected boolean isAtBuddyEnabled() {
        return true;
    }

    /** In a 1:1 chat: the peer, when the name holds the filter. */
    @NonNull
    @Override
    protected List<ZmBuddyMetaInfo> searchBuddyList(String filter) {
        List<ZmBuddyMetaInfo> result = new ArrayList<>();
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        // A set channelFlag means a group or channel, which searchGroupBuddies serves, so no peer
        // is offered here.
        if (zoomMessenger == null || channelFlag) {
            return result;
        }
        // In a 1:1 chat the session id is the peer's JID.
        ZoomBuddy peer = zoomMessenger.getBuddyWithJID(sessionId);
        ZmBuddyMetaInfo info = ZmBuddyMetaInfo.fromZoomBuddy(peer, dataProvider);
        // matches() lowercases both sides, so the filter "an" keeps the screen name "Ann Lee".
        if (info != null && matches(info, filter)) {
            result.add(info);
        }
        return result;
    }

    @Override
    protected void searchRemoteContacts(String filter) {
        searchExhaustiveContacts(filter);
    }

    /** In a group chat or channel: its members but me, whose name holds the filter. */
    @Override
    protected List<ZmBuddyMetaInfo> searchGroupBuddies(String filter) {
        List<ZmBuddyMetaInfo> result = new ArrayList<>();
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        // With no messenger, a 1:1 chat or an unknown group id, group stays null and the list
        // comes back empty.
        ZoomGroup group = zoomMessenger == null || !channelFlag ? null : zoomMessenger.getGroupById(sessionId);
        // The group filters names itself, capped at MAX_MEMBERS, so no matches() check follows.
        List<String> jids = group == null ? null : group.getGroupMembersByFilter(filter, MAX_MEMBERS);
        if (jids == null) {
            return result;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        for (String jid : jids) {
            // The current user is never offered; when myself is null, no one is skipped.
            if (myself != null && StringUtils.isSame(jid, myself.getJid())) {
                continue;
            }
            ZmBuddyMetaInfo info = ZmBuddyMetaInfo.fromZoomBuddy(zoomMessenger.getBuddyWithJID(jid), dataProvider);
            // Members without metadata or a JID are left out.
            if (info != null && info.getJid() != null) {
                result.add(info);
            }
        }
        return result;
    }

    /** Meeting rooms are not mentioned in the team chat. */
    @Override
    protected List<ZmBuddyMetaInfo> searchRoomBuddies(String filter) {
        return new ArrayList<>();
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected boolean shouldShowPlaceHolders() {
        return true;
    }

    @Override
    protected boolean shouldShowBuddy(ZmBuddyMetaInfo item) {
        return false;
    }

    private static boolean matches(@NonNull ZmBuddyMetaInfo info, String filter) {
        return StringUtils.isEmptyOrNull(filter)
                || StringUtils.safeString(info.getScreenName()).toLowerCase().contains(filter.toLowerCase());
    }
}
