/*
 * Feeds a status bar the meeting's encryption entry, built from MeetingStatusUiUseCase, and keeps
 * it current. onInitialize subscribes a conference-status listener and onCleanup removes it, so
 * the two bracket the manager's active life. Between them, each conference-ready command rebuilds
 * the entry under its one key and puts or removes it.
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.component.businessline.meeting.feature.meeting_status.usecase.MeetingStatusUiUseCase

/**
 * The status bar's permanent item: the meeting's encryption (its icon and label), fixed on the bar
 * once the engine reports it, refreshed when the conference is ready.
 */
class SimpleStatusManager(
    private val sdk: MeetingSdk,
    private val appCtx: Context,
) : BaseStatusManager(MANAGER_ID) {

    /**
     * The use case gets a host with no lifecycle scope; here it is only asked for the encryption
     * state.
     */
    private val useCase = MeetingStatusUiUseCase(object : MeetingStatusHost {
        override val lifecycleScope: LifecycleScope? = null
    })

    private val listener = object : ConfStatusListener {
        override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
            // Any other command is ignored.
            if (cmd == CMD_CONF_READY) refresh()
        }
    }

    override fun createStatusItems(): Map<String, StatusItem> {
        val state = useCase.getEncryptionUiState()
        // Without an icon there is no entry at all. A missing label gives an empty title rather
        // than dropping the entry.
        val icon = state.icon ?: return emptyMap()
        return mapOf(
            ENCRYPTION_KEY to StatusItem(
                key = ENCRYPTION_KEY,
                title = state.text?.let { appCtx.getString(it) } ?: "",
                iconId = icon,
                actionTextClick = {},
                actionTextLongClick = {},
                displayAsTitle = true,
                enable = true,
                isFixedDisplay = true,
            )
        )
    }

    override fun onInitialize() {
        sdk.confEvents().statusEvents().observe(listener)
    }

    override fun onCleanup() {
        sdk.confEvents().statusEvents().unobserve(listener)
    }

    private fun refresh() {
        val item = createStatusItems()[ENCRYPTION_KEY]
        // An empty map means the icon is gone, so the old entry is removed rather than left on the
        // bar.
        if (item == null) removeStatusItem(ENCRYPTION_KEY) else putStatusItem(item)
    }

    private companion object {
        const val MANAGER_ID = "permanent_status"
        const val ENCRYPTION_KEY = "encryption"
        const val CMD_CONF_READY = 8
    }
}
