package com.belrozo.annotate

import com.belrozo.videobox.conference.jni.annotation.AnnotationSession

/** Settings handed to the annotation session. */
object ZmAnnotationSessionHelper {
    fun setIsHDPI(session: AnnotationSession, isHdpi: Boolean) = session.setIsHDPI(isHdpi)
}
