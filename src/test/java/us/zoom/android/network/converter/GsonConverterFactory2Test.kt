/*
 * Runs a Retrofit response-body converter from GsonConverterFactory2, built for BaseResponse
 * wrappers, over JSON strings. Code 0 unwraps data into a Profile. A non-zero code throws
 * BusinessError with the server's code and message, and malformed JSON throws ParseError with code
 * -1.
 */
package us.zoom.android.network.converter

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Retrofit
import us.zoom.android.network.exception.NetworkException
import us.zoom.proguard.BaseResponse

/** Server replies wrapped in a BaseResponse give their data, or fail with the server's code. */
class GsonConverterFactory2Test {

    /**
     * Defaults on every field give the data class a no-argument constructor, and data-class
     * equality lets the unwrapped result be compared directly.
     */
    data class Profile(val name: String = "", val meetings: Int = 0)

    private fun convert(json: String): Any? {
        /**
         * Retrofit requires a base URL to build; no request is made.
         */
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/").build()
        val converter = GsonConverterFactory2.createWithBaseResponse(BaseResponse::class.java)
            .responseBodyConverter(Profile::class.java, emptyArray(), retrofit)!!
        return converter.convert(json.toResponseBody("application/json".toMediaType()))
    }

    @Test
    fun aSuccessfulReplyGivesItsData() {
        assertEquals(Profile("Ann", 3), convert("""{"code":0,"message":"ok","data":{"name":"Ann","meetings":3}}"""))
    }

    @Test
    fun aFailedReplyThrowsTheServersCodeAndMessage() {
        try {
            // A non-zero code with no data must throw, so reaching fail() fails the test.
            convert("""{"code":1201,"message":"token expired"}""")
            fail()
        } catch (e: NetworkException.BusinessError) {
            assertEquals(1201, e.code)
            assertEquals("token expired", e.message)
        }
    }

    @Test
    fun brokenJsonIsAParseError() {
        try {
            convert("""{"code":0,"data":""")
            fail()
        } catch (e: NetworkException.ParseError) {
            assertEquals(-1, e.code)
        }
    }
}
