/*
 * Lists reminder protos as rows built in code. setItems() replaces the whole list, redraws it and
 * reports emptiness and a content change to the host. Each bind fills the title and due time, sets
 * the highlight and wires the row, Edit and Dismiss clicks. updateMessage() redraws matching rows,
 * and getItems() exposes the same list as MessageItems for the MessageAdapter side. setUIHelper()
 * should come before the first bind, or rows show the raw timeout value.
 */
package us.zoom.zimmsg.reminder

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.proguard.ChatListHost
import us.zoom.proguard.MessageAdapter
import us.zoom.proguard.MessageItem
import us.zoom.proguard.ReactiveReminderUIHelper
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.view.mm.RemindMeSheetFragment

/**
 * The rows of the reminders page: each reminder's chat and due time, an Edit and a Dismiss action.
 * A click selects the reminder; Edit opens the remind-me sheet (through [callback]); Dismiss tells
 * the dismiss listener. The host hears when the rows change and whether the list is empty.
 */
class ReminderAdapter(
    private val callback: Callback,
    private val host: ChatListHost,
    private val context: Context,
) : RecyclerView.Adapter<ReminderAdapter.RowHolder>(), MessageAdapter {

    interface Callback {
        fun onReminderClick(reminderInfo: IMProtos.ReminderInfo)
        fun onReminderAction(reminderInfo: IMProtos.ReminderInfo, reminderMsgIsFromGroup: Boolean, reminderAction: RemindMeSheetFragment.Action)
        /**
         * Called from onBindViewHolder whenever the last row is bound, which also happens again
         * when that row is rebound.
         */
        fun onLastVisiblePosition(lastPosition: Int)
    }

    /** Hears the Dismiss of a row. */
    fun interface DismissListener {
        fun onDismiss(reminderInfo: IMProtos.ReminderInfo)
    }

    /**
     * Keeps the views built in onCreateViewHolder so binding needs no view lookups.
     */
    class RowHolder(val root: LinearLayout, val title: TextView, val time: TextView, val edit: TextView, val dismiss: TextView) :
        RecyclerView.ViewHolder(root)

    /**
     * Replaced as a whole by setItems() and never changed in place, so row positions always index
     * this list.
     */
    private var reminders: List<IMProtos.ReminderInfo> = emptyList()
    private var listener: DismissListener? = null
    /**
     * While null, the due time is shown unformatted and no row is highlighted.
     */
    private var uiHelper: ReactiveReminderUIHelper? = null

    fun setListener(listener: DismissListener?) {
        this.listener = listener
    }

    fun setUIHelper(helper: ReactiveReminderUIHelper) {
        uiHelper = helper
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<IMProtos.ReminderInfo>) {
        reminders = items
        notifyDataSetChanged()
        // An empty list sets the host's flow to true and a non-empty one sets it to false. The
        // rows are redrawn before the host hears of the change.
        host.getFilterActiveFlow().value = items.isEmpty()
        host.onContentUpdated()
    }

    fun getReminders(): List<IMProtos.ReminderInfo> = reminders

    /**
     * Builds new MessageItems on each call, so changes to them don't reach the adapter.
     */
    override fun getItems(): List<MessageItem> = reminders.map { reminder ->
        MessageItem().apply {
            sessionId = reminder.session
            messageId = reminder.msgId
            serverTime = reminder.svrTime
            messenger = ZimMsgModule.getInstance()
        }
    }

    /**
     * With all set, every row is redrawn. Otherwise a row is redrawn only when both its session
     * and its message id match, and duplicates are all redrawn.
     */
    override fun updateMessage(sessionId: String?, messageId: String?, all: Boolean) {
        reminders.forEachIndexed { index, reminder ->
            if (all || (reminder.session == sessionId && reminder.msgId == messageId)) {
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount(): Int = reminders.size

    /**
     * The root is vertical: title, time, then an actions row. That row holds Edit and Dismiss side
     * by side, because LinearLayout defaults to horizontal.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val root = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val title = TextView(parent.context)
        val time = TextView(parent.context)
        val actions = LinearLayout(parent.context)
        val edit = TextView(parent.context).apply { setText(R.string.zm_mm_reminder_edit_285622) }
        val dismiss = TextView(parent.context).apply { setText(R.string.zm_mm_reminder_dismiss_285622) }
        actions.addView(edit)
        actions.addView(dismiss)
        root.addView(title)
        root.addView(time)
        root.addView(actions)
        return RowHolder(root, title, time, edit, dismiss)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val reminder = reminders[position]
        // The chat counts as a group only when the messenger finds a group with that session id. A
        // missing messenger counts as not a group.
        val isFromGroup = ZimMsgModule.getInstance().zoomMessenger?.getGroupById(reminder.session) != null
        holder.title.text = reminder.session
        // The 1000L factor makes the product a Long, so a timeout of 1,700,000,000 becomes
        // 1,700,000,000,000 without Int overflow.
        holder.time.text = uiHelper?.formatDueTime(reminder.timeout * 1000L) ?: reminder.timeout.toString()
        // This is set on every bind because holders are reused. A null helper gives false through
        // the == true check.
        holder.root.isActivated = uiHelper?.isHighlighted(reminder.session, reminder.svrTime) == true
        holder.root.setOnClickListener { callback.onReminderClick(reminder) }
        holder.edit.setOnClickListener { callback.onReminderAction(reminder, isFromGroup, RemindMeSheetFragment.Action.EDIT) }
        // With no DismissListener set, Dismiss does nothing.
        holder.dismiss.setOnClickListener { listener?.onDismiss(reminder) }
        if (position == reminders.size - 1) {
            callback.onLastVisiblePosition(position)
        }
    }
}
