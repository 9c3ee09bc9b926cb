package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** What ZmMeetingSDKMgr serves between initialize and release: one session and its coroutine scope. */
class MeetingSdkSession {

    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The session's conference instances (its scope: the one the user is in now). */
    val session = MeetingSessionImpl()

    /** The AI Companion's engine session, as its stop page reaches it. */
    val scope: AicHost get() = AicHost
    private val controller = object : MeetingSdkController {}
    private val provider = object : MeetingSdkProvider {}

    fun coroutineScope(): CoroutineScope = mainScope

    fun service(): MeetingSdkService = session

    fun getConfService(): MeetingSdkService = session

    /** The session's conference instances and their controller. */
    fun getConfComponent(): MeetingSessionImpl = session

    fun getMeetingSdk(): MeetingSessionImpl = session

    fun controller(): MeetingSdkController = controller

    fun provider(): MeetingSdkProvider = provider
}
