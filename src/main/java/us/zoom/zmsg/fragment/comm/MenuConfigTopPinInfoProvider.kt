package us.zoom.zmsg.fragment.comm

import com.belrozo.videobox.ptapp.IMProtos

//info provider for top pin
private class MenuConfigTopPinInfoProvider(
    receiver: MMCommMsgListFragment,
) : Function0<IMProtos.PinMessageInfo?> by receiver::getTopPinMsgInfo
