/*
 * Lists the meeting lifecycle states, with a lookup turning a stored ordinal back into its name.
 */
package us.zoom.component.businessline.meeting.api.enums

enum class IZmMeetingState {
    Idle,
    Preparing,
    Prepared,
    Ready,
    Blocked,
    Failed,
    Reloading,
    Leaving,
    Leaved,
    Releasing,
    Released;

    companion object {
        fun nameOf(ordinal: Int): String {
            // An ordinal outside 0..10, such as 11 or -1, returns the fixed error text instead of
            // throwing.
            return enumValues<IZmMeetingState>().getOrNull(ordinal)?.name ?: "Error! Invalid Ordinal"
        }
    }
}
