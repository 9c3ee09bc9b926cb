/*
 * Checks how the top bar picks its title from updateTitle's flag and from the shared caption
 * settings' translation switch. True gives "Caption settings" whatever the switch is set to. False
 * gives "Translations" or "Captions" depending on the switch.
 */
package us.zoom.captions.ui

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.captions.ZmCaptionServiceImpl

@RunWith(RobolectricTestRunner::class)
class ZmImproveCaptionMultitaskTopbarTest {

    @Test
    fun theTitleFollowsTranslationUnlessTheSettingsButtonIsShown() {
        val settings = ZmCaptionServiceImpl.getInstance().captionDIContainer.captionSettingsRepository
        val bar = ZmImproveCaptionMultitaskTopbar(RuntimeEnvironment.getApplication())
        val title = bar.titleView as TextView
        try {
            settings.isTranslationEnabled = true
            bar.updateTitle(false)
            assertEquals("Translations", title.text.toString())
            bar.updateTitle(true)
            assertEquals("Caption settings", title.text.toString())
            settings.isTranslationEnabled = false
            bar.updateTitle(false)
            assertEquals("Captions", title.text.toString())
        } finally {
            // The repository comes from the caption service's singleton, so the switch is cleared
            // here to keep it out of later tests.
            settings.isTranslationEnabled = false
        }
    }
}
