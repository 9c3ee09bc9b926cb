/*
 * Receives sub-conference callbacks (join, leave, switch, creation, destruction, disclaimer and
 * state changes), decodes the conference instance bytes into a ConfInstInfo, logs them, and
 * forwards each event to ConfSubListener observers held by the private delegate. The join, leave
 * and switch callbacks also maintain the session's ConfInstCache, and they do so before
 * dispatching, so a listener reading the cache sees it already updated for that event. Begin-join
 * and begin-switch refresh the cache from the service, completed join and switch add the decoded
 * instance, and a completed leave clears it. When the service is not a MeetingSessionImpl, these
 * cache steps are skipped but dispatch still runs.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.ConfInstCache
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfSubListener
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSessionImpl
import us.zoom.proguard.ObservableSink

/**
 * ZmMultiConfEventSink 是 sub conf 相关事件的统一入口。
 * 它同时承担两件事：
 * 1. callback 入口
 * 2. observer registry 入口
 *
 * 所以它需要实现 ObservableSink，
 * 这样上层模块才能通过 observe / unobserve 订阅事件。
 */
object ZmMultiConfEventSink : ObservableSink<ConfSubListener> {
    private const val TAG = "ZmMultiConfEventSink"

    /**
     * delegate 内部维护具体 observer 集合。
     *
     * ZmMultiConfEventSink 自己作为 ObservableSink<ConfSubListener>，
     * 不直接自己管理 observer 列表，
     * 而是把 observe / unobserve / dispatchToObservers 都转发给内部 delegate。
     */
    private val delegate = ZmSinkDispatcher<ConfSubListener>("MultiConfEventSink")

    /**
     * 把传入的字节数组解码成 ConfInstInfo，解码失败时返回 null。
     */
    private fun decode(bytes: ByteArray): ConfInstInfo? = ConfInstCodec.decode(bytes)

    /**
     * Returns null when ZmMeetingSDKMgr.service() is not a MeetingSessionImpl, and every caller
     * uses ?., so the cache step then does nothing.
     */
    private fun getConfInstCache(): ConfInstCache? {
        return (ZmMeetingSDKMgr.service() as? MeetingSessionImpl)?.confInstCache
    }

    fun OnBeginJoinSub(confInstBytes: ByteArray, nRoomID: Int, reason: Int, sponsorJoinIndex: Int) {
        // 先把 bytes 解码成 ConfInstInfo，再分发给 observer。
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(
            TAG,
            "OnBeginJoinSub called, confInstInfo=$confInstInfo, nRoomID=$nRoomID, reason=$reason, sponsorJoinIndex=$sponsorJoinIndex"
        )

        // Looks up the instance for the target room using the decoded confInstType. For example,
        // type T with nRoomID 3 yields the info for room 3. The lookup runs even when
        // getConfInstCache() returns null, and here service() is used without a cast.
        val subConfInstInfo = (ZmMeetingSDKMgr.service()
            .getConfInstInfo(confInstInfo.confInstType, nRoomID))
        // Refreshing before dispatchToObservers lets OnBeginJoinSub listeners read the joining
        // room's info from the cache.
        getConfInstCache()?.update(subConfInstInfo)

        dispatchToObservers { observer ->
            observer.OnBeginJoinSub(confInstInfo, nRoomID, reason, sponsorJoinIndex)
        }
    }

    fun OnBeginLeaveSub(confInstBytes: ByteArray, nRoomID: Int, reason: Int, sponsorJoinIndex: Int) {
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(
            TAG,
            "OnBeginLeaveSub called, confInstInfo=$confInstInfo, nRoomID=$nRoomID, reason=$reason, sponsorJoinIndex=$sponsorJoinIndex"
        )

        // Uses the service's current conference instance rather than the nRoomID being left, so
        // the cache reflects whatever the service reports as current.
        val currentConfInstInfo = (ZmMeetingSDKMgr.service().getCurrentConfInstInfo())
        getConfInstCache()?.update(currentConfInstInfo)

        dispatchToObservers { observer ->
            observer.OnBeginLeaveSub(confInstInfo, nRoomID, reason, sponsorJoinIndex)
        }
    }

    fun OnBeginSwitchSub(
        confInstBytes: ByteArray,
        newRoomID: Int,
        oldRoomID: Int,
        reason: Int,
        sponsorJoinIndex: Int
    ) {
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(
            TAG,
            "OnBeginSwitchSub called, confInstInfo=$confInstInfo, newRoomID=$newRoomID, oldRoomID=$oldRoomID, reason=$reason, sponsorJoinIndex=$sponsorJoinIndex"
        )

        // This is the same refresh as in OnBeginJoinSub, but looked up with newRoomID. oldRoomID
        // is only logged and forwarded.
        val subConfInstInfo = (ZmMeetingSDKMgr.service()
            .getConfInstInfo(confInstInfo.confInstType, newRoomID))
        getConfInstCache()?.update(subConfInstInfo)

        dispatchToObservers { observer ->
            observer.OnBeginSwitchSub(confInstInfo, newRoomID, oldRoomID, reason, sponsorJoinIndex)
        }
    }

    fun OnJoinSub(confInstBytes: ByteArray, nRoomID: Int, errorCode: Int) {
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(
            TAG,
            "OnJoinSub called, confInstInfo=$confInstInfo, nRoomID=$nRoomID, errorCode=$errorCode"
        )

        // Adds the decoded instance with nRoomID whatever errorCode is, so a failed join also
        // lands in the cache.
        getConfInstCache()?.add(confInstInfo, nRoomID)

        dispatchToObservers { observer ->
            observer.OnJoinSub(confInstInfo, nRoomID, errorCode)
        }
    }

    fun OnLeaveSub(confInstBytes: ByteArray, nRoomID: Int, errorCode: Int) {
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(
            TAG,
            "OnLeaveSub called, confInstInfo=$confInstInfo, nRoomID=$nRoomID, errorCode=$errorCode"
        )

        // Calls clear with no room argument, so neither nRoomID nor errorCode affects what is
        // removed.
        getConfInstCache()?.clear()

        dispatchToObservers { observer ->
            observer.OnLeaveSub(confInstInfo, nRoomID, errorCode)
        }
    }

    /**
     * There is no cache step here. Observers receive this event through lowercase
     * onLocalStateChanged, unlike the other listener methods in this file.
     */
    fun OnLocalStateChanged(
        confInstBytes: ByteArray,
        hasOldState: Boolean,
        oldState: Int,
        newState: Int
    ) {
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(
            TAG,
            "OnLocalStateChanged called, confInstInfo=$confInstInfo, hasOldState=$hasOldState, oldState=$oldState, newState=$newState"
        )

        dispatchToObservers { observer ->
            observer.onLocalStateChanged(confInstInfo, hasOldState, oldState, newState)
        }
    }

    /**
     * This callback and the disclaimer, creation and destruction callbacks below only decode, log
     * and dispatch, and none of them touches the cache.
     */
    fun OnPrepareSubConfMaterial(confInstBytes: ByteArray, nRoomID: Int) {
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(
            TAG,
            "OnPrepareSubConfMaterial called, confInstInfo=$confInstInfo, nRoomID=$nRoomID"
        )

        dispatchToObservers { observer ->
            observer.OnPrepareSubConfMaterial(confInstInfo, nRoomID)
        }
    }

    fun OnSignDisclaimer(confInstBytes: ByteArray, nRoomID: Int, reason: Int, sponsorJoinIndex: Int) {
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(
            TAG,
            "OnSignDisclaimer called, confInstInfo=$confInstInfo, nRoomID=$nRoomID, reason=$reason, sponsorJoinIndex=$sponsorJoinIndex"
        )

        dispatchToObservers { observer ->
            observer.OnSignDisclaimer(confInstInfo, nRoomID, reason, sponsorJoinIndex)
        }
    }

    /**
     * isOK and subInstHandle are forwarded unchecked, so a failed creation still reaches
     * observers.
     */
    fun OnSubConfCreated(confInstBytes: ByteArray, nRoomID: Int, isOK: Boolean, subInstHandle: Long) {
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(
            TAG,
            "OnSubConfCreated called, confInstInfo=$confInstInfo, nRoomID=$nRoomID, isOK=$isOK, subInstHandle=$subInstHandle"
        )

        dispatchToObservers { observer ->
            observer.OnSubConfCreated(confInstInfo, nRoomID, isOK, subInstHandle)
        }
    }

    fun OnSubConfDestroying(confInstBytes: ByteArray, nRoomID: Int, subInstHandle: Long) {
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(
            TAG,
            "OnSubConfDestroying called, confInstInfo=$confInstInfo, nRoomID=$nRoomID, subInstHandle=$subInstHandle"
        )

        dispatchToObservers { observer ->
            observer.OnSubConfDestroying(confInstInfo, nRoomID, subInstHandle)
        }
    }

    fun OnSwitchSub(confInstBytes: ByteArray, nRoomID: Int, errorCode: Int) {
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(
            TAG,
            "OnSwitchSub called, confInstInfo=$confInstInfo, nRoomID=$nRoomID, errorCode=$errorCode"
        )

        // This is the same cache add as in OnJoinSub, using the decoded instance rather than a
        // fresh service lookup, and it does not depend on errorCode.
        getConfInstCache()?.add(confInstInfo, nRoomID)

        dispatchToObservers { observer ->
            observer.OnSwitchSub(confInstInfo, nRoomID, errorCode)
        }
    }

    override fun observe(observer: ConfSubListener) {
        delegate.observe(observer)
    }

    override fun unobserve(observer: ConfSubListener) {
        delegate.unobserve(observer)
    }

    /**
     * observe, unobserve and this method all go to the one delegate, so registration and dispatch
     * act on the same registry.
     */
    override fun dispatchToObservers(block: (ConfSubListener) -> Unit) {
        delegate.dispatchToObservers(block)
    }
}
