package us.zoom.proguard

/** Hears a multitask pane's top bar: the action (back, close ...) the user tapped. */
fun interface MultitaskTopbarListener {
    fun onAction(actionId: Int)
}
