package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.trigger.ZoomMessageTemplate;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/** A chat module's messenger (the IM module's, or the meeting chat's). */
public interface Messenger {
    /** The engine's messenger, or null while the message SDK is not initialized. */
    @Nullable
    ZoomMessenger getZoomMessenger();

    /** The engine's message templates (AI answers), or null while the engine has none. */
    @Nullable
    ZoomMessageTemplate getZoomMessageTemplate();

    /** Reads the module's messages' states. */
    default MessageHelper getMessageHelper() {
        return MessageHelper.getInstance();
    }

    /** The messenger the module's message items live in: the module's own. */
    default Messenger getMessengerContext() {
        return this;
    }

    /** Where the engine's mention-group changes reach the module's pages. */
    default us.zoom.zmsg.ptapp.callback.MentionGroupMgrUI getMentionGroupMgr() {
        return us.zoom.zmsg.ptapp.callback.MentionGroupMgrUI.getInstance();
    }

    /** Where the module's pages hear the engine's messenger callbacks. */
    default MessengerUiManager getMessengerUIListenerMgr() {
        return MessengerUiManager.getInstance();
    }

    /** Asks the module's engine for contacts' presence. */
    default PresenceRequester getPresenceRequester() {
        return new PresenceRequester(getZoomMessenger());
    }

    /** Subscribes to contacts' presence (the presence requester). */
    default PresenceRequester getPresenceHelper() {
        return getPresenceRequester();
    }

    /** Where the module's pages hear the engine's answers about forwarded messages. */
    default us.zoom.zmsg.ptapp.callback.ZoomForwardMessageSinkUI getForwardMessageSink() {
        return us.zoom.zmsg.ptapp.callback.ZoomForwardMessageSinkUI.getInstance();
    }

    /** The module's people, by JID. */
    default BuddyMetaInfoProvider getBuddyMetaInfoProvider() {
        return new BuddyMetaInfoProvider(this);
    }

    /** The user's contact groups. */
    default BuddyGroupHelper getBuddyGroupHelper() {
        return new BuddyGroupHelper();
    }

    /** Whether I am signed on to the chat server (the engine's connection is good). */
    default boolean isWebSignedOn() {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && messenger.isConnectionGood();
    }

    /** Whether the messenger is connected to the chat server. */
    default boolean isMessengerOnline() {
        return isWebSignedOn();
    }

    /** Whether a voice message may be turned into text as it is recorded. */
    default boolean isEnableAudioTranscriptToTxt() {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && messenger.isEnableAudioTranscriptToTxt();
    }

    /** Whether the engine has the session. */
    default boolean isSessionAvailable(@Nullable String sessionId) {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && sessionId != null && messenger.getSessionById(sessionId) != null;
    }

    /** Whether the session is an announcement (broadcast) channel. */
    default boolean isAnnouncement(@Nullable String sessionId) {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && sessionId != null && messenger.getBroadcasts().contains(sessionId);
    }

    /** Whether the link is a chat deep link the messenger opens itself. */
    default boolean isDeepLink(@Nullable String link) {
        return link != null && link.contains("/launch/chat");
    }

    /** Whether rich text (quotes, styles) can be written. */
    default boolean isRichTextEnable() {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && messenger.getRichTextFormatOption() != 0;
    }

    /** Whether I may post to the session. */
    default boolean isCanPost(@Nullable String sessionId) {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && (!messenger.isPMCGroup(sessionId) || messenger.isPMCCanSendMessage(sessionId));
    }

    /** Whether chat emoji (reactions) are on. */
    /** The engine's plain-message callbacks (originals fetched). */
    default us.zoom.zmsg.ptapp.callback.ZoomNormalMessageSinkUI getNormalMessageSink() {
        return us.zoom.zmsg.ptapp.callback.ZoomNormalMessageSinkUI.getInstance();
    }

    /** Whether a picked video may be sent to play in place. */
    default boolean isPlayableVideoOptionEnabled() {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && messenger.getPlayableVideoOption() != 0;
    }

    /** The same sink, by the name the send layer uses. */
    default us.zoom.zmsg.ptapp.callback.ZoomNormalMessageSinkUI getZoomNormalMessageSinkUI() {
        return getNormalMessageSink();
    }

    /** Whether [sessionId] is a meeting's (PMC) group chat. */
    default boolean isPMCGroup(@Nullable String sessionId) {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && messenger.isPMCGroup(sessionId);
    }

    /** Whether I may post in the meeting's (PMC) group chat [sessionId]. */
    default boolean isPMCCanSendMessage(@Nullable String sessionId) {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && messenger.isPMCCanSendMessage(sessionId);
    }

    default boolean isChatEmojiEnabled() {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && messenger.isChatEmojiEnabled();
    }

    /** Whether posting in the session is restricted to those with the post privilege (an announcement channel). */
    default boolean isRestrictedSession(@Nullable String sessionId) {
        return isAnnouncement(sessionId);
    }

    /** Whether I may post where posting is restricted. */
    default boolean hasPostPrivilege() {
        return false;
    }

    /** Opens a link of a known type (4 web page, 7 meeting join link, 8 chat deep link, 10 phone number); false when not opened. */
    default boolean openLinkByType(int type, @Nullable String link) {
        android.content.Context context = AppContextHolder.getAppContext();
        if (link == null || context == null) {
            return false;
        }
        android.net.Uri uri = type == 10 ? android.net.Uri.parse("tel:" + link) : android.net.Uri.parse(link);
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    /** The contact-sync notices, where contacts are looked up by JID. */
    default us.zoom.zmsg.ptapp.trigger.ZMBuddySyncInstance getBuddySyncInstance() {
        return us.zoom.zimmsg.module.ZimMsgModule.getInstance().getBuddySyncInstance();
    }

    /** The engine's local search, or null while it has none. */
    @Nullable
    default us.zoom.zmsg.ptapp.mgr.SearchMgr getSearchMgr() {
        return null;
    }

    /** Whether the session is a large group (its members are searched, not listed). */
    default boolean isLargeGroup(@Nullable String sessionId) {
        ZoomMessenger messenger = getZoomMessenger();
        us.zoom.zmsg.ptapp.jnibean.ZoomGroup group = messenger == null ? null : messenger.getGroupById(sessionId);
        return group != null && group.isLargeGroup();
    }

    /** The number of members of the group session (0: none known). */
    default int getGroupMemberCount(@Nullable String sessionId) {
        ZoomMessenger messenger = getZoomMessenger();
        us.zoom.zmsg.ptapp.jnibean.ZoomGroup group = messenger == null ? null : messenger.getGroupById(sessionId);
        return group == null ? 0 : group.getMemberJids().size();
    }

    /** The engine's chat apps, or null. */
    @Nullable
    default us.zoom.zmsg.ptapp.jnibean.ZoomChatBotList getChatBotList() {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger == null ? null : messenger.getChatBotList();
    }

    /** The avatar controller of the avatar view. */
    default Object getAvatarController(@androidx.annotation.NonNull us.zoom.prism.avatar.ZMPrismAvatarView view) {
        return AvatarViewProvider.getAvatarController(view);
    }

    /** Where the module's pages hear the engine's shared-space news. */
    default us.zoom.zmsg.ptapp.callback.SharedSpaceHelperUI getSharedSpaceHelperUI() {
        return us.zoom.zmsg.ptapp.callback.SharedSpaceHelperUI.getInstance();
    }
}
