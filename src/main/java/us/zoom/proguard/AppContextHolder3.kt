package us.zoom.proguard

import android.content.Context

/** The app's session-wide holders. */
object AppContextHolder3 {
    /** The session's handlers; the tablet host sets its contact-invite handler. */
    class ZoomSessionHolderInstance private constructor() {
        private var contactInviteHandler = ContactInviteHandler()

        fun getContactInviteHandler(): ContactInviteHandler = contactInviteHandler

        private val contactHelper = PhoneContactHelper()

        /** The device's address book. */
        fun getContactHelper(): PhoneContactHelper = contactHelper

        /** The type of the meeting the user is in. */
        fun getMeetingTypeInfo(): MeetingTypeInfo = MeetingTypeInfo(ConfInstHolder.get().getConfState().getConfContext() != null)

        /** Registers the meeting screens' listeners of the conference's UI commands. */
        fun getUIListenerManager(): ConfUIListenerManager = ConfUIListenerManager.instance

        /** What the meeting chat's title shows. */
        fun getChatTitleSettings(): ChatTitleSettings = ChatTitleSettings()

        fun setContactInviteHandler(handler: ContactInviteHandler) {
            contactInviteHandler = handler
        }

        companion object {
            private val instance = ZoomSessionHolderInstance()

            @JvmStatic
            fun getInstance(): ZoomSessionHolderInstance = instance

            @JvmStatic
            fun get(): ZoomSessionHolderInstance = instance
        }
    }
}

/** Opens chats on a tablet's split screen; the phone layout has none ([isAvailable] false). */
open class ContactInviteHandler {
    open fun isAvailable(): Boolean = false

    open fun startGroupChatForTablet(context: Context, groupId: String?) {
    }

    /** The handler is in use (a tablet's split screen). */
    open fun isEnabled(): Boolean = isAvailable()

    /** Logs that a task was made from a chat message on the split screen. */
    open fun trackingChatCreateTaskLog() {
    }
}

typealias ZoomSessionHolderInstance = AppContextHolder3.ZoomSessionHolderInstance

/** Reads the device's address book (nothing without the permission to read contacts). */
class PhoneContactHelper {
    /** The address-book contact with [number], or null. */
    fun getContactByPhoneNumber(number: String?): us.zoom.business.buddy.model.ZmContact? {
        if (number.isNullOrEmpty()) return null
        val context = AppContextHolder.getContext() ?: return null
        if (context.checkSelfPermission(android.Manifest.permission.READ_CONTACTS) !=
            android.content.pm.PackageManager.PERMISSION_GRANTED
        ) return null
        val uri = android.net.Uri.withAppendedPath(
            android.provider.ContactsContract.PhoneLookup.CONTENT_FILTER_URI, android.net.Uri.encode(number)
        )
        context.contentResolver.query(
            uri, arrayOf(android.provider.ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return us.zoom.business.buddy.model.ZmContact(cursor.getString(0), listOf(number))
            }
        }
        return null
    }
}
