/*
 * Exposes native 3D avatar functions through JNI and adds Kotlin support checks on top of them.
 * The external functions cover capability flags, item listing, downloads, saved selection and
 * biometric disclaimer consent. Most item calls address an avatar by a (type, itemIndex) pair,
 * while the listing calls take a single index. Each support check tests device virtual-background
 * support, then native avatar capability, then one specific enabled flag. It logs which step
 * returned false. The native library has to be loaded before any external call, or the JVM throws
 * UnsatisfiedLinkError.
 */
package us.zoom.zclips.jnibridge

import com.belrozo.videobox.confapp.videoeffects.jnibridge.ConfFaceMakeupItem
import us.zoom.proguard.DeviceCapabilityHelper
import us.zoom.proguard.Logger

class ZClipsAvatarMgr {
    companion object {
        private const val TAG = "ZClipsAvatarMgr"
    }

    // begin calling jni lib
    external fun nativeCanSupport3DAvatarEffect(): Boolean
    external fun nativeIs3DAvatarEnabled(): Boolean
    external fun nativeIsCustom3DAvatarEnabled(): Boolean
    external fun nativeIsAnimal3DAvatarEnabled(): Boolean
    /**
     * Stores the chosen pair natively. nativeGetPrevSelectedItemType and
     * nativeGetPrevSelectedItemIndex read it back as two separate values.
     */
    external fun nativeSaveSelected3DAvatar(type: Int, itemIndex: Int): Boolean
    external fun nativeGetPrevSelectedItemType(): Int
    external fun nativeGetPrevSelectedItemIndex(): Int
    external fun nativeIsMinResourceDownloaded(): Boolean
    external fun nativeIsCustomizedMinResourceDownloaded(): Boolean
    /**
     * Nullable: the native side may have no item for the given pair.
     */
    external fun nativeGetItem(type: Int, itemIndex: Int): ConfFaceMakeupItem?
    external fun nativeGetItemCount(): Int
    external fun nativeGetItemByIndex(index: Int): ConfFaceMakeupItem?
    external fun nativeGetCustomizedItemCount(): Int
    /**
     * Customized items come back as raw bytes rather than as ConfFaceMakeupItem.
     */
    external fun nativeGetCustomizedItemByIndex(index: Int): ByteArray?
    external fun nativeIsDownloading3DAvatar(type: Int, itemIndex: Int): Boolean
    external fun nativeDownload3DAvatar(type: Int, itemIndex: Int): Boolean
    external fun nativeIs3DAvatarDataReady(type: Int, itemIndex: Int): Boolean
    external fun nativeIsLastUsed3DAvatar(type: Int, itemIndex: Int): Boolean
    external fun nativeNeedPromptBiometricDisclaimer(): Boolean
    external fun nativeAgreeBiometricDisclaimer(): Boolean
    external fun nativeDisagreeBiometricDisclaimer(): Boolean
    // end calling jni lib

    fun isSupport3DAvatar(): Boolean {
        if (!DeviceCapabilityHelper.isVbSupported()) {
            Logger.w(TAG, "[isSupport3DAvatar] device not support VB")
            return false
        }

        if (!nativeCanSupport3DAvatarEffect()) {
            Logger.w(TAG, "[isSupport3DAvatar] not support")
            return false
        }

        val ret = nativeIs3DAvatarEnabled()
        Logger.i(TAG, "[isSupport3DAvatar] result:$ret")
        return ret
    }

    /**
     * Same gate as isSupport3DAvatar, differing only in the final custom-avatar flag.
     */
    fun isSupportCustom3DAvatar(): Boolean {
        if (!DeviceCapabilityHelper.isVbSupported()) {
            Logger.w(TAG, "[isSupportCustom3DAvatar] device not support VB")
            return false
        }

        if (!nativeCanSupport3DAvatarEffect()) {
            Logger.w(TAG, "[isSupportCustom3DAvatar] not support")
            return false
        }

        val ret = nativeIsCustom3DAvatarEnabled()
        Logger.i(TAG, "[isSupportCustom3DAvatar] result:$ret")
        return ret
    }

    /**
     * Same gate again; only the animal-avatar flag decides the result once both capability checks
     * pass.
     */
    fun isSupportAnimal3DAvatar(): Boolean {
        if (!DeviceCapabilityHelper.isVbSupported()) {
            Logger.w(TAG, "[isSupportAnimal3DAvatar] device not support VB")
            return false
        }

        if (!nativeCanSupport3DAvatarEffect()) {
            Logger.w(TAG, "[isSupportAnimal3DAvatar] not support")
            return false
        }

        val ret = nativeIsAnimal3DAvatarEnabled()
        Logger.i(TAG, "[isSupportAnimal3DAvatar] result:$ret")
        return ret
    }

    /**
     * Exactly one native call runs, chosen by agree. Its result is only logged, so callers cannot
     * tell whether it succeeded.
     */
    fun setBiometricDisclaimer(agree: Boolean) {
        val ret = if (agree) nativeAgreeBiometricDisclaimer() else nativeDisagreeBiometricDisclaimer()
        Logger.i(TAG, "[setBiometricDisclaimer] agree:$agree, result:$ret")
    }
}
