/*
 * Builds a settings screen whose rows are mapped by view id to SettingItem objects, which decide
 * whether each row shows and what a tap does. onViewCreated wires the clicks, computes row
 * visibility and registers PT app, PBX and module listeners that refresh visibility when state
 * changes; onDestroyView removes those listeners. In locked mode, row and sign-out clicks first
 * pass through a SettingMenuController that may intercept them. Sign-in outcomes arrive as PT app
 * events: event 0 resolves a locked-mode logout, a pending activation code login or a refresh, and
 * event 1 queues a SinkLogoutTask that calls back into this fragment.
 */
package com.belrozo.videobox.fragment.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.login.ActivationCodeLoginInputDialog
import com.belrozo.videobox.fragment.settings.SettingItem
import com.belrozo.videobox.fragment.settings.SettingMenuCallback
import com.belrozo.videobox.fragment.settings.SettingMenuController
import com.belrozo.videobox.fragment.settings.ZmSettingEnums
import com.belrozo.videobox.ptapp.PTUI
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.ptapp.ZmPTApp
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.module.api.IMainService
import us.zoom.module.api.sign.IZmSignService
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.AboutSettingItem
import us.zoom.proguard.AccessibilitySettingItem
import us.zoom.proguard.ActivationCodeSettingItem
import us.zoom.proguard.AudioSettingItem
import us.zoom.proguard.ConfStateUtils
import us.zoom.proguard.DeviceInfoProvider
import us.zoom.proguard.GeneralSettingItem
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingsSettingItem
import us.zoom.proguard.NfcSignInSettingItem
import us.zoom.proguard.NotificationsSettingItem
import us.zoom.proguard.PBXFeatureUtils
import us.zoom.proguard.PTAppListener
import us.zoom.proguard.PhoneSettingItem
import us.zoom.proguard.QrScanResultHandler
import us.zoom.proguard.ScanSettingItem
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.SignInSettingItem
import us.zoom.proguard.SignOutHelper
import us.zoom.proguard.TeamChatSettingItem
import us.zoom.proguard.ZmPasswordUtil
import us.zoom.proguard.VideoEffectsSettingItem
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zphone.server.IModuleBaseListenerUI
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI

class ZmSettingsV2Fragment : ZMDialogFragment() {
    companion object {
        @JvmStatic
        public fun show(activity: ZMActivity) {
            // Hosts this fragment inside SimpleActivity by class name, with an empty argument
            // bundle.
            val bundle = Bundle()
            SimpleActivity.show(
                activity,
                ZmSettingsV2Fragment::class.java.getName(),
                bundle,
                0,
                3,
                false,
                1
            );
        }

        private const val TAG: String = "ZmSettingsV2Fragment"

        /**
         * Runs the SettingItem mapped to the clicked view id. In locked mode with a controller
         * present, the controller sees the row's menu name first, and the click stops if it
         * intercepts or if the row has no menu name or no mapped item. Outside locked mode, or
         * before the controller exists, the item acts directly.
         */
        private fun onMenuItemClick(fragment: ZmSettingsV2Fragment, view: View) {
            val loginApp = ServiceLocator3.getInstance().getService(IZmSignService::class.java)?.loginApp
            if (loginApp != null && loginApp.isLockedMode()) {
                val controller = fragment.menuController
                if (controller != null) {
                    val item = fragment.menuItemActions[view.id] ?: return
                    val menuName = item.getMenuName()
                    if (menuName == null || controller.interceptMenuClick(menuName)) {
                        return
                    }
                }
            }
            fragment.menuItemActions[view.id]?.performAction(fragment)
        }

        /**
         * Signs out without the meeting check that showSignIn makes. A host that is not a
         * ZMActivity is ignored.
         */
        private fun onSwitchAccountClick(fragment: ZmSettingsV2Fragment, view: View) {
            val host = fragment.activity
            if (host is ZMActivity) {
                SignOutHelper.signOut(host, false)
            }
        }

        /**
         * In locked mode the controller may swallow this as LOGIN_OUT; otherwise, or when it
         * declines, showSignIn starts the sign-out flow.
         */
        private fun onSignOutClick(fragment: ZmSettingsV2Fragment, view: View) {
            val loginApp = ServiceLocator3.getInstance().getService(IZmSignService::class.java)?.loginApp
            if (loginApp != null && loginApp.isLockedMode()) {
                if (fragment.menuController?.interceptMenuClick(ZmSettingEnums.MenuName.LOGIN_OUT) == true) {
                    return
                }
            }
            fragment.showSignIn()
        }
    }


    private var signOutButton: View? = null
    private var switchAccountButton: View? = null
    private var settingsContainer: ViewGroup? = null

    /**
     * Maps each row's view id to the SettingItem that decides visibility and action. mapOf keeps
     * insertion order, so the controller callback's search by menu name finds the first match in
     * this order.
     */
    private val menuItemActions: Map<Int, SettingItem> =
        mapOf(
            R.id.generalLayout to GeneralSettingItem(),// general
            R.id.notificationsLayout to NotificationsSettingItem(),// notifications
            R.id.videoEffectsLayout to VideoEffectsSettingItem(),// video effect
            R.id.audioLayout to AudioSettingItem(),// audio
            R.id.accessibilityLayout to AccessibilitySettingItem(),// accessibility
            R.id.meetingsLayout to MeetingsSettingItem(),// meetings
            R.id.teamChatLayout to TeamChatSettingItem(),// chat
            R.id.phoneLayout to PhoneSettingItem(), // phone
            R.id.nfcSignIpLayout to NfcSignInSettingItem(),// tap to sign in
            R.id.scanLayout to ScanSettingItem(),// scan qr code
            R.id.aboutLayout to AboutSettingItem(),// about
            R.id.activationCodeLayout to ActivationCodeSettingItem(),// active code
            R.id.signInLayout to SignInSettingItem()// sign in
    )
    /**
     * Null until the end of onViewCreated; while null, clicks skip locked-mode interception.
     */
    private var menuController: SettingMenuController? = null
    /**
     * The callback routes a menu chosen in the controller back here: LOGIN_OUT goes to showSignIn,
     * any other name runs the first item whose getMenuName matches, and a name with no item does
     * nothing. It never asks to intercept and resolves no items itself.
     */
    private fun initMenuController() {
        val callback: SettingMenuCallback =
            object : SettingMenuCallback {
                override fun onItemsChanged(vararg list: ZmSettingEnums.MenuName?) {
                }

                override fun onItemClick(menuName: ZmSettingEnums.MenuName) {
                    if (menuName == ZmSettingEnums.MenuName.LOGIN_OUT) {
                        showSignIn()
                    } else {
                        for (item in menuItemActions.values) {
                            if (item.getMenuName() == menuName) {
                                item.performAction(
                                    this@ZmSettingsV2Fragment
                                )
                                break
                            }
                        }
                    }
                }

                override fun getResultTargetId(): String {
                    return this@ZmSettingsV2Fragment.getFragmentResultTargetId()
                }

                override fun shouldIntercept(menuName: ZmSettingEnums.MenuName): Boolean {
                    return false
                }

                override fun findItem(menuName: ZmSettingEnums.MenuName): SettingItem? {
                    return null
                }
            }
        menuController = SettingMenuController(this, callback)
    }

    /**
     * Starts sign-out: with no conference flow, active call or conference process it signs out
     * directly, otherwise it asks for confirmation first. A host that is not a ZMActivity is
     * ignored.
     */
    private fun showSignIn() {
        val host = activity
        if (host is ZMActivity) {
            val activity: ZMActivity = host
            if (isNotInMeeting()) {
                SignOutHelper.signOut(activity, true)
            } else {
                SignOutHelper.confirmSignOut(activity)
            }
        }
    }

    /**
     * Tries a sign-in with login type 28, reading the token stored under zm_common_area_token only
     * when the current login type is not 28. Returns false when either service is missing or the
     * stored token is empty. When loginWithToken returns non-zero it shows a failure toast and the
     * welcome screen, returning false only if no context is attached; every other path returns
     * true, so true means an attempt was made, not that it succeeded.
     */
    internal fun loginWithCommonAreaToken(): Boolean {
        val loginApp =
            (ServiceLocator3.getInstance().getService(IZmSignService::class.java))?.loginApp
                ?: return false
        var commonAreaUserToken: String? = null
        val iMainService =
            (ServiceLocator3.getInstance().getService(IMainService::class.java))
                ?: return false
        val loginType = loginApp.getPTLoginType()
        if (loginType != 28) {
            commonAreaUserToken =
                PreferenceUtil.readStringValue("zm_common_area_token", "")
        }
        Logger2.info(TAG, "loginWithCAPToken hasCommonAreaUserToken = " + !commonAreaUserToken.isNullOrEmpty() + ", loginType = " + loginType)
        if (commonAreaUserToken != null && commonAreaUserToken.length == 0) {
            return false
        }
        if (loginApp.loginWithToken(commonAreaUserToken, 28) != 0) {
            val context = context
            if (context == null) {
                return false
            }
            ZMPrismToast.show(context, R.string.zm_alert_login_failed, 0)
            iMainService.showWelcomeActivity(context, false, false)
        }
        return true
    }

    /**
     * A conference flow, an active call in confApp or a running conference process each count as
     * being in a meeting.
     */
    private fun isNotInMeeting(): Boolean {
        if (ConfStateUtils.isInConfFlow()) {
            return false
        }
        if (ZmPTApp.getInstance().confApp.hasActiveCall()) {
            return false
        }
        val videoBoxApplication = VideoBoxApplication.getNonNullSelfInstance()
        return !videoBoxApplication.isConfProcessRunning
    }

    /**
     * As a dialog it only dismisses itself; as a page it finishes the host activity.
     */
    private fun finishFragment() {
        if (this.showsDialog) {
            this.dismiss()
        } else {
            activity?.finish()
        }
    }

    /**
     * Finishes every other in-process activity, shows the welcome activity, then finishes this
     * host. Nothing happens when IMainService is missing or isStreamConflictPreLogout is set; with
     * no attached activity only the other activities are finished.
     */
    private fun handleLogout() {
        var iMainService =
            ServiceLocator3.getInstance().getService(IMainService::class.java) as IMainService?
        if (iMainService == null) {
            return
        }
        if (!iMainService.isStreamConflictPreLogout) {
            finishOtherActivities()
            if (activity != null) {
                iMainService.showWelcomeActivity(activity, false, false)
                activity?.finish()
            }
            return
        }
    }

    /**
     * Walks the in-process stack from the highest index down to 0 and finishes each entry except
     * the front activity; with a count of 3 it checks indices 2, 1 and 0. A count of 0 does
     * nothing.
     */
    private fun finishOtherActivities() {
        val zmActivity: ZMActivity? = ZMActivity.getFrontActivity()
        val inProcessActivityCountInStack = ZMActivity.getInProcessActivityCountInStack()
        if (inProcessActivityCountInStack > 0) {
            for (i in inProcessActivityCountInStack - 1 downTo 0) {
                val zmActivity2: Activity? = ZMActivity.getInProcessActivityInStackAt(i)
                if (zmActivity2 != null && zmActivity != zmActivity2) {
                    zmActivity2.finish()
                }
            }
        }
    }

    /**
     * Each mapped row shows only when its SettingItem's shouldShow returns true, and rows absent
     * from the layout are skipped. Groups are updated after their rows because a group's
     * visibility comes from them: a ViewGroup child of settingsContainer is visible if any direct
     * child is visible and gone otherwise, so rows that are gone, visible, gone leave the group
     * visible. Other children are left alone, and before settingsContainer is set only the rows
     * change.
     */
    internal fun updateItemVisibility() {
        menuItemActions.keys.forEach { key ->
            view?.findViewById<View>(key)?.let { view ->
                if (key == R.id.notificationsLayout) {
                    view.visibility = if (menuItemActions[key]?.shouldShow(this@ZmSettingsV2Fragment) == true) View.VISIBLE else View.GONE
                    return@let
                }
                view.visibility =
                    menuItemActions[view.id]?.let {
                        if (it.shouldShow(this@ZmSettingsV2Fragment)) View.VISIBLE else View.GONE
                    } ?: View.GONE
            }
        }

        for (i in 0 until (settingsContainer?.childCount?:0)) {
            settingsContainer?.getChildAt(i)?.let { childView ->
                if (childView is ViewGroup) {
                    for (j in 0 until childView.childCount) {
                        val groupItem = childView.getChildAt(j)
                        if (groupItem.visibility == View.VISIBLE){
                            childView.visibility = View.VISIBLE
                            return@let
                        }
                    }
                    childView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Dismisses any WaitingDialog in the parent fragment manager, allowing state loss so the
     * dismiss does not fail after state is saved, then runs handleLogout. Reached from event 0 in
     * locked mode and from SinkLogoutTask.
     */
    internal fun handleWebLogout(result: Long) {
        Logger2.error(TAG, "handleOnWebLogout, result=%d", result)
        var dialog =
            parentFragmentManager.findFragmentByTag("WaitingDialog")
        if (dialog is ZMDialogFragment) {
            dialog.dismissAllowingStateLoss()
        }
        handleLogout()
    }

    override fun getFragmentResultTargetId(): String {
        return super.getFragmentResultTargetId()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1000 goes to the menu controller. The QR scan's result is handled only on RESULT_OK
        // with data.
        if (requestCode == 1000 && data != null) {
            menuController?.handleActivityResult(data)
        } else if (requestCode == ScanSettingItem.REQUEST_SCAN_QR_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) QrScanResultHandler.getInstance().handleResult(this, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.zm_settings_v2, container, false)
    }

    /**
     * Removes the three listeners added in onViewCreated, so those singletons stop calling back
     * into this fragment once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        PTUI.getInstance().removePTUIListener(ptAppListener)
        IDataServiceListenerUI.getInstance().removeListener(pbxListener)
        IModuleBaseListenerUI.getInstance().removeListener(moduleListener)
    }

    /**
     * Order matters: settingsContainer must be set before updateItemVisibility reads it, and
     * menuController is created last, so clicks arriving earlier skip locked-mode interception.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ZMPrismDefaultTopBar?>(R.id.panelTitleBar)?.setActionListener(
            object : ZMPrismDefaultTopBar.TopBarActionListener {
                override fun onBack() {
                    super.onBack()
                    this@ZmSettingsV2Fragment.finishFragment()
                }

                override fun onCancel() {
                    super.onCancel()
                    this@ZmSettingsV2Fragment.finishFragment()
                }
            },
        )
        settingsContainer = view.findViewById(R.id.settingsLatout)
        menuItemActions.keys.forEach { id ->
            view.findViewById<View>(id)?.setOnClickListener { onMenuItemClick(this, it) }
        }

        updateItemVisibility()

        // Logout controls show only when the sign-in service exists and hideLogoutButton returns
        // false; a missing service hides both. Switch account also requires not being in a
        // meeting. Both are set once here and no later event refreshes them.
        val showLogout = ServiceLocator3.getInstance().getService(IZmSignService::class.java)?.hideLogoutButton() == false
        switchAccountButton = view.findViewById<View>(R.id.btnSwitchAccount)
        switchAccountButton?.visibility = if (isNotInMeeting() && showLogout) {
            View.VISIBLE
        } else {
            View.GONE
        }
        switchAccountButton?.setOnClickListener { onSwitchAccountClick(this, it) }

        signOutButton = view.findViewById<View>(R.id.btnSignout)
        signOutButton?.visibility = if (showLogout) {
            View.VISIBLE
        } else {
            View.GONE
        }
        signOutButton?.setOnClickListener { onSignOutClick(this, it) }
        view.findViewById<TextView>(R.id.txtCopyright)?.let { textView ->
            val year = 2012
            val currentYear = 2026
            textView.text = textView.context.getString(R.string.zm_lbl_copyright, String.format("%s-%d", year.toString(), currentYear))
        }
        // The presence row is optional in the layout; when it is there, it is wired and filled at
        // once.
        view.findViewById<TextView>(R.id.presenceLayout)?.let { row -> initPresence(row) }
        PTUI.getInstance().addPTUIListener(ptAppListener)
        // The activation code dialog (the Activation Code row) hands its code back to the activity.
        activity?.supportFragmentManager?.setFragmentResultListener(
            ActivationCodeLoginInputDialog.REQUEST_KEY_ENTER_ACTIVATION_CODE, viewLifecycleOwner
        ) { _, result -> loginWithActivationCode(result.getString(ActivationCodeLoginInputDialog.BUNDLE_KEY_ACTIVATION_CODE)) }
        // PBX and module changes can alter which rows show; both listeners refresh visibility and
        // are removed in onDestroyView.
        IDataServiceListenerUI.getInstance().addListener(pbxListener)
        IModuleBaseListenerUI.getInstance().addListener(moduleListener)
        initMenuController()
    }

    /** True while an activation code sign-in waits for the service's answer (the web login event). */
    private var activationCodeSent = false

    /** Signs this device in with the activation code; the answer comes as event 0 to ptAppListener. */
    private fun loginWithActivationCode(code: String?) {
        val context = context ?: return
        val loginApp = ServiceLocator3.getInstance().getService(IZmSignService::class.java)?.loginApp
        // True only when a code was given and loginWithActivationCode returned true; a null code,
        // a missing service or a refused request leaves it false and shows the failure toast.
        activationCodeSent = code != null && loginApp?.loginWithActivationCode(code, DeviceInfoProvider(context).getDeviceInfo()) == true
        if (!activationCodeSent) {
            ZMPrismToast.show(context, R.string.zm_alert_login_failed, 0)
        }
    }

    /** A signed-in device goes home as the account the code signed in; a refused code is told. */
    private fun onActivationCodeLogin(result: Long) {
        // The flag is cleared first, even with no context, so later event 0 calls go back to plain
        // refreshes. On result 0 every other in-process activity is finished, home is shown and
        // this host finishes; any other result only shows the failure toast.
        activationCodeSent = false
        val context = context ?: return
        if (result != 0L) {
            ZMPrismToast.show(context, R.string.zm_alert_login_failed, 0)
            return
        }
        finishOtherActivities()
        ZmPasswordUtil.showHomeAfterLogin(context, false)
        activity?.finish()
    }

    /**
     * Created on the first initPresence and reused after that, so a repeat call rebinds the same
     * controller to the row.
     */
    private var presenceMenuController: PresenceMenuController? = null

    /** The presence row shows my status; a tap opens the presence menu, which changes it. */
    private fun initPresence(row: TextView) {
        val controller = presenceMenuController ?: PresenceMenuController(this).also { presenceMenuController = it }
        controller.setPresenceLayout(row)
        controller.setOnPresenceChangedListener(object : PresenceMenuController.OnPresenceChangedListener {
            override fun onPresenceStatusChanged() {
                showPresence(row)
            }
        })
        row.setOnClickListener { controller.showPresenceMenu() }
        showPresence(row)
    }

    private fun showPresence(row: TextView) {
        // A missing messenger or presence handler reads as 0. Values 1, 3, 4, 5 and 6 get their
        // own status labels; 0, 2 and any other value get the set-status label.
        val presence = ZimMsgModule.getInstance().zoomMessenger?.zoomPresenceHandler?.myPresence ?: 0
        row.text = getString(
            when (presence) {
                1 -> R.string.zm_lbl_presence_status_away_40739
                3 -> R.string.zm_lbl_presence_status_available_40739
                4 -> R.string.zm_lbl_presence_status_dnd_40739
                5 -> R.string.zm_lbl_presence_status_busy_256131
                6 -> R.string.zm_lbl_presence_status_out_of_office_351919
                else -> R.string.zm_lbl_presence_set_status_shell8
            }
        )
    }

    private val pbxListener: IDataServiceListenerUI.SimpleDataServiceListener =
        object : IDataServiceListenerUI.SimpleDataServiceListener() {
            override fun OnPBXFeatureOptionsChanged(
                list: MutableList<PhoneProtos.CmmPBXFeatureOptionBit?>
            ) {
                // Only changes containing bit 204 or bit 45 refresh the rows; other feature
                // changes are ignored.
                if (PBXFeatureUtils.containsBit(list, 204) ||
                    PBXFeatureUtils.containsBit(
                        list,
                        45
                    )) {
                    updateItemVisibility()
                }
            }

            // Every PBX web response refreshes the rows, whether or not it succeeded.
            override fun onPBXWebResponse(isOk: Boolean, webResponseProto: PhoneProtos.CmmPBXWebResponseProto) {
                super.onPBXWebResponse(isOk, webResponseProto)
                updateItemVisibility()
            }
        }

    private val moduleListener: IModuleBaseListenerUI.SimpleModuleBaseListener =
        object : IModuleBaseListenerUI.SimpleModuleBaseListener() {
            // Stopping or starting the module can change which rows show, so both cases refresh.
            override fun onModuleStopped(willRestartLater: Boolean) {
                updateItemVisibility()
            }

            override fun onModuleStarted() {
                updateItemVisibility()
            }
        }

    private val ptAppListener =
        object : PTAppListener {
            // Event 0 is resolved in priority order: locked mode goes to handleWebLogout, then a
            // pending activation code sign-in, else a plain refresh. Event 1 queues a
            // SinkLogoutTask under the sinkLogout name, which later picks between a common area
            // token sign-in, logout or a refresh. Other events are only logged.
            override fun onPTAppEvent(event: Int, result: Long) {
                Logger2.info(TAG, "onPTAppEvent event = $event, result = $result")
                when (event) {
                    0 -> {
                        val loginApp = ServiceLocator3.getInstance().getService(IZmSignService::class.java)?.loginApp
                        if (loginApp != null && loginApp.isLockedMode()) {
                            handleWebLogout(result)
                        } else if (activationCodeSent) {
                            onActivationCodeLogin(result)
                        } else {
                            updateItemVisibility()
                        }
                    }
                    1 -> getNonNullEventTaskManagerOrThrowException().push("sinkLogout", SinkLogoutTask(result, this@ZmSettingsV2Fragment))
                }
            }
        }
}
