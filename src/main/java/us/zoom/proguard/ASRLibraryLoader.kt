package us.zoom.proguard

import android.content.Context
import com.belrozo.dynamichelper.CheckResult

/** The on-device speech recognition library, a native library delivered on demand. */
object ASRLibraryLoader {
    private const val LIBRARY = "zAsr"

    fun getLibrary(): String = LIBRARY

    /** Loads [library] and reports how that went (no store delivers it here: it loads only when installed with the app). */
    fun checkUpdateLibrary(context: Context, library: String, onResult: (CheckResult) -> Unit) {
        val result = try {
            System.loadLibrary(library)
            CheckResult.AAB_RUN_INSTALLED
        } catch (e: UnsatisfiedLinkError) {
            CheckResult.LOAD_FAILED
        }
        onResult(result)
    }
}
