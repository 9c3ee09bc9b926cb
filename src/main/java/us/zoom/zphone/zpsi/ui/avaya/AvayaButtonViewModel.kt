/*
 * Keeps a grouped list of Avaya feature buttons for the UI in step with CmmAvayaServiceHelper and
 * its listener singletons. rebuildGroups rebuilds the whole list from getAllButtons when a
 * registration result arrives or FNU buttons are created or destroyed. Per-button callbacks patch
 * one item in place through refreshButton and updateButtonState, then publish only its id on
 * updatedButtonId. Listeners are added in onCreate and removed in onDestroy, so the ViewModel must
 * observe a lifecycle to receive events. User actions go out through updateButton and
 * requestButtonSync, and failures show an error dialog and refresh the button from the service.
 */
package us.zoom.zphone.zpsi.ui.avaya

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.AvayaButtonModuleItem
import us.zoom.proguard.RegisterResult
import us.zoom.proguard.ToastUtil2
import us.zoom.videomeetings.R
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.server.ICallServiceListenerUI
import us.zoom.zphone.zpsi.server.avaya.CmmAvayaServiceHelper
import us.zoom.zphone.zpsi.server.avaya.IAvayaButtonServiceListenerUI
import us.zoom.zphone.zpsi.server.avaya.IAvayaFeatureButtonServiceListenerUI
import us.zoom.zphone.zpsi.server.avaya.IFNUButton

class AvayaButtonViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * Any registration result, whatever its outcome, triggers a full rebuild.
     */
    private val callServiceListener = object : ICallServiceListenerUI.CallServiceListenerAdapter() {
        override fun OnRegisterResult(result: RegisterResult) {
            rebuildGroups()
        }
    }
    /**
     * Both creation and destruction of FNU buttons rebuild the whole list; the passed buttons are
     * ignored and the service is queried again.
     */
    private val avayaFeatureListener = object : IAvayaFeatureButtonServiceListenerUI.FeatureButtonServiceListener {
        override fun onDestroyFnuButtons() {
            rebuildGroups()
        }

        override fun onCreateFnuButtons(buttons: List<IFNUButton>) {
            rebuildGroups()
        }
    }
    private val buttonListener = AvayaButtonListener()

    /**
     * Backing list for the LiveData and for all lookups; it holds group items at top level, with
     * button items nested inside each group.
     */
    private val groupItems: MutableList<AvayaButtonModuleItem> = mutableListOf()

    /**
     * The LiveData always carries this same list instance, so each rebuild refills it in place and
     * posts the same reference again.
     */
    private val mutableGroupItems = MutableLiveData<List<AvayaButtonModuleItem>>(groupItems)
    val groupItemsLiveData: LiveData<List<AvayaButtonModuleItem>> = mutableGroupItems

    /**
     * Carries only the id of a button whose fields changed; observers read the changed item from
     * the group list.
     */
    private val mutableUpdatedButtonId = MutableLiveData<String?>(null)
    val updatedButtonId: LiveData<String?> = mutableUpdatedButtonId

    fun getAppContext(): Context? = ZmBaseApplication.getInstance()
    fun rebuildGroups() {
        // Clearing first drops buttons the service no longer reports, and groups are recreated in
        // the order their first matching button appears.
        groupItems.clear()

        // Get all available buttons and sort them into groups
        val allButtons = CmmAvayaServiceHelper.Companion.getInstance().getAllButtons()
        allButtons.forEach { button ->
            val group = when(button.getType()) {
                // Types outside these lists, such as 1 or 9, fall to null and the button is
                // skipped without a group.
                2, 6, 7 -> AvayaButtonModuleGroupItem.GroupType.CALL_ROUTING
                3, 4, 5 -> AvayaButtonModuleGroupItem.GroupType.CALL_HANDLING
                8 -> AvayaButtonModuleGroupItem.GroupType.HUNT_GROUP
                else -> null
            } ?: return@forEach

            val groupItem = findOrCreateGroup(group)

            val key = button.getButtonId()
            val label = button.getLabel() ?: return@forEach //Only add buttons with labels
            val type = button.getType()
            val status = button.getStatus()

            val item = AvayaButtonModuleButtonItem(key, label, type, status)
            groupItem.addItem(item)
        }
        // postValue lets a rebuild run off the main thread; observers receive the list later on
        // the main thread.
        mutableGroupItems.postValue(groupItems)
    }

    private fun findOrCreateGroup(type: AvayaButtonModuleGroupItem.GroupType): AvayaButtonModuleGroupItem {
        // filterIsInstance is needed because the list is typed by the base item; rebuildGroups
        // only asks for three group types, so the scan stays short.
        return groupItems.filterIsInstance<AvayaButtonModuleGroupItem>().firstOrNull { it.groupType == type }
            ?: AvayaButtonModuleGroupItem(type).also { groupItems.add(it) }
    }

    fun requestButtonSync() {
        // The return value of requestSync is not used here; updated state reaches this class only
        // through the listener callbacks.
        CmmAvayaServiceHelper.Companion.getInstance().requestSync()
    }


    override fun onCreate(owner: LifecycleOwner) {
        ICallServiceListenerUI.getInstance().addListener(callServiceListener)
        IAvayaFeatureButtonServiceListenerUI.instance.addListener(avayaFeatureListener)
        IAvayaButtonServiceListenerUI.Companion.getInstance().addListener(buttonListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removing the same three listener instances added in onCreate stops callbacks into a
        // ViewModel whose lifecycle has ended.
        ICallServiceListenerUI.getInstance().removeListener(callServiceListener)
        IAvayaFeatureButtonServiceListenerUI.instance.removeListener(avayaFeatureListener)
        IAvayaButtonServiceListenerUI.Companion.getInstance().removeListener(buttonListener)
    }

    private fun findButtonItem(buttonId: String): AvayaButtonModuleButtonItem? {
        // Returns the first button with a matching id across all groups, or null when the id is
        // absent, for example before the first rebuild.
        return groupItems.firstNotNullOfOrNull { item ->
            val group = item as? AvayaButtonModuleGroupItem
            group?.buttons?.filterIsInstance<AvayaButtonModuleButtonItem>()?.firstOrNull { buttonItem ->
                buttonItem.buttonId == buttonId
            }
        }
    }

    private fun refreshButton(buttonId: String) {
        // Re-reads the button's state from the service; if the service does not know the id,
        // nothing changes. A null label from the service keeps the current one.
        val button = CmmAvayaServiceHelper.Companion.getInstance().getButton(buttonId) ?: return
        updateButtonState(
            buttonId = buttonId,
            status = button.getStatus(),
            label = button.getLabel()
        )
    }

    private fun updateButtonState(buttonId: String, status: Int, label: String?) {
        // Buttons not in the current groups are ignored. Example: an item with status 1 receiving
        // status 3 and a null label gets status 3, keeps its label, and its id is emitted.
        findButtonItem(buttonId)?.let { item ->
            var needsUpdate = false

            // Update status if changed
            if (item.status != status) {
                item.status = status
                needsUpdate = true
            }

            // Update label if changed and new label is provided
            if (label != null && item.label != label) {
                item.label = label
                needsUpdate = true
            }

            if (needsUpdate) {
                // setValue must run on the main thread, so the emit is posted there; LiveData
                // notifies observers even when the same id is set again.
                Handler(Looper.getMainLooper()).post { mutableUpdatedButtonId.value = buttonId }
            }
        }
    }

    fun updateButton(buttonId: String, newLabel: String? = null, newState: Boolean? = null) {
        // A true result changes nothing locally; the visible state only changes once a listener
        // callback reports it.
        val success = CmmAvayaServiceHelper.Companion.getInstance().updateButton(buttonId, newLabel, newState)

        if (!success) {
            // With no application context, the error dialog is skipped.
            getAppContext()?.let {
                CmmSIPCallManager.getInstance().showErrorDialog(
                    it.getString(R.string.zm_title_error),
                    it.getString(R.string.zm_psi_avaya_general_error_917955)
                )
            }
        }
    }

    private inner class AvayaButtonListener : IAvayaButtonServiceListenerUI.ButtonServiceListener() {

        override fun onButtonRequestResult(buttonId: String, errorCode: Int) {
            // Zero counts as success and is ignored.
            if (errorCode != 0) {
                //On a failed request, show an error and refresh button state
                getAppContext()?.let {
                    CmmSIPCallManager.getInstance().showErrorDialog(
                        it.getString(R.string.zm_title_error),
                        it.getString(R.string.zm_psi_avaya_general_error_917955)
                    )
                }
                refreshButton(buttonId)
            }
        }

        override fun onButtonStatusChanged(buttonId: String, prevStatus: Int, status: Int) {

            // For a found item, the let yields Unit, so the return only fires when the id is not
            // in the groups.
            findButtonItem(buttonId)?.let { item ->
                // Type 8 is a hunt group button
                if (item.type == 8) {
                    getAppContext()?.let {
                        // Only statuses 1 and 3 produce a toast, and it uses the label the item
                        // held before this update.
                        val toastText: String? = when (status) {
                            1 -> it.getString(R.string.zm_psi_avaya_hunt_group_opted_in_917955, item.label)
                            3 -> it.getString(R.string.zm_psi_avaya_hunt_group_opted_out_917955, item.label)
                            else -> null
                        }
                        if (toastText != null) {
                            ToastUtil2.showToast(toastText)
                        }
                    }
                }
            } ?: return

            // A null label keeps the current label, so only the status is compared and applied.
            updateButtonState(
                buttonId = buttonId,
                status = status,
                label = null
            )
        }

        override fun onButtonActionResult(buttonId: String, success: Boolean, errorCode: Int, extraWarnings: Map<Int, Int>) {
            // Successful actions need no work here, since status changes arrive through
            // onButtonStatusChanged.
            if (success) return

            //On a failed request, refresh button state
            refreshButton(buttonId)
        }

        override fun onButtonUpdated(buttonId: String) {
           refreshButton(buttonId)
        }

        override fun onCallUpdated(callId: String?) {
            // On a call update, only the button the service returns for type 3 is refreshed, if
            // there is one.
            val button = CmmAvayaServiceHelper.Companion.getInstance().getButtonByType(3)
            button?.getButtonId()?.let {
                refreshButton(it)
            }
        }
    }
}
