package us.zoom.proguard

import android.os.Bundle

/** Keeps a conference instance in a fragment's arguments, as the engine's 8 bytes (ConfInstCodec). */
object ConfInfoBundleHelper {
    @JvmStatic
    fun putConfInfo(bundle: Bundle, key: String, confInst: ConfInstInfo) = bundle.putByteArray(key, ConfInstCodec.encode(confInst))

    @JvmStatic
    fun getConfInfo(bundle: Bundle, key: String): ConfInstInfo? = ConfInstCodec.decode(bundle.getByteArray(key))
}
