/*
 * Exposes native video-filter functions through JNI, addressing filters by (type, itemIndex) for
 * download and readiness and by plain index for listing. isSupportVF checks device
 * virtual-background support first and then the native enabled flag. Unlike the avatar checks, it
 * has no separate native capability step.
 */
package us.zoom.zclips.jnibridge

import com.belrozo.videobox.confapp.videoeffects.jnibridge.ConfFaceMakeupItem
import us.zoom.proguard.DeviceCapabilityHelper
import us.zoom.proguard.Logger

class ZClipsVFMgr {
    companion object {
        private const val TAG = "ZClipsVFMgr"
    }

    // begin calling jni lib
    external fun nativeIsVideoFilterEnabled(): Boolean
    external fun nativeSaveSelectedFilter(type: Int, itemIndex: Int): Boolean
    external fun nativeGetPrevSelectedItemType(): Int
    external fun nativeGetPrevSelectedItemIndex(): Int
    external fun nativeIsMinResourceDownloaded(): Boolean
    external fun nativeGetItemCount(): Int
    external fun nativeGetItemByIndex(index: Int): ConfFaceMakeupItem?
    external fun nativeIsDownloadingFilterData(type: Int, itemIndex: Int): Boolean
    external fun nativeDownloadFilterData(type: Int, itemIndex: Int): Boolean
    external fun nativeIsFilterDataReady(type: Int, itemIndex: Int): Boolean
    // end calling jni lib

    fun isSupportVF(): Boolean {
        if (!DeviceCapabilityHelper.isVbSupported()) {
            Logger.w(TAG, "[isSupportVF] device not support VB")
            return false
        }
        val ret = nativeIsVideoFilterEnabled()
        Logger.i(TAG, "[isSupportVF] result:$ret")
        return ret
    }
}
