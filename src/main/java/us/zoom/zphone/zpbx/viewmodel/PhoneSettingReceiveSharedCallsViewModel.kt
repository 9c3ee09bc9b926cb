package us.zoom.zphone.zpbx.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import us.zoom.proguard.ReceiveSharedCallsItem
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener

/**
 * The receive-shared-calls page: whether calls of one kind (call queues, shared line groups, shared
 * lines) ring for the user, as a whole and per queue or line, from the engine's setting; changes go
 * to the engine, and a refused one reloads the setting and tells the page.
 */
class PhoneSettingReceiveSharedCallsViewModel : ViewModel(), DefaultLifecycleObserver {

    enum class ReceiveSharedCallsType {
        TYPE_CALL_QUEUES,
        TYPE_SHARED_LINE_GROUPS,
        TYPE_SHARED_LINE_APPEARANCES
    }

    val detailItemsList = MutableLiveData<List<ReceiveSharedCallsItem>?>()
    val notAllowedTurnOffItemsList = MutableLiveData<List<ReceiveSharedCallsItem>?>()
    val detailItemUpdateEvent = MutableLiveData<OneShotEvent<ReceiveSharedCallsItem>>()

    /** (may be changed, on, extra info) of the whole kind. */
    val featureOptionState = MutableLiveData<Triple<Boolean, Boolean, String?>>()
    val failedOperationType = MutableLiveData<OneShotEvent<ReceiveSharedCallsType>>()

    /** The opt-out reasons to choose from before leaving all call queues. */
    val selectedCallQueuesOptOutReasonCode = MutableLiveData<OneShotEvent<List<String>>>()
    val closeRequested = MutableLiveData<OneShotEvent<Boolean>>()

    private var type = ReceiveSharedCallsType.TYPE_CALL_QUEUES
    private var featureOn = false
    private var optOutReasons: List<String> = emptyList()

    private val listener = object : PbxCallHandlingSettingListener.PbxCallHandlingSettingResultListener {
        override fun onUpdateReceiveSharedCalls(type: Int, itemId: String?, res: Int) {
            if (type != this@PhoneSettingReceiveSharedCallsViewModel.type.ordinal || res == 0) return
            load()
            failedOperationType.value = OneShotEvent(this@PhoneSettingReceiveSharedCallsViewModel.type)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        PbxCallHandlingSettingListener.getInstance().addListener(listener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        PbxCallHandlingSettingListener.getInstance().removeListener(listener)
    }

    override fun onCleared() {
        PbxCallHandlingSettingListener.getInstance().removeListener(listener)
    }

    fun setReceiveSharedCallsType(type: ReceiveSharedCallsType) {
        this.type = type
        load()
    }

    fun getFeatureCode(): Int = type.ordinal

    /** Reads the kind's setting; without one there is nothing to show and the page closes. */
    private fun load() {
        val setting = PbxServiceProvider.getReceiveSharedCalls(type.ordinal)
        if (setting == null) {
            closeRequested.value = OneShotEvent(true)
            return
        }
        featureOn = setting.featureOn
        optOutReasons = setting.optOutReasonsList
        val items = setting.itemsList.map {
            ReceiveSharedCallsItem(type.ordinal, it.id, it.name, it.extensionNumber, it.receiveCalls, it.allowTurnOff)
        }
        detailItemsList.value = items.filter { it.allowTurnOff }
        notAllowedTurnOffItemsList.value = items.filter { !it.allowTurnOff }
        featureOptionState.value = Triple(setting.featureEditable, featureOn, setting.extraInfo)
    }

    /** Turns the whole kind on or off; leaving call queues first asks for a reason. */
    fun onOptionFeatureClicked() {
        if (featureOn && type == ReceiveSharedCallsType.TYPE_CALL_QUEUES && optOutReasons.isNotEmpty()) {
            selectedCallQueuesOptOutReasonCode.value = OneShotEvent(optOutReasons)
        } else {
            changeFeature(!featureOn, "")
        }
    }

    /** The reason picked for leaving call queues; a cancelled pick keeps them on. */
    fun onOptOutReasonSelected(reason: String, cancelSelection: Boolean) {
        if (cancelSelection) {
            featureOptionState.value = featureOptionState.value
        } else {
            changeFeature(false, reason)
        }
    }

    fun onDetailItemClicked(item: ReceiveSharedCallsItem) {
        if (!PbxServiceProvider.updateReceiveSharedCalls(type.ordinal, item.id, !item.isChecked, "")) {
            failedOperationType.value = OneShotEvent(type)
            return
        }
        val changed = item.copy(isChecked = !item.isChecked)
        detailItemsList.value = detailItemsList.value?.map { if (it.id == item.id) changed else it }
        detailItemUpdateEvent.value = OneShotEvent(changed)
    }

    private fun changeFeature(on: Boolean, reason: String) {
        if (!PbxServiceProvider.updateReceiveSharedCalls(type.ordinal, "", on, reason)) {
            failedOperationType.value = OneShotEvent(type)
            return
        }
        featureOn = on
        val state = featureOptionState.value
        featureOptionState.value = Triple(state?.first ?: true, on, state?.third)
    }
}
