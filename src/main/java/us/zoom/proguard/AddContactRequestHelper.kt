package us.zoom.proguard

import us.zoom.zphone.ZMPhoneSearchHelper

/**
 * The number a page sent to the address book to be added (request code 112). When the address book
 * returns, the number's looked-up name is dropped so the rows showing it look it up again.
 */
class AddContactRequestHelper private constructor() {
    companion object {
        private val INSTANCE = AddContactRequestHelper()

        @JvmStatic
        fun getInstance(): AddContactRequestHelper = INSTANCE
    }

    private var pendingNumber: String? = null

    fun setPendingRequest(number: String?) {
        pendingNumber = number
    }

    fun hasPendingRequest(): Boolean = !pendingNumber.isNullOrEmpty()

    fun handlePendingRequest() {
        val number = pendingNumber ?: return
        pendingNumber = null
        ZMPhoneSearchHelper.getInstance().clearSearchNames(setOf(number))
    }
}
