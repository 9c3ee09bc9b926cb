package us.zoom.proguard

/** Whether the panel above the share shows now. */
interface PanelStatusProvider {
    fun getStatus(): Status

    sealed class Status {
        object Shown : Status()

        object Hidden : Status()
    }
}
