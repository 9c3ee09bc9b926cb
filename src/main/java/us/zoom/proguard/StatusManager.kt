package us.zoom.proguard

import kotlinx.coroutines.flow.StateFlow

/** A source of the status bar's items, keyed by item. */
interface StatusManager {
    val managerId: String
    val statusItems: StateFlow<Map<String, StatusItem>>

    fun initialize()
    fun cleanup()
    fun isEnabled(): Boolean
}
