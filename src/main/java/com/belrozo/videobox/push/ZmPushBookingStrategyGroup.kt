/*
 * Builds the booking push group from ZMPushBookingEntry: init initializes each entry's strategy,
 * then records its server push tag and the strategy itself.
 */
package com.belrozo.videobox.push

import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy
import com.belrozo.videobox.push.type.ZMPushBookingEntry
import us.zoom.proguard.Logger2

/**
 * @Description 预约相关业务推送 策略组
 */
class ZmPushBookingStrategyGroup: ZMPushBaseStrategyGroup() {


    companion object {
        private const val LOG_TAG = "ZmPushBookingStrategyGroup"
    }

    override fun init() {
        Logger2.i(LOG_TAG, "init: ")
        val entries = ZMPushBookingEntry.entries
        // Clearing first keeps repeated init calls from adding duplicate tags or strategies.
        serverPushTagList.clear()
        strategyList.clear()
        entries.map { it.strategy }.onEach {
            it.init()
            serverPushTagList.add(it.getServerPushTag())
            strategyList.add(it)
        }
    }
}
