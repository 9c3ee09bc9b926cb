package us.zoom.proguard

import com.belrozo.videobox.confapp.CmmUser

/** The meeting the app is in: its conference instance now, and the users in it as the engine knows them. */
class MeetingContext private constructor() {

    /** One conference instance of the meeting. */
    class ConfInst(val confinstType: Int) {
        /** The user with that id in this instance, or null when the engine knows none. */
        fun getUserById(userId: Long): CmmUser? =
            CaptionsUtil.getUser(ConfInstInfo(confinstType, 0), userId)?.let { CmmUser(confinstType, it) }
    }

    /** The instance the user is in now; the main meeting's when none is joined. */
    fun getCurrentConfInst(): ConfInst = ConfInst(CaptionsUtil.getDefaultConfInst()?.confInstType ?: 1)

    fun getDefaultConfInst(): ConfInst = getCurrentConfInst()

    companion object {
        private val instance = MeetingContext()

        @JvmStatic
        fun getInstance(): MeetingContext = instance
    }
}
