/*
 * Holds a copy of the given day list and binds each row's checkbox and its open and close time
 * labels. Rows edit the CustomTimeData objects in place, so the caller's objects change too.
 * Toggling the checkbox flips isOpen, which shows or hides the times. Tapping a time opens a
 * TimePickerDialog seeded from the stored 24-hour value and writes both formats back. Each change
 * redraws only that row and reports the item to the listener, if one is set.
 */
package us.zoom.proguard

import android.app.TimePickerDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import us.zoom.videomeetings.R

/**
 * The days of a custom business-hours schedule: each row opens or closes its day and picks the
 * day's open and close times; every change goes to the [CustomTimeListener].
 */
class CustomTimeAdapter(private val context: Context?) : RecyclerView.Adapter<CustomTimeAdapter.ViewHolder>() {

    interface CustomTimeListener {
        fun onCustomTimeChanged(customTimeData: CustomTimeData)
    }

    private val items = ArrayList<CustomTimeData>()
    private var listener: CustomTimeListener? = null

    fun setListener(listener: CustomTimeListener?) {
        this.listener = listener
    }

    fun setData(data: List<CustomTimeData>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.zm_pbx_custom_time_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Clears the old listener first, because setting isChecked on a recycled row would
        // otherwise fire the previous row's listener and change the wrong item.
        holder.day.setOnCheckedChangeListener(null)
        holder.day.text = item.weekDay
        holder.day.isChecked = item.isOpen
        holder.openTime.text = item.openTime
        holder.closeTime.text = item.closeTime
        // INVISIBLE rather than GONE keeps the time views taking up their space whether the day is
        // open or closed.
        val timesVisibility = if (item.isOpen) View.VISIBLE else View.INVISIBLE
        holder.openTime.visibility = timesVisibility
        holder.closeTime.visibility = timesVisibility
        holder.day.setOnCheckedChangeListener { _, checked ->
            item.isOpen = checked
            // bindingAdapterPosition is read at click time, not at bind time, since the row may
            // have moved since it was bound.
            notifyItemChanged(holder.bindingAdapterPosition)
            listener?.onCustomTimeChanged(item)
        }
        holder.openTime.setOnClickListener { pickTime(holder, item, true) }
        holder.closeTime.setOnClickListener { pickTime(holder, item, false) }
    }

    private fun pickTime(holder: ViewHolder, item: CustomTimeData, isOpenTime: Boolean) {
        // Parses the stored 24-hour string, e.g. "17:30:00" gives hour 17 and minute 30; a string
        // not in H:mm:ss form makes parse throw.
        val current = LocalTime.parse(if (isOpenTime) item.openHour else item.closeHour, FORMATTER_24)
        // The final false argument asks the dialog for a 12-hour clock, matching the shown format.
        TimePickerDialog(holder.itemView.context, { _, hour, minute ->
            val time = LocalTime.of(hour, minute)
            if (isOpenTime) {
                item.openHour = time.format(FORMATTER_24)
                // For example, 17:30 stores "17:30:00" and, in an English locale, shows "5:30 PM".
                item.openTime = time.format(FORMATTER_12)
            } else {
                item.closeHour = time.format(FORMATTER_24)
                item.closeTime = time.format(FORMATTER_12)
            }
            notifyItemChanged(holder.bindingAdapterPosition)
            listener?.onCustomTimeChanged(item)
        }, current.hour, current.minute, false).show()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val day: CheckBox = view.findViewById(R.id.customTimeDay)
        val openTime: TextView = view.findViewById(R.id.customTimeOpen)
        val closeTime: TextView = view.findViewById(R.id.customTimeClose)
    }

    companion object {
        /**
         * Formats hours without a leading zero, e.g. 9 a.m. as "9:00:00".
         */
        private val FORMATTER_24: DateTimeFormatter = DateTimeFormatter.ofPattern("H:mm:ss")
        private val FORMATTER_12: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a")
    }
}
