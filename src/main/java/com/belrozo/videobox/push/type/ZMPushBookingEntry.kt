/*
 * Lists booking push entries, each paired with one strategy instance; the only entry is Booking.
 */
package com.belrozo.videobox.push.type

import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy
import com.belrozo.videobox.push.strategy.ZmPushBookingStrategy

enum class ZMPushBookingEntry(val strategy: ZMPushBaseStrategy) {
    Booking(ZmPushBookingStrategy()),
}
