package us.zoom.zmsg.dataflow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.MenuAction
import us.zoom.proguard.Messenger

/**
 * A chat view model whose screen acts on the menu actions it sends. A view model gives its actions either as
 * [events] or as [getActionFlow]: each answers the other.
 */
interface IZMViewModel {
    val events: SharedFlow<MenuAction>
        get() = getActionFlow()

    fun getActionFlow(): SharedFlow<MenuAction> = events

    /** The screen is bound to the view model with the module's messenger [inst]. */
    fun onBind(inst: Messenger) {
    }

    fun onUnbind(inst: Messenger) {
    }

    /** Sends [action] to [viewModel]'s screen (its action flow must be a mutable one). */
    fun sendEvent(viewModel: ViewModel, action: MenuAction) {
        @Suppress("UNCHECKED_CAST")
        val flow = getActionFlow() as? MutableSharedFlow<MenuAction> ?: return
        viewModel.viewModelScope.launch { flow.emit(action) }
    }
}
