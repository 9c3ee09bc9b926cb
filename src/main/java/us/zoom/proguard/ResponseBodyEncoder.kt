package us.zoom.proguard

import android.util.Base64

/** Encodes a JS SDK response body (JSON text) for the page: Base64 of its UTF-8 bytes, on one line. */
object ResponseBodyEncoder {
    @JvmStatic
    fun encode(body: String): String = Base64.encodeToString(body.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
