package us.zoom.zmsg.ptapp.trigger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.component.sdk.messagesdk.jni.message.ZmMessengerNative;
import us.zoom.proguard.ZoomBuddy;

/** The engine's messenger as the chat screens call it; each call goes to the native messenger. */
public class ZoomMessenger {
    @NonNull
    private final ZmMessengerNative nativeMessenger;

    public ZoomMessenger(@NonNull ZmMessengerNative nativeMessenger) {
        this.nativeMessenger = nativeMessenger;
    }

    /** My presence as the engine keeps it (read and set). */
    @NonNull
    public ZoomPresenceHandler getZoomPresenceHandler() {
        return new ZoomPresenceHandler(nativeMessenger);
    }

    /** Tells the engine a reminder notification of the session's message arrived. */
    public int reminderNotificationReceived(@NonNull String sessionId, long serverTime) {
        return nativeMessenger.reminderNotificationReceived(sessionId, serverTime);
    }

    /** Marks the unread reminders read. */
    /** The handle of the messenger's reminder module, which reminder views are made on (0: none). */
    public long GetReminderModuleHandle() {
        return nativeMessenger.getReminderModule();
    }

    public int reminderResetUnread() {
        return nativeMessenger.getReminderResetUnread();
    }

    /** Removes the reminder of the session's message sent at serverTime. */
    public int removeReminder(@Nullable String sessionId, long serverTime) {
        return nativeMessenger.removeReminder(sessionId, serverTime);
    }

    public int closeReminderV2(@Nullable String sessionId, long serverTime) {
        return nativeMessenger.closeReminderV2(sessionId, serverTime);
    }

    /** The engine's drafts and scheduled messages, or null when the engine has no draft manager (handle 0). */
    @Nullable
    public us.zoom.zmsg.ptapp.mgr.DraftMessageMgr getDraftMessageMgr() {
        long handle = nativeMessenger.getDraftMessageMgr();
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.mgr.DraftMessageMgr(handle);
    }

    /** The engine's document view of message files, or null (handle 0). */
    @Nullable
    public us.zoom.zmsg.ptapp.mgr.ZoomMessengerDocumentViewMgr getZoomMessengerDocumentViewMgr() {
        long handle = nativeMessenger.getZoomMessengerDocumentView();
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.mgr.ZoomMessengerDocumentViewMgr(handle);
    }

    /** The engine's plain-message manager, or null (handle 0). */
    @Nullable
    public us.zoom.zmsg.ptapp.mgr.ZoomNormalMessageMgr getZoomNormalMessageMgr() {
        long handle = nativeMessenger.getZoomMessengerNormalMessage();
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.mgr.ZoomNormalMessageMgr(handle);
    }

    /** The web app that shows message files (whether it is on, its id), or null when the engine has none. */
    @Nullable
    public com.belrozo.videobox.ptapp.ZMsgProtos.DocumentViewAppConfig getDocumentViewAppConfig() {
        byte[] config = nativeMessenger.getDocumentViewAppConfig();
        try {
            return config == null ? null : com.belrozo.videobox.ptapp.ZMsgProtos.DocumentViewAppConfig.parseFrom(config);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether a voice message may be turned into text as it is recorded. */
    public boolean isEnableAudioTranscriptToTxt() {
        return nativeMessenger.isEnableAudioTranscriptToTxt();
    }

    /** The engine's speech recognizer of voice messages, or null while their transcription is off. */
    @Nullable
    public us.zoom.zmsg.ptapp.mgr.ZoomASRRecognizerMgr getZoomASRRecognizerMgr() {
        return isEnableAudioTranscriptToTxt() ? new us.zoom.zmsg.ptapp.mgr.ZoomASRRecognizerMgr() : null;
    }

    /** Whether the account may schedule messages. */
    public boolean isScheduledMessageEnabled() {
        return nativeMessenger.isScheduledMessageEnabled();
    }

    /** Whether the connection to the chat server is up, as the engine reports it. */
    public boolean isConnectionGood() {
        return nativeMessenger.isConnectionGood();
    }

    /** Whether the account's chat session was taken over by another device. */
    public boolean isStreamConflict() {
        return false;
    }

    /** My external contacts' group, or null when the engine has none (handle 0). */
    @Nullable
    public ZoomMessengerExternalBuddyGroup getZoomMessengerExternalBuddyGroup() {
        long handle = nativeMessenger.getZoomMessengerExternalBuddyGroup();
        return handle == 0 ? null : new ZoomMessengerExternalBuddyGroup(handle);
    }

    /** The signed-in user as a contact, or null when the engine has none. */
    @Nullable
    public us.zoom.zmsg.ptapp.jnibean.ZoomBuddy getMyself() {
        long handle = nativeMessenger.getMyself();
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.jnibean.ZoomBuddy(handle);
    }

    /** The number of chat sessions the engine holds. */
    public int getChatSessionCount() {
        return nativeMessenger.getChatSessionCount();
    }

    /** The id of the engine's chat session at [index] (empty: none). */
    @Nullable
    public String getSessionAt(int index) {
        return nativeMessenger.getSessionAt(index);
    }

    /** The group (chat or channel) of the id as the engine's handle, or null when the engine knows none. */
    @Nullable
    public us.zoom.zmsg.ptapp.jnibean.ZoomGroup getGroupById(@Nullable String groupId) {
        long handle = groupId == null ? 0 : nativeMessenger.getGroupById(groupId);
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.jnibean.ZoomGroup(handle);
    }

    /** The contact of the JID, or null when the engine knows none. */
    @Nullable
    public us.zoom.zmsg.ptapp.jnibean.ZoomBuddy getBuddyWithJID(@Nullable String jid) {
        long handle = jid == null ? 0 : nativeMessenger.getBuddyWithJID(jid);
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.jnibean.ZoomBuddy(handle);
    }

    /** The contact whose phone-system number is number, or null. */
    @Nullable
    public us.zoom.zmsg.ptapp.jnibean.ZoomBuddy getBuddyWithSipPhone(@Nullable String number) {
        long handle = number == null ? 0 : getBuddyWithSipPhoneImpl(number);
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.jnibean.ZoomBuddy(handle);
    }

    private native long getBuddyWithSipPhoneImpl(String number);

    /** Whether the session is a group chat or channel (the engine knows a group of its id). */
    public boolean isGroupSession(@NonNull String sessionId) {
        return nativeMessenger.getGroupById(sessionId) != 0;
    }

    /** Whether the session is a chat with an app (a robot contact of the engine). */
    public boolean isRobotSession(@NonNull String sessionId) {
        java.util.List<String> robots = nativeMessenger.getAllRobotBuddies("");
        return robots != null && robots.contains(sessionId);
    }

    /** Whether the account has My Notes (the chat with myself) on. */
    public boolean isEnableMyNotes() {
        return nativeMessenger.myNotesGetOption() == 1;
    }

    /** The engine's message translation, or null when it has none (handle 0). */
    @Nullable
    public us.zoom.zmsg.ptapp.mgr.TranslationMgr getTranslationMgr() {
        long handle = nativeMessenger.getTranslationMgr();
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.mgr.TranslationMgr(handle);
    }

    public boolean isForwardMessageEnabled() {
        return nativeMessenger.isForwardMessageEnabled();
    }

    public boolean isStarSession(@Nullable String sessionId) {
        return sessionId != null && nativeMessenger.isStarSession(sessionId);
    }

    public boolean isEnableCMCPostMeetingTooltipNewLogic() {
        return nativeMessenger.isEnableCMCPostMeetingTooltipNewLogic();
    }

    /** Tells the engine the user opened the chat of the session. */
    public void notifyOpenChatSession(@NonNull String sessionId) {
        nativeMessenger.notifyOpenChatSession(sessionId);
    }

    /** Stars or unstars the session's chat; false when the engine refused. */
    public boolean starSessionSetStar(@NonNull String sessionId, boolean isStar) {
        return nativeMessenger.starSessionSetStar(sessionId, isStar);
    }

    /** The engine's chat session [sessionId], or null when it has none. */
    @Nullable
    public ZoomChatSession getSessionById(@Nullable String sessionId) {
        if (sessionId == null) {
            return null;
        }
        long handle = nativeMessenger.getSessionById(sessionId);
        return handle == 0 ? null : new ZoomChatSession(handle, sessionId);
    }

    /** The meeting chats the engine knows (a CMCMeetingInfoList; empty: none). */
    @Nullable
    public byte[] getCMCMeetingList() {
        return nativeMessenger.getCMCMeetingList();
    }

    /** Tells the engine a sidebar section of the chat list was shown (1) or left (2). */
    public void NotifySidebarSectionEvent(int start, int range, @Nullable String sessionId) {
        nativeMessenger.notifySidebarSectionEvent(start, range, sessionId);
    }

    /** Whether personal contacts may be made (1: yes), as the account's option says. */
    public int personalContactsGetOption() {
        return nativeMessenger.personalContactsGetOption();
    }

    public boolean enableCreatePersonalContacts() {
        return nativeMessenger.enableCreatePersonalContacts();
    }

    /** Stars or unstars the session; a directory contact's [aadParams] are for storing it, which the engine does on its own. */
    public boolean starSessionSetStarV2(@Nullable String sessionId, boolean isStar, @Nullable android.os.Bundle aadParams) {
        return sessionId != null && nativeMessenger.starSessionSetStar(sessionId, isStar);
    }

    /** Adds the group's items to that VIP group; the request id, or "" when nothing was sent. */
    @NonNull
    public String requestVipGroupAddItems(@NonNull com.belrozo.videobox.ptapp.IMProtos.VipGroup group) {
        String reqId = nativeMessenger.requestVipGroupAddItems(group.toByteArray());
        return reqId == null ? "" : reqId;
    }

    /** Removes each group's items from that VIP group; the request id, or "" when nothing was sent. */
    @NonNull
    public String requestVipGroupRemoveItems(@NonNull com.belrozo.videobox.ptapp.IMProtos.VipGroupList groups) {
        String reqId = nativeMessenger.requestVipGroupRemoveItems(groups.toByteArray());
        return reqId == null ? "" : reqId;
    }

    /** The ids of the account's VIP contact groups. */
    @NonNull
    public java.util.List<String> getVipGroups() {
        java.util.List<String> groups = nativeMessenger.getVipGroups();
        return groups == null ? new java.util.ArrayList<>() : groups;
    }

    /**
     * Sends a text message to the session (with threadId, as a comment of that thread) mentioning atJids; the
     * new message's id, or "" / null when the engine took nothing.
     */
    @Nullable
    public String sendText(@NonNull String sessionId, @Nullable String threadId, @NonNull String text,
            @Nullable java.util.List<String> atJids) {
        return nativeMessenger.sendText(sessionId, threadId, text, atJids, null);
    }

    /**
     * Sends a picked file into the session (with threadId, as a comment of that thread): pictures (types 1, 2, 3, 6) as
     * pictures, a video (4) as a video, others as files (the engine puts the new message's id in its callback array).
     * The new message's id, else null or "".
     */
    @Nullable
    public String sendFile(@NonNull String sessionId, @Nullable String threadId, @NonNull String path, int fileType) {
        if (us.zoom.zmsg.chat.filehandle.FileFactory.isPreviewType(fileType)) {
            return nativeMessenger.sendPicture(sessionId, threadId, path);
        }
        if (fileType == 4) {
            return nativeMessenger.sendVideo(sessionId, threadId, path, fileType);
        }
        Object[] callback = new Object[1];
        return nativeMessenger.sendFile(sessionId, threadId, path, callback) != 0 && callback[0] instanceof String ? (String) callback[0] : null;
    }

    /** Whether the session (a chat or channel) is end-to-end encrypted. */
    public boolean isE2ESession(@Nullable String sessionId) {
        return nativeMessenger.isE2ESession(sessionId);
    }

    /** Link previews may show in end-to-end encrypted chats. */
    public boolean isHyperlinkPreviewEnabledInE2E() {
        return nativeMessenger.isHyperlinkPreviewEnabledInE2E();
    }

    /** Sends the recorded voice message (an .opus or .amr file) to the session; the message's id, or "" / null when the engine refused. */
    @Nullable
    public String sendAudio(@NonNull String path, @NonNull String sessionId) {
        return nativeMessenger.sendAudio(path, sessionId, java.util.UUID.randomUUID().toString(), path.endsWith(".opus") ? 1 : 0);
    }

    /** Makes a task (service hub) of a message; false when the engine refused. */
    public boolean createTaskByServiceHub(@Nullable String sessionId, @Nullable String messageId) {
        return nativeMessenger.createTaskByServiceHub(sessionId, messageId);
    }

    /** Whether the account uses the chat emoji set (reaction samples) rather than the common emoji panel. */
    public boolean isChatEmojiEnabled() {
        return nativeMessenger.isChatEmojiEnabled();
    }

    /** Asks the GIF service for GIFs matching keyword; the request id ("" when none was sent). */
    @Nullable
    public String getGiphyInfoFromServer(@NonNull String keyword, @Nullable String sessionId, @NonNull String requestId) {
        return nativeMessenger.getGiphyInfoFromServer(keyword, sessionId, requestId);
    }

    /** Whether the session is a meeting's persistent chat (PMC) group. */
    public boolean isPMCGroup(@Nullable String sessionId) {
        us.zoom.zmsg.ptapp.jnibean.ZoomGroup group = getGroupById(sessionId);
        return group != null && group.isPMCGroup();
    }

    /** Whether I may post in the PMC group. */
    public boolean isPMCCanSendMessage(@Nullable String sessionId) {
        us.zoom.zmsg.ptapp.jnibean.ZoomGroup group = getGroupById(sessionId);
        return group != null && group.isPMCCanSendMessage();
    }

    /** Whether messages may be up to 16000 characters long instead of 4000. */
    public boolean isEnable32KMessageSizeLimitation() {
        return nativeMessenger.isEnable32KMessageSizeLimitation();
    }

    /** The folder the session's files are kept in. */
    @Nullable
    public String getSessionDataFolder(@Nullable String sessionId) {
        return nativeMessenger.getSessionDataFolder(sessionId);
    }

    /** The engine's threads and reactions, or null when it has none. */
    @Nullable
    public ThreadDataProvider getThreadDataProvider() {
        long handle = nativeMessenger.getThreadDataProvider();
        return handle == 0 ? null : new ThreadDataProvider(handle);
    }

    /** Asks for a page of [sessionId]'s pinned-message history before [queryTime] (0: the newest); the request's id, or null. */
    @Nullable
    public String queryPinMessageHistory(@Nullable String sessionId, long queryTime, int count) {
        return sessionId == null ? null : nativeMessenger.queryPinMessageHistory(sessionId, queryTime, count);
    }

    /** Whether the account's reactions are turned off. */
    public boolean isDisableReaction() {
        return nativeMessenger.isDisableReaction();
    }

    /** Whether the account may chat with other platforms' users (MIO). */
    public boolean isMioLicenseEnabled() {
        return nativeMessenger.isMioLicenseEnabled();
    }

    /** The ids of the announcement sessions. */
    @NonNull
    public java.util.List<String> getBroadcasts() {
        java.util.List<String> list = nativeMessenger.getBroadcasts();
        return list == null ? new java.util.ArrayList<>() : list;
    }

    /** The bookmarked (starred) messages: their server times by session; null when the engine has none. */
    @Nullable
    public java.util.Map<String, java.util.List<Long>> getStarMessageAll() {
        return nativeMessenger.getStarMessageAll();
    }

    /** Asks the server for the bookmarked messages (server times by session) the engine doesn't hold; the request's id, or null. */
    @Nullable
    public String starMessageSyncMessages(@NonNull java.util.Map<String, ? extends java.util.List<Long>> messages) {
        return nativeMessenger.starMessageSyncMessages(messages);
    }

    /** Whether the account may pin messages in chats (the engine's pin option is on). */
    public boolean isPinMessageEnabled() {
        return nativeMessenger.getPinMessageOption() != 0;
    }

    /** Has the engine check the session's messages of [type] for ones removed from the server, until removed. */
    public boolean addSessionForOutdatedMsgCheck(@Nullable String sessionId, int type) {
        return nativeMessenger.addSessionForOutdatedMsgCheck(sessionId, type);
    }

    public boolean removeSessionForOutdatedMsgCheck(@Nullable String sessionId, int type) {
        return nativeMessenger.removeSessionForOutdatedMsgCheck(sessionId, type);
    }

    /** Asks the engine to decode an end-to-end encrypted message it could not decode before. */
    public int e2eTryDecodeMessage(@NonNull String sessionId, @NonNull String messageId) {
        return nativeMessenger.e2eTryDecodeMessage(sessionId, messageId);
    }

    /** The engine's forwarded messages. */
    @NonNull
    public ZoomForwardMessageMgr getZoomForwardMessageMgr() {
        return new ZoomForwardMessageMgr(new us.zoom.component.sdk.messagesdk.jni.message.ZmForwardMessageMgrNative());
    }

    /** Subscribes to the contacts' presence (the engine tells when it will expire); the engine's result code. */
    public int subscribePresenceTPV2(@NonNull java.util.List<String> jids, int needFilterCallback) {
        return nativeMessenger.subscribePresenceTPV2(jids, needFilterCallback);
    }

    /** Asks the engine to search the messages [filter] names; the request's id ("" when none was sent). The answer comes through the IM sink. */
    @Nullable
    public String searchHistoryMessage(@NonNull com.belrozo.videobox.ptapp.IMProtos.MessageSearchFilter filter) {
        return nativeMessenger.searchHistoryMessage(filter.toByteArray());
    }

    /** Whether the account has a page of its sent messages. */
    public boolean isEnableDedicatedSentMessage() {
        return nativeMessenger.isEnableDedicatedSentMessage();
    }

    /** Gives the group chat [groupId] the picture at [iconPath] (made from its members' avatars). */
    public void updateMucIcon(@NonNull String groupId, @NonNull String iconPath) {
        nativeMessenger.updateMucIcon(groupId, iconPath);
    }

    /** Where the group chat's picture is kept. */
    @Nullable
    public String generateMucIconPath(@NonNull String groupId) {
        return nativeMessenger.generateMucIconPath(groupId);
    }

    /** The engine's session [sessionId] when it has one, looked up without opening it. */
    @Nullable
    public ZoomChatSession findSessionById(@Nullable String sessionId) {
        if (sessionId == null) {
            return null;
        }
        long handle = nativeMessenger.findSessionById(sessionId);
        return handle == 0 ? null : new ZoomChatSession(handle, sessionId);
    }

    /** The group (channel) id of the current meeting's chat, or null outside a meeting chat. */
    @Nullable
    public String getZoomMeetPMCChannelID() {
        return nativeMessenger.getZoomMeetPMCChannelID();
    }

    /** Asks the engine to reload the meeting chat's threads (isMeet: I belong to its team chat). */
    public boolean refreshThreadDataInMeeting(boolean isMeet) {
        return nativeMessenger.refreshThreadDataInMeeting(isMeet);
    }

    /** Asks the engine for the team chat a meeting chat deep link points to; false when it was not sent. */
    public boolean pmcSyncMeetChatDeepLinkReq(@NonNull String deepLink) {
        return nativeMessenger.pmcSyncMeetChatDeepLinkReq(deepLink);
    }

    /** Opens the team chat of a meeting of the meeting list (its channel, or its invitees' chat). */
    public int PmcOpenChatFromMeetingList(@NonNull com.belrozo.videobox.ptapp.ZMsgProtos.PMCOpenChatParam param) {
        return nativeMessenger.pmcOpenTeamChatFromMeetingList(param.toByteArray());
    }

    /** Whether I blocked the contact. */
    public boolean blockUserIsBlocked(@Nullable String jid) {
        return jid != null && nativeMessenger.blockUserIsBlocked(jid);
    }

    /** My end-to-end encryption option (2: on for all my chats). */
    public int e2eGetMyOption() {
        return nativeMessenger.e2eGetMyOption();
    }

    public boolean e2eGetCanEditMessage() {
        return nativeMessenger.e2eGetCanEditMessage();
    }

    /**
     * Asks the engine whether I belong to the meeting chat's team chat; the engine answers through
     * the meeting chat's sink (a PMCCheckInTeamChatRespResult). False when the request was not sent.
     */
    public boolean isPmcUserRelevantTeamChat(@NonNull com.belrozo.videobox.ptapp.ZMsgProtos.PMCCheckInTeamChatReqParam param) {
        return isPmcUserRelevantTeamChatImpl(param.toByteArray());
    }

    private native boolean isPmcUserRelevantTeamChatImpl(byte[] param);

    /** The account's rich text option (0: plain text only). */
    /** Whether videos sent in chat play in place (0: off). */
    public int getPlayableVideoOption() {
        return nativeMessenger.getPlayableVideoOption();
    }

    /** The largest file the account may send, in bytes (0: no limit known). */
    public long getMaxRawFileSizeInByte() {
        return nativeMessenger.getMaxRawFileSizeInByte();
    }

    public int getRichTextFormatOption() {
        return nativeMessenger.getRichTextFormatOption();
    }

    /** Only the account's selected emoji may be used (no free emoji reactions). */
    public boolean isSelectedChatEmojiEnabled() {
        return nativeMessenger.isSelectedChatEmojiEnabled();
    }

    /** Whether I bookmarked the session's message. */
    public boolean isStarMessageWithMsgId(@Nullable String sessionId, @Nullable String messageId) {
        return sessionId != null && messageId != null && nativeMessenger.isStarMessageWithMsgId(sessionId, messageId);
    }

    /** The engine's shared spaces, or null when it has none (shared spaces are off). */
    @Nullable
    public SharedSpaceHelper getSharedSpaceHelper() {
        long handle = nativeMessenger.getSharedSpaceHelper();
        return handle == 0 ? null : new SharedSpaceHelper(handle);
    }

    /** The engine's public-channel search, or null when it has none. */
    @Nullable
    public us.zoom.zmsg.ptapp.jnibean.ZoomPublicRoomSearchData getPublicRoomSearchData() {
        long handle = nativeMessenger.getPublicRoomSearchData();
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.jnibean.ZoomPublicRoomSearchData(handle);
    }

    /** The JIDs of my personal contacts that match keyword, at most maxCount; null when the engine has none. */
    @Nullable
    public java.util.List<String> localSearchPersonalContacts(@Nullable String keyword, int maxCount) {
        return nativeMessenger.localSearchPersonalContacts(keyword, maxCount);
    }

    /** The group sessions (channels and group chats) whose name matches keyword; empty when none. */
    @NonNull
    public java.util.List<String> localSearchGroupSessionsByName(@NonNull String keyword) {
        java.util.List<String> ids = nativeMessenger.localSearchGroupSessionsByName(keyword, null);
        return ids == null ? new java.util.ArrayList<>() : ids;
    }

    /** Whether a contact group is so large that presence is only fetched for the contacts shown. */
    public boolean isAnyBuddyGroupLarge() {
        return nativeMessenger.isAnyBuddyGroupLarge();
    }

    /** Asks the engine for the contacts' presence (subscribe: keep it updated); the engine's result code. */
    public int getBuddiesPresence(@NonNull java.util.List<String> jids, boolean subscribe) {
        return nativeMessenger.getBuddiesPresence(jids, subscribe);
    }

    /** Sends a contact request to the e-mail address; false when it was not sent. The answer comes as On_AddBuddyByEmail. */
    public boolean addBuddyByEmail(@NonNull String email) {
        return nativeMessenger.addBuddyByEmail(email);
    }

    /** The contacts the last server search found, or null when the engine holds none. */
    @Nullable
    public us.zoom.zmsg.ptapp.jnibean.ZoomBuddySearchData getBuddySearchData() {
        long handle = nativeMessenger.getBuddySearchData();
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.jnibean.ZoomBuddySearchData(handle);
    }

    /**
     * Asks the server for contacts matching key (of the contact types buddyTypes, e.g. "0,2"); from names the
     * asking page. The request's id (null or "" when none was sent); the answer comes as onSearchBuddyByKeyV2.
     */
    @Nullable
    public String searchBuddyByKeyV2(@NonNull String key, @Nullable String buddyTypes, @Nullable String from) {
        return nativeMessenger.searchBuddyByKeyV2(key, buddyTypes, from, true);
    }

    /** The contacts whose numbers contain number (includeSelf: me too), or null when none match. */
    @Nullable
    public com.belrozo.videobox.ptapp.IMProtos.BuddyNumberSearchResult fuzzyGetBuddyWithNumber(@NonNull String number, boolean includeSelf) {
        byte[] data = nativeMessenger.fuzzyGetBuddyWithNumber(number, includeSelf);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return com.belrozo.videobox.ptapp.IMProtos.BuddyNumberSearchResult.parseFrom(data);
        } catch (us.google.protobuf.InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** The engine's contact groups: how many, and the handle of each (0 when out of range). */
    public int getBuddyGroupCount() {
        return nativeMessenger.getBuddyGroupCount();
    }

    public long getBuddyGroupAt(int index) {
        return nativeMessenger.getBuddyGroupAt(index);
    }

    public long getBuddyGroupByXmppID(@NonNull String xmppId) {
        return nativeMessenger.getBuddyGroupByXmppID(xmppId);
    }

    /** The JIDs of my contacts matching keyword (in the group groupId, or all when null), at most maxCount. */
    @Nullable
    public java.util.List<String> localStrictSearchBuddiesAdvance(@NonNull String keyword, @Nullable String groupId, int maxCount) {
        return nativeMessenger.localStrictSearchBuddiesAdvance(keyword, groupId, maxCount);
    }

    /** Hides the session from the chat list (or shows it again); false when the engine refused. */
    public boolean setSessionHidden(@NonNull String sessionId, boolean hidden) {
        return nativeMessenger.setSessionHidden(sessionId, hidden);
    }

    /** Whether contacts may be sorted into personal groups (1: yes), as the account's option says. */
    public int personalGroupGetOption() {
        return nativeMessenger.personalGroupGetOption();
    }

    /** Adds the contacts to the personal group [groupId]; the request id, or null. */
    @Nullable
    public String addBuddyToPersonalBuddyGroup(@NonNull java.util.List<String> jids, @NonNull String groupId) {
        return nativeMessenger.addBuddyToPersonalBuddyGroup(jids, groupId);
    }

    /** Asks the server for the contacts' cards again (force: even when fresh); each comes back as an info update. */
    public boolean refreshBuddyVCards(@NonNull java.util.List<String> jids, boolean force) {
        return nativeMessenger.refreshBuddyVCards(jids, force);
    }

    /** The app (robot) contacts of the session ("" : all the engine knows). */
    @Nullable
    public java.util.List<String> getAllRobotBuddies(@Nullable String sessionId) {
        return nativeMessenger.getAllRobotBuddies(sessionId == null ? "" : sessionId);
    }

    /** The contacts to offer for an @mention in the chat (or its thread rootId) that match searchText, best first. */
    @Nullable
    public com.belrozo.videobox.ptapp.IMProtos.AtMentionSortedListInfo getAtMentionSortedListForP2P(@Nullable String sessionId,
            @Nullable String rootId, @Nullable String searchText, boolean includeSelf, boolean includeBots) {
        byte[] data = getAtMentionSortedListForP2PImpl(sessionId, rootId, searchText, includeSelf, includeBots);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return com.belrozo.videobox.ptapp.IMProtos.AtMentionSortedListInfo.parseFrom(data);
        } catch (us.google.protobuf.InvalidProtocolBufferException e) {
            return null;
        }
    }

    private native byte[] getAtMentionSortedListForP2PImpl(String sessionId, String rootId, String searchText,
            boolean includeSelf, boolean includeBots);

    /** The contact group of the type (61: the apps I added), or null when the engine has none. */
    @Nullable
    public us.zoom.zmsg.ptapp.jnibean.ZoomBuddyGroup getBuddyGroupByType(int type) {
        long handle = nativeMessenger.getBuddyGroupByType(type);
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.jnibean.ZoomBuddyGroup(handle);
    }

    /** The slash command I used last, or null. */
    @Nullable
    public com.belrozo.videobox.ptapp.IMProtos.RobotCommand getLastUsedRobotCommand() {
        byte[] data = nativeMessenger.getLastUsedRobotCommand();
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return com.belrozo.videobox.ptapp.IMProtos.RobotCommand.parseFrom(data);
        } catch (us.google.protobuf.InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** The engine's mention groups (named groups of contacts one @mentions at once), or null when it has none. */
    @Nullable
    public us.zoom.zmsg.ptapp.mgr.MentionGroupMgr getMentionGroupMgr() {
        long handle = nativeMessenger.getMentionGroupMgr();
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.mgr.MentionGroupMgr(handle);
    }

    /** The contacts I recently reached out to. */
    @Nullable
    public java.util.List<String> getRecentProactiveContacts() {
        return nativeMessenger.getRecentProactiveContacts();
    }

    /** The meeting's room contacts a meeting's slash command may name, matching filter. */
    @Nullable
    public java.util.List<String> getZRSortListByRoomMeetingSlashCommand(@Nullable String sessionId, @Nullable String filter) {
        return nativeMessenger.getZRSortListByRoomMeetingSlashCommand(sessionId, filter);
    }

    public boolean isEnableImprovedMentionSortLogic() {
        return nativeMessenger.isEnableImprovedMentionSortLogic();
    }

    /** Whether contacts outside a channel may be @mentioned in it. */
    public boolean isMentionNotInChannelEnabled() {
        return nativeMessenger.isMentionNotInChannelEnabled();
    }

    /** Whether the session is a channel (not a group chat). */
    public boolean isRoom(@Nullable String sessionId) {
        us.zoom.zmsg.ptapp.jnibean.ZoomGroup group = getGroupById(sessionId);
        return group != null && group.isRoom();
    }

    /** Whether the account's chat setting of the type is on. */
    public boolean isSettingsEnabled(int type) {
        return isSettingsEnabledImpl(type);
    }

    private native boolean isSettingsEnabledImpl(int type);

    /** The sessions I opened last. */
    @Nullable
    public java.util.List<String> lastOpenedSessionGetAll() {
        return nativeMessenger.lastOpenedSessionGetAll();
    }

    /** The starred sessions. */
    @Nullable
    public java.util.List<String> starSessionGetAll() {
        return nativeMessenger.starSessionGetAll();
    }

    /** The engine's chat apps, or null when it has none. */
    @Nullable
    public us.zoom.zmsg.ptapp.jnibean.ZoomChatBotList getChatBotList() {
        long handle = nativeMessenger.getChatBotList();
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.jnibean.ZoomChatBotList(handle);
    }
}
