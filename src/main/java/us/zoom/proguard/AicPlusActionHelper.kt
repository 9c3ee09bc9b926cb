package us.zoom.proguard

/** Hands the AI companion's UI actions (a disclaimer's default action, the transcription's) to the conference engine. */
object AicPlusActionHelper {
    private const val TAG = "AicPlusActionHelper"

    @JvmStatic
    fun dispatch(confId: Int, action: Int) {
        Logger2.info(TAG, "dispatch: confId=$confId, action=$action")
        nativeDispatchAction(confId, action)
    }

    @JvmStatic
    private external fun nativeDispatchAction(confInstType: Int, action: Int)
}
