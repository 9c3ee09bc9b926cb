package us.zoom.proguard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract

/**
 * The "add to contacts" choices of a number: 1000 a cloud contact, 1001 a personal contact, 1002 the
 * phone's address book. The address book is the one the device provides; it is opened with the
 * number filled in (request code 112), the others are the engine's and are not offered here.
 */
object ContactActionMenuHelper {
    const val ADD_CLOUD_CONTACT = 1000
    const val ADD_PERSONAL_CONTACT = 1001
    const val ADD_PHONE_CONTACT = 1002
    const val REQUEST_ADD_CONTACT = 112

    /** Adds the number to an existing address-book contact. */
    @JvmStatic
    fun showAddToContactsMenu(context: Context?, menuValues: List<Int>, phoneNumber: String?) {
        if (menuValues.contains(ADD_PHONE_CONTACT)) {
            open(context, Intent(Intent.ACTION_INSERT_OR_EDIT).setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE), phoneNumber)
        }
    }

    /** Makes a new address-book contact for the number. */
    @JvmStatic
    fun showNewContactMenu(context: Context?, menuValues: List<Int>, phoneNumber: String?) {
        if (menuValues.contains(ADD_PHONE_CONTACT)) {
            open(context, Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE), phoneNumber)
        }
    }

    private fun open(context: Context?, intent: Intent, phoneNumber: String?) {
        if (context !is Activity || phoneNumber.isNullOrEmpty()) return
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber)
        AddContactRequestHelper.getInstance().setPendingRequest(phoneNumber)
        try {
            context.startActivityForResult(intent, REQUEST_ADD_CONTACT)
        } catch (e: android.content.ActivityNotFoundException) {
            AddContactRequestHelper.getInstance().setPendingRequest(null)
        }
    }
}
