/*
 * Sends ACTION_USER_PRESENT to the application while a ZmConfActivity is live, and again after it
 * is destroyed, and reads which activity each broadcast started.
 */
package com.belrozo.videobox.notification.receiver

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Unlocking the device during a meeting brings the meeting screen back; once it is gone, unlocking opens nothing. */
@RunWith(RobolectricTestRunner::class)
class UnlockScreenEventReceiverTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun unlock(): Intent? {
        // nextStartedActivity removes each intent it returns, so looping until null drains earlier
        // starts. The read after the broadcast then sees only what the unlock started.
        while (shadowOf(app).nextStartedActivity != null) Unit
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun unlockDuringAMeetingBringsTheMeetingScreenBack() {
        start.AppStarter.freeComposeFrames()
        val screen = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        assertEquals(ZmConfActivity::class.java.name, unlock()?.component?.className)

        // Once the meeting screen is destroyed, the second unlock must start nothing.
        screen.destroy()
        assertNull(unlock())
    }
}
