package us.zoom.proguard

/** The meeting session's conference instances. */
interface MeetingSdkService {

    /** The instance of the given type for the room roomId. */
    fun getConfInstInfo(confInstType: Int, roomId: Int): ConfInstInfo

    /** The instance the user is in now. */
    fun getCurrentConfInstInfo(): ConfInstInfo

    fun getConfInstInfo(): ConfInstInfo = getCurrentConfInstInfo()

    /** The context of the instance the user is in now. */
    fun getConfContext(): ConfContext = ConfContextImpl(getCurrentConfInstInfo())

    fun getConfInst(): ConfInstInfo = getCurrentConfInstInfo()

    /** The meeting chat's permissions. */
    fun getChatApi(): MeetingChatApi = MeetingChatApi
}
