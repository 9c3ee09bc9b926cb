/*
 * Shows one department's accounts in a paged list, lets the user pick one, and switches the
 * signed-in user to it. The switch finishes through a chain of callbacks: switchCAAccount, then
 * logout, then login with the returned token. Listeners for page results, presence, login and
 * logout events, switch completion and feature options are registered in onCreate and removed in
 * onDestroy. Pages of 50 are requested at offset fromIndex, which grows with each page received.
 * requestCount allows one retry before a failure becomes final, and loadingView holds the latest
 * waiting dialog shown while a request is pending.
 */
package us.zoom.zphone.zpbx.ui.switchcap

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.module.api.IMainService
import us.zoom.module.api.sign.IZmSignService
import us.zoom.prism.dialog.DialogButton
import us.zoom.prism.dialog.DialogClickListener
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.ActivationCodeUtils
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.CAPAccountBean
import us.zoom.proguard.CAPAccountBeanConverter
import us.zoom.proguard.DeviceInfoProvider
import us.zoom.proguard.EventTarget
import us.zoom.proguard.EventTask
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.Logger
import us.zoom.proguard.Messenger
import us.zoom.proguard.OnSwitchCAUserDoneListener
import us.zoom.proguard.PTAppListener
import us.zoom.proguard.ServiceLocator
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.WaitingDialog
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmFragmentPbxLayoutCapSwitchAccountBinding
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI
import us.zoom.zphone.zpbx.server.IPBXCommonAreaAPIListenerUI
import us.zoom.zimmsg.module.ZimMsgModule

class PhoneCAPSwitchAccountFragment : ZMFragment() {

    companion object {
        private const val KEY_NAME = "NAME"

        private const val TAG = "PhoneCAPSwitchAccountFragment"

        @JvmStatic
        fun showActivity(activity: ZMActivity, name: String?) {
            val bundle = Bundle()
            bundle.putString(KEY_NAME, name)
            SimpleActivity.show(
                activity,
                PhoneCAPSwitchAccountFragment::class.java.name,
                bundle,
                0,
                3,
                false,
                1
            )
        }
    }

    /**
     * Counts retries the user accepted from the failure dialog. Below 1, a failure offers Try
     * again and sendSwitchRequest sends. At 1 or more, sendSwitchRequest only shows the final
     * failure dialog with code "-1".
     */
    private var requestCount = 0

    private var binding: ZmFragmentPbxLayoutCapSwitchAccountBinding? = null

    private val mainService = ServiceLocator.getInstance().getService(IMainService::class.java)

    private val loginApp = ServiceLocator.getInstance().getService(IZmSignService::class.java)?.loginApp

    /**
     * Offset of the next page to request. It starts at 0 and grows by the size of each successful
     * page, so after pages of 50 and 20 it is 70.
     */
    private var fromIndex = 0

    /**
     * Token delivered by a successful switch. After logout succeeds it is used for login, and the
     * login retry uses it again.
     */
    private var loginToken: String? = null

    private var loadingView: WaitingDialog? = null

    /**
     * Selecting a row only re-checks the Save button. Reaching the end of the list requests the
     * next 50 accounts from fromIndex for the same department name, and list errors are ignored
     * here.
     */
    private val switchAccountListener = object : PhoneCAPSwitchAccountView.AccountListener {
        override fun onAccountSelected(item: CAPAccountBean) {
            updateBtnSave()
        }

        override fun onLoadMore() {
            val name = arguments?.getString(KEY_NAME)
            Logger.i(TAG, "loadMoreAccountsByDepartmentID name = $name, fromIndex = $fromIndex")
            PbxServiceProvider.queryAccountsByDepartmentID(fromIndex, 50, name)
        }

        override fun onError(errorCode: Int) {}
    }

    /**
     * Returns true only when web sign-on is not active, an activation code for forced login exists
     * and a context is available. It then shows a dialog whose OK starts activation-code login.
     * The caller uses true to skip its own final failure dialog.
     */
    private fun checkNeedLoginToMdm(errorCode: String): Boolean {
        if (loginApp?.isWebSignedOn() != true) {
            val pt = ServiceLocator.getInstance().getService(IZmSignService::class.java)?.getActivationCodeToForceLogin()
            if (!pt.isNullOrEmpty()) {
                context?.also { ctx ->
                    PrismDialogBuilder(ctx).setTitle(getString(R.string.zm_pbx_switch_cap_error_title_981664))
                        .setMessage(getString(R.string.zm_pbx_switch_cap_switch_fail_mdm_tips_981664, errorCode))
                        .setPositiveButton(getString(R.string.zm_btn_ok), object : DialogButton.OnClickListener {
                            override fun onClick(dialog: DialogClickListener, which: Int) {
                                showLoadingView()

                                // Records whether the activation-code login started, so sinkLogin
                                // can choose the activation-code failure dialog. A missing
                                // loginApp counts as false.
                                isLoginWithMDM = loginApp?.loginWithActivationCode(
                                    pt,
                                    DeviceInfoProvider(ctx).getDeviceInfo()
                                ) ?: false

                                // If the login did not start, the waiting dialog is closed here
                                // and the IM screen is opened.
                                if (isLoginWithMDM.not()) {
                                    dismissLoadingView()
                                    mainService?.onSwitchCAUserShowImActivity()
                                }
                            }
                        })
                        .show()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Set only by the OK button of the activation-code dialog. Nothing shown resets it, so once
     * true it stays true for this fragment.
     */
    private var isLoginWithMDM = false

    private fun onCancelClick() {
        activity?.finish()
    }

    /**
     * Handles each page answer from the department query, whether or not it succeeded.
     */
    private val mIPBXCommonAreaAPIListenerUI = object : IPBXCommonAreaAPIListenerUI.UiListener {
        override fun onRequestDoneForQueryAccountsByDepartmentID(
            requestId: String?,
            resultCode: Int,
            departmentId: String?,
            accountList: PhoneProtos.CmmCAPUserInfoListProto?,
            totalSize: Int
        ) {
            Logger.i(
                TAG,
                "onRequestDoneForQueryAccountsByDepartmentID requestId = $requestId " +
                        ", resultCode = $resultCode, departmentId = $departmentId, totalSize = $totalSize"
            )
            // The waiting dialog is closed first, because both the success branch and the error
            // branch end the pending request.
            dismissLoadingView()
            var showLoadMore: Boolean
            binding?.switchAccountView?.apply {
                if (resultCode == 0) {
                    // load data success
                    setShowLoadMore(false)
                    val beans = accountList?.let {
                        // The offset advances by the number of returned rows before conversion. A
                        // null list leaves both the offset and the rows unchanged.
                        fromIndex += it.capUserInfosCount
                        CAPAccountBeanConverter.fromProto(it)
                    }
                    if (beans != null) {
                        addAccounts(beans)
                    }
                    Logger.i(
                        TAG,
                        "checkShowLoadMore fromIndex = $fromIndex , totalSize = $totalSize"
                    )
                    // With totalSize 120, fromIndex 100 keeps load-more visible; when fromIndex
                    // reaches 120 it is hidden.
                    showLoadMore = totalSize > fromIndex
                    setShowLoadMore(showLoadMore)
                } else {
                    // On failure fromIndex is not advanced, so the next load-more asks for the
                    // same offset again.
                    onLoadError(resultCode)
                    context?.also { ctx ->
                        PrismDialogBuilder(ctx).setTitle(getString(R.string.zm_pbx_switch_cap_error_title_981664))
                            .setMessage(getString(R.string.zm_pbx_switch_cap_load_more_error_msg_981664, resultCode.toString()))
                            .setPositiveButton(getString(R.string.zm_btn_ok), null)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Success work runs through View.post on the main thread. If the binding is already gone,
     * nothing runs and the token is not stored. Failure shows the retry dialog, whose retry sends
     * the switch request again.
     */
    private val mSwitchCAPListener = object : OnSwitchCAUserDoneListener {
        override fun onSwitchCAUserDone(result: Int, errMsg: String?, token: String?) {
            Logger.i(TAG, "onSwitchCAUserDone result = $result")
            if (result == 0) {
                binding?.root?.post {
                    dismissLoadingView()
                    loginToken = token
                    // Logout comes next; its result arrives as event 1 and continues in
                    // sinkLogout.
                    mainService?.onSwitchCAUserLogout()
                }
            } else {
                showSwitchFailDialog(result.toString()) {
                    sendSwitchRequest()
                }
            }
        }
    }

    private val mPTUIListener = object : PTAppListener {
        override fun onPTAppEvent(event: Int, result: Long) {
            Logger.i(TAG, "onPTAppEvent event = $event, result = $result")
            // Event 0 is handled as login completion and event 1 as logout completion; all other
            // events are ignored.
            when (event) {
                0 -> { sinkLogin(result) }
                1 -> { sinkLogout(result) }
                else -> {}
            }
        }
    }

    private val pbxDataServiceListener = object : IDataServiceListenerUI.UiListener() {
        override fun OnPBXFeatureOptionsChanged(options: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {
            super.OnPBXFeatureOptionsChanged(options)
            // Closes the screen when the options contain bit 225 and isSwitchCAPEnabled reports
            // false.
            if (FaxFeatureFlags.hasOptionBit(options, 225)
                && !FaxFeatureFlags.isSwitchCAPEnabled()
            ) {
                onCancelClick()
            }
        }
    }

    /**
     * Keeps presence shown in the list current: rows are redrawn when presence changes, and
     * visible rows are subscribed when asked.
     */
    private val zoomMessengerUIListener = object : SimpleZoomMessengerUIListener() {
        override fun Indicate_BuddyPresenceChanged(jid: String?) {
            if (jid?.isNotEmpty() == true) {
                onIndicateBuddyInfoUpdatedWithJids(arrayListOf(jid))
            }
        }

        override fun Indicate_OnlineBuddies(jidList: List<String>?) {
            if (jidList != null) {
                onIndicateBuddyInfoUpdatedWithJids(jidList)
            }
        }

        override fun Indicate_TPV2_WillExpirePresence(
            scheduledUserIds: List<String>?,
            operationType: Int,
            messengerInst: Messenger
        ) {
            // Only operation type 3 with a non-null list resubscribes, and only those ids that are
            // visible.
            if (operationType == 3 && scheduledUserIds != null) {
                subscribeVisibleJIDs(scheduledUserIds, messengerInst)
            }
        }

        override fun onConnectReturn(errorCode: Int, messengerInst: Messenger) {
            // After a successful connect, every visible row is subscribed again.
            if (errorCode == 0) {
                subscribeVisibleJIDs(null, messengerInst)
            }
        }
    }

    /**
     * Redraws rows whose jid is in jids, using each item's index in getVisibleItems as the adapter
     * position.
     */
    private fun onIndicateBuddyInfoUpdatedWithJids(jids: List<String>) {
        binding?.switchAccountView?.apply {
            getVisibleItems().forEachIndexed { index, account ->
                if (jids.contains(account.getJid())) {
                    getAccountAdapter()?.notifyItemChanged(index)
                }
            }
        }
    }

    private fun updateBtnSave() {
        // Save is enabled only while an account is selected.
        val hasSelected = binding?.switchAccountView?.getSelectedAccount() != null
        binding?.btnSave?.isEnabled = hasSelected
    }

    /**
     * Each listener added here has a matching removal in onDestroy. An unmatched add would keep
     * this fragment reachable after it is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        IPBXCommonAreaAPIListenerUI.getInstance().addListener(mIPBXCommonAreaAPIListenerUI)

        ZimMsgModule.getInstance().messengerUIListenerMgr.addListener(zoomMessengerUIListener)

        mainService?.run {
            addPTUIListener(mPTUIListener)
            addOnSwitchCAUserDoneListener(mSwitchCAPListener)
        }
        IDataServiceListenerUI.getInstance().addListener(pbxDataServiceListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created here and read everywhere with null checks, so callbacks that
        // arrive without a view do nothing.
        binding = ZmFragmentPbxLayoutCapSwitchAccountBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()

        IPBXCommonAreaAPIListenerUI.getInstance().removeListener(mIPBXCommonAreaAPIListenerUI)

        ZimMsgModule.getInstance().messengerUIListenerMgr.removeListener(zoomMessengerUIListener)

        mainService?.run {
            removePTUIListener(mPTUIListener)
            removeOnSwitchCAUserDoneListener(mSwitchCAPListener)
        }
        IDataServiceListenerUI.getInstance().removeListener(pbxDataServiceListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            topBar.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
                override fun onCancel() {
                    onCancelClick()
                }
            })

            val name = arguments?.getString(KEY_NAME)
            // Only an empty string takes this branch. A null name goes to the else branch and sets
            // a null title.
            if (name?.isEmpty() == true) { // name empty, it's department other
                val topBarTitle =
                    getString(R.string.zm_pbx_switch_cap_other_unnamed_department_981664)
                val spanBuilder = SpannableStringBuilder(topBarTitle)
                val brace = topBarTitle.indexOf('(')
                // If the title has no '(' then indexOf returns -1 and no span is applied.
                // Otherwise the text from '(' to the end gets the neutral colour, when a context
                // exists, and a 20sp size.
                if (brace > -1 && brace < topBarTitle.length) {
                    context?.also {
                        spanBuilder.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(it, R.color.text_text_neutral)
                            ),
                            brace, topBarTitle.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    spanBuilder.setSpan(
                        AbsoluteSizeSpan(ActivityUtils.sp2px(20.0f)),
                        brace,
                        topBarTitle.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                topBar.setTitle(spanBuilder)
            } else {
                topBar.setTitle(name)
            }

            // An account that is not in use is switched at once. For an account in use, a
            // confirmation dialog appears where the positive button is Cancel and the negative
            // button continues the switch.
            btnSave.setOnClickListener {
                switchAccountView.getSelectedAccount()?.also { account ->
                    if (!account.isInUse()) {
                        sendSwitchRequest()
                    } else { // the account is being used by others. Need to confirm to switch
                        context?.also {
                            PrismDialogBuilder(it)
                                .setTitle(getString(R.string.zm_pbx_switch_cap_in_use_confirm_title_981664, account.getDisplayName()))
                                .setMessage(getString(R.string.zm_pbx_switch_cap_in_use_confirm_msg_981664))
                                .setPositiveButton(getString(R.string.zm_btn_cancel), null)
                                .setNegativeButton(getString(R.string.zm_pbx_switch_cap_in_use_confirm_keep_switching_981664), object: DialogButton.OnClickListener {
                                    override fun onClick(dialog: DialogClickListener, which: Int) {
                                        sendSwitchRequest()
                                    }
                                })
                                .show()
                        }
                    }
                }
            }

            switchAccountView?.setup(switchAccountListener)
            updateBtnSave()
            showLoadingView()
            Logger.i(TAG, "requestAccountsByDepartmentID name = $name, fromIndex = $fromIndex")
            // The first page is requested with the current fromIndex, which is 0 the first time
            // the view is created.
            PbxServiceProvider.queryAccountsByDepartmentID(fromIndex, 50, name)
        }
    }

    private fun sendSwitchRequest() {
        // The limit is checked before any request is sent. Once a retry has been used, the final
        // dialog is shown in place of a second send.
        if (requestCount < 1) {
            showLoadingView()
            binding?.switchAccountView?.getSelectedAccount()?.also { account ->
                switchCAPUserId = account.getUserId()
                Logger.i(TAG, "switchCAAccount userId = $switchCAPUserId")
                loginApp?.switchCAAccount(switchCAPUserId)
            }
        } else {
            showSwitchFailDialog("-1", null)
        }
    }

    /**
     * Each call creates a new WaitingDialog and overwrites loadingView. Only the latest one is
     * held, and it is tagged with this class name.
     */
    private fun showLoadingView() {
        loadingView = WaitingDialog.newInstance(R.string.zm_msg_waiting).apply {
            show(this@PhoneCAPSwitchAccountFragment.activity?.supportFragmentManager, PhoneCAPSwitchAccountFragment::class.java.name)
        }
    }

    /**
     * Dismisses the held dialog. It also looks up a fragment tagged "WaitingDialog" in the front
     * activity and closes it with dismissAllowingStateLoss, so closing works even after state is
     * saved.
     */
    private fun dismissLoadingView() {
        loadingView?.dismiss()
        val dialog = ZMActivity.getFrontActivity()?.supportFragmentManager?.findFragmentByTag("WaitingDialog")
        loadingView = null
        if (dialog is ZMDialogFragment) {
            dialog.dismissAllowingStateLoss()
        }
    }

    private var switchCAPUserId: String? = null

    private fun showSwitchFailDialog(errorCode: String, retryFunction: (()->Unit)?) {
        context?.also { ctx ->
            val needToRetry = requestCount < 1
            val builder = PrismDialogBuilder(ctx).setTitle(getString(R.string.zm_pbx_switch_cap_error_title_981664))
                .setMessage(getString(if (needToRetry) R.string.zm_pbx_switch_cap_switch_fail_retry_msg_981664 else R.string.zm_pbx_switch_cap_switch_fail_msg_981664, errorCode))

            // Cancel or OK opens the IM screen only when web sign-on is not active, and then
            // closes the dialog.
            val negativeListener = object : DialogButton.OnClickListener {
                override fun onClick(dialog: DialogClickListener, which: Int) {
                    loginApp?.also {
                        if (!it.isWebSignedOn()) {
                            mainService?.onSwitchCAUserShowImActivity()
                        }
                    }
                    dialog.dismiss()
                }
            }

            if (needToRetry){
                builder.setPositiveButton(getString(R.string.zm_pbx_switch_cap_switch_fail_try_again_981664), object : DialogButton.OnClickListener {
                    override fun onClick(dialog: DialogClickListener, which: Int) {
                        // The retry runs first and the count is incremented afterwards. The next
                        // failure therefore shows only OK. With a null retry the button does
                        // nothing and the count stays the same.
                        retryFunction?.also {
                            it()
                            requestCount++
                        }
                    }
                }).setNegativeButton(getString(R.string.zm_btn_cancel), negativeListener)
            } else {
                builder.setPositiveButton(getString(R.string.zm_btn_ok), negativeListener)
            }
            builder.show()
        }
        // The waiting dialog is closed even when there is no context to show the failure dialog.
        dismissLoadingView()
    }

    private fun sinkLogin(result: Long) {
        // The work is pushed as an event task and then posted to the root view, so it runs on the
        // main thread while the view exists.
        getNonNullEventTaskManagerOrThrowException()
            .push("sinkLogin",object : EventTask("sinkLogin") {
            override fun run(ui: EventTarget) {
                binding?.root?.post {
                    // On success the chosen user id is saved under "ZM_SWITCH_CAP_ACCOUNT_UID"
                    // before the IM screen opens.
                    if (result == 0L) {
                        PreferenceUtil.saveStringValue("ZM_SWITCH_CAP_ACCOUNT_UID", switchCAPUserId)
                        dismissLoadingView()
                        mainService?.onSwitchCAUserShowImActivity()
                    } else {
                        // If the failed login was the activation-code login, a specific dialog
                        // shows the formatted code, and its OK opens the IM screen.
                        if (isLoginWithMDM) {
                            context?.also { ctx ->
                                val ac = ServiceLocator.getInstance().getService(IZmSignService::class.java)?.getActivationCodeToForceLogin()
                                PrismDialogBuilder(ctx)
                                    .setTitle(R.string.zm_alert_login_failed)
                                    .setMessage(getString(R.string.zm_activation_code_failed_via_mdm_903893, ActivationCodeUtils.format(ac)))
                                    .setPositiveButton(getString(R.string.zm_btn_ok), object : DialogButton.OnClickListener {
                                        override fun onClick(dialog: DialogClickListener, which: Int) {
                                            dismissLoadingView()
                                            mainService?.onSwitchCAUserShowImActivity()
                                        }
                                    }).show()
                            }
                        } else {
                            // The first failure offers a retry that logs in again with loginToken.
                            // Later failures try the activation-code path first and fall back to
                            // the final dialog.
                            if (requestCount < 1) {
                                showSwitchFailDialog(result.toString()) {
                                    showLoadingView()
                                    mainService?.onSwitchCAUserLoginWithToken(loginToken)
                                }
                            } else {
                                if (!checkNeedLoginToMdm(result.toString())) {
                                    showSwitchFailDialog(result.toString(),null)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * A successful logout continues with login using the token saved from the switch. A failed
     * logout offers a retry that runs the logout again.
     */
    private fun sinkLogout(result: Long) {
        getNonNullEventTaskManagerOrThrowException().push("sinkLogout",object : EventTask("sinkLogout") {
            override fun run(ui: EventTarget) {
                binding?.root?.post {
                    if (result == 0L) {
                        mainService?.onSwitchCAUserLoginWithToken(loginToken)
                    } else {
                        showSwitchFailDialog(result.toString()) {
                            mainService?.onSwitchCAUserLogout()
                        }
                    }
                }
            }
        })
    }

    private fun subscribeVisibleJIDs(jids: List<String>?, messengerInst: Messenger) {
        // a null list subscribes every visible item
        binding?.switchAccountView?.getVisibleItems()?.forEach {
            it.getJid().also { jid ->
                if (jids == null || (jid != null && jids.contains(jid))) {
                    messengerInst.getPresenceHelper().subscribe(jid)
                }
            }
        }
    }
}
