package us.zoom.proguard

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The status bar's custom items: the meeting's components post them on its event bus
 * ([MeetingEvent.StatusItemPosted] puts or replaces one, [MeetingEvent.StatusItemRemoved] takes one away).
 */
class EventStatusManager(
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val displayScope: CoroutineScope,
    private val appCtx: Context,
) : BaseStatusManager(MANAGER_ID) {

    private var job: Job? = null

    override fun createStatusItems(): Map<String, StatusItem> = emptyMap()

    override fun onInitialize() {
        job = eventBus.subscribe(displayScope) { event ->
            when (event) {
                is MeetingEvent.StatusItemPosted -> putStatusItem(event.item)
                is MeetingEvent.StatusItemRemoved -> removeStatusItem(event.key)
            }
        }
    }

    override fun onCleanup() {
        job?.cancel()
        job = null
    }

    private companion object {
        const val MANAGER_ID = "event_status"
    }
}
