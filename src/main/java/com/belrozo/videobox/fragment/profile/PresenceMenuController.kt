/*
 * Drives a presence-status popup and a nested snooze and scheduled-DND popup for a dialog
 * fragment, backed by a PresenceViewModel. On construction it subscribes to four LiveData streams
 * and refreshes the model on every resume. Model changes flow back through the on...Changed
 * handlers into snoozeFor, clearSnooze, updateScheduledDnd and updateScheduleText. Those handlers
 * patch the menu items and popups held in fields while the popups are open, and the dismiss
 * listeners null those fields when a popup closes. setPresenceLayout must be called before
 * showPresenceMenu, because without an anchor view no popup appears.
 */
package com.belrozo.videobox.fragment.profile

import android.util.Pair
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.fragment.PresenceFragment
import java.util.Calendar
import us.zoom.proguard.AppContextHolder4
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.MenuIcon
import us.zoom.proguard.PopupMenu2
import us.zoom.proguard.PopupMenuItem
import us.zoom.proguard.PresenceItemUtils
import us.zoom.proguard.PresenceViewModel
import us.zoom.proguard.StringUtils
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.R.string as RString
import us.zoom.zimmsg.module.ZimMsgModule

/**
 * The fragment supplies the lifecycle, strings, resources and ViewModel scope; the controller
 * holds no views of its own besides the anchor.
 */
class PresenceMenuController(private val fragment: ZMDialogFragment) {
    /**
     * Called on every presence LiveData emission with no value passed, so the receiver has to read
     * the new state itself.
     */
    interface OnPresenceChangedListener {
        fun onPresenceStatusChanged()
    }

    /**
     * Assigned once in init; the null checks elsewhere cover only the declared nullable type.
     */
    private var viewModel: PresenceViewModel? = null
    /**
     * Anchor for both popups; while it is null, showPresenceMenu and showSnoozeMenu build their
     * items but show nothing.
     */
    private var presenceLayout: View? = null
    private var presenceListener: OnPresenceChangedListener? = null
    /**
     * Live presence popup, kept only between show and dismiss so snoozeFor and clearSnooze can
     * refresh statusItem inside it.
     */
    private var presenceMenu: PopupMenu2? = null
    /**
     * Live snooze popup, set in showSnoozeMenu and nulled by MenuResetDismissListener.
     */
    private var snoozeMenu: PopupMenu2? = null
    /**
     * The DND row of the presence popup; its description shows the current snooze length.
     */
    private var statusItem: PopupMenuItem? = null
    /**
     * Header row of the snooze popup (id NONE), which mirrors the same snooze description as
     * statusItem.
     */
    private var dndItem: PopupMenuItem? = null
    /**
     * The daily recurring row (id 6), whose description is either the scheduled interval or the
     * off label.
     */
    private var scheduledItem: PopupMenuItem? = null
    /**
     * Every row of the snooze group, header included, so the check marks can be moved when the
     * snooze state changes.
     */
    private var menuItems: List<PopupMenuItem>? = null

    // Snooze menu item id to snooze duration in minutes
    private val snoozeDurations: Map<Int, Long> =
        mapOf<Int, Long>(
            1 to 20L,
            2 to 60L,
            3 to 2 * 60L,
            4 to 4 * 60L,
            5 to 8 * 60L,
            7 to 24 * 60L
        )

    /**
     * Observers are registered with the fragment as owner, so they stop receiving values when its
     * lifecycle ends.
     */
    init {
        // ViewModelProvider returns the same PresenceViewModel for the same fragment, so state
        // survives re-creating this controller. Any LiveData accessor that returns null leaves
        // that stream unobserved.
        viewModel = ViewModelProvider(fragment)[PresenceViewModel::class.java].also { model ->
            model.presenceLiveData()?.observe(fragment, LiveDataFunctionObserver(::onPresenceChanged))
            model.snoozeDurationLiveData()?.observe(fragment, LiveDataFunctionObserver(::onSnoozeDurationChanged))
            model.scheduledDndEnabledLiveData()?.observe(fragment, LiveDataFunctionObserver(::onScheduledDndChanged))
            model.scheduledDndTimeLiveData()?.observe(fragment, LiveDataFunctionObserver(::onScheduleIntervalChanged))
        }
        // Re-queries all four values on each ON_RESUME, so changes made while the fragment was
        // paused reach the observers.
        fragment.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel?.refreshPresence()
                    viewModel?.refreshSnooze()
                    viewModel?.refreshScheduledDnd()
                    viewModel?.refreshScheduledDndTime()
                    // Puts the scheduled row back to the off label directly when scheduled DND is
                    // off; return@let skips the refresh if no scheduled row is held.
                    viewModel?.let { model ->
                        if (!model.isScheduledDndEnabled()) {
                            scheduledItem?.setDescription(fragment.getString(RString.zm_switch_off_186458))
                            snoozeMenu?.refreshItem(scheduledItem ?: return@let)
                        }
                    }
                }
            })
        // Runs when construction happens after the fragment is already resumed; unlike the
        // ON_RESUME path, it leaves the scheduled row alone.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            viewModel?.refreshPresence()
            viewModel?.refreshSnooze()
            viewModel?.refreshScheduledDnd()
            viewModel?.refreshScheduledDndTime()
        }
    }

    fun setOnPresenceChangedListener(presenceListener: OnPresenceChangedListener) {
        this.presenceListener = presenceListener
    }

    fun setPresenceLayout(presenceLayout: View) {
        this.presenceLayout = presenceLayout
    }

    /**
     * The emitted value, null included, is ignored; the listener is notified on every emission.
     */
    private fun onPresenceChanged(presence: Int?) {
        presenceListener?.onPresenceStatusChanged()
    }

    /**
     * Null emissions are dropped; snoozeFor itself decides from the model whether snooze is
     * actually on.
     */
    private fun onSnoozeDurationChanged(duration: Long?) {
        duration?.let { snoozeFor(it) }
    }

    /**
     * Null emissions are dropped, so the scheduled row keeps its last text.
     */
    private fun onScheduledDndChanged(enabled: Boolean?) {
        enabled?.let { updateScheduledDnd(it) }
    }

    /**
     * A null interval leaves the scheduled row text unchanged.
     */
    private fun onScheduleIntervalChanged(interval: Pair<Calendar, Calendar>?) {
        interval?.let { updateScheduleText(it) }
    }

    /**
     * Builds three groups (statuses, the DND entry, reset) and shows them under presenceLayout.
     * Row ids double as the presence codes sent to setMyPresence, except 4, which opens the snooze
     * popup, and Int.MAX_VALUE, which resets.
     */
    fun showPresenceMenu() {
        // Falls back to 0 when the messenger or presence handler is missing; 0 matches none of the
        // status ids 3, 1, 5 or 6, so no status row is checked.
        val presence = ZimMsgModule.getInstance().zoomMessenger?.zoomPresenceHandler?.myPresence ?: 0
        val menuGroups = ArrayList<List<PopupMenuItem>>()
        val statusMenu = mutableListOf<PopupMenuItem>()
        statusMenu.add(PopupMenuItem(fragment.getFragment().getString(RString.zm_lbl_presence_status_available_40739)).apply {
            setId(3)
            getState().setCheckable(true)
            getState().setChecked(presence == getId())
            setCheckIcon(if (getState().isChecked()) MenuIcon(R.drawable.ic_im_my_profile_location_selected) else null)
            setIcon(MenuIcon(R.drawable.zm_status_available))
        })

        statusMenu.add(PopupMenuItem(fragment.getString(RString.zm_lbl_presence_status_away_40739)).apply {
            setId(1)
            setCheckIcon(if (presence == getId()) MenuIcon(R.drawable.ic_im_my_profile_location_selected) else null)
            setIcon(MenuIcon(R.drawable.zm_status_away))
            getState().setCheckable(true)
            getState().setChecked(presence == getId())
        })

        // The busy (5) and out-of-office (6) rows are added only when their feature checks return
        // true.
        if (PresenceViewModel.isBusyEnabled()) {
            statusMenu.add(PopupMenuItem(fragment.getString(RString.zm_lbl_presence_status_busy_256131)).apply {
                setId(5)
                getState().setCheckable(true)
                getState().setChecked(presence == getId())
                setCheckIcon(if (getState().isChecked()) MenuIcon(R.drawable.ic_im_my_profile_location_selected) else null)
                setIcon(MenuIcon(R.drawable.zm_status_busy))
            })
        }
        if (PresenceViewModel.isOutOfOfficeEnabled()) {
            statusMenu.add(PopupMenuItem(fragment.getString(RString.zm_lbl_presence_status_out_of_office_351919)).apply {
                setId(6)
                getState().setCheckable(true)
                getState().setChecked(presence == getId())
                setCheckIcon(if (getState().isChecked()) MenuIcon(R.drawable.ic_im_my_profile_location_selected) else null)
                setIcon(MenuIcon(R.drawable.zm_status_out_of_offices))
            })
        }
        menuGroups.add(statusMenu)

        val dndItems = mutableListOf<PopupMenuItem>()
        // The DND row is stored in statusItem so snoozeFor and clearSnooze can rewrite its
        // description while this popup is open.
        dndItems.add(PopupMenuItem(fragment.getString(RString.zm_lbl_presence_status_dnd_40739)).apply {
            setId(4)
            setIcon(MenuIcon(R.drawable.zm_status_dnd))
            PresenceItemUtils.decoratePresenceDndItem(this, fragment.requireContext())
            // A description is set only while snooze is on; formatted text that is empty or null
            // is passed on as null.
            if (viewModel?.isSnoozeOn() == true)
                setDescription(
                    PresenceFragment.getFormattedHourMinString(
                        fragment.context,
                        viewModel?.snoozeDurationLiveData()?.value ?: 0L
                    ).let { if (StringUtils.isEmptyOrNull(it)) null else it })
        }.also { statusItem = it })

        val resetItems = mutableListOf<PopupMenuItem>()
        resetItems.add(PopupMenuItem(fragment.getString(RString.zm_lbl_presence_status_reset_905810)).apply {
            // Int.MAX_VALUE is reserved for reset so it cannot collide with a presence code.
            setId(Int.MAX_VALUE)
            setIcon(MenuIcon(R.drawable.zm_status_reset))
            getState().setCheckable(false)
        })

        // Shows nothing if the fragment has no context or no anchor was set; presenceMenu then
        // keeps whatever value it held before.
        fragment.context?.let { ctx ->
            presenceLayout?.let { layout ->
                presenceMenu = PopupMenu2.show(ctx, layout) {
                    configureStatusMenu(
                        statusMenu = statusMenu,
                        dndItems = dndItems,
                        resetItems = resetItems,
                        controller = this@PresenceMenuController,
                        showMenu = this
                    )
                }
            }
        }
    }

    /**
     * These setters exist so the dismiss listeners can null the controller's references when a
     * popup closes.
     */
    fun setMenuItems(value: List<PopupMenuItem>?) {
        menuItems = value
    }

    fun setScheduledItem(value: PopupMenuItem?) {
        scheduledItem = value
    }

    fun setStatusItem(value: PopupMenuItem?) {
        statusItem = value
    }

    fun setDndItem(value: PopupMenuItem?) {
        dndItem = value
    }

    fun setPresenceMenu(value: PopupMenu2?) {
        presenceMenu = value
    }

    fun setSnoozeMenu(value: PopupMenu2?) {
        snoozeMenu = value
    }

    /**
     * Builds the snooze popup: a header (id NONE), an off row (0), duration rows whose ids are
     * keys of snoozeDurations, and a separate group holding the daily recurring row (6).
     */
    private fun showSnoozeMenu() {
        // Maps the current snooze length back to a row id. For example, 120 minutes finds key 3,
        // the 2-hour row. Any length not in the map, or a missing model (-1), gives NONE, so no
        // row is checked, not even the off row.
        val snoozeMinutes = viewModel?.getSnoozeMinutes() ?: -1L
        val currentSnooze = snoozeDurations.filterValues { it == snoozeMinutes }.keys.firstOrNull() ?: NONE
        // Given id NONE, so the click handler and the re-check loops in snoozeFor and clearSnooze
        // all skip it.
        dndItem = PopupMenuItem(fragment.getString(RString.zm_lbl_presence_status_dnd_40739)).apply {
            setId(NONE)
            setIcon(MenuIcon(R.drawable.zm_status_dnd))
            PresenceItemUtils.decorateSnoozeHeaderItem(this, fragment.requireContext())
            if (viewModel?.isSnoozeOn() == true)
                setDescription(
                    PresenceFragment.getFormattedHourMinString(
                        fragment.context,
                        viewModel?.snoozeDurationLiveData()?.value ?: 0L
                    ).let { if (StringUtils.isEmptyOrNull(it)) null else it })
        }
        val snoozeItems = listOf(dndItem!!,
            PopupMenuItem(fragment.resources.getString(RString.zm_turn_off_647125)).apply {
                // The off row; clearSnooze checks this id and unchecks every other row.
                setId(0)
                getState().setSubOption(true)
                // Keeps the popup open after a click, so the re-check done by snoozeFor or
                // clearSnooze shows in the open menu.
                getState().setDismissOnClick(false)
                getState().setCheckable(true)
                getState().setChecked(getId() == currentSnooze)
                setCheckIcon(if (getState().isChecked()) MenuIcon(R.drawable.ic_im_my_profile_location_selected) else null)
            },
            PopupMenuItem(
                fragment.resources.getQuantityString(
                    R.plurals.zm_lbl_notification_snoozed_min_439129,
                    20,
                    20
                )
            ).apply {
                // For each row, the number in the label must agree with the snoozeDurations value
                // for its id; for example, id 5 shows 8 hours and maps to 480 minutes.
                setId(1)
                getState().setSubOption(true)
                getState().setDismissOnClick(false)
                getState().setCheckable(true)
                getState().setChecked(getId() == currentSnooze)
                setCheckIcon(if (getState().isChecked()) MenuIcon(R.drawable.ic_im_my_profile_location_selected) else null)
            },
            PopupMenuItem(
                fragment.resources.getQuantityString(
                    R.plurals.zm_lbl_notification_snoozed_hour_439129,
                    1,
                    1
                )
            ).apply {
                setId(2)
                getState().setSubOption(true)
                getState().setDismissOnClick(false)
                getState().setCheckable(true)
                getState().setChecked(getId() == currentSnooze)
                setCheckIcon(if (getState().isChecked()) MenuIcon(R.drawable.ic_im_my_profile_location_selected) else null)
            },
            PopupMenuItem(
                fragment.resources.getQuantityString(
                    R.plurals.zm_lbl_notification_snoozed_hour_439129,
                    2,
                    2
                )
            ).apply {
                setId(3)
                getState().setSubOption(true)
                getState().setDismissOnClick(false)
                getState().setCheckable(true)
                getState().setChecked(getId() == currentSnooze)
                setCheckIcon(if (getState().isChecked()) MenuIcon(R.drawable.ic_im_my_profile_location_selected) else null)
            },
            PopupMenuItem(
                fragment.resources.getQuantityString(
                    R.plurals.zm_lbl_notification_snoozed_hour_439129,
                    4,
                    4
                )
            ).apply {
                setId(4)
                getState().setSubOption(true)
                getState().setDismissOnClick(false)
                getState().setCheckable(true)
                getState().setChecked(getId() == currentSnooze)
                setCheckIcon(if (getState().isChecked()) MenuIcon(R.drawable.ic_im_my_profile_location_selected) else null)
            },
            PopupMenuItem(
                fragment.resources.getQuantityString(
                    R.plurals.zm_lbl_notification_snoozed_hour_439129,
                    8,
                    8
                )
            ).apply {
                setId(5)
                getState().setSubOption(true)
                getState().setDismissOnClick(false)
                getState().setCheckable(true)
                getState().setChecked(getId() == currentSnooze)
                setCheckIcon(if (getState().isChecked()) MenuIcon(R.drawable.ic_im_my_profile_location_selected) else null)
            },

            PopupMenuItem(
                fragment.resources.getQuantityString(
                    R.plurals.zm_lbl_notification_snoozed_hour_439129,
                    24,
                    24
                )
            ).apply {
                // The 24-hour row uses id 7 because id 6 belongs to the daily recurring row below,
                // and snoozeDurations has no key 6.
                setId(7)
                getState().setSubOption(true)
                getState().setDismissOnClick(false)
                getState().setCheckable(true)
                getState().setChecked(getId() == currentSnooze)
                setCheckIcon(if (getState().isChecked()) MenuIcon(R.drawable.ic_im_my_profile_location_selected) else null)
            })
        // Kept so the LiveData handlers can move check marks while this popup is open.
        menuItems = snoozeItems

        val scheduledMenu = mutableListOf<PopupMenuItem>()
        scheduledMenu.add(PopupMenuItem(fragment.getString(RString.zm_profile_daily_recurring_label_948840)).apply {
            setId(6)
            setIcon(MenuIcon(R.drawable.zm_main_profile_arrow_more_icon))
            getState().setDismissOnClick(false)
            // When scheduled DND is on but no interval value exists yet, no description is set;
            // updateScheduleText fills it in when the interval arrives.
            if (viewModel?.isScheduledDndEnabled() == true) {
                viewModel?.scheduledDndTimeLiveData()?.let { liveData ->
                    liveData.value?.let {
                        setDescription(
                            "${
                                DurationFormatter.formatTime(
                                    fragment.context,
                                    it.first
                                )
                            } - ${
                                DurationFormatter.formatTime(
                                    fragment.context,
                                    it.second
                                )
                            }"
                        )
                    }
                }
            } else {
                setDescription(fragment.getString(RString.zm_switch_off_186458))
            }
        }.also { scheduledItem = it })
        // As in showPresenceMenu, a missing context or anchor means no popup, and snoozeMenu keeps
        // its previous value.
        fragment.context?.let { ctx ->
            presenceLayout?.let { layout ->
                snoozeMenu = PopupMenu2.show(ctx, layout) {
                    configureSnoozeMenu(
                        dndItem = snoozeItems,
                        scheduledMenu = scheduledMenu,
                        controller = this@PresenceMenuController,
                        showMenu = this
                    )
                }
            }
        }
    }

    /**
     * Runs inside the PopupMenu2.show builder and applies the three groups in order, right-aligned
     * with a 4 dp offset on both axes.
     */
    private fun configureStatusMenu(
        statusMenu: List<PopupMenuItem>,
        dndItems: List<PopupMenuItem>,
        resetItems: List<PopupMenuItem>,
        controller: PresenceMenuController,
        showMenu: PopupMenu2,
    ) {
        showMenu.setMenuGroups(listOf(statusMenu, dndItems, resetItems))
        showMenu.setGravity(Gravity.END)
        showMenu.setHorizontalOffset(AppContextHolder4.dpToPx(4))
        showMenu.setVerticalOffset(AppContextHolder4.dpToPx(4))
        showMenu.setItemHeight(
            fragment.resources.getDimensionPixelSize(
                R.dimen.zm_presence_menu_height
            )
        )
        showMenu.setShowShadow(true)
        showMenu.setDimBackground(true)
        showMenu.setOnMenuItemClickListener { menuItem ->
            if (menuItem.getId() == Int.MAX_VALUE) {
                viewModel?.resetPresence()
            } else if (menuItem.getId() == 4) {
                // The DND entry opens the snooze submenu instead of setting a presence
                showSnoozeMenu()
            } else {
                // Any remaining id (3, 1, 5 or 6) is sent unchanged as the new presence value.
                viewModel?.setMyPresence(menuItem.getId())
            }
        }
        // On close, presenceMenu and statusItem are nulled, so later snooze updates stop writing
        // to this popup.
        showMenu.setOnDismissListener(MenuClearDismissListener(controller))
    }

    /**
     * Clicks are handled by id: 6 opens the time picker, 0 turns snooze off, and the other ids in
     * snoozeDurations start a snooze.
     */
    private fun configureSnoozeMenu(
        dndItem: List<PopupMenuItem>,
        scheduledMenu: List<PopupMenuItem>,
        controller: PresenceMenuController,
        showMenu: PopupMenu2,
    ) {
        showMenu.setMenuGroups(listOf(dndItem, scheduledMenu))
        showMenu.setOnMenuItemClickListener { subItem ->
            if (subItem.getId() == 6) {
                // Opens the custom time dialog with the current start and end; the new interval
                // comes back through the scheduled-time LiveData.
                CustomDNDTimeFragment.showDialog(
                    fragment,
                    0,
                    viewModel?.getScheduledDndStart(),
                    viewModel?.getScheduledDndEnd()
                )
            } else if (subItem.getId() == 0) {
                // Clears the rows at once rather than waiting for the snooze LiveData, whose
                // handler would also call clearSnooze once snooze is off.
                viewModel?.turnOffSnooze()
                viewModel?.snooze(0L)
                clearSnooze()
            } else if (subItem.getId() != NONE) {
                // Looks up minutes by row id, for example id 4 gives 240; the header id NONE is
                // ignored, and an id missing from the map does nothing.
                snoozeDurations[subItem.getId()]?.let { viewModel?.snooze(it) }
            }
        }
        // On close, the snooze-popup references are nulled, so handlers that run later leave those
        // rows untouched.
        showMenu.setOnDismissListener(MenuResetDismissListener(controller))
    }

    /**
     * If snooze is off, delegates to clearSnooze. Otherwise the checked row comes from the model's
     * snooze minutes, while the passed duration only feeds the description text; for example, 60
     * minutes checks row 2.
     */
    private fun snoozeFor(snoozeDuration: Long) {
        if (viewModel?.isSnoozeOn() != true) {
            clearSnooze()
            return
        }
        val snoozeMinutes = viewModel?.getSnoozeMinutes() ?: -1L
        val currentSnooze = snoozeDurations.filterValues { it == snoozeMinutes }.keys.firstOrNull() ?: NONE
        menuItems?.forEach { item ->
            if (item.getId() != NONE) {
                item.getState().setChecked(item.getId() == currentSnooze)
                item.setCheckIcon(if (item.getState().isChecked()) MenuIcon(R.drawable.ic_im_my_profile_location_selected) else null)
                // Refreshes do nothing while the snooze popup is closed, because snoozeMenu is
                // then null.
                snoozeMenu?.refreshItem(item)
            }
        }
        // Empty formatted text becomes null, so both rows lose their description instead of
        // showing an empty one.
        val newStatus =
            PresenceFragment.getFormattedHourMinString(fragment.context, snoozeDuration)
                .let { if (StringUtils.isEmptyOrNull(it)) null else it }
        // Both the presence popup's DND row and the snooze header get the same text, each
        // refreshed in its own popup.
        statusItem?.let { statusItem ->
            statusItem.setDescription(newStatus)
            presenceMenu?.refreshItem(statusItem)
        }
        dndItem?.let { dndItem ->
            dndItem.setDescription(newStatus)
            snoozeMenu?.refreshItem(dndItem)
        }
    }

    /**
     * Moves the check mark to the off row (id 0) and removes the snooze description from both the
     * status row and the header.
     */
    private fun clearSnooze() {
        menuItems?.forEach { item ->
            if (item.getId() != NONE) {
                item.getState().setChecked(item.getId() == 0)
                item.setCheckIcon(
                    if (item.getState().isChecked()) MenuIcon(R.drawable.ic_im_my_profile_location_selected) else null
                )
                snoozeMenu?.refreshItem(item)
            }
        }
        statusItem?.let { statusItem ->
            statusItem.setDescription(null)
            presenceMenu?.refreshItem(statusItem)
        }
        dndItem?.let { dndItem ->
            dndItem.setDescription(null)
            snoozeMenu?.refreshItem(dndItem)
        }
    }

    /**
     * When enabled, reuses the interval already held by the LiveData; if it has none yet, nothing
     * changes until the interval handler runs.
     */
    private fun updateScheduledDnd(isScheduledDndEnabled: Boolean) {
        if (isScheduledDndEnabled) {
            viewModel?.scheduledDndTimeLiveData()?.let { liveData ->
                liveData.value?.let { updateScheduleText(it) }
            }
        } else {
            scheduledItem?.setDescription(fragment.getString(RString.zm_switch_off_186458))
            // The return exits the method when no scheduled row is held, for example after the
            // snooze popup has been dismissed.
            snoozeMenu?.refreshItem(scheduledItem ?: return)
        }
    }

    /**
     * Formats both ends with DurationFormatter and joins them as "start - end"; with no scheduled
     * row held, this writes nothing.
     */
    private fun updateScheduleText(timeInterval: Pair<Calendar, Calendar>) {
        val startText = DurationFormatter.formatTime(fragment.context, timeInterval.first)
        val endText = DurationFormatter.formatTime(fragment.context, timeInterval.second)
        scheduledItem?.setDescription("$startText - $endText")
        snoozeMenu?.refreshItem(scheduledItem ?: return)
    }

    companion object {
        /**
         * Sentinel for "no matching snooze row" and the id of the header row; it is never a key in
         * snoozeDurations.
         */
        private const val NONE = -1
    }
}
