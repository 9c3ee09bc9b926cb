/*
 * Lists call routing cases. findByOrdinal maps a declaration position to its entry, so 2 gives
 * kRoutingType_BusinessHourNotAnswered, and out-of-range values give null.
 */
package us.zoom.zphone.zpbx.fragment.tablet

enum class RoutingType {
    kRoutingType_Null,
    kRoutingType_BusinessHourBusy,
    kRoutingType_BusinessHourNotAnswered,
    kRoutingType_CloseHourBusy,
    kRoutingType_CloseHourNotAnswered;

    companion object {
        fun findByOrdinal(value: Int): RoutingType? {
            entries.find { it.ordinal == value }.let {
                return it
            }
        }
    }
}
