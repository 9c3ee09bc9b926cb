package us.zoom.zmsg.view.mm.thread;

import androidx.annotation.Nullable;

import us.zoom.proguard.Messenger;
import us.zoom.proguard.StringUtils;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/** The session a threads page shows, once loaded: its id, and whether it is a group chat (a channel). */
public class SessionModel {
    private final Messenger messenger;
    @Nullable
    private String sessionId;
    private boolean group;

    public SessionModel(Messenger messenger) {
        this.messenger = messenger;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public void setSession(@Nullable String sessionId, boolean group) {
        this.sessionId = sessionId;
        this.group = group;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    public boolean isGroup() {
        return group;
    }

    /** Whether [sessionId] is the loaded session and a group chat. */
    public boolean isGroup(@Nullable String sessionId) {
        return group && StringUtils.isSame(sessionId, this.sessionId);
    }

    /** A group chat that is a channel (not a group of a meeting or a chat without a name). */
    public boolean isChannel() {
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        return group && zoomMessenger != null && sessionId != null && !zoomMessenger.isPMCGroup(sessionId);
    }

    /** Chat apps may post in the session (its messenger is signed on and the session is a group). */
    public boolean isChatAppEnabled(@Nullable String sessionId) {
        return isGroup(sessionId) && messenger.isWebSignedOn();
    }

    /** Chat apps' messages may be acted on in the session. */
    public boolean isChatAppAllowed(@Nullable String sessionId) {
        return isChatAppEnabled(sessionId) && messenger.isCanPost(sessionId);
    }
}
