package us.zoom.zphone.zpbx.server

/** One voicemail of the native engine, known by its handle. */
class CmmSIPVoiceMailItem(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle
}
