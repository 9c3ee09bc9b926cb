package us.zoom.module.api.zapp.internal

/**
 * The apps module's service to the phone: events and request results sent to an app's web page
 * (push-to-talk channels: type 1, the channel, its status, when, the speaker).
 */
interface IZmZappInternalPtService {
    fun sendEventToWeb(type: Int, channelId: String?, status: Int, time: Long, userId: String?, userName: String?)

    fun sendResultToWeb(jsCallId: String?, channelId: String?, text: String?, result: Int)
}
