/*
 * Shows reminders in three tabs (all, upcoming and past), each an IMRemindersFragment that reads
 * its RemindersLivedata filter type from its arguments. A static launcher opens the screen in a
 * SimpleActivity with an optional notification session id and server time. Those launch arguments
 * are forwarded only to the All tab. Selecting a tab logs a tracking code and does nothing else
 * here.
 */
package us.zoom.zimmsg.teamchat.reminders

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.FilterItem
import us.zoom.proguard.FilterViewModel2
import us.zoom.proguard.TabData
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zmsg.list.AbsMultiTabFragment
import us.zoom.zmsg.list.TopBarConfig
import us.zoom.zmsg.livedata.RemindersLivedata
import us.zoom.zmsg.ptapp.ZoomLogEventTracking

class IMReminderContainerFragment : AbsMultiTabFragment<Unit, FilterItem>() {

    companion object {
        @JvmStatic
        fun showAsActivity(
            activity: ZMActivity,
            sessionId: String? = null,
            serverTime: Long? = null
        ) {
            // The activity creates this fragment by class name. A null serverTime is simply left
            // out, so a reader calling getLong would see 0.
            val fragmentName = IMReminderContainerFragment::class.java.name
            val args = Bundle().apply {
                putString("notification_session_id", sessionId)
                if (serverTime != null) {
                    putLong("notification_server_time", serverTime)
                }
                putBoolean("show_sub_topbar", true)
            }
            SimpleActivity.show(activity, fragmentName, args, 0, false, true)
        }
    }

    /**
     * No filter view model is supplied to the base class.
     */
    override fun getFilterViewModel(): FilterViewModel2<FilterItem>? = null

    override fun getTopBarConfig(): TopBarConfig? {
        return TopBarConfig().apply {
            titleRes = R.string.zm_mm_lbl_group_reminders_285622
        }
    }

    /**
     * Each tab id is a filter-type ordinal, and createTabFragment and onSelectTab compare against
     * the same ordinals. Reordering the tabs is harmless, but the three members must keep using
     * the same filter types.
     */
    override fun getTabList(): List<TabData?> {
        return listOf(
            TabData(
                RemindersLivedata.Companion.ReminderFilterType.All.ordinal,
                R.string.zm_mm_lbl_group_reminders_tab_all_285622,
                "page_all"
            ),
            TabData(
                RemindersLivedata.Companion.ReminderFilterType.Upcoming.ordinal,
                R.string.zm_mm_lbl_group_reminders_tab_upcoming_285622,
                "page_upcoming"
            ),
            TabData(
                RemindersLivedata.Companion.ReminderFilterType.Past.ordinal,
                R.string.zm_mm_lbl_group_reminders_tab_overdue_285622,
                "page_overdue"
            ),
        )
    }

    /**
     * The All tab copies the container arguments without show_sub_topbar and adds filter All, so
     * any notification session id and server time reach it alone. Upcoming and Past get a bundle
     * that holds only their filter type. An unknown id returns null.
     */
    override fun createTabFragment(data: TabData): Fragment? {
        when (data.id) {
            RemindersLivedata.Companion.ReminderFilterType.All.ordinal -> {
                val filterType = RemindersLivedata.Companion.ReminderFilterType.All
                return IMRemindersFragment().apply {
                    arguments = Bundle().apply {
                        this@IMReminderContainerFragment.arguments?.let {
                            putAll(it)
                            remove("show_sub_topbar")
                        }
                        putSerializable("reminder_filter_type", filterType)
                    }
                }
            }
            RemindersLivedata.Companion.ReminderFilterType.Upcoming.ordinal -> {
                return IMRemindersFragment().apply {
                    arguments = bundleOf(
                        "reminder_filter_type" to RemindersLivedata.Companion.ReminderFilterType.Upcoming
                    )
                }
            }
            RemindersLivedata.Companion.ReminderFilterType.Past.ordinal -> {
                return IMRemindersFragment().apply {
                    arguments = bundleOf(
                        "reminder_filter_type" to RemindersLivedata.Companion.ReminderFilterType.Past
                    )
                }
            }
        }
        return null
    }

    /**
     * The base selection logic runs first, then each known tab logs its own tracking code; an
     * unknown id logs nothing.
     */
    override fun onSelectTab(id: Int) {
        super.onSelectTab(id)

        when (id) {
            RemindersLivedata.Companion.ReminderFilterType.All.ordinal -> {
                ZoomLogEventTracking.eventTrackReminderTabs(178)
            }
            RemindersLivedata.Companion.ReminderFilterType.Upcoming.ordinal -> {
                ZoomLogEventTracking.eventTrackReminderTabs(179)
            }
            RemindersLivedata.Companion.ReminderFilterType.Past.ordinal -> {
                ZoomLogEventTracking.eventTrackReminderTabs(180)
            }
        }
    }

    /**
     * Finishes the host activity when it is a SimpleActivity, as showAsActivity sets up; otherwise
     * falls back to the base dismissal.
     */
    override fun dismiss() {
        val activity = activity
        if (activity is SimpleActivity) {
            activity.finish()
        } else {
            super.dismiss()
        }
    }

    /**
     * Reports the reminders tab key for this screen.
     */
    override fun getTabKey(): String? {
        return MMCLTabItemDef.REMINDERS.tabKey()
    }
}
