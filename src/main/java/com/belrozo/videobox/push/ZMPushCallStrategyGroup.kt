package com.belrozo.videobox.push

import com.belrozo.videobox.push.strategy.ZMPushCCICallStrategy

/** The call pushes' strategy group: contact-center calls ("ccibody"). */
class ZMPushCallStrategyGroup : ZMPushBaseStrategyGroup() {
    override fun init() {
        serverPushTagList.clear()
        strategyList.clear()
        listOf(ZMPushCCICallStrategy()).onEach {
            it.init()
            serverPushTagList.add(it.serverPushTag)
            strategyList.add(it)
        }
    }
}
