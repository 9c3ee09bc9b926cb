package us.zoom.zimmsg.module

/** The team chat's messenger module, as some pages name it: [ZimMsgModule]. */
object IMMessengerModule {
    @JvmStatic
    fun getInstance(): ZimMsgModule = ZimMsgModule.getInstance()
}
