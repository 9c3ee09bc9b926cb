package us.zoom.proguard

/** The received share as the share label asks it: the current source, its state (waiting, paused, receiving) and its texts. */
interface ShareLabelStatusChangeDataSource {
    val isFirstFrameReceived: Boolean

    val isShareStopped: Boolean

    fun hasActiveShare(): Boolean

    fun currentSource(): ShareSourceRequest.Source?

    fun isReceiving(source: ShareSourceRequest.Source): Boolean

    fun isPausedShare(source: ShareSourceRequest.Source): Boolean

    fun getSharedUserInfo(source: ShareSourceRequest.Source): String?

    fun getWaitingInfo(source: ShareSourceRequest.Source): String?

    fun getPausedInfo(source: ShareSourceRequest.Source): String?

    fun getFilledInfo(source: ShareSourceRequest.Source): String?

    fun refreshFilledRenderStatus()

    fun updateBindHost(host: ShareBindUnitInfoHost?)

    fun release()
}
