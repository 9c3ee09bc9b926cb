package us.zoom.proguard

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The background thread pages hand their file work to. */
object ThreadUtils {
    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    fun executor(): ExecutorService = executor
}
