package us.zoom.proguard

import android.content.Context

/** The app's session-wide holders. */
object AppContextHolder3 {
    /** The session's handlers; the tablet host sets its contact-invite handler. */
    class ZoomSessionHolderInstance private constructor() {
        private var contactInviteHandler = ContactInviteHandler()

        fun getContactInviteHandler(): ContactInviteHandler = contactInviteHandler

        fun setContactInviteHandler(handler: ContactInviteHandler) {
            contactInviteHandler = handler
        }

        companion object {
            private val instance = ZoomSessionHolderInstance()

            @JvmStatic
            fun getInstance(): ZoomSessionHolderInstance = instance
        }
    }
}

/** Opens chats on a tablet's split screen; the phone layout has none ([isAvailable] false). */
open class ContactInviteHandler {
    open fun isAvailable(): Boolean = false

    open fun startGroupChatForTablet(context: Context, groupId: String?) {
    }
}
