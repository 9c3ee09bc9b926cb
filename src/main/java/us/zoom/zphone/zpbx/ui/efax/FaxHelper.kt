package us.zoom.zphone.zpbx.ui.efax

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.FaxHistoryItem
import us.zoom.proguard.FaxItem
import java.util.UUID

/** True for no bytes at all: the engine hands over an absent or empty message alike. */
fun ByteArray?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()

// What the fax history page reads of any row (a fax or a draft).
val FaxItem.id: String?
    get() = getId()
val FaxItem.displayName: String?
    get() = when (this) {
        is FaxHistoryItem -> getDisplayName()
        is us.zoom.proguard.DraftFaxItem -> displayName
        else -> null
    }
val FaxItem.displayNumber: String?
    get() = getNumbers().firstOrNull()
fun FaxItem.isChecked(): Boolean = isSelected()
fun FaxItem.setChecked(checked: Boolean) = setSelected(checked)
fun FaxItem.getBuddyInfo(): us.zoom.zmsg.model.ZmBuddyMetaInfo? = buddyInfo
/** The row must be drawn again (its data changed). */
fun FaxItem.isDataChanged(): Boolean = isNeedsUpdate()
fun FaxItem.setDataChanged(changed: Boolean) = setNeedsUpdate(changed)
/** No name is looked up yet: the row shows a new one once it is. */
fun FaxItem.isDisplayNameChanged(): Boolean = !isDisplayNameLoaded()
/** The avatar follows the contact, which changes with the name. */
fun FaxItem.isAvatarChanged(): Boolean = false

/** What the fax list and its view model share: request ids, the rows a filter shows, and the pages a row opens. */
object FaxHelper {
    private const val DETAILS_FRAGMENT = "us.zoom.zphone.zpbx.ui.efax.view.FaxDetailsFragment"
    private const val NOTE_FRAGMENT = "us.zoom.zphone.zpbx.ui.efax.view.FaxNoteFragment"

    /** A new id for a request to the fax engine; its Done callback carries it back. */
    @JvmStatic
    fun getRequestId(): String = UUID.randomUUID().toString()

    /**
     * The faxes the list of a filter shows: 0 inbox (received), 1 sent, 2 followed up, 4 deleted;
     * deleted faxes only in 4. Drafts (3) are no history items, so none.
     */
    @JvmStatic
    fun filterForType(filterType: Int, items: List<FaxHistoryItem>): List<FaxHistoryItem> = items.filter {
        when (filterType) {
            0 -> it.isIncoming() && !it.isDeleted()
            1 -> !it.isIncoming() && !it.isDeleted()
            2 -> it.isFollowUp() && !it.isDeleted()
            4 -> it.isDeleted()
            else -> false
        }
    }

    /** A fax still being sent can't be selected. */
    @JvmStatic
    fun isSelectionDisabled(item: FaxItem): Boolean =
        item is FaxHistoryItem && item.getSendStatus() == FaxHistoryItem.SEND_STATUS_SENDING

    /** Opens the fax's details page (it takes the fax by "arg_fax_id"). */
    @JvmStatic
    fun openDetail(context: Context, faxId: String) {
        SimpleActivity.show(context, DETAILS_FRAGMENT, Bundle().apply { putString("arg_fax_id", faxId) }, 0)
    }

    /** Opens the notes sheet of the fax over the activity. */
    @JvmStatic
    fun openNote(context: Context, faxId: String) {
        val activity = context as? FragmentActivity ?: return
        val sheet = activity.supportFragmentManager.fragmentFactory
            .instantiate(activity.classLoader, NOTE_FRAGMENT) as? androidx.fragment.app.DialogFragment ?: return
        sheet.arguments = Bundle().apply { putString("arg_fax_id", faxId) }
        sheet.showNow(activity.supportFragmentManager, NOTE_FRAGMENT)
    }

    /** Where a fax request comes from (its request id); the engine's Done callback carries it back. */
    @JvmStatic
    fun getRequestSource(): String = getRequestId()

    /** A fax from or to a blocked number: its contact and follow-up actions are off. */
    @JvmStatic
    fun isBlocked(item: FaxHistoryItem?): Boolean = item?.isBlocked() == true

    /** The name of the user's side of a fax, or null when the engine gave none (the number shows then). */
    @JvmStatic
    fun getOwnerName(name: String?): String? = name?.takeIf { it.isNotBlank() }

    /** Calls [number] through the phone engine. */
    @JvmStatic
    fun makeCall(number: String?, displayName: String?, peerLocation: String?) {
        us.zoom.zphone.server.CmmSIPCallManager.getInstance().callNumber(number, displayName)
    }

    /** Opens the phone's contacts to add [number] to a contact there. */
    @JvmStatic
    fun addToContacts(context: Context?, number: String?) {
        us.zoom.proguard.PhoneActionHelper.addToPhoneContacts(context as? android.app.Activity, number, true)
    }

    /** Opens the phone's contacts to make a new contact of [number]. */
    @JvmStatic
    fun openContact(context: Context?, number: String?) {
        us.zoom.proguard.PhoneActionHelper.addToPhoneContacts(context as? android.app.Activity, number, false)
    }

    /** Opens a text message to [number]. */
    @JvmStatic
    fun startSms(activity: us.zoom.uicommon.activity.ZMActivity, fragmentManager: androidx.fragment.app.FragmentManager, number: String?) {
        if (number.isNullOrEmpty()) return
        us.zoom.zphone.zpbx.ui.PBXSMSActivity.showAsToNumbers(activity, arrayListOf(number))
    }

    /** What the fax rows ask about numbers and sending. */
    @JvmStatic
    val api: FaxHelperApi = FaxHelperApi()
}

class FaxHelperApi {
    /** The contact name of [number] in the directory, or null when it is no contact's. */
    fun getPeerDisplayName(number: String?): String? =
        us.zoom.zphone.ZMPhoneSearchHelper.getInstance().getDisplayName(number, true)

    /** The fax is still being sent. */
    fun isSending(item: FaxItem): Boolean =
        item is FaxHistoryItem && item.getSendStatus() == FaxHistoryItem.SEND_STATUS_SENDING

    /** A row still being processed (a fax being sent) can't be selected or acted on. */
    fun isProcessing(item: FaxItem?): Boolean = item != null && isSending(item)

    fun makeCall(number: String?, displayName: String?, peerLocation: String?) =
        FaxHelper.makeCall(number, displayName, peerLocation)

    /** Opens the fax's details page. */
    fun showFaxDetail(activity: FragmentActivity, fragmentManager: androidx.fragment.app.FragmentManager, faxId: String) =
        FaxHelper.openDetail(activity, faxId)

    /** The user's numbers (caller IDs) a fax can be sent from, or null when the engine has none. */
    fun getSenderNumbers(): List<FaxLine>? =
        us.zoom.proguard.SipCallerIdManager.getInstance().getCallerIdList()?.filterNotNull()?.map {
            FaxLine(it.name.ifEmpty { null }, it.number, !it.isTypeBlock)
        }

    /** The user's fax lines, for the list's line filter. */
    fun getFaxLines(): List<FaxLine>? = getSenderNumbers()

    /** Called when the fax list goes away; the rows' helper keeps nothing of it. */
    fun clear() {}
}

/** One of the user's numbers: its name, the number, and whether faxes can be sent from it. */
class FaxLine(private val name: String?, private val number: String, private val canSend: Boolean) {
    fun getName(): String? = name
    fun getNumber(): String = number
    fun canSendFax(): Boolean = canSend && number.isNotEmpty()
}
