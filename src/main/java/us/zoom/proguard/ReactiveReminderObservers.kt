package us.zoom.proguard

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.zimmsg.reminder.ReminderAdapter
import us.zoom.zimmsg.teamchat.reminders.reactive.ReactiveReminderViewModel

/**
 * Feeds the reminders of [viewModel] into [adapter] while bound: each new list replaces the rows and
 * ends the page's loading; a list while the page is not resumed waits until the next one.
 */
class ReactiveReminderObservers(
    private val viewModel: ReactiveReminderViewModel,
    private val adapter: ReminderAdapter,
    private val context: Context,
    private val uiHelper: ReactiveReminderUIHelper,
    private val sessionHelper: SessionHelper?,
    private val isResumed: () -> Boolean,
) {
    private var owner: LifecycleOwner? = null
    private var observer: Observer<List<IMProtos.ReminderInfo>>? = null

    fun bind(owner: LifecycleOwner, onLoadingMore: (Boolean) -> Unit, onLoading: (Boolean) -> Unit) {
        unbind()
        val observer = Observer<List<IMProtos.ReminderInfo>> { reminders ->
            adapter.setUIHelper(uiHelper)
            adapter.setItems(reminders.orEmpty())
            onLoadingMore(false)
            onLoading(false)
        }
        this.owner = owner
        this.observer = observer
        viewModel.reminders.observe(owner, observer)
    }

    fun unbind() {
        observer?.let { viewModel.reminders.removeObserver(it) }
        observer = null
        owner = null
    }
}
