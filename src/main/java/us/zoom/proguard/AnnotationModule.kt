package us.zoom.proguard

import android.content.Context
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession

/** The annotation module: the session of the annotation on my share. */
object AnnotationModule {
    val di = Di

    object Di {
        private val session by lazy { AnnotationSession() }

        fun getSessionProvider(): SessionProvider = SessionProvider { session }
    }

    fun interface SessionProvider {
        fun getSession(context: Context): Any?
    }
}
