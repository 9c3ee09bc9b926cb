/*
 * Checks that PhoneSmsSummaryFragment.show adds only one sheet for its tag to a fragment manager.
 * That sheet opens collapsed, with a peek height tied to the display height.
 */
package us.zoom.zapp.phoneapp.sms

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import start.AppStarter

/** App 2's home shows the phone app's SMS summary sheet: collapsed at its peek height, once per tag. */
@RunWith(RobolectricTestRunner::class)
class PhoneSmsSummaryFragmentTest {

    @Test
    fun showsCollapsedSheetOnce() {
        val home = AppStarter().launch() as FragmentActivity
        val fm = home.supportFragmentManager
        val tag = PhoneSmsSummaryFragment::class.java.name

        PhoneSmsSummaryFragment.show(fm, Bundle().apply { putString("sms", "first") })
        // The second show comes before idling, while the first transaction is still pending. The
        // manager still ends with one sheet, and that sheet keeps the first call's arguments.
        PhoneSmsSummaryFragment.show(fm, Bundle().apply { putString("sms", "second") })
        ShadowLooper.idleMainLooper()

        val sheets = fm.fragments.filterIsInstance<PhoneSmsSummaryFragment>()
        assertEquals(1, sheets.size)
        val sheet = sheets[0]
        assertEquals(tag, sheet.tag)
        // A second show leaves the sheet already shown as it is.
        assertEquals("first", sheet.requireArguments().getString("sms"))
        val dialog = sheet.requireDialog() as BottomSheetDialog
        assertTrue(dialog.isShowing)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, dialog.behavior.state)
        // The peek height is the display height divided by 1.8 and truncated: a 1920-pixel display
        // gives 1066.67, so 1066.
        assertEquals((home.resources.displayMetrics.heightPixels / 1.8).toInt(), dialog.behavior.peekHeight)
    }
}
