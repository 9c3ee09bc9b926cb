package us.zoom.zimmsg.draft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import us.zoom.videomeetings.R
import us.zoom.zimmsg.teamchat.drafts.IMDraftsSubDraftFragment
import us.zoom.zimmsg.teamchat.drafts.IMDraftsSubScheduleFragment

/**
 * The drafts page: two tabs, Drafts (the engine's drafts) and Scheduled (its scheduled messages); it opens on
 * Scheduled when its arguments ask for it ("open_schedule_tab"). The team chat's Drafts tab shows it, and it
 * opens on its own page too.
 */
class MMDraftsTabViewPagerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.zm_drafts_tab_view_pager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tabDrafts).setOnClickListener { showTab(false) }
        view.findViewById<View>(R.id.tabScheduled).setOnClickListener { showTab(true) }
        val current = childFragmentManager.findFragmentById(R.id.draftsPageContainer)
        showTab(if (current == null) arguments?.getBoolean(ARG_OPEN_SCHEDULE_TAB) == true else current is IMDraftsSubScheduleFragment)
    }

    /** Shows the Scheduled tab's page, or the Drafts tab's. */
    fun showTab(scheduled: Boolean) {
        val view = view ?: return
        view.findViewById<View>(R.id.tabDrafts).isSelected = !scheduled
        view.findViewById<View>(R.id.tabScheduled).isSelected = scheduled
        val current = childFragmentManager.findFragmentById(R.id.draftsPageContainer)
        if (current != null && (current is IMDraftsSubScheduleFragment) == scheduled) {
            return
        }
        val page = if (scheduled) IMDraftsSubScheduleFragment() else IMDraftsSubDraftFragment()
        childFragmentManager.beginTransaction().replace(R.id.draftsPageContainer, page).commitNow()
    }

    companion object {
        private const val ARG_OPEN_SCHEDULE_TAB = "open_schedule_tab"

        /** Opens the page from [activity], on its scheduled tab when [openScheduleTab]. */
        @JvmStatic
        fun show(activity: FragmentActivity?, fragmentManager: FragmentManager?, openScheduleTab: Boolean) {
            activity ?: return
            val args = Bundle()
            args.putBoolean(ARG_OPEN_SCHEDULE_TAB, openScheduleTab)
            SimpleActivity.show(activity, MMDraftsTabViewPagerFragment::class.java.name, args, 0)
        }
    }
}
