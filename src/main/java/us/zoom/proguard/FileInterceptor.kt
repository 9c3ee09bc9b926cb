package us.zoom.proguard

import android.content.Context
import android.widget.Toast
import us.zoom.videomeetings.R

/** One check of a picked file: refuses it, or passes it on along the chain. */
fun interface FileInterceptor {
    fun intercept(chain: FileInterceptorChain): FileCheckResult
}

/** The checks from [index] on; a file that passes them all is valid. */
class FileInterceptorChain(private val interceptors: List<FileInterceptor>, private val index: Int, val request: FileRequest) {
    fun proceed(request: FileRequest): FileCheckResult =
        if (index < interceptors.size) {
            interceptors[index].intercept(FileInterceptorChain(interceptors, index + 1, request))
        } else {
            FileCheckResult(request.fileInfo, true)
        }
}

/** The answers for one batch of picked files. */
class FileCheckResultCollector {
    val results = ArrayList<FileCheckResult>()

    fun add(result: FileCheckResult) {
        results.add(result)
    }
}

/** Tells the user which picked files were refused, and why. */
class FileCheckResultHandler(
    private val context: Context,
    navContext: NavContext,
    messenger: Messenger,
    private val collector: FileCheckResultCollector,
) {
    fun handle() {
        val refused = collector.results.filter { !it.isValid }
        if (refused.isEmpty()) {
            return
        }
        val reason = refused.first().reason.takeIf { it != 0 } ?: R.string.zm_file_refused_chata
        ToastUtil2.show(context.getString(reason, refused.size), Toast.LENGTH_LONG)
    }
}
