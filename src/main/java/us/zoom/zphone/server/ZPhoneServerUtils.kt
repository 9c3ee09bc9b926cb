package us.zoom.zphone.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2

/** What the native phone engine knows of the user's cloud PBX account. */
object ZPhoneServerUtils {
    private const val TAG = "ZPhoneServerUtils"

    /** The user's cloud PBX (extension number and id), or null when the engine has none. */
    @JvmStatic
    fun getCloudPbx(): PhoneProtos.CloudPBX? {
        val data = getCloudPbxImpl()
        if (data == null || data.isEmpty()) return null
        return try {
            PhoneProtos.CloudPBX.parseFrom(data)
        } catch (e: Exception) {
            Logger2.error(TAG, e, "getCloudPbx: parse failed")
            null
        }
    }

    /** True when the PBX server supports the call history's extra filters. */
    @JvmStatic
    fun isExtraFilterSupported(): Boolean = isExtraFilterSupportedImpl()

    private external fun getCloudPbxImpl(): ByteArray?
    private external fun isExtraFilterSupportedImpl(): Boolean
}
