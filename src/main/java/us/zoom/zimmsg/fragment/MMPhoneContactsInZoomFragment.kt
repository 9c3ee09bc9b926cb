package us.zoom.zimmsg.fragment

import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity

/** The page of the phone's contacts that use team chat, opened on its own page (for [requestCode]). */
class MMPhoneContactsInZoomFragment : Fragment() {
    companion object {
        @JvmStatic
        fun show(from: Fragment, requestCode: Int) {
            SimpleActivity.show(from, MMPhoneContactsInZoomFragment::class.java.name, null, requestCode)
        }
    }
}
