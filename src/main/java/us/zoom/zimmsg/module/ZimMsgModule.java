package us.zoom.zimmsg.module;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr;
import us.zoom.component.sdk.messagesdk.jni.message.ZmMessengerNative;
import us.zoom.component.sdk.messagesdk.jni.message.ZmMsgAppNative;
import us.zoom.proguard.Messenger;
import us.zoom.zmsg.ptapp.trigger.ZoomMessageTemplate;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/** The team-chat (IM) module: its messenger, over the message SDK's native messenger. */
public class ZimMsgModule implements Messenger, us.zoom.module.api.chat.IIMChatService {
    private static final ZimMsgModule INSTANCE = new ZimMsgModule();

    @NonNull
    private final ZoomMessenger zoomMessenger = new ZoomMessenger(new ZmMessengerNative());
    @NonNull
    private final ZmMsgAppNative msgApp = new ZmMsgAppNative();

    @NonNull
    public static ZimMsgModule getMessengerInst() {
        return getInstance();
    }

    @NonNull
    public static ZimMsgModule getInstance() {
        return INSTANCE;
    }

    /** Whether the session is an announcement (broadcast) channel. */
    public boolean isAnnouncement(@Nullable String sessionId) {
        return sessionId != null && zoomMessenger.getBroadcasts().contains(sessionId);
    }

    /** Where the picture made from the group chat's members' avatars is kept. */
    @Nullable
    public String getMucBackupIconUrl(@Nullable String sessionId) {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger == null || sessionId == null ? null : messenger.generateMucIconPath(sessionId);
    }

    /** The contact-sync notices (IMModule's). */
    @NonNull
    public us.zoom.zmsg.ptapp.trigger.ZMBuddySyncInstance getBuddySyncInstance() {
        return IMModule.getInstance().getBuddySyncInstance();
    }

    /** Where contacts already made are looked up by JID, with their phone side. */
    @NonNull
    public BuddyCache getBuddyCache() {
        return buddyCache;
    }

    private final BuddyCache buddyCache = new BuddyCache();

    public static class BuddyCache {
        /** The contact of the JID with its numbers, or null (no messenger, or no such contact). */
        @Nullable
        public us.zoom.zmsg.model.ZmBuddyMetaInfo getBuddyByJid(@Nullable String jid) {
            us.zoom.zmsg.model.ZmBuddyMetaInfo buddy = getInstance().getBuddySyncInstance().getBuddyByJid(jid);
            if (buddy != null) {
                getInstance().initBuddyExtendInfo(buddy);
            }
            return buddy;
        }
    }

    /**
     * Gives the contact a phone side unless it has one: for a contact the messenger knows, its numbers
     * and barriers as the engine has them; empty otherwise.
     */
    public void initBuddyExtendInfo(@NonNull us.zoom.zmsg.model.ZmBuddyMetaInfo buddy) {
        if (buddy.getBuddyExtendInfo() != null) {
            return;
        }
        com.belrozo.videobox.model.ZmBuddyExtendInfo info = new com.belrozo.videobox.model.ZmBuddyExtendInfo();
        ZoomMessenger messenger = getZoomMessenger();
        us.zoom.proguard.ZoomBuddy zoomBuddy = messenger == null || buddy.getJid() == null ? null : messenger.getBuddyWithJID(buddy.getJid());
        if (zoomBuddy != null) {
            us.zoom.component.sdk.messagesdk.jni.buddy.ZoomBuddyNative engine = new us.zoom.component.sdk.messagesdk.jni.buddy.ZoomBuddyNative();
            String number = engine.getPhoneNumber(zoomBuddy);
            info.setBuddyPhoneNumber(number == null || number.isEmpty() ? null : number);
            String sipNumber = engine.getSipPhoneNumber(zoomBuddy);
            info.setSipPhoneNumber(sipNumber == null || sipNumber.isEmpty() ? null : sipNumber);
            info.setPhoneCallBlockedByIB(engine.isPhoneCallBlockedByIB(zoomBuddy));
            info.setSMSBlockedByIB(engine.isSMSBlockedByIB(zoomBuddy));
            info.setReallySameAccountContact(engine.isReallySameAccountContact(zoomBuddy));
            java.util.List<String> additional = engine.getCompletedAdditionalNumbers(zoomBuddy);
            if (additional != null) {
                info.getCompletedAdditionalNumbers().addAll(additional);
            }
        }
        buddy.setBuddyExtendInfo(info);
    }

    /** Where the module's contacts are looked up by JID. */
    @NonNull
    public us.zoom.zmsg.ptapp.trigger.ZMBuddySyncInstance getBuddyRepository() {
        return getBuddySyncInstance();
    }

    /** The engine's local search, or null while it has none. */
    @Nullable
    public us.zoom.zmsg.ptapp.mgr.SearchMgr getSearchMgr() {
        long handle = getZoomMessenger() == null ? 0 : msgApp.getSearchMgr();
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.mgr.SearchMgr(handle);
    }

    /** The engine's file content manager (the first account's), or null while it has none. */
    @Nullable
    public us.zoom.zmsg.ptapp.mgr.MMFileContentMgr getFileContentMgr() {
        long handle = getZoomMessenger() == null ? 0 : msgApp.getZoomFileContentMgr(0);
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.mgr.MMFileContentMgr(handle);
    }

    @Override
    @Nullable
    public ZoomMessenger getZoomMessenger() {
        return ZmMessageSDKMgr.INSTANCE.isInitialized() ? zoomMessenger : null;
    }

    /** The app's sign-in (from the sign service; null without it). */
    public static us.zoom.proguard.ZmLoginApp getPtApp() {
        us.zoom.module.api.sign.IZmSignService service =
                us.zoom.proguard.ServiceLocator3.getInstance().getService(us.zoom.module.api.sign.IZmSignService.class);
        return service != null ? service.getLoginApp() : null;
    }

    /** Contacts can be invited while team chat is available. */
    public static boolean canInviteContacts() {
        return !INSTANCE.isIMDisabled();
    }

    /** Team chat is unavailable while the message SDK (and so the messenger) is not set up. */
    public boolean isIMDisabled() {
        return getZoomMessenger() == null;
    }

    @Override
    @Nullable
    public ZoomMessageTemplate getZoomMessageTemplate() {
        long handle = msgApp.getZoomMessageTemplateHandle();
        return handle == 0L ? null : new ZoomMessageTemplate(handle);
    }

    @Override
    public boolean hasZoomMessenger() {
        return getZoomMessenger() != null;
    }

    /** The engine's stand-in never connects to a chat server. */
    @Override
    public boolean hasEverConnected() {
        return false;
    }

    /** Sends the text to the meeting's channel; it failed when the engine took no message. */
    @Override
    public void sendMessage(us.zoom.proguard.ChatMessageParams params, us.zoom.proguard.MessageSendCallback callback) {
        ZoomMessenger messenger = getZoomMessenger();
        String messageId = messenger == null || params.getChannelId() == null ? null
                : messenger.sendText(params.getChannelId(), null, params.getText(), null);
        if (us.zoom.proguard.StringUtils.isEmpty(messageId)) {
            callback.onFailure();
        } else {
            callback.onSuccess();
        }
    }

    @NonNull
    private final us.zoom.proguard.ChatCountDispatcher countDispatcher = new us.zoom.proguard.ChatCountDispatcher();

    /** Where the chat-list pages report how many chats they show. */
    @NonNull
    public us.zoom.proguard.ChatCountDispatcher getCountDispatcher() {
        return countDispatcher;
    }

    /** The title of the group chat [groupId]: the engine gives no name here, so its id ("" without a messenger). */
    @NonNull
    public String getGroupTitle(@Nullable android.content.Context context, @Nullable String groupId) {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger == null || groupId == null ? "" : groupId;
    }

    @NonNull
    private final us.zoom.zmsg.ptapp.trigger.TopSidebarUICommonMgr topSidebarUICommonMgr = new us.zoom.zmsg.ptapp.trigger.TopSidebarUICommonMgr();

    @NonNull
    public us.zoom.zmsg.ptapp.trigger.TopSidebarUICommonMgr getTopSidebarUICommonManager() {
        return topSidebarUICommonMgr;
    }

    @NonNull
    private final us.zoom.proguard.ReactionPolicy reactionPolicy = new us.zoom.proguard.ReactionPolicy(this);

    /** Which sessions' messages may get emoji reactions. */
    @NonNull
    public us.zoom.proguard.ReactionPolicy getReactionPolicy() {
        return reactionPolicy;
    }

    /** Whether the session is a channel with another platform's users (MIO). */
    public boolean isChannelMio(@Nullable String sessionId) {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && sessionId != null && messenger.isGroupSession(sessionId)
                && us.zoom.proguard.MessageNavigator.isMioSession(sessionId);
    }

    /** Whether the account may use MIO chats. */
    public boolean isMioAllowed() {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && messenger.isMioLicenseEnabled();
    }

    /** Team chat can be used: the messenger is there. */
    public boolean isChatEnabled() {
        return !isIMDisabled();
    }

    /** The account may not chat: there is no messenger to chat through. */
    public boolean isChatRestricted() {
        return isIMDisabled();
    }

    /** Whether chat runs as a contact-center agent's (chat with contacts is then hidden); the stand-in engine has none. */
    public boolean isCallCenterMode() {
        return false;
    }
}
