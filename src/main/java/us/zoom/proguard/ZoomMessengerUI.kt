package us.zoom.proguard

import android.Manifest
import android.content.pm.PackageManager
import us.zoom.libtools.ZmBaseApplication

/** The messenger's UI side: the matcher of the phone's contacts with team-chat users. */
class ZoomMessengerUI private constructor() {
    private val contactsMatchHelper = ContactsMatchHelper()

    fun getContactsMatchHelper(): ContactsMatchHelper = contactsMatchHelper

    companion object {
        private val instance = ZoomMessengerUI()

        @JvmStatic
        fun getInstance(): ZoomMessengerUI = instance
    }
}

/** Matches the phone's contacts with team-chat users: enabled while the app may read the contacts. */
class ContactsMatchHelper {
    private var matchEnabled = false
    var isMatching = false
        private set

    /** The contacts permission changed: matching follows it. */
    fun onContactsPermissionChanged() {
        val context = ZmBaseApplication.getInstance() ?: return
        matchEnabled = context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
        if (!matchEnabled) isMatching = false
    }

    fun isMatchEnabled(): Boolean = matchEnabled

    fun startMatch() {
        if (matchEnabled) isMatching = true
    }
}
