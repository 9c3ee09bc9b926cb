package us.zoom.docs.bridge.tocpp

/** The meeting engine's side of a shared doc. */
interface IConfZoomDocs {
    /** The page of the doc shared as [shareSourceId]; empty when that share is no doc. */
    fun getShareDocUrl(shareSourceId: Long): String

    /** Tells the engine which doc share the viewer shows. */
    fun setShareSourceId(shareSourceId: Long)
}
