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
