package us.zoom.proguard

/** The state of the recorder's private option: whether the group is (becoming) private and whether it may be changed. */
data class ButtonState(val isGroupPrivate: Boolean, val isEnabled: Boolean)

/** The thread page hands the state to its record view under this name. */
typealias RecordProgressInfo = ButtonState
