package us.zoom.zimmsg.draft

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity

/** The drafts page (drafts and scheduled messages), opened on its own page. */
class MMDraftsTabViewPagerFragment : Fragment() {
    companion object {
        /** Opens the page from [activity], on its scheduled tab when [openScheduleTab]. */
        @JvmStatic
        fun show(activity: FragmentActivity?, fragmentManager: FragmentManager?, openScheduleTab: Boolean) {
            activity ?: return
            val args = Bundle()
            args.putBoolean("open_schedule_tab", openScheduleTab)
            SimpleActivity.show(activity, MMDraftsTabViewPagerFragment::class.java.name, args, 0)
        }
    }
}
