/*
 * Builds the tab's view in code as an empty-state text above a list. It takes its reminders from a
 * `ReactiveReminderViewModel` scoped to this fragment. The view model's factory reads the
 * fragment's arguments and the messenger's reminder module handle. Each change in the view model's
 * reminders replaces the whole adapter list and switches between the list and the empty text.
 */
package us.zoom.zimmsg.teamchat.reminders

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.IMProtos.ReminderInfo
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.teamchat.reminders.def.IMReactiveReminderFilterType
import us.zoom.zimmsg.teamchat.reminders.reactive.ReactiveReminderRepository
import us.zoom.zimmsg.teamchat.reminders.reactive.ReactiveReminderViewModel
import us.zoom.zmsg.livedata.RemindersLivedata

/**
 * A tab of the reminders page: the reminders of its filter ("reminder_filter_type": all, upcoming, past),
 * each row its chat and time, from a reminder view on the messenger's reminder module. A reminder the
 * arguments name ("notification_session_id", "notification_server_time") is the one the view opens at.
 */
class IMRemindersFragment : Fragment() {
    private var adapter: ReminderAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                id = R.id.zm_reminders_empty
                setText(R.string.zm_mm_reminders_empty)
            })
            addView(RecyclerView(context).apply {
                id = R.id.zm_reminders_list
                layoutManager = LinearLayoutManager(context)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.zm_reminders_list)
        val empty = view.findViewById<TextView>(R.id.zm_reminders_empty)
        val adapter = ReminderAdapter().also { this.adapter = it }
        list.adapter = adapter
        // The factory runs only when no view model exists yet for this fragment. A re-created view
        // gets the existing one back.
        val viewModel = ViewModelProvider(this, factory())[ReactiveReminderViewModel::class.java]
        viewModel.reminders.observe(viewLifecycleOwner) { reminders ->
            adapter.submit(reminders.orEmpty())
            // A null list is treated like an empty one: the text shows and the list hides.
            empty.visibility = if (reminders.isNullOrEmpty()) View.VISIBLE else View.GONE
            list.visibility = if (reminders.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // After a restore, the surviving view model keeps the filter it has. It is not reset to
        // the filter in the arguments.
        if (savedInstanceState == null) {
            viewModel.switchFilterType(filterType())
        }
        // Called on each view creation, including after a restore.
        viewModel.start()
    }

    private fun filterType(): IMReactiveReminderFilterType {
        val type = arguments?.getSerializable("reminder_filter_type") as? RemindersLivedata.Companion.ReminderFilterType
        // Maps by enum constant name, so every name in `ReminderFilterType` must exist in
        // `IMReactiveReminderFilterType` or `valueOf` throws. A missing argument or one of another
        // type falls back to All.
        return IMReactiveReminderFilterType.valueOf((type ?: RemindersLivedata.Companion.ReminderFilterType.All).name)
    }

    private fun factory(): ViewModelProvider.Factory {
        val args = arguments
        // With no messenger the repository gets handle 0.
        val handle = ZimMsgModule.getInstance().zoomMessenger?.GetReminderModuleHandle() ?: 0L
        val sessionId = args?.getString("notification_session_id")
        // The key check makes an absent time null instead of the 0 that `getLong` returns for a
        // missing key.
        val serverTime = args?.takeIf { it.containsKey("notification_server_time") }?.getLong("notification_server_time")
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                ReactiveReminderViewModel(ReactiveReminderRepository(handle, sessionId, serverTime), filterType()) as VM
        }
    }

    private class ReminderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<ReminderInfo> = emptyList()

        /**
         * Replaces the list and rebinds every row.
         */
        fun submit(reminders: List<ReminderInfo>) {
            items = reminders
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val reminder = items[position]
            // Formats `timeout` as milliseconds since the epoch, showing the date only in the
            // user's locale format.
            val time = DateFormat.getDateFormat(holder.itemView.context).format(reminder.timeout)
            (holder.itemView as TextView).text = "${reminder.session}  $time"
        }
    }
}
