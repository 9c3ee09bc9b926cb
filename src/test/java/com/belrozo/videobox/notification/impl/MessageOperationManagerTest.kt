/*
 * Runs a local JDK HttpServer on a free port, then points the app's network preferences at it and
 * stores an access token. It sends one offline reply through
 * MessageOperationManager.sendOfflineMsg. The server records each request as its path,
 * Authorization header and body, and answers with the status and body held in the companion's
 * volatile fields. send() polls until the callback's onSuccess or onError fires, so each test can
 * check both the request the app made and how the answer was decoded.
 */
package com.belrozo.videobox.notification.impl

import android.content.Context
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.zoom.android.network.exception.NetworkException
import us.zoom.proguard.MessageResult
import us.zoom.proguard.NetworkProvider
import us.zoom.proguard.OfflineMsgIQ

/** The offline send queue posts a notification reply to the message server and reports the answer. */
@RunWith(RobolectricTestRunner::class)
class MessageOperationManagerTest {
    /** The message server stand-in; one for the class, as the app keeps one server per process. */
    companion object {
        /**
         * A CopyOnWriteArrayList is used because the server's handler thread appends to it while
         * the test thread reads it.
         */
        private val bodies = CopyOnWriteArrayList<String>()
        /**
         * These fields are volatile so that values a test sets on its own thread are seen by the
         * server's handler thread.
         */
        @Volatile private var status = 200
        @Volatile private var answer = ""
        private val server: HttpServer by lazy {
            // Port 0 lets the OS pick a free port. Because creation is lazy, the server starts the
            // first time setUp reads its address.
            HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
                createContext("/") { exchange ->
                    bodies.add(exchange.requestURI.path + " " + exchange.requestHeaders.getFirst("Authorization") + " " +
                        exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                    val bytes = answer.toByteArray()
                    // A length of -1 tells HttpServer that no body follows, so an empty answer, as
                    // in the 490 test, sends headers only.
                    exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                    exchange.responseBody.use { it.write(bytes) }
                }
                start()
            }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop(0)
    }

    @Before
    fun setUp() {
        // The server is shared by the whole class, so the recorded bodies, the status and the
        // answer are reset before each test.
        bodies.clear()
        status = 200
        answer = ""
        val context = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the server URL and the token are stored before the send
        // reads them; the URL's trailing slash gives request paths such as /im/offline/message.
        context.getSharedPreferences(NetworkProvider.PREFS, Context.MODE_PRIVATE).edit()
            .putString(NetworkProvider.KEY_SERVER_URL, "http://localhost:${server.address.port}/").commit()
        context.getSharedPreferences("zm_account_settings", Context.MODE_PRIVATE).edit()
            .putString("access_token", "token-1").commit()
    }

    private fun send(): Pair<MessageResult?, NetworkException?> {
        var result: MessageResult? = null
        var error: NetworkException? = null
        val iq = OfflineMsgIQ("alice@xmpp.example", "me@xmpp.example", "See you at 10", "alice@xmpp.example",
            null, null, 0, "m1", 0L, "alice", "g1")
        MessageOperationManager.sendOfflineMsg(iq, RuntimeEnvironment.getApplication(), MessageOperationManager.MessagePriority.NORMAL) { callback ->
            callback.onSuccess = { result = it.data }
            callback.onError = { error = it }
        }
        // The loop sleeps and idles the main looper so callbacks posted there can run. It stops
        // when one callback fires or after 10 seconds; on timeout both values come back null.
        val end = System.currentTimeMillis() + 10_000
        while (result == null && error == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result to error
    }

    @Test
    fun replyIsPostedAndItsNewIdReported() {
        answer = "{\"msg_id\":\"srv-42\",\"result\":0}"
        val (result, error) = send()

        assertEquals(null, error)
        assertEquals("0", result!!.result)
        assertEquals("srv-42", result.msgId)
        // single() also fails if the app posted more than once.
        val request = bodies.single()
        assertTrue(request, request.startsWith("/im/offline/message Bearer token-1 "))
        // The request body must carry toJid "alice" as well as the reply text.
        assertTrue(request, request.contains("\"toJid\":\"alice\"") && request.contains("See you at 10"))
    }

    @Test
    fun expiredTokenAnswerReachesOnErrorWithItsCode() {
        // A 490 status with no body must reach onError with the HTTP code kept on the
        // NetworkException, and no result may be reported.
        status = 490
        val (result, error) = send()

        assertEquals(null, result)
        assertEquals(490, error!!.code)
    }
}
