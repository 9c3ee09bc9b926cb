package com.belrozo.videobox.confapp

import us.zoom.proguard.ParticipantInfo

/** A user in a meeting's conference instance: name, account id, picture, and whether it is a room system. */
class CmmUser(private val confInstType: Int, private val info: ParticipantInfo) {
    val screenName: String get() = info.displayName

    val userZoomID: String get() = nativeGetUserZoomID(confInstType, info.userID) ?: ""

    val localPicPath: String? get() = nativeGetLocalPicPath(confInstType, info.userID)

    /** A room system (a meeting room's device) that speaks for several people. */
    fun isSZRUser(): Boolean = nativeIsSZRUser(confInstType, info.userID)

    fun isHost(): Boolean = nativeIsHost(confInstType, info.userID)

    fun isHostCoHost(): Boolean = nativeIsHostCoHost(confInstType, info.userID)

    /** A moderator of the breakout rooms. */
    fun isBOModerator(): Boolean = nativeIsBOModerator(confInstType, info.userID)

    /** The user's client can ask the host for live transcription. */
    fun isSupportRequestLiveTranscript(): Boolean = nativeIsSupportRequestLiveTranscript(confInstType, info.userID)

    private external fun nativeIsHostCoHost(confInstType: Int, userId: Long): Boolean
    private external fun nativeIsBOModerator(confInstType: Int, userId: Long): Boolean
    private external fun nativeIsSupportRequestLiveTranscript(confInstType: Int, userId: Long): Boolean

    private external fun nativeIsHost(confInstType: Int, userId: Long): Boolean
    private external fun nativeGetUserZoomID(confInstType: Int, userId: Long): String?
    private external fun nativeGetLocalPicPath(confInstType: Int, userId: Long): String?
    private external fun nativeIsSZRUser(confInstType: Int, userId: Long): Boolean
}
