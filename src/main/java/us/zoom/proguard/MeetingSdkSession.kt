package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** What ZmMeetingSDKMgr serves between initialize and release: one session and its coroutine scope. */
class MeetingSdkSession {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val session = MeetingSessionImpl()
    private val controller = object : MeetingSdkController {}
    private val provider = object : MeetingSdkProvider {}

    fun coroutineScope(): CoroutineScope = scope

    fun service(): MeetingSdkService = session

    fun getConfService(): MeetingSdkService = session

    /** The session's conference instances and their controller. */
    fun getConfComponent(): MeetingSessionImpl = session

    fun controller(): MeetingSdkController = controller

    fun provider(): MeetingSdkProvider = provider
}
