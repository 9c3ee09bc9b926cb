package us.zoom.zphone.zpbx.ui.history

/** A change to the history list that the page applies to its adapter row by row. */
sealed class HistoryListOperation {
    class Insert(private val position: Int) : HistoryListOperation() {
        fun getPosition(): Int = position
    }

    class Remove(private val position: Int) : HistoryListOperation() {
        fun getPosition(): Int = position
    }

    /** A payload asks for a partial bind of the row. */
    class Change(private val position: Int, private val payload: Any? = null) : HistoryListOperation() {
        fun getPosition(): Int = position

        fun getPayload(): Any? = payload
    }

    class RangeInsert(private val start: Int, private val count: Int) : HistoryListOperation() {
        fun getStart(): Int = start

        fun getCount(): Int = count
    }

    object Reload : HistoryListOperation()
}
