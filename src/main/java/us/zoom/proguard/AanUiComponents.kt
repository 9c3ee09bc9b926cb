package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The AAN UI's parts for one meeting: event hub, scope, the pages' models and the apps to select. */
class AanUiComponents {
    private val scope: CoroutineScope = MainScope()
    private val eventHub = AanEventHub()
    private val selection = AanAppSelection()
    private val shared = AanController(selection)
    private val page = AanController(selection)
    private val bottomSheet = AanController(selection)

    fun scope(): CoroutineScope = scope
    fun eventHub(): AanEventHub = eventHub
    fun sharedModel(): AanController = shared
    fun pageModel(): AanController = page
    fun bottomSheetModel(): AanController = bottomSheet
    fun getAppSelection(): AanAppSelection = selection

    /** The apps page while it is on screen. */
    fun activeUi(): AanUiCallback? = page.takeIf { it.isActive }
}
