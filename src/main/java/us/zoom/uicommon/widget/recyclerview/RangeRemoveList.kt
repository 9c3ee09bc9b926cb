package us.zoom.uicommon.widget.recyclerview

/** A list of a recycler view's rows that can drop a run of rows in one step. */
class RangeRemoveList<E> : ArrayList<E>() {
    public override fun removeRange(fromIndex: Int, toIndex: Int) {
        super.removeRange(fromIndex, toIndex)
    }
}
