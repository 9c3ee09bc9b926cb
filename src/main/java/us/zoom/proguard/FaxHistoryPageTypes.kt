package us.zoom.proguard

import android.widget.Toast
import us.zoom.libtools.ZmBaseApplication

/** A confirmation's callback whose cancel does nothing; a page overrides what its OK does. */
abstract class SimpleDialogCallback : ConfirmDialogListener

/** Hears each reload of the phone's contacts cache (see [ContactsCacheManager]). */
abstract class PhoneContactsCacheListener : ThreadsListener

/** A context menu entry with a label and the action code its page acts on. */
class SimpleMenuItem(label: String, action: Int) : ActionMenuItemImpl(action, label)

/** A page of the phone tab with a floating "new" button: what it does and says. */
interface IFloatingActionHost {
    fun onFloatingActionClicked()
    fun shouldShowFloatingActionButton(): Boolean
    fun fabContentDescription(): String
}

/** A page whose filter may be chosen for it when it opens. */
interface IFilterAutoSelectHost {
    fun isAutoSelectFilter(): Boolean
}

/** What a fax row's menu does with the fax at a list position. */
interface IFaxItemOperator {
    fun sendMessage(p: Int)
    fun copyNumber(p: Int)
    fun toggleFollowUp(p: Int)
    fun deleteFax(position: Int)
    fun restoreFax(position: Int)
    fun deleteFaxPermanently(position: Int)
    fun toggleReadStatus(p: Int)
    fun callBack(p: Int)
}

/** The phone tab's fax page. */
interface IFaxHistoryPage

/** How the phone tab lays out its pages: the new layout puts each page's filter, select and create buttons in its own row. */
object PhoneTabUiSettings {
    private const val KEY = "phone_tab_new_layout"

    @JvmStatic
    fun isNewTabLayoutEnabled(): Boolean = us.zoom.libtools.storage.PreferenceUtil.readBooleanValue(KEY, true)
}

/** Strings of the app's resources for code without a context. */
object ResourcesHelper {
    @JvmStatic
    fun getString(resId: Int): String? = ZmBaseApplication.getAppContext()?.getString(resId)
}

/** A plain toast of the app. */
object SimpleToast {
    @JvmStatic
    fun show(text: String, duration: Int) {
        val context = ZmBaseApplication.getAppContext() ?: return
        Toast.makeText(context, text, duration).show()
    }
}

/** Whether a number is an emergency number, which no contact may be made of. */
object EmergencyNumberHelper {
    @JvmStatic
    fun isEmergencyNumber(number: String?): Boolean =
        !number.isNullOrEmpty() && android.telephony.PhoneNumberUtils.isEmergencyNumber(number)
}
