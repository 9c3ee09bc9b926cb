package us.zoom.proguard

/**
 * One meeting session. It keeps the conference instances of the sub rooms joined (ZmMultiConfEventSink
 * fills the cache); the user is in the last one joined, or in the main meeting when none is held.
 */
class MeetingSessionImpl : MeetingSdkService {

    val confInstCache = ConfInstCache()

    override fun getConfInstInfo(confInstType: Int, roomId: Int): ConfInstInfo =
        confInstCache.get(roomId) ?: ConfInstInfo(confInstType, roomId)

    override fun getCurrentConfInstInfo(): ConfInstInfo = confInstCache.last() ?: MAIN_CONF_INST

    /** The conference instance the user is in now. */
    val scope: ConfInstInfo get() = getCurrentConfInstInfo()

    fun getConfInstController(): MeetingSessionImpl = this

    fun getConfInstManager(): ConfInstCache = confInstCache

    /** A reload of the conference drops the sub rooms' instances; the engine reports them again. */
    fun onBeforeReload(confInstInfo: ConfInstInfo) {
        confInstCache.clear()
    }

    companion object {
        /** The main meeting: type 0, room 0. */
        val MAIN_CONF_INST = ConfInstInfo(0, 0)
    }
}
