/*
 * Bridges a native sink to Kotlin handlers. initialize obtains a native handle once.
 * GetLocaleDisplayString, OnActionReceived and OnEventReceived each pass their call to every
 * registered IChatDeepLinkUIHandler, logging before and after. Dispatch loops over a copy of the
 * handler list, so a handler may add or remove handlers during a callback without breaking the
 * loop. unInitialize clears the handlers and releases the native handle.
 */
package us.zoom.zmsg.ptapp.callback

import us.zoom.proguard.BaseZpnsSink
import us.zoom.proguard.Logger2
import us.zoom.zmsg.ptapp.IChatDeepLinkUIHandler

object ZoomChatDeepLinkUI : BaseZpnsSink() {
    const val TAG = "ZoomChatDeepLinkUI"
    private val mlisteners: MutableList<IChatDeepLinkUIHandler> = mutableListOf()
    private var mNativeHandle: Long = 0L
    /**
     * Each read builds a fresh snapshot of mlisteners.
     */
    private val listeners: List<IChatDeepLinkUIHandler> get() = mlisteners.toList()
    override fun getTag(): String {
        return TAG
    }

    override fun initialize() {
        if (isInitialized()) {
            return
        }
        // Stored before super.initialize, so getNativeHandle has the handle as soon as
        // initialization finishes.
        mNativeHandle = nativeInit()
        super.initialize()
    }

    override fun unInitialize() {
        if (!isInitialized()) {
            return
        }
        // With a zero handle there is nothing native to release, so the handlers and the base
        // state are left as they are.
        if (mNativeHandle == 0L) {
            return
        }
        mlisteners.clear()
        nativeUninit(mNativeHandle)
        super.unInitialize()
    }

    /**
     * 添加回调
     */
    fun observe(observer: IChatDeepLinkUIHandler) {
        // The contains check keeps one entry per observer, so it is notified once per event.
        if (!mlisteners.contains(observer)) {
            mlisteners.add(observer)
        }
    }

    /**
     * 移除回调
     */
    fun remove(observer: IChatDeepLinkUIHandler) {
        mlisteners.remove(observer)
    }

    /**
     * 通知各个实现类进行相应的操作
     * @param inputString  输入参数
     */
    fun GetLocaleDisplayString(stringType: Int, inputString: String, outputString: String) {
        Logger2.log(tag, "GetLocaleDisplayStringImpl begin")
        for (handler in listeners) {
            handler.GetLocaleDisplayString(stringType, inputString, outputString)
        }
        Logger2.log(tag, "GetLocaleDisplayStringImpl end")
    }

    fun OnActionReceived(funcName: String, payLoad: String) {
        Logger2.log(tag, "OnActionReceivedImpl begin")
        for (handler in listeners) {
            handler.OnActionReceived(funcName, payLoad)
        }
        Logger2.log(tag, "OnActionReceivedImpl end")
    }

    fun OnEventReceived(eventName: String, payLoad: String) {
        Logger2.log(tag, "OnEventReceivedImpl begin")
        for (handler in listeners) {
            handler.OnEventReceived(eventName, payLoad)
        }
        Logger2.log(tag, "OnEventReceivedImpl end")
    }
    private external fun nativeInit(): Long
    private external fun nativeUninit(nativeHandle: Long)
    fun getNativeHandle(): Long {
        return mNativeHandle
    }
}
