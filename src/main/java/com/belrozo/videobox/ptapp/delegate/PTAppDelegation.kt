package com.belrozo.videobox.ptapp.delegate

/** The PT app's actions that the conference asks for (stop presenting to a room), carried out by the engine. */
class PTAppDelegation private constructor() {

    fun stopPresentToRoom(isLeaveMeeting: Boolean): Boolean = nativeStopPresentToRoom(isLeaveMeeting)

    private external fun nativeStopPresentToRoom(isLeaveMeeting: Boolean): Boolean

    /** Turns scanning for nearby rooms (to share to a room) on or off. */
    fun operateScanZR(on: Boolean): Boolean = nativeOperateScanZR(on)

    private external fun nativeOperateScanZR(on: Boolean): Boolean

    companion object {
        private val instance = PTAppDelegation()

        @JvmStatic
        fun getInstance(): PTAppDelegation = instance
    }
}
