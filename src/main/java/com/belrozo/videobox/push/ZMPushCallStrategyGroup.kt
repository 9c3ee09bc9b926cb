package com.belrozo.videobox.push

import com.belrozo.videobox.push.strategy.ZMPushAvayaCallStrategy
import com.belrozo.videobox.push.strategy.ZMPushCCICallStrategy

/** The call pushes' strategy group: contact-center calls ("ccibody") and third-party PBX calls ("avayaPush"). */
class ZMPushCallStrategyGroup : ZMPushBaseStrategyGroup() {
    override fun init() {
        serverPushTagList.clear()
        strategyList.clear()
        listOf(ZMPushCCICallStrategy(), ZMPushAvayaCallStrategy()).onEach {
            it.init()
            serverPushTagList.add(it.serverPushTag)
            strategyList.add(it)
        }
    }
}
