package us.zoom.proguard

/** The top bar a multitask pane shows over its content: its title, shown or hidden with the pane, and its listeners. */
interface MultitaskTopbarView {
    fun onShow()

    fun onHide()

    fun addListener(callback: MultitaskTopbarListener)

    fun removeListener(callback: MultitaskTopbarListener)

    fun getTopBarTitle(): String
}
