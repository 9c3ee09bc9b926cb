package us.zoom.zphone.zpbx.efax

/** True when the engine gave no bytes (null) or an empty message. */
fun ByteArray?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()
