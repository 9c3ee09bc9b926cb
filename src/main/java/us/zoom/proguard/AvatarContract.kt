package us.zoom.proguard

/** A page that shows people's avatars: the messenger they come from and the navigation a click on one opens in. */
interface AvatarContract {
    val messengerInst: Messenger

    fun getNavContext(): NavContext
}
