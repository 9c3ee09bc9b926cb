package us.zoom.proguard

import android.app.Activity
import android.content.Context
import us.zoom.module.api.IMainService
import us.zoom.zmsg.model.ZmBuddyMetaInfo

/** What the phone pages do with a number or a contact beyond calling: contacts, meetings, chat. */
object PhoneActionHelper {
    /** Whether the account's policy forbids outgoing calls, as the engine says. */
    @JvmStatic
    fun isCallRestricted(): Boolean = isCallRestrictedImpl()

    /** Opens the phone's address book with the number filled in ([isEdit]: into an existing contact). */
    @JvmStatic
    fun addToPhoneContacts(activity: Activity?, phoneNumber: String?, isEdit: Boolean) {
        val values = listOf(ContactActionMenuHelper.ADD_PHONE_CONTACT)
        if (isEdit) {
            ContactActionMenuHelper.showAddToContactsMenu(activity, values, phoneNumber)
        } else {
            ContactActionMenuHelper.showNewContactMenu(activity, values, phoneNumber)
        }
    }

    @JvmStatic
    fun startMeeting(activity: Activity?, jid: String?, withVideo: Int) {
        if (jid.isNullOrEmpty()) return
        mainService()?.startMeetingWithContact(activity, jid, withVideo)
    }

    @JvmStatic
    fun scheduleMeeting(activity: Activity?, buddy: ZmBuddyMetaInfo?) {
        if (buddy == null) return
        mainService()?.scheduleMeetingWithContact(activity, buddy)
    }

    @JvmStatic
    fun startChat(context: Context?, jid: String?) {
        if (jid.isNullOrEmpty()) return
        mainService()?.startChatWithContact(context, jid)
    }

    private fun mainService(): IMainService? = ServiceLocator.getInstance().getService(IMainService::class.java)

    @JvmStatic
    private external fun isCallRestrictedImpl(): Boolean
}
