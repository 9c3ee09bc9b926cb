package us.zoom.proguard

/** The AI companion's side of the conference engine. */
object AicPlusApi {

    /** The notice of the AI features that run in the instance (a ConfAppProtos.AICompanionNotice), or null. */
    fun getAICompanionNotice(confInstType: Int): ByteArray? = nativeGetAICompanionNotice(confInstType)

    @JvmStatic
    private external fun nativeGetAICompanionNotice(confInstType: Int): ByteArray?
}
