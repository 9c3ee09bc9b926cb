/*
 * Collects flows from safeApiCallFlow and checks their emissions in order: Loading first, then
 * Success with the data or Error with a mapped exception. cacheFirst stores the reply under a key
 * and emits the stored value before the next call's reply.
 */
package us.zoom.android.network.core

import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import us.zoom.android.network.exception.NetworkException
import us.zoom.proguard.NetworkResult

/** A call as a flow: loading, then the data or the mapped error; cached data comes first. */
class ExtensionsKtTest {

    @Test
    fun aCallGivesLoadingThenItsData() = runBlocking {
        // mapData changes only the success value: "meetings" has 8 characters, so the flow gives
        // Success(8).
        val steps = safeApiCallFlow { "meetings" }.mapData { it.length }.toList()
        assertEquals(listOf(NetworkResult.Loading, NetworkResult.Success(8)), steps)
    }

    @Test
    fun aTimedOutCallGivesATimeoutError() = runBlocking {
        // The exception thrown inside the call becomes an Error emission rather than escaping the
        // flow, and a socket timeout maps to TimeoutError.
        val steps = safeApiCallFlow<String> { throw SocketTimeoutException("slow") }.toList()
        assertEquals(NetworkResult.Loading, steps[0])
        assertTrue((steps[1] as NetworkResult.Error).exception is NetworkException.TimeoutError)
    }

    @Test
    fun cachedDataShowsBeforeTheCallAndTheReplyIsCached() = runBlocking {
        // This run only fills the cache for the key; the second run emits "first" from the cache
        // before its own reply.
        safeApiCallFlow { "first" }.cacheFirst("profile-test").toList()
        val steps = safeApiCallFlow { "second" }.cacheFirst("profile-test").toList()
        assertEquals(NetworkResult.Success("first"), steps.first())
        assertEquals(NetworkResult.Success("second"), steps.last())
    }
}
