package com.belrozo.videobox.conference.jni.annotation

/** The annotation engine's session on my share. */
class AnnotationSession {
    /** Tells the session whether the capture is halved (a dense, large screen). */
    fun setIsHDPI(isHdpi: Boolean) = nativeSetIsHDPI(isHdpi)

    private external fun nativeSetIsHDPI(isHdpi: Boolean)
}
