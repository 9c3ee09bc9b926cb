package us.zoom.zimmsg.draft

import us.zoom.proguard.DraftConfigStore
import us.zoom.proguard.DraftSessionRepository
import us.zoom.proguard.DraftsRepository
import us.zoom.proguard.Messenger

/** The draft module of a chat module's messenger: its drafts, the chats they are for, and its settings. */
class DraftModule private constructor(messenger: Messenger) {
    val draftsRepository = DraftsRepository(messenger)
    val sessionRepository = DraftSessionRepository(messenger)
    val chatRepository = DraftConfigStore(messenger)

    /** The chats the drafts are for (the drafts page's name for [sessionRepository]). */
    val sessionStore: DraftSessionRepository get() = sessionRepository

    /** The settings (the drafts page's name for [chatRepository]). */
    val configStore: DraftConfigStore get() = chatRepository

    companion object {
        private val modules = HashMap<Messenger, DraftModule>()

        @JvmStatic
        fun forMessenger(messenger: Messenger): DraftModule =
            synchronized(modules) { modules.getOrPut(messenger) { DraftModule(messenger) } }
    }
}
