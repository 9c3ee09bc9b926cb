package us.zoom.zphone.zpsi.server.avaya

import com.belrozo.videobox.util.NotificationMgr
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.PBXModuleProvider

/** The Avaya feature buttons the engine has created, kept until it destroys them. */
class CmmAvayaServiceHelper private constructor() {
    companion object {
        private val INSTANCE: CmmAvayaServiceHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CmmAvayaServiceHelper() }

        val instance: CmmAvayaServiceHelper
            @JvmName("instance") get() = INSTANCE

        @JvmStatic
        fun getInstance(): CmmAvayaServiceHelper = INSTANCE
    }

    private var fnuButtons: List<IFNUButton> = emptyList()

    fun getFnuButtons(): List<IFNUButton> = fnuButtons

    fun updateFnuButtons(buttons: List<IFNUButton>) {
        fnuButtons = buttons
    }

    fun clearFnuButtons() {
        fnuButtons = emptyList()
    }

    fun getAllButtons(): List<IFNUButton> = fnuButtons

    fun getButton(buttonId: String): IFNUButton? = fnuButtons.firstOrNull { it.getButtonId() == buttonId }

    /** The first button of the given type (the button's function), or null. */
    fun getButtonByType(type: Int): IFNUButton? = fnuButtons.firstOrNull { it.getType() == type }

    fun findButtonByFunction(function: Int): IFNUButton? = getButtonByType(function)

    /** Asks the engine to send the buttons again; false without an Avaya module. */
    fun requestSync(): Boolean =
        PBXModuleProvider.getInstance().getAvayaModule(false)?.getFeatureButtonService()?.requestSync() ?: false

    /** Sends a new label and/or on-off state of a button to the engine; false when it has no such button or refuses. */
    fun updateButton(buttonId: String, newLabel: String? = null, newState: Boolean? = null): Boolean =
        getButton(buttonId)?.update(newLabel, newState) ?: false

    /** Turns a button's lamp (its feature) on or off. */
    fun setLampState(buttonId: String, enable: Boolean): Boolean = updateButton(buttonId, null, enable)

    /** A pickup-group call ringing for others: who calls whom, and how to alert (2 visual, 3 audio and visual). */
    class PickupAlert(
        val callingName: String, val callingNumber: String,
        val calledName: String, val calledNumber: String, val alertAction: Int,
    )

    /** The pickup-group alert showing now, or null. */
    var pickupAlert: PickupAlert? = null
        private set

    fun showPickupAlert(callingName: String, callingNumber: String, calledName: String, calledNumber: String, alertAction: Int) {
        pickupAlert = PickupAlert(callingName, callingNumber, calledName, calledNumber, alertAction)
    }

    /** Ends the pickup-group alert and takes its notification down. */
    fun cancelPickupNotification() {
        pickupAlert = null
        ZmBaseApplication.getAppContext()?.let { NotificationMgr.cancelAvayaPickupGroupNotification(it) }
    }
}
