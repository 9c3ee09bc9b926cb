/*
 * Seeds a ConfigurationChangeDetector with a 360 by 640 dp portrait configuration and calls
 * detectChanges twice with landscape configurations that swap the orientation and the two sizes.
 * The second call gets a new but equal copy of landscape, so it returns nothing only if the
 * detector compares against the configuration it was last given.
 */
package unnamed

import android.content.res.Configuration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ConfigurationChangeDetector.ChangeType

/** A rotation is reported as orientation and size change once; the next identical configuration reports nothing. */
@RunWith(RobolectricTestRunner::class)
class ConfigurationChangeDetectorTest {
    @Test
    fun reportsEachChangeOnceAgainstTheLastConfiguration() {
        val portrait = Configuration().apply {
            orientation = Configuration.ORIENTATION_PORTRAIT
            screenWidthDp = 360
            screenHeightDp = 640
        }
        // Copying portrait keeps every other field equal, so only orientation and the two dp sizes
        // differ.
        val landscape = Configuration(portrait).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
            screenWidthDp = 640
            screenHeightDp = 360
        }
        val detector = ConfigurationChangeDetector(portrait)

        // The expected list also fixes the order: orientation comes before screen size.
        assertEquals(listOf(ChangeType.ORIENTATION, ChangeType.SCREEN_SIZE), detector.detectChanges(landscape))
        assertEquals(emptyList<ChangeType>(), detector.detectChanges(Configuration(landscape)))
    }
}
