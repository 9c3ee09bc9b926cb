package us.zoom.proguard

/** Hears a multitask pane's top bar: the action (back, close ...) the user tapped. */
fun interface MultitaskTopbarListener {
    fun onAction(actionId: Int)
}

/** The action a top bar's close button reports to its listeners: the container holding the pane closes it. */
const val MULTITASK_TOPBAR_ACTION_CLOSE = 12
