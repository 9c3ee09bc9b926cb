package us.zoom.zmsg.dataflow

import kotlinx.coroutines.flow.SharedFlow
import us.zoom.proguard.MenuAction

/** A chat view model whose screen acts on the menu actions it sends. */
interface IZMViewModel {
    val events: SharedFlow<MenuAction>
}
