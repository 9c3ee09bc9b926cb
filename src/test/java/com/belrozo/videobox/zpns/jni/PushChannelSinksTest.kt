/*
 * Calls the sinks' private callbacks by reflection, under the names the native side uses, and
 * records what the listeners receive. The first test adds one listener twice and expects a single
 * event, so a repeated add does not register it again. After removal, a further call reaches no
 * one. The second test registers a SimpleIPTZDMServiceObListener and a plain ZpnsListener on
 * IPTZDMServiceOb, and expects the status update to reach only the first.
 */
package com.belrozo.videobox.zpns.jni

import com.belrozo.videobox.sip.jni.IPTZDMServiceOb
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.PtZpnsListener
import us.zoom.proguard.ZpnsListener

/** The engine's push-channel callbacks (called by name, as the native side does) reach the listeners. */
@RunWith(RobolectricTestRunner::class)
class PushChannelSinksTest {
    @Test
    fun clinicalNoteEventReachesEachListenerOnce() {
        val events = mutableListOf<String>()
        val listener = object : PtZpnsListener {
            override fun onPushNotifyClinicalNoteEvent(noteName: String?, noteFileStatus: Int) {
                events += "$noteName:$noteFileStatus"
            }
        }
        PTZpnsSink.addIPtZpnsListener(listener)
        // A second registration would record the first event twice, and one removal would leave a
        // copy behind to record the second event.
        PTZpnsSink.addIPtZpnsListener(listener)
        val callback = PTZpnsSink::class.java.getDeclaredMethod(
            "onPushNotifyClinicalNoteEvent", String::class.java, Int::class.javaPrimitiveType
        ).apply { isAccessible = true }

        // PTZpnsSink is a Kotlin object, so its single instance is the receiver passed to invoke.
        callback.invoke(PTZpnsSink, "note-1", 2)
        PTZpnsSink.removeIPtZpnsListener(listener)
        // After removal this call must reach no listener, so events keeps only the first entry.
        callback.invoke(PTZpnsSink, "note-2", 3)

        assertEquals(listOf("note-1:2"), events)
    }

    @Test
    fun zdmStatusReachesOnlyZdmListeners() {
        val statuses = mutableListOf<Int>()
        val zdm = object : IPTZDMServiceOb.SimpleIPTZDMServiceObListener() {
            override fun onZDMStatusUpdated(status: Int) {
                statuses += status
            }
        }
        // This listener overrides nothing and is not a SimpleIPTZDMServiceObListener, so it must
        // be skipped when the status is dispatched.
        val other = object : ZpnsListener {}
        val ob = IPTZDMServiceOb.instance
        ob.addListener(zdm)
        ob.addListener(other)

        // The status callback is private and takes a primitive int, hence javaPrimitiveType in the
        // lookup and isAccessible before invoke.
        IPTZDMServiceOb::class.java.getDeclaredMethod("ZDMStatusUpdated", Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(ob, 5)
        ob.removeListener(zdm)
        ob.removeListener(other)

        assertEquals(listOf(5), statuses)
    }
}
