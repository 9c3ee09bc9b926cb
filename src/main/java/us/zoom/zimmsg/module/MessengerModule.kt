package us.zoom.zimmsg.module

import us.zoom.proguard.Messenger

/** The team chat's messenger as the chat pages name it: the chat module. */
object MessengerModule {
    @JvmStatic
    fun getInstance(): Messenger = ZimMsgModule.getInstance()
}
