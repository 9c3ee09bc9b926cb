package us.zoom.zmsg.fragment.composebox

/** What a chat input's panel is told to do. */
enum class Action {
    /** Show the panel's state (e.g. whether it may send) again. */
    UpdateInputPanel,
}

/** Carries out a chat input panel's [Action]s. */
fun interface InputPanelController {
    fun dispatch(action: Action)
}
