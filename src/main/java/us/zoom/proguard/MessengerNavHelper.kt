package us.zoom.proguard

/** The navigation the IM search pages open chats in: the team chat's. */
object MessengerNavHelper {
    @JvmStatic
    fun getInstance(): NavContext = ChatInputFactory.getInstance()
}
