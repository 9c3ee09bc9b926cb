package us.zoom.proguard;

import androidx.annotation.Nullable;

import kotlin.Pair;

/** The conference app's state that the meeting's bars show: unread counts, participants, audio route, room, title, polls. */
public interface CommonApi {
    int getUnreadQACount();

    int getUnreadChatCount();

    int getParticipantCount();

    /** The current audio output: 0 speaker, 1 earpiece, 2 wired headset, 3 bluetooth. */
    int getAudioSourceType();

    int getCompanionMeetingAction();

    /** The title the top bar shows, or null for the default one. */
    @Nullable
    String getMeetingTopbarTitle();

    boolean isFloatReactionDisplayed();

    /** Whether a room system is paired with this meeting. */
    boolean isZRPaired();

    /** Whether a poll is started, and whether its results are shared. */
    Pair<Boolean, Boolean> getPollStatus();
}
