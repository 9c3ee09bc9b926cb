package us.zoom.proguard

/** A leave request: the channel, the web page's call id to answer, whether the PTT notification goes. */
class PttLeaveChannelParam(
    private val channelId: String,
    private val jsCallId: String?,
    private val needRemoveNotification: Boolean
) {
    fun getChannelId() = channelId
    fun getJsCallId() = jsCallId
    fun isNeedRemoveNotification() = needRemoveNotification

    override fun toString() = "PttLeaveChannelParam(channelId=$channelId, jsCallId=$jsCallId)"
}
