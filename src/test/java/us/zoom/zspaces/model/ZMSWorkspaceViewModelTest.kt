/*
 * Checks how the workspace view model's interceptHandle sorts web-page calls by functionName,
 * given the raw message and a window id. A changeCloseButtonVisible call is intercepted, applied
 * to closeBtnVisible, and answered with an encoded JSON body echoing its jsCallId with return code
 * 0. A call named share is passed on uncaught.
 */
package us.zoom.zspaces.model

import android.util.Base64
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZMSWorkspaceViewModelTest {
    private val model = ZMSWorkspaceViewModel()

    @Test
    fun pageCallsAreTakenOrPassedOnByName() {
        val close = model.interceptHandle("""{"jsCallId":"7","functionName":"changeCloseButtonVisible","params":{"visible":true}}""", "w1")
        assertTrue(close.intercepted)
        assertEquals(true, model.closeBtnVisible.value)
        // The body is decoded from Base64 and parsed as JSON before its fields are checked.
        val body = JSONObject(String(Base64.decode(close.response.body, Base64.NO_WRAP)))
        assertEquals("7", body.getString("jsCallId"))
        assertEquals(0, body.getInt("returnCode"))

        assertFalse(model.interceptHandle("""{"jsCallId":"8","functionName":"share"}""", "w1").intercepted)

        // A message that is not JSON is answered here, with no body.
        val broken = model.interceptHandle("not json", "w1")
        assertTrue(broken.intercepted)
        assertNull(broken.response.body)
    }
}
