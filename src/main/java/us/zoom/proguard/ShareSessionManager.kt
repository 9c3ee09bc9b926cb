package us.zoom.proguard

import androidx.lifecycle.MutableLiveData

/**
 * Holds the meeting's current share session: there is one while the user shares, none otherwise.
 */
class ShareSessionManager private constructor() {

    /** The session of the share in progress: the volume of the shared device audio (0..max). */
    class ShareSession {
        private val audioVolume = MutableLiveData<Int>()

        fun getAudioVolume(): MutableLiveData<Int> = audioVolume
    }

    companion object {
        @Volatile
        private var shareSession: ShareSession? = null

        @JvmStatic
        fun getShareSession(): ShareSession? = shareSession

        @JvmStatic
        fun setShareSession(session: ShareSession?) {
            shareSession = session
        }
    }
}
