/*
 * Reports the id of the call item that is in the foreground. It first uses CmmSIPCallManager's
 * current call id; if that is empty or null, it falls back to the id of the manager's current call
 * item. Native setup and teardown track mNativeHandler the same way as in the sibling listener
 * classes.
 */
package us.zoom.zphone.zpbx.server

import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtils
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.server.ISIPBaseListenerUI

class IPbxCallInfoDelegaterListenerUI : ISIPBaseListenerUI() {

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        if (this.initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long): Unit

    /**
     * Never returns null, because the result passes through StringUtils.safeString. For example,
     * an empty current id and no current call item give safeString(null). If a Throwable is
     * raised, it is reported and whatever itemId held at that point is returned.
     */
    protected fun GetForegroundCallItemId(): String {
        var itemId: String? = null

        try {
            itemId = CmmSIPCallManager.getInstance().getCurrentCallId()
            if (!StringUtils.isEmptyOrNull(itemId)) {
                Logger2.info(TAG, "[GetForegroundCallItemId]$itemId")
                // isEmptyOrNull was false, so the !! assertion holds here.
                return itemId!!
            }
            // Fall back to the id of the current call item
            val curCall = CmmSIPCallManager.getInstance().getCurrentCallItem()
            itemId = if (curCall != null) curCall.getCallID() else null

            Logger2.info(TAG, "[GetForegroundCallItemId]2:$itemId")
        }catch (err: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), err)
        }
        return StringUtils.safeString(itemId)
    }

    companion object {
        const val TAG: String = "IPbxCallInfoDelegaterListenerUI"

        @JvmStatic
        val instance: IPbxCallInfoDelegaterListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IPbxCallInfoDelegaterListenerUI()
        }
    }
}
