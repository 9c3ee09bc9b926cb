package us.zoom.proguard

/** The navigation chat links are opened in (the team chat's), for the link view model. */
object DeepLinkRepository {
    @JvmStatic
    fun getInstance(): NavContext = ChatInputFactory.getInstance()
}
