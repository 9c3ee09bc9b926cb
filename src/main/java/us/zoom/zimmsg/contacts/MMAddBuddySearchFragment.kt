package us.zoom.zimmsg.contacts

import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity

/** The page that searches for people to add as contacts, opened on its own page. */
class MMAddBuddySearchFragment : Fragment() {
    companion object {
        @JvmStatic
        fun show(from: Fragment) {
            SimpleActivity.show(from, MMAddBuddySearchFragment::class.java.name, null, 0)
        }
    }
}
