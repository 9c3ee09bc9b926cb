/*
 * Two ViewModelProvider factories that build the drafts and scheduled-messages view models from
 * the repositories given at construction. Each create ignores the requested class and casts its
 * one view model to T.
 */
package us.zoom.proguard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.zimmsg.teamchat.drafts.viewmodel.IMDraftsViewModel
import us.zoom.zimmsg.teamchat.drafts.viewmodel.IMScheduleViewModel

/** Makes the drafts page's view model over the messenger's draft module. */
class IMDraftsViewModelFactory(
    private val sessionStore: DraftSessionRepository,
    private val configStore: DraftConfigStore,
    private val scheduleDataSource: DraftsRepository,
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so asking for another class fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        IMDraftsViewModel(sessionStore, configStore, scheduleDataSource) as T
}

/** Makes the scheduled-messages page's view model over the messenger's draft module. */
class ScheduleViewModelFactory(
    private val draftsRepository: DraftsRepository,
    private val sessionRepository: DraftSessionRepository,
    private val chatRepository: DraftConfigStore,
    private val messenger: Messenger,
) : ViewModelProvider.Factory {
    /**
     * Same unchecked cast as the drafts factory; ask it only for IMScheduleViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        IMScheduleViewModel(draftsRepository, sessionRepository, chatRepository, messenger) as T
}
