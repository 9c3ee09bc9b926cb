/*
 * A singleton IConfZoomDocs whose calls pass the share source id straight to native functions;
 * getInstance returns the object itself.
 */
package us.zoom.proguard

import us.zoom.docs.bridge.tocpp.IConfZoomDocs

/** The conference's docs bridge to the engine. */
object ConfZoomDocsProvider : IConfZoomDocs {

    @JvmStatic
    fun getInstance(): IConfZoomDocs? = this

    /**
     * A null URL from native code comes back as an empty string.
     */
    override fun getShareDocUrl(shareSourceId: Long): String = nativeGetShareDocUrl(shareSourceId) ?: ""

    override fun setShareSourceId(shareSourceId: Long) = nativeSetShareSourceId(shareSourceId)

    @JvmStatic
    private external fun nativeGetShareDocUrl(shareSourceId: Long): String?

    @JvmStatic
    private external fun nativeSetShareSourceId(shareSourceId: Long)
}
