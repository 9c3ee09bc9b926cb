/*
 * Starts a plain ZMActivity and gives a contact two phone numbers, one labelled and one with an
 * empty label. It then opens the label action sheet for that contact. After the main looper runs
 * the fragment transaction, the sheet's recycler is measured and laid out by hand so its rows
 * exist. The empty label must show as Other. Clicking the second row must set RESULT_OK on the
 * host activity, with that number and a contact_search_level of 5 in the result intent.
 */
package com.belrozo.videobox.view.mm

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.model.ZmBuddyExtendInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zmsg.model.ZmBuddyMetaInfo

/** The number picker lists a contact's labelled numbers (unlabelled ones by the first's fallback); a pick returns it to the host. */
@RunWith(RobolectricTestRunner::class)
class PhoneBusinessContactLabelActionSheetFragmentTest {
    @Test
    fun pickingANumberReturnsIt() {
        val controller = Robolectric.buildActivity(ZMActivity::class.java).setup()
        val activity = controller.get()
        val item = ZmBuddyMetaInfo("ann@example.com", "Ann", 2)
        item.buddyExtendInfo = ZmBuddyExtendInfo().apply {
            addLabelledPhoneNumber("Mobile", "+15550100")
            addLabelledPhoneNumber("", "+15550101")
        }
        PhoneBusinessContactLabelActionSheetFragment.launch(activity.supportFragmentManager, item, 0, false)
        // launch commits a fragment transaction, which runs asynchronously; idling the main looper
        // runs it, so findFragmentByTag below finds the sheet.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.findFragmentByTag("PhoneBusinessContactLabelActionSheetFragment")!!
        // The recycler is taken as the root's second child, so any change to the order of the
        // sheet layout's children breaks this lookup.
        val list = sheet.requireView().let { root -> (root as android.view.ViewGroup).getChildAt(1) as RecyclerView }
        // An explicit measure and a layout at 1080×1000 make the recycler create and attach its
        // rows, so childCount counts them.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) as android.view.ViewGroup }
        // Each row's first child is its label text. The number with an empty label is expected to
        // read Other, in second place.
        assertEquals(listOf("Mobile", "Other"), rows.map { (it.getChildAt(0) as TextView).text.toString() })

        rows[1].performClick()
        // The pick ends the flow through the host activity's result, which is read here through
        // its shadow.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("+15550101", shadowOf(activity).resultIntent.getStringExtra("RESULT_PHONE_NUMBER"))
        assertEquals(5, shadowOf(activity).resultIntent.getIntExtra("contact_search_level", 0))
        controller.destroy()
    }
}
