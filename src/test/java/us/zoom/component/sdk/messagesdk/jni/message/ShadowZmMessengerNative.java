package us.zoom.component.sdk.messagesdk.jni.message;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The tests' shadow of the engine's messenger, registered for the chat tests' packages by their robolectric.properties
 * (src/test/resources). The IM module keeps one messenger for the whole run, which an earlier test may have made without
 * this shadow: so its methods are static and hold no state of the messenger object. With nothing set it answers as the
 * native stand-in does (no chats, not connected, no send taken); a test puts chats in and lets it take sends, and calls
 * reset() when done.
 */
@Implements(ZmMessengerNative.class)
public class ShadowZmMessengerNative {
    public static final List<String> sessions = new ArrayList<>();
    public static final List<String> sent = new ArrayList<>();
    public static boolean connected;
    public static boolean takesSends;
    /** My presence code; a set presence is kept only while takesPresence. */
    public static int presence;
    public static boolean takesPresence;
    /** My sent messages the engine's search by sender finds (newest first), and whether the account has the Sent page. */
    public static final List<com.belrozo.videobox.ptapp.IMProtos.MessageSearchResult> sentFound = new ArrayList<>();
    public static boolean dedicatedSent;
    private static int searches;
    /** The channel of the meeting's chat (null outside a meeting chat). */
    public static String meetingChannel;
    /** The handle of the engine's shared-space helper (0: shared spaces are off). */
    public static long sharedSpaceHelper;
    /** The handle of the engine's public-channel search (0: none). */
    public static long publicRoomSearch;
    /** The handle of the engine's draft manager (0: none). */
    public static long draftMessageMgr;
    /** The account's pin option (0: pinning off), and the id the engine gives a pin-history request (null: none taken). */
    public static int pinOption;
    public static String pinHistoryRequest;
    /** The handle of my own contact (0: none) and of the engine's message translation (0: none). */
    public static long myself;
    public static long translationMgr;
    /** The starred sessions (the engine takes every star change). */
    public static final List<String> starred = new ArrayList<>();
    /** The engine's contacts (jid to name; a contact's handle is its place + 1) and groups (id to members' jids). */
    public static final java.util.Map<String, String> buddies = new java.util.LinkedHashMap<>();
    public static final java.util.Map<String, List<String>> groups = new java.util.LinkedHashMap<>();
    /** The handle of the engine's plain-message manager (0: none). */
    public static long normalMessageMgr;
    /** The contact groups by type (type to an id of groups), and the jids of my personal contacts. */
    public static final java.util.Map<Integer, String> groupTypes = new java.util.HashMap<>();
    public static final List<String> personalContacts = new ArrayList<>();
    /** Link previews show in end-to-end encrypted chats. */
    public static boolean previewsInE2E;
    /** The end-to-end encrypted sessions. */
    public static final List<String> e2eSessions = new ArrayList<>();
    /** The handle of the engine's reminder module (0: reminders are off). */
    public static long reminderModule;
    /** The key of the last directory search (null: none), and the e-mail addresses sent contact requests. */
    public static String directorySearch;
    public static final List<String> contactRequests = new ArrayList<>();

    public static void reset() {
        sessions.clear();
        sent.clear();
        connected = false;
        takesSends = false;
        presence = 0;
        takesPresence = false;
        sentFound.clear();
        dedicatedSent = false;
        meetingChannel = null;
        sharedSpaceHelper = 0;
        publicRoomSearch = 0;
        draftMessageMgr = 0;
        pinOption = 0;
        pinHistoryRequest = null;
        myself = 0;
        translationMgr = 0;
        starred.clear();
        buddies.clear();
        groups.clear();
        normalMessageMgr = 0;
        groupTypes.clear();
        personalContacts.clear();
        previewsInE2E = false;
        e2eSessions.clear();
        reminderModule = 0;
        directorySearch = null;
        contactRequests.clear();
        us.zoom.zmsg.ptapp.jnibean.ShadowZoomMessage.reset();
    }

    /** The handle of the key's place in the keys (0: not there). */
    public static long handleOf(java.util.Map<String, ?> map, String key) {
        return new ArrayList<>(map.keySet()).indexOf(key) + 1;
    }

    /** The key at the handle's place (null: none). */
    public static String keyAt(java.util.Map<String, ?> map, long handle) {
        List<String> keys = new ArrayList<>(map.keySet());
        return handle > 0 && handle <= keys.size() ? keys.get((int) handle - 1) : null;
    }

    @Implementation
    protected static long getGroupByIdImpl(String groupId) {
        return handleOf(groups, groupId);
    }

    @Implementation
    protected static long getBuddyGroupByTypeImpl(int type) {
        return handleOf(groups, groupTypes.get(type));
    }

    /** My personal contacts whose name holds the keyword. */
    @Implementation
    protected static Object localSearchPersonalContactsImpl(String keyword, int limit) {
        List<String> found = new ArrayList<>();
        for (String jid : personalContacts) {
            if (buddies.get(jid).contains(keyword)) {
                found.add(jid);
            }
        }
        return found;
    }

    @Implementation
    protected static long getBuddyWithJIDImpl(String jid) {
        return handleOf(buddies, jid);
    }

    @Implementation
    protected static long getZoomMessengerNormalMessageImpl() {
        return normalMessageMgr;
    }

    @Implementation
    protected static boolean isStarSessionImpl(String sessionId) {
        return starred.contains(sessionId);
    }

    @Implementation
    protected static boolean starSessionSetStarImpl(String sessionId, boolean star) {
        starred.remove(sessionId);
        if (star) {
            starred.add(sessionId);
        }
        return true;
    }

    @Implementation
    protected static Object starSessionGetAllImpl() {
        return new ArrayList<>(starred);
    }

    @Implementation
    protected static boolean isE2ESessionImpl(String sessionId) {
        return e2eSessions.contains(sessionId);
    }

    @Implementation
    protected static long getDraftMessageMgrImpl() {
        return draftMessageMgr;
    }

    @Implementation
    protected static long getMyselfImpl() {
        return myself;
    }

    @Implementation
    protected static long getTranslationMgrImpl() {
        return translationMgr;
    }

    @Implementation
    protected static int getPinMessageOptionImpl() {
        return pinOption;
    }

    @Implementation
    protected static String queryPinMessageHistoryImpl(String sessionId, long time, int count) {
        return pinHistoryRequest;
    }

    @Implementation
    protected static long getPublicRoomSearchDataImpl() {
        return publicRoomSearch;
    }

    /** The group sessions whose id holds the keyword (ignoring case): the stand-in's sessions have no other name. */
    @Implementation
    protected static Object localSearchGroupSessionsByNameImpl(String keyword, String label) {
        List<String> found = new ArrayList<>();
        for (String session : sessions) {
            if (session.toLowerCase(java.util.Locale.ROOT).contains(keyword.toLowerCase(java.util.Locale.ROOT))) {
                found.add(session);
            }
        }
        return found;
    }

    /** The directory finds the contact whose jid is the key. */
    @Implementation
    protected static String searchBuddyByKeyV2Impl(String key, String types, String from, boolean callback) {
        directorySearch = key;
        return "search-1";
    }

    @Implementation
    protected static long getBuddySearchDataImpl() {
        return directorySearch == null ? 0 : 1;
    }

    @Implementation
    protected static boolean addBuddyByEmailImpl(String email) {
        return contactRequests.add(email);
    }

    @Implementation
    protected static long getReminderModuleImpl() {
        return reminderModule;
    }

    @Implementation
    protected static boolean isEnableDedicatedSentMessageImpl() {
        return dedicatedSent;
    }

    /** Answers a search as the engine does, later through the IM sink: a page of the found messages before the filter's time. */
    @Implementation
    protected static String searchHistoryMessageImpl(byte[] searchReq) throws Exception {
        com.belrozo.videobox.ptapp.IMProtos.MessageSearchFilter filter =
                com.belrozo.videobox.ptapp.IMProtos.MessageSearchFilter.parseFrom(searchReq);
        List<com.belrozo.videobox.ptapp.IMProtos.MessageSearchResult> page = new ArrayList<>();
        for (com.belrozo.videobox.ptapp.IMProtos.MessageSearchResult found : sentFound) {
            if (filter.getSearchBefore() == 0 || found.getSvrTime() < filter.getSearchBefore()) {
                page.add(found);
            }
        }
        int size = Math.min(page.size(), filter.getPageSize());
        byte[] response = com.belrozo.videobox.ptapp.IMProtos.SearchMessageBySenderResponse.newBuilder()
                .addAllResults(page.subList(0, size)).setHasMore(page.size() > size).build().toByteArray();
        String reqId = "search-" + (++searches);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                us.zoom.component.sdk.messagesdk.sink.chat.ZmImUISink.INSTANCE.Indicate_SearchMessageBySenderResponse(reqId, 0, response));
        return reqId;
    }

    @Implementation
    protected static String getZoomMeetPMCChannelIDImpl() {
        return meetingChannel;
    }

    @Implementation
    protected static long getSharedSpaceHelperImpl() {
        return sharedSpaceHelper;
    }

    @Implementation
    protected static int getMyPresenceImpl() {
        return presence;
    }

    @Implementation
    protected static boolean setPresenceImpl(int newPresence) {
        if (takesPresence) {
            presence = newPresence;
        }
        return takesPresence;
    }

    @Implementation
    protected static int getChatSessionCountImpl() {
        return sessions.size();
    }

    @Implementation
    protected static String getSessionAtImpl(int index) {
        return index < sessions.size() ? sessions.get(index) : null;
    }

    @Implementation
    protected static long getSessionByIdImpl(String sessionID) {
        return sessions.indexOf(sessionID) + 1;
    }

    @Implementation
    protected static boolean isConnectionGoodImpl() {
        return connected;
    }

    @Implementation
    protected static String sendTextImpl(String sessionID, String threadID, String body, Object attachments, byte[] apsInfo) {
        if (!takesSends) {
            return null;
        }
        sent.add(sessionID + ":" + body);
        return "msg-" + sent.size();
    }

    @Implementation
    protected static String sendAudioImpl(String audiofile, String sessionId, String myGuid, int type) {
        if (!takesSends) {
            return null;
        }
        sent.add(sessionId + ":voice");
        return "msg-" + sent.size();
    }

    @Implementation
    protected static boolean isHyperlinkPreviewEnabledInE2EImpl() {
        return previewsInE2E;
    }

    /** A taken picture is recorded under its session. */
    @Implementation
    protected static String sendPictureImpl(String sessionId, String threadId, String path) {
        if (!takesSends) {
            return null;
        }
        sent.add(sessionId + ":picture:" + android.net.Uri.parse(path).getLastPathSegment());
        return "msg-" + sent.size();
    }

    /** A taken file becomes my message holding it (ShadowZoomMessage); its id goes into the callback array. */
    @Implementation
    protected static int sendFileImpl(String sessionId, String jids, String path, Object[] callback) {
        if (!takesSends) {
            return 0;
        }
        String name = android.net.Uri.parse(path).getLastPathSegment();
        sent.add(sessionId + ":file:" + name);
        callback[0] = "msg-" + sent.size();
        us.zoom.zmsg.ptapp.jnibean.ShadowZoomMessage.messages.add(
                new us.zoom.zmsg.ptapp.jnibean.ShadowZoomMessage.Msg((String) callback[0], null, null, null, null).file(name, 100, path));
        return 1;
    }
}
