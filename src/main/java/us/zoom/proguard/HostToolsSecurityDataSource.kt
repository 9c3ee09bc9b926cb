package us.zoom.proguard

/** The host's security actions of the host-tools security page, carried out by the conference engine. */
class HostToolsSecurityDataSource {

    /** Locks (true) or unlocks the meeting. */
    fun toggleLockMeeting(lock: Boolean) {
        nativeLockMeeting(lock)
    }

    /** Turns the waiting room on (true) or off. */
    fun toggleWaitingRoom(enable: Boolean) {
        nativeEnableWaitingRoom(enable)
    }

    /** Hides (true) or shows the participants' profile pictures. */
    fun toggleHideProfilePictures(hide: Boolean) {
        nativeHideProfilePictures(hide)
    }

    private external fun nativeLockMeeting(lock: Boolean)

    private external fun nativeEnableWaitingRoom(enable: Boolean)

    private external fun nativeHideProfilePictures(hide: Boolean)
}
