package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.Nullable;

/** A chat contact looked up by JID in the messenger (the engine's buddy handle). */
public class ZoomBuddy extends us.zoom.proguard.ZoomBuddy {
    public ZoomBuddy(long nativeHandle) {
        super(nativeHandle);
    }

    /** The contact's phone number; the engine keeps none for chat contacts. */
    @Nullable
    public String getPhoneNumber() {
        return null;
    }

    /** The contact's presence as the engine knows it: 0 offline, 1 available, 2 away, 3 do not disturb, 4 busy. */
    public int getPresence() {
        return getNativeHandle() == 0 ? 0 : getPresenceImpl(getNativeHandle());
    }

    private native int getPresenceImpl(long nativeHandle);

    /** Whether the contact is a meeting room. */
    public boolean isZoomRoom() {
        return getNativeHandle() != 0 && isZoomRoomImpl(getNativeHandle());
    }

    private native boolean isZoomRoomImpl(long nativeHandle);

    /** The kind of contact (0: a user of my directory; others personal, room, external ... contacts). */
    public int getBuddyType() {
        return getBuddyTypeImpl(getNativeHandle());
    }

    private native int getBuddyTypeImpl(long nativeHandle);

    /** Whether the contact is an app (a chat bot). */
    public boolean isRobot() {
        return getNativeHandle() != 0 && isRobotImpl(getNativeHandle());
    }

    private native boolean isRobotImpl(long nativeHandle);

    /** Whether the contact is a room's device. */
    public boolean getIsRoomDevice() {
        return getNativeHandle() != 0 && getIsRoomDeviceImpl(getNativeHandle());
    }

    private native boolean getIsRoomDeviceImpl(long nativeHandle);

    /** Whether the contact is the account's archiving (audit) bot. */
    public boolean isAuditRobot() {
        return getNativeHandle() != 0 && isAuditRobotImpl(getNativeHandle());
    }

    private native boolean isAuditRobotImpl(long nativeHandle);

    /** The app's slash commands (none for a person). */
    @androidx.annotation.NonNull
    public java.util.List<com.belrozo.videobox.ptapp.IMProtos.RobotCommand> getRobotCommands() {
        byte[] data = getNativeHandle() == 0 ? null : getRobotCommandsImpl(getNativeHandle());
        if (data == null || data.length == 0) {
            return java.util.Collections.emptyList();
        }
        try {
            return com.belrozo.videobox.ptapp.IMProtos.RobotCommandList.parseFrom(data).getCommandsList();
        } catch (us.google.protobuf.InvalidProtocolBufferException e) {
            return java.util.Collections.emptyList();
        }
    }

    private native byte[] getRobotCommandsImpl(long nativeHandle);

    /** The prefix the app's slash commands start with (e.g. "/jira"). */
    @Nullable
    public String getRobotCmdPrefix() {
        return getNativeHandle() == 0 ? null : getRobotCmdPrefixImpl(getNativeHandle());
    }

    private native String getRobotCmdPrefixImpl(long nativeHandle);

    /** The contact's account state (0: active; others deactivated or deleted). */
    public int getAccountStatus() {
        return getAccountStatusImpl(getNativeHandle());
    }

    private native int getAccountStatusImpl(long nativeHandle);

    /** Matches the contact against the search key (the engine scores it; see getLastMatchScore). */
    public boolean strictMatch(@Nullable String key, boolean matchSip, boolean matchPbx) {
        return new us.zoom.component.sdk.messagesdk.jni.buddy.ZoomBuddyNative().strictMatch(this,
                java.util.Collections.singletonList(key == null ? "" : key), matchSip, matchPbx);
    }

    /** The score of the last strictMatch (higher is better). */
    public int getLastMatchScore() {
        return new us.zoom.component.sdk.messagesdk.jni.buddy.ZoomBuddyNative().getLastMatchScore(this);
    }
}
