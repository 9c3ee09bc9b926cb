/*
 * Wraps a native service handle that is fixed at construction. Every public method returns early
 * when that handle is 0, so a service built with 0 does nothing. addSink and removeSink also need
 * the sink's own mNativeHandler to be non-zero. This means a sink must be natively initialized
 * before it is registered; otherwise the request is silently ignored.
 */
package us.zoom.zphone.zpbx.server

import us.zoom.proguard.Logger2

class IZPhoneCallAICService(mNativeHandler: Long) {

    private val tag: String = "IZPhoneCallAICService"

    private val nativeHandle: Long = mNativeHandler

    /**
     * 增加事件源的观察对象
     */
    public fun addSink(sink: IZPhoneCallAICEventSink) {
        // Does nothing if either handle is 0, so calling this on an uninitialized sink registers
        // nothing and reports no error.
        if (nativeHandle != 0L && sink.mNativeHandler != 0L) {
            addSinkImpl(nativeHandle, sink.mNativeHandler)
        }
    }

    private external fun addSinkImpl(nativeHandle: Long, sinkHandle: Long): Unit

    /**
     * 删除事件源的观察对象
     */
    public fun removeSink(sink: IZPhoneCallAICEventSink) {
        // Has the same zero-handle guard as addSink, so a sink that was uninitialized after being
        // added is not removed through this call.
        if (nativeHandle != 0L && sink.mNativeHandler != 0L) {
            removeSinkImpl(nativeHandle, sink.mNativeHandler)
        }
    }

    private external fun removeSinkImpl(nativeHandle: Long, sinkHandle: Long): Unit

    /**
     * Asks the native service to trigger the call event.
     */
    public fun triggerCallEvent() {
        Logger2.debug(tag, "triggerCallEvent")
        if (nativeHandle == 0L) {
            return
        }

        triggerCallEventImpl(nativeHandle)
    }

    private external fun triggerCallEventImpl(nativeHandle: Long): Unit

    /**
     * Tells the native service which phone subtab the user selected.
     */
    public fun onSelectPhoneSubTab(subtab: Int, triggerOnAicLoaded: Boolean) {
        Logger2.debug(tag, "onSelectPhoneSubTab : $subtab, triggerOnAicLoaded : $triggerOnAicLoaded")
        // A zero handle is logged above but then ignored without notifying anyone.
        if (nativeHandle == 0L) {
            return
        }

        onSelectPhoneSubTabImpl(nativeHandle, subtab, triggerOnAicLoaded)
    }

    private external fun onSelectPhoneSubTabImpl(nativeHandle: Long, subtab: Int, triggerOnAicLoaded: Boolean): Unit
}
