package us.zoom.proguard

import us.zoom.business.buddy.model.ZmContact
import java.util.concurrent.CopyOnWriteArrayList

/** Hears that the contacts cache was read again. */
interface ThreadsListener {
    fun onContactsCacheUpdated()
}

/**
 * The phone's address book as the phone pages look numbers up in it (through the directory the
 * phone search keeps); listeners hear each reload.
 */
class ContactsCacheManager private constructor() {
    private val listeners = CopyOnWriteArrayList<ThreadsListener>()

    fun isCacheEnabled(): Boolean = true

    fun getContactByNumber(number: String?): ZmContact? {
        if (number.isNullOrEmpty()) return null
        return us.zoom.zphone.ZMPhoneSearchHelper.getInstance().findContactByNumber(number)
    }

    /** Reads the contacts again and tells the listeners. */
    fun reloadContacts() {
        listeners.forEach { it.onContactsCacheUpdated() }
    }

    fun addListener(listener: ThreadsListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: ThreadsListener) {
        listeners.remove(listener)
    }

    companion object {
        private val INSTANCE = ContactsCacheManager()

        @JvmStatic
        fun getInstance(): ContactsCacheManager = INSTANCE
    }
}
