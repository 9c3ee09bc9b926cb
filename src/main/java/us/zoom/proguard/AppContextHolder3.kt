package us.zoom.proguard

import android.content.ContentValues
import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts

/** The app's session-wide holders. */
class AppContextHolder3 private constructor() {
    private val jumpToMessageHandler = JumpToMessageHandler()
    private val searchAppHelper = SearchAppHelper()
    private val zoomUIFactoryService = ZoomUIFactoryService()

    fun getZoomUIFactoryService(): ZoomUIFactoryService = zoomUIFactoryService

    fun getJumpToMessageHandler(): JumpToMessageHandler = jumpToMessageHandler

    fun getSearchAppHelper(): SearchAppHelper = searchAppHelper

    fun getPhoneHelper(): PhoneHelper = PhoneHelper

    /** My own phone number, as my profile in the chat engine has it. */
    object PhoneHelper {
        fun getMyPhoneNumber(): String? {
            val myself = us.zoom.zimmsg.module.ZimMsgModule.getInstance().zoomMessenger?.myself ?: return null
            return us.zoom.component.sdk.messagesdk.jni.buddy.ZoomBuddyNative().getProfilePhoneNumber(myself)
        }
    }

    companion object {
        private val instance = AppContextHolder3()

        @JvmStatic
        fun getInstance(): AppContextHolder3 = instance
    }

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

/**
 * Reads the device's address book (nothing without the permission to read contacts). Its companion
 * keeps the contact the phone puts its relay numbers on (for example "Via Zoom"): a contact of the
 * address book with a phone row per number under a custom label. Contact ids there are raw contact
 * ids; a missing contacts provider reads as "no contact".
 */
class PhoneContactHelper {
    companion object {
        private const val TAG = "PhoneContactHelper"

        /** The id of the (not deleted) contact named [name], or null. */
        @JvmStatic
        fun findContactIdByName(context: Context, name: String): Long? {
            context.contentResolver.query(
                RawContacts.CONTENT_URI, arrayOf(RawContacts._ID),
                "${RawContacts.DISPLAY_NAME_PRIMARY} = ? AND ${RawContacts.DELETED} = 0", arrayOf(name), null
            )?.use { if (it.moveToFirst()) return it.getLong(0) }
            return null
        }

        /** Whether contact [contactId] is there and still named [name]. */
        @JvmStatic
        fun isContactExist(context: Context, contactId: Long, name: String): Boolean {
            if (contactId <= 0) return false
            context.contentResolver.query(
                RawContacts.CONTENT_URI, arrayOf(RawContacts._ID),
                "${RawContacts._ID} = ? AND ${RawContacts.DISPLAY_NAME_PRIMARY} = ? AND ${RawContacts.DELETED} = 0",
                arrayOf(contactId.toString(), name), null
            )?.use { return it.moveToFirst() }
            return false
        }

        /** Makes a contact named [name] with a phone row for each (label, number) pair; returns its id, or null. */
        @JvmStatic
        fun createContact(context: Context, name: String, labels: List<Pair<String, String>>): Long? {
            return try {
                val uri = context.contentResolver.insert(RawContacts.CONTENT_URI, ContentValues()) ?: return null
                val id = uri.lastPathSegment?.toLongOrNull() ?: return null
                context.contentResolver.insert(Data.CONTENT_URI, ContentValues().apply {
                    put(Data.RAW_CONTACT_ID, id)
                    put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    put(StructuredName.DISPLAY_NAME, name)
                })
                addPhoneLabels(context, id, labels)
                id
            } catch (e: Exception) {
                Logger2.error(TAG, "createContact failed", e)
                null
            }
        }

        /** Whether contact [contactId] has [number] under [label]. */
        @JvmStatic
        fun hasPhoneLabel(context: Context, contactId: Long, label: String, number: String): Boolean {
            context.contentResolver.query(
                Data.CONTENT_URI, arrayOf(Data._ID),
                "${Data.RAW_CONTACT_ID} = ? AND ${Data.MIMETYPE} = ? AND ${Phone.LABEL} = ? AND ${Phone.NUMBER} = ?",
                arrayOf(contactId.toString(), Phone.CONTENT_ITEM_TYPE, label, number), null
            )?.use { return it.moveToFirst() }
            return false
        }

        /** Adds a phone row (custom label, number) to contact [contactId] for each pair. */
        @JvmStatic
        fun addPhoneLabels(context: Context, contactId: Long, labels: List<Pair<String, String>>) {
            for ((label, number) in labels) {
                try {
                    context.contentResolver.insert(Data.CONTENT_URI, ContentValues().apply {
                        put(Data.RAW_CONTACT_ID, contactId)
                        put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                        put(Phone.TYPE, Phone.TYPE_CUSTOM)
                        put(Phone.LABEL, label)
                        put(Phone.NUMBER, number)
                    })
                } catch (e: Exception) {
                    Logger2.error(TAG, "addPhoneLabels failed", e)
                }
            }
        }

        /** Puts [number] on contact [contactId] under the given labels only: its earlier rows are removed first. */
        @JvmStatic
        fun addPhoneLabelsForNumber(context: Context, contactId: Long, number: String, labels: List<Pair<String, String>>) {
            try {
                context.contentResolver.delete(
                    Data.CONTENT_URI,
                    "${Data.RAW_CONTACT_ID} = ? AND ${Data.MIMETYPE} = ? AND ${Phone.NUMBER} = ?",
                    arrayOf(contactId.toString(), Phone.CONTENT_ITEM_TYPE, number)
                )
            } catch (e: Exception) {
                Logger2.error(TAG, "addPhoneLabelsForNumber failed", e)
            }
            addPhoneLabels(context, contactId, labels)
        }
    }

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
