/*
 * Receives feature-switch and feature-lifecycle callbacks whose conference instance arrives as a
 * byte array, decodes that array into a ConfInstInfo, logs the event and forwards it to
 * FeatureUIObserver observers registered through observe. Each callback follows the same order:
 * decode, return early on a null result, log, then hand a lambda to dispatchToObservers. Observer
 * storage lives entirely in the private delegate, so observe, unobserve and dispatch all act on
 * that one registry.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.FeatureUIObserver
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

/**
 * ZmFeatureUISink 是一个 singleton delegate。
 * 它同时承担两件事：
 * 1. callback 入口
 * 2. observer registry 入口
 *
 * 所以它需要实现 ObservableSink，
 * 这样上层模块才能通过 observe / unobserve 订阅事件。
 */
object ZmFeatureUISink : ObservableSink<FeatureUIObserver> {
    private const val TAG = "ZmFeatureUISink"

    /**
     * delegate 内部维护具体 observer 集合。
     *
     * ZmFeatureUISink 自己作为 ObservableSink<FeatureUIObserver>，
     * 不直接自己管理 observer 列表，
     * 而是把 observe / unobserve / dispatchToObservers 都转发给内部 delegate。
     */
    private val delegate = ZmSinkDispatcher<FeatureUIObserver>("FeatureUISink")

    /**
     * 把传入的字节数组解码成 ConfInstInfo，解码失败时返回 null。
     */
    private fun decode(bytes: ByteArray): ConfInstInfo? = ConfInstCodec.decode(bytes)

    /**
     * Only confInstBytes is decoded, and the room and switch-detail arrays reach observers as raw
     * bytes. A null decode returns before logging, so such an event leaves no log line and reaches
     * no observer.
     */
    fun OnBeginSwitchFeature(
        confInstBytes: ByteArray,
        newRoomBytes: ByteArray,
        oldRoomBytes: ByteArray,
        swithDetailsBytes: ByteArray,
    ) {
        // 先把 bytes 解码成 ConfInstInfo，再分发给 observer。
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(TAG, "OnBeginSwitchFeature called, confInstInfo=$confInstInfo")

        dispatchToObservers { observer ->
            // observer 拿到的 confInstInfo 已经解码好。
            observer.onBeginSwitchFeature(confInstInfo, newRoomBytes, oldRoomBytes, swithDetailsBytes)
        }
    }

    /**
     * isOK and featureType are passed through unchanged, and isOK is not checked here, so
     * observers also see failed creations.
     */
    fun OnFeatureCreated(confInstBytes: ByteArray, isOK: Boolean, featureType: Int) {
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(
            TAG,
            "OnFeatureCreated called, confInstInfo=$confInstInfo, isOK=$isOK, featureType=$featureType"
        )

        dispatchToObservers { observer ->
            observer.onFeatureCreated(confInstInfo, isOK, featureType)
        }
    }

    fun OnFeatureDestroying(confInstBytes: ByteArray, featureType: Int) {
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(
            TAG,
            "OnFeatureDestroying called, confInstInfo=$confInstInfo, featureType=$featureType"
        )

        dispatchToObservers { observer ->
            observer.onFeatureDestroying(confInstInfo, featureType)
        }
    }

    /**
     * Like OnFeatureDestroying, this carries only the decoded instance and featureType to
     * observers.
     */
    fun OnPrepareFeatureMaterial(confInstBytes: ByteArray, featureType: Int) {
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(
            TAG,
            "OnPrepareFeatureMaterial called, confInstInfo=$confInstInfo, featureType=$featureType"
        )

        dispatchToObservers { observer ->
            observer.onPrepareFeatureMaterial(confInstInfo, featureType)
        }
    }

    /**
     * finalRoomBytes and switchResultBytes stay undecoded, as in OnBeginSwitchFeature, so any
     * parsing of them is left to observers.
     */
    fun OnSwitchFeature(confInstBytes: ByteArray, finalRoomBytes: ByteArray, switchResultBytes: ByteArray) {
        val confInstInfo = decode(confInstBytes) ?: return

        Logger2.info(TAG, "OnSwitchFeature called, confInstInfo=$confInstInfo")

        dispatchToObservers { observer ->
            observer.onSwitchFeature(confInstInfo, finalRoomBytes, switchResultBytes)
        }
    }

    override fun observe(observer: FeatureUIObserver) {
        delegate.observe(observer)
    }

    override fun unobserve(observer: FeatureUIObserver) {
        delegate.unobserve(observer)
    }

    /**
     * The On* callbacks above also go through here, so outside callers can push any block to the
     * same observers.
     */
    override fun dispatchToObservers(block: (FeatureUIObserver) -> Unit) {
        delegate.dispatchToObservers(block)
    }
}
