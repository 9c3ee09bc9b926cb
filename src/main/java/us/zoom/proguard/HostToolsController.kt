package us.zoom.proguard

/** The host-tools view that holds the host-tools pages. */
interface HostToolsController {

    /** Closes the whole host-tools view. */
    fun dismiss()

    /** Goes back from the current page to the previous one. */
    fun goBack()
}
