package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** The meeting's conference instances; the default one is the conference the user is in now. */
class ConfInstMgr private constructor() {

    fun getDefaultConfContext(): DefaultConfContext? =
        DefaultConfContext(ZmMeetingSDKMgr.service().getCurrentConfInstInfo())

    /** What the engine knows of a conference being joined. */
    class DefaultConfContext(private val confInstInfo: ConfInstInfo) {

        /** The personal links (vanity URLs) that the link being joined may stand for; null when the engine has none. */
        val multiVanityURLs: ConfAppProtos.MultiVanityURLs?
            get() {
                val bytes = nativeGetMultiVanityURLs(confInstInfo.confInstType) ?: return null
                return try {
                    ConfAppProtos.MultiVanityURLs.parseFrom(bytes)
                } catch (e: InvalidProtocolBufferException) {
                    null
                }
            }

        private external fun nativeGetMultiVanityURLs(confInstType: Int): ByteArray?
    }

    companion object {
        private val instance = ConfInstMgr()

        @JvmStatic
        fun getInstance(): ConfInstMgr = instance
    }
}
