package com.belrozo.videobox.push.type

import com.belrozo.videobox.push.ZMPushBaseStrategyGroup
import com.belrozo.videobox.push.ZMPushCallStrategyGroup
import com.belrozo.videobox.push.ZMPushChatStrategyGroup
import com.belrozo.videobox.push.ZmPushBookingStrategyGroup

/** The push strategy groups, each made and initialised once with its constant. */
enum class ZMPushHandleFactoryType(val strategyGroup: ZMPushBaseStrategyGroup) {
    BOOKING(ZmPushBookingStrategyGroup()),
    CHAT(ZMPushChatStrategyGroup()),
    CALL(ZMPushCallStrategyGroup());

    init {
        strategyGroup.init()
    }
}
