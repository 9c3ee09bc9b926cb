package us.zoom.proguard

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** The app's shared thread pools. */
object ThreadPools {

    private val ioPool: ExecutorService by lazy {
        val count = AtomicInteger()
        Executors.newCachedThreadPool(ThreadFactory { r ->
            Thread(r, "zm-io-${count.incrementAndGet()}").apply { isDaemon = true }
        })
    }

    /** For blocking input and output such as network calls. */
    @JvmStatic
    fun io(): ExecutorService = ioPool
}
