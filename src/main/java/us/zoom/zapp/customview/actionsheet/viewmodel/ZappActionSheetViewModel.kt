/*
 * Holds one action-sheet state per app instance, made once for every ZappAppInst entry when the
 * companion is first used. The list flow is what a page renders, and an empty list closes the
 * sheet. onActionChosen first empties that list, then emits the choice to whoever collects the
 * action flow.
 */
package us.zoom.zapp.customview.actionsheet.viewmodel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.proguard.IActionSheetAction
import us.zoom.proguard.ZappActionAppInfo
import us.zoom.proguard.ZappOpenAppAction
import us.zoom.zapp.data.ZappAppInst

/** An instance's app-page action sheet: the actions shown (none: no sheet) and the one chosen. */
class ZappActionSheetViewModel private constructor() {
    private val shown = MutableStateFlow<List<IActionSheetAction>>(emptyList())
    /**
     * An extra buffer of one lets tryEmit succeed without waiting for a collector. With no replay,
     * a choice emitted while nobody collects is dropped.
     */
    private val chosen = MutableSharedFlow<IActionSheetAction>(extraBufferCapacity = 1)

    fun getShownActionsFlow(): StateFlow<List<IActionSheetAction>> = shown

    fun getActionFlow(): SharedFlow<IActionSheetAction> = chosen

    fun showActions(actions: List<IActionSheetAction>) {
        shown.value = actions
    }

    /** A sheet of apps: choosing one opens it. */
    fun showAppList(apps: List<ZappActionAppInfo>) {
        shown.value = apps.map { ZappOpenAppAction(it) }
    }

    fun dismiss() {
        shown.value = emptyList()
    }

    fun onActionChosen(action: IActionSheetAction) {
        dismiss()
        chosen.tryEmit(action)
    }

    companion object {
        private val instances = ZappAppInst.entries.associateWith { ZappActionSheetViewModel() }

        @JvmStatic
        fun getInstance(inst: ZappAppInst): ZappActionSheetViewModel = instances.getValue(inst)
    }
}
