package us.zoom.zphone.zpbx.efax

/** One fax draft of the native engine, known by its handle. */
class PBXFaxDraftItem(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle
}
