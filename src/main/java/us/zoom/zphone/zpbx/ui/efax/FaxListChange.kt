package us.zoom.zphone.zpbx.ui.efax

/** A change of the fax list's rows, as the view model reports it to the list's adapter. */
sealed class FaxListChange {
    object Reset : FaxListChange()
    data class Inserted(val position: Int) : FaxListChange()
    data class RangeInserted(val position: Int, val count: Int) : FaxListChange()
    data class Updated(val position: Int) : FaxListChange()
    data class Removed(val position: Int) : FaxListChange()
}
