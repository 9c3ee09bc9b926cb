/*
 * Shows reminders in three tabs (all, upcoming and past), each an IMReactiveRemindersFragment that
 * gets its filter type through its arguments. A static launcher opens the screen in a
 * SimpleActivity with an optional notification session id and server time, and only the All tab
 * receives them. Once the view exists, a ReactiveReminderViewModel scoped to this fragment is
 * built from the messenger's reminder module handle. Tab selection and resume then drive it
 * through switchFilterType and start. Each later use first checks that it was initialized, because
 * with no messenger it never is.
 */
package us.zoom.zimmsg.teamchat.reminders

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.FilterItem
import us.zoom.proguard.FilterViewModel2
import us.zoom.proguard.ReactiveReminderViewModelFactory
import us.zoom.proguard.TabData
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.teamchat.reminders.def.IMReactiveReminderFilterType
import us.zoom.zimmsg.teamchat.reminders.reactive.ReactiveReminderViewModel
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zmsg.list.AbsMultiTabFragment
import us.zoom.zmsg.list.TopBarConfig
import us.zoom.zmsg.ptapp.ZoomLogEventTracking

class IMReactiveReminderContainerFragment : AbsMultiTabFragment<Unit, FilterItem>() {

    companion object {
        @JvmStatic
        fun showAsActivity(
            activity: ZMActivity,
            sessionId: String? = null,
            serverTime: Long? = null
        ) {
            // The class name lets the activity create this fragment. sessionId is stored even when
            // null, but serverTime is stored only when given, so a missing time later reads back
            // as 0.
            val fragmentName = IMReactiveReminderContainerFragment::class.java.name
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
     * Only setupSharedReactiveReminderViewModel assigns this. Reading it while unset throws, which
     * is why the other members guard it with isInitialized.
     */
    lateinit var sharedReactiveReminderViewModel: ReactiveReminderViewModel
        private set

    /** The shared view model, or null while it is not made (no messenger, or before onViewCreated). */
    @JvmName("sharedReactiveReminderViewModelOrNull")
    fun getSharedReactiveReminderViewModel(): ReactiveReminderViewModel? =
        if (::sharedReactiveReminderViewModel.isInitialized) sharedReactiveReminderViewModel else null

    /**
     * Builds the view model with filter All and with whatever session id and server time the
     * arguments hold. ViewModelProvider(this, ...) scopes it to this fragment, so the factory runs
     * only when no instance is stored yet. After recreation the stored instance comes back and the
     * factory's values are not used.
     */
    private fun setupSharedReactiveReminderViewModel() {
        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger
        if (zoomMessenger != null) {
            val zReminderModuleHandle = zoomMessenger.GetReminderModuleHandle()
            val sessionId = arguments?.getString("notification_session_id")
            // A server time of 0 means none was passed.
            val serverTime = arguments?.getLong("notification_server_time")?.takeIf { it != 0L }
            val filterType = IMReactiveReminderFilterType.All
            val factory = ReactiveReminderViewModelFactory(
                filterType,
                zReminderModuleHandle,
                sessionId,
                serverTime,
            )
            sharedReactiveReminderViewModel = ViewModelProvider(this, factory).get(ReactiveReminderViewModel::class.java)

            // Resets the filter to All on every view creation, even when an existing instance was
            // returned.
            sharedReactiveReminderViewModel.switchFilterType(filterType)
        }
    }

    /**
     * In the fragment lifecycle this runs before onResume, so the start() call there finds the
     * view model initialized whenever a messenger was available.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSharedReactiveReminderViewModel()
    }

    /**
     * Returning null gives the base class no filter view model for this screen.
     */
    override fun getFilterViewModel(): FilterViewModel2<FilterItem>? = null

    override fun getTopBarConfig(): TopBarConfig? {
        return TopBarConfig().apply {
            titleRes = R.string.zm_mm_lbl_group_reminders_285622
        }
    }

    /**
     * Tab ids are filter-type ordinals. createTabFragment and onSelectTab match on the same
     * ordinals, so all three must stay in step.
     */
    override fun getTabList(): List<TabData?> {
        return listOf(
            TabData(
                IMReactiveReminderFilterType.All.ordinal,
                R.string.zm_mm_lbl_group_reminders_tab_all_285622,
                "page_all"
            ),
            TabData(
                IMReactiveReminderFilterType.Upcoming.ordinal,
                R.string.zm_mm_lbl_group_reminders_tab_upcoming_285622,
                "page_upcoming"
            ),
            TabData(
                IMReactiveReminderFilterType.Past.ordinal,
                R.string.zm_mm_lbl_group_reminders_tab_overdue_285622,
                "page_overdue"
            ),
        )
    }

    /**
     * Only the All tab inherits the container arguments, with show_sub_topbar removed. Example:
     * launched with session "s1" and time 500, the All tab gets both values plus filter All, while
     * the Upcoming tab gets only filter Upcoming. An id that matches no filter returns null.
     */
    override fun createTabFragment(data: TabData): Fragment? {
        when (data.id) {
            IMReactiveReminderFilterType.All.ordinal -> {
                val filterType = IMReactiveReminderFilterType.All
                return IMReactiveRemindersFragment().apply {
                    arguments = Bundle().apply {
                        this@IMReactiveReminderContainerFragment.arguments?.let {
                            putAll(it)
                            remove("show_sub_topbar")
                        }
                        putSerializable("reminder_filter_type", filterType)
                    }
                }
            }
            IMReactiveReminderFilterType.Upcoming.ordinal -> {
                return IMReactiveRemindersFragment().apply {
                    arguments = bundleOf(
                        "reminder_filter_type" to IMReactiveReminderFilterType.Upcoming
                    )
                }
            }
            IMReactiveReminderFilterType.Past.ordinal -> {
                return IMReactiveRemindersFragment().apply {
                    arguments = bundleOf(
                        "reminder_filter_type" to IMReactiveReminderFilterType.Past
                    )
                }
            }
        }
        return null
    }

    /**
     * Runs the base logic first, then logs a tab-specific tracking code and points the shared view
     * model at the matching filter. An id that matches no filter gets only the base behaviour.
     */
    override fun onSelectTab(id: Int) {
        super.onSelectTab(id)

        when (id) {
            IMReactiveReminderFilterType.All.ordinal -> {
                ZoomLogEventTracking.eventTrackReminderTabs(178)
                if (::sharedReactiveReminderViewModel.isInitialized) {
                    sharedReactiveReminderViewModel.switchFilterType(IMReactiveReminderFilterType.All)
                }
            }
            IMReactiveReminderFilterType.Upcoming.ordinal -> {
                ZoomLogEventTracking.eventTrackReminderTabs(179)
                if (::sharedReactiveReminderViewModel.isInitialized) {
                    sharedReactiveReminderViewModel.switchFilterType(IMReactiveReminderFilterType.Upcoming)
                }
            }
            IMReactiveReminderFilterType.Past.ordinal -> {
                ZoomLogEventTracking.eventTrackReminderTabs(180)
                if (::sharedReactiveReminderViewModel.isInitialized) {
                    sharedReactiveReminderViewModel.switchFilterType(IMReactiveReminderFilterType.Past)
                }
            }
        }
    }

    /**
     * When the host is a SimpleActivity, as showAsActivity arranges, the whole activity finishes;
     * any other host gets the base dismissal.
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
     * start() runs on every resume, not only the first, whenever the view model was created.
     */
    override fun onResume() {
        super.onResume()

        if (::sharedReactiveReminderViewModel.isInitialized) {
            sharedReactiveReminderViewModel.start()
        }
    }

    /**
     * Ties this screen to the reminders tab key.
     */
    override fun getTabKey(): String? {
        return MMCLTabItemDef.REMINDERS.tabKey()
    }
}
