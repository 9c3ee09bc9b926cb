package us.zoom.zmsg.fragment.comm

import us.zoom.proguard.MessageItem

// Predicate for top pin
private class MenuConfigTopPinPredicate(
    receiver: MMCommMsgListFragment,
) : Function1<MessageItem, Boolean> by receiver::isTopPinMessage
