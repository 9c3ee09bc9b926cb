/*
 * Drives a push-to-talk channel detail screen. It reads a channel id from its arguments, loads the
 * channel bean from CmmPttManager, and redraws the connect, talking, microphone, member count and
 * live caption views from the channel's numeric status. Changes arrive through streams on
 * ChannelDetailViewModel and through listeners for data-service options, PTT service events, audio
 * source type, headsets and channel updates; these listeners are added in onCreate and removed in
 * onDestroy. Most paths end in updateUI, which picks a view state from the status and the caption
 * flags. Switching channel, from the drop-down popup or from a switch result, updates channelId,
 * the view model, the bean and the microphone view before redrawing.
 */
package zpbx.ui.p2t

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import audioroute.device.HeadsetUtil
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.view.AvatarView
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.prism.button.ZMPrismButton
import android.content.DialogInterface
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.PttChannelBean as ChannelBean
import us.zoom.proguard.ChannelDetailCallbacks
import us.zoom.proguard.ChannelDetailViewModel
import us.zoom.proguard.ChannelListAdapter
import us.zoom.proguard.ChatAppPictureUtils
import us.zoom.proguard.HeadsetDialog
import us.zoom.proguard.LiveEvent
import us.zoom.proguard.Logger2
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.ScreenUtils
import us.zoom.proguard.PttSpeakerInfo as SpeakerInfo
import us.zoom.proguard.PttSpeechBean as SpeechBean
import us.zoom.proguard.StringUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.dialog.PermissionUnableAccessDialog
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.uicommon.widget.popwindow.ZMPopupWindow
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger
import us.zoom.zphone.server.AudioRouteController
import us.zoom.zphone.zpbx.ptt.CmmPttAudioMgr
import us.zoom.zphone.zpbx.ptt.CmmPttManager
import us.zoom.zphone.zpbx.ptt.IPTTServiceEventSinkUI
import us.zoom.zphone.zpbx.ptt.PttSwitchOutputAudioDialog
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI
import us.zoom.zphone.zpbx.ui.p2t.PTTChannelDetailActivity
import us.zoom.zphone.zpbx.ui.p2t.PttLiveCaptionsView
import us.zoom.zphone.zpbx.ui.p2t.PttMicroPhoneView
import us.zoom.zphone.zpbx.ui.p2t.PttOtherTalkingView

/**
 * Handles clicks on the title, connect, disconnect, audio source and transcript buttons, and
 * receives finger events from PttMicroPhoneView. All view fields stay null until onCreateView
 * runs, so every access to them goes through a safe call.
 */
class PTTChannelDetailFragment : ZMDialogFragment(), View.OnClickListener, PttMicroPhoneView.FingerListener, ChannelDetailCallbacks {

    private var titleLeftView: ZMPrismImageView? = null

    /**
     * Shown with the connect button while not connected, and hidden when the other-talking or
     * microphone view takes its place.
     */
    private var preConnectedLayout: View? = null

    private var connectButton: ZMPrismButton? = null

    /**
     * Shows the avatar and name of whoever CmmPttManager reports as the current speaker;
     * updateOtherTalkingView fills it in.
     */
    private var otherTalkingView: PttOtherTalkingView? = null

    private var disconnectButton: ZMPrismButton? = null

    /**
     * Bound to the channel in onCreateView and in switchChannel, reset on every updateUI, and
     * released in onDestroyView.
     */
    private var micLayout: PttMicroPhoneView? = null

    private var panelTitleBar: View? = null

    private var detailStatusBar: View? = null

    private var channelNameView: ZMPrismTextView? = null

    private var panelTitleCenter: View? = null

    /**
     * Created anew each time the channel popup opens; its item count sets the popup list height.
     */
    private var channelListAdapter: ChannelListAdapter? = null

    private var dropDownList: RecyclerView? = null

    /**
     * Shown while the channel popup is open and hidden again by the popup's dismiss listener.
     */
    private var maskView: View? = null

    private var audioSourceButton: ZMPrismButton? = null

    /**
     * The channel list popup. refreshChannelList pushes a new list to the adapter only while this
     * popup is showing.
     */
    private var popupWindow: PopupWindow? = null

    /** 成员列表 */
    private var memberListView: ZMPrismTextView? = null

    /**
     * Created lazily on the first wired headset event that passes the checks in
     * handleWiredHeadset; dismissed and dropped in onDestroy.
     */
    private var headsetDialog: HeadsetDialog? = null

    /** 实时转录开关按钮 */
    private var transcriptButton: ZMPrismButton? = null
    /** 实时转录显示 */
    private var liveCaptionsView: PttLiveCaptionsView? = null
    /** 麦克风和扬声器头像区域 */
    private var micAndSpeakerLayout: View? = null

    /**
     * Id of the channel on screen. Every listener compares incoming channel ids with it, and an
     * empty or null value makes updateUI show only the plain connect state.
     */
    private var channelId: String? = null

    /** 频道bean */
    private var currentChannel: ChannelBean? = null

    /**
     * Used to delay permission result handling; onDestroy removes all of its pending callbacks so
     * none run after the fragment is gone.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // 使用 ChannelDetailViewModel 管理业务逻辑
    private val viewModel: ChannelDetailViewModel by viewModels {
        // The factory reads channelId when the view model is first created. That first happens in
        // observeViewModel, after onCreate has set channelId; later changes reach the view model
        // through setChannelId in switchChannel.
        ChannelDetailViewModel.Factory(
            channelId
        )
    }

    /** 频道变化回调 */
    private val channelUpdateListener = object : CmmPttManager.SimpleChannelUpdateListener() {
        // Clears the captions only when the channel id is the one on screen.
        override fun onLiveCaptionOptionDisabled(channelId: String) {
            super.onLiveCaptionOptionDisabled(channelId)
            if (channelId == this@PTTChannelDetailFragment.channelId) {
                liveCaptionsView?.clear()
            }
        }
    }

    /**
     * Only the wired flag is used; Bluetooth connection changes and SCO audio status produce no
     * action.
     */
    private val headsetListener = object : HeadsetUtil.IHeadsetConnectionListener {
        override fun onHeadsetStatusChanged(wiredHeadsetConnected: Boolean, bluetoothHeadsetConnected: Boolean) {
            handleWiredHeadset(wiredHeadsetConnected)
        }

        override fun onBluetoothScoAudioStatus(on: Boolean) {
        }

    }

    /**
     * Acts only when option bit 124 is among the changed bits and its action is 0. In that case
     * captions are hidden and the channel-deleted dialog opens, and confirming it closes the
     * fragment.
     */
    private val dataServiceListener = object: IDataServiceListenerUI.UiListener() {

        override fun OnPBXFeatureOptionsChanged(changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {
            if (FaxFeatureFlags.hasOptionBit(changedBits, 124)) {
                Logger2.info(TAG, "OnPBXFeatureOptionsChanged")
                FaxFeatureFlags.getOptionBit(changedBits, 124).let {
                    if (it != null && it.action == 0) {
                        hideLiveCaptions()
                        showChannelDeletedDialog()
                    }
                }

            }
        }
    }

    /**
     * Handles caption sentences and caption start and stop results for the channel on screen;
     * events for other channel ids are dropped.
     */
    private val pttServiceListener = object : IPTTServiceEventSinkUI.UiListenerAdapter {

        override fun onChannelLiveCaptions(sentence: PhoneProtos.CmmLiveTranscriptionSentenceProto?, channelId: String?) {
            Logger2.info(TAG, "onChannelLiveCaptions sentence:${sentence?.toString()}")
            // A sentence is shown only while captions are enabled for this channel, so sentences
            // that arrive after captions were turned off are not added.
            if (channelId == this@PTTChannelDetailFragment.channelId && CmmPttManager.isLiveCaptionEnabled(channelId)) {
                // 使用 PttLiveCaptionsView 显示字幕
                liveCaptionsView?.setSentence(sentence)
            }
        }

        override fun onSpeechUpdate(bean: SpeechBean?) {}

        // A failed start (a result other than 0) and any stop result hide the captions.
        // Visibility is then only restored by toggleLiveCaptions or updateUI.
        override fun onLiveCaptionStartResult(result: Int, channelId: String?) {
            if (channelId == this@PTTChannelDetailFragment.channelId && result != 0) {
                hideLiveCaptions()
            }
        }

        override fun onLiveCaptionStopResult(result: Int, channelId: String?) {
            if (channelId == this@PTTChannelDetailFragment.channelId) {
                hideLiveCaptions()
            }
        }
    }

    /**
     * Keeps the audio source icon and its description in step with route changes; onResume also
     * sets them from the current type.
     */
    private val audioRouteListener = object : CmmPttAudioMgr.PttAudioSourceTypeChangeListener {
        override fun onAudioSourceTypeChanged(curType: Int) {
            updateAudioSourceIcon(curType)
        }
    }

    /**
     * Called once from onCreate. Each view model stream is observed with the fragment as lifecycle
     * owner and routed to a handler.
     */
    private fun observeViewModel() {
        viewModel.refreshEvents.observe(this) { event ->
            refreshOnViewModelEvent(event)
        }
        // The first element of the join error pair is ignored; only the result code decides which
        // dialog appears.
        viewModel.joinErrors.observe(this) { (_, resultCode) ->
            handleJoinError(resultCode)
        }
        viewModel.ignoredEvents.observe(this) { event ->
            ignoreViewModelEvent(event)
        }
        viewModel.channelEvents.observe(this) { (res, channelId, speechId) ->
            onSpeechStart(res, channelId, speechId)
        }
        viewModel.channelUpdates.observe(this) { (res, channelId, speechId) ->
            onSpeechEnd(res, channelId, speechId)
        }
        viewModel.channelListEvents.observe(this) { event ->
            onChannelListChanged(event)
        }
        viewModel.memberCounts.observe(this) { memberCount ->
            updateMemberCount(memberCount)
        }
        viewModel.headsetEvents.observe(this) { event ->
            handleHeadsetEvent(event)
        }
    }

    /**
     * Writes the given count, then updateMemberListButton(4) redraws the enabled icon and replaces
     * the text with the count from CmmPttManager, leaving it empty when that count is 0 or less.
     */
    private fun updateMemberCount(memberCount: Int?) {
        memberListView?.setText(memberCount.toString())
        updateMemberListButton(4)
    }

    /**
     * Any refresh event redraws the whole screen; the event payload is not read.
     */
    private fun refreshOnViewModelEvent(event: LiveEvent<*>) {
        updateUI()
    }

    private fun ignoreViewModelEvent(event: LiveEvent<*>) {
        // 忽略事件，不需要刷新 UI
    }

    /**
     * Channel list changes go through refreshChannelList, which closes the screen through a dialog
     * if the channel no longer exists.
     */
    private fun onChannelListChanged(event: LiveEvent<*>) {
        refreshChannelList()
    }

    /**
     * Result code 2 shows the channel-full dialog, which quotes MAX_MEMBERS; every other code
     * shows the generic start error dialog.
     */
    private fun handleJoinError(resultCode: Int) {
        if (resultCode == 2) {
            showChannelFullDialog()
        } else {
            showStartErrorDialog()
        }
    }

    /**
     * The event carries nothing used here; the current wired headset status is read from
     * HeadsetUtil instead.
     */
    private fun handleHeadsetEvent(event: LiveEvent<*>) {
        handleWiredHeadset(HeadsetUtil.getInstance().isWiredHeadsetOn())
    }

    /**
     * Switches channel before dismissing; the dismiss listener then hides the mask view.
     */
    private fun onChannelSelected(bean: ChannelBean) {
        switchChannel(bean.getChannelId())
        popupWindow?.dismiss()
    }

    /**
     * 频道列表变化时刷新：频道被删除则提示，否则刷新弹窗列表和界面
     */
    private fun refreshChannelList() {
        if (StringUtils.isEmpty(channelId)) {
            return
        }
        // A channel that the SDK no longer returns is treated as deleted: the dialog is shown and
        // nothing else is refreshed.
        if (CmmPttManager.getChannelFromSdk(channelId!!) == null) {
            showChannelDeletedDialog()
            return
        }
        val channels = CmmPttManager.getChannelList()
        // A closed popup gets a fresh list from CmmPttManager the next time showChannelListPopup
        // runs, so only an open one needs updating here.
        if (popupWindow?.isShowing == true) {
            channelListAdapter?.setChannels(channels)
        }
        // Reloads the bean so the title and caption entrance reflect the new list before the
        // redraw.
        loadCurrentChannel()
        updateUI()
    }

    /**
     * When a route is available, the output picker dialog opens, unless the wired headset is
     * marked active but HeadsetUtil reports it unplugged; in that case the audio source is
     * refreshed instead. When no route is available, the source is always refreshed.
     */
    private fun onAudioSourceClicked() {
        if ((AudioRouteController.getInstance().isRouteAvailable())) {
            if (CmmPttManager.isWiredHeadsetActive()) {
                if (HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                    PttSwitchOutputAudioDialog.showDialog(getFragmentManagerByType(1))
                } else {
                    CmmPttAudioMgr.refreshAudioSource()
                }
            } else {
                PttSwitchOutputAudioDialog.showDialog(getFragmentManagerByType(1))
            }
        } else {
            CmmPttAudioMgr.refreshAudioSource()
        }
    }

    /**
     * Denied permissions are requested first under PERMISSION_REQUEST_CODE.
     * handlePermissionsResult calls this method again once all of them are granted, so the connect
     * attempt resumes after the prompt.
     */
    private fun onConnectClicked() {
        val permissions = ZmPermissionUIUtils.getDeniedPermissions(this)
        if (permissions.size != 0) {
            zm_requestPermissions(permissions, PERMISSION_REQUEST_CODE)
            return
        }
        if (StringUtils.isEmpty(channelId)) {
            return
        }
        viewModel.connectChannel()
    }

    private fun onDisconnectConfirmed(dialog: DialogInterface, which: Int) {
        leaveChannel()
    }

    private fun leaveChannel() {
        viewModel.disconnectChannel()
    }

    /**
     * Reached only from the channel-deleted dialog; it closes the screen.
     */
    private fun onFinishDialogConfirmed(dialog: DialogInterface, which: Int) {
        finishFragment(true)
    }

    /**
     * Used by updateUI for status 5. It shows the disconnect button with a disconnecting label and
     * leaves the other views as they were.
     */
    private fun showDisconnectingState() {
        disconnectButton?.setVisibility(View.VISIBLE)
        disconnectButton?.setText(getString(R.string.zm_ptt_channel_dis_connecting_570522))
    }

    /**
     * Returns silently when no channel bean is loaded, because the title needs its display name.
     * Only the positive button disconnects; the cancel button does nothing.
     */
    private fun showDisconnectConfirmDialog() {
        val channel = this.currentChannel ?: return
        val builder = PrismDialogBuilder(requireActivity())
            .setTitle(
                getString(R.string.zm_ptt_disconnect_channel_title_1035039, channel.getDisplayName())
            )
            .setMessage(getString(R.string.zm_ptt_disconnect_channel_content_1035039))
            .setColoredPositiveButton(
                getString(R.string.zm_zr_meeting_end_disconnect_614541),
                ColorStateList.valueOf(
                    resources.getColor(R.color.zm_prism_basic_button_secondary_danger_text_color)
                )
            ) { dialog, which ->
                onDisconnectConfirmed(dialog, which)
            }
            .setNegativeButton(getString(R.string.zm_cmc_deeplink_btn_cancel_552125)) { _, _ -> }
            .setCancelable(true)
        builder.show()

    }

    private fun showStartErrorDialog() {
        PrismDialogBuilder(requireContext())
            .setTitle(getString(R.string.zm_ptt_channel_start_error_during_call_title_570522))
            .setMessage(getString(R.string.zm_ptt_channel_start_callback_error_content_570522))
            .setPositiveButton(getString(R.string.zm_lobby_result_ok_335919), null)
            .show()
    }

    private fun showChannelFullDialog() {
        PrismDialogBuilder(requireContext())
            .setTitle(getString(R.string.zm_ptt_join_channel_full_error_title_745941))
            .setMessage(getString(R.string.zm_ptt_join_channel_full_error_des_745941, MAX_MEMBERS))
            .setPositiveButton(getString(R.string.zm_lobby_result_ok_335919), null)
            .show()
    }

    /**
     * The OK button finishes the fragment through onFinishDialogConfirmed.
     */
    private fun showChannelDeletedDialog() {
        PrismDialogBuilder(requireContext())
            .setTitle(getString(R.string.zm_ptt_deleted_by_admin_title_570522))
            .setMessage(getString(R.string.zm_ptt_deleted_by_admin_content_570522))
            .setPositiveButton(getString(R.string.zm_lobby_result_ok_335919)) { dialog, which ->
                onFinishDialogConfirmed(dialog, which)
            }
            .show()
    }

    /**
     * 处理有线耳机状态变化
     */
    private fun handleWiredHeadset(wiredHeadsetConnected: Boolean) {
        // Headset events that arrive while the fragment is not resumed are dropped rather than
        // queued.
        if (!isResumed) {
            return
        }
        Logger2.info(TAG, "onHeadsetStatusChanged, wiredHeadsetConnected:$wiredHeadsetConnected")
        // The dialog is offered only when a headset connects and CmmPttManager allows the headset
        // testing flow; a disconnect does not close a dialog that is open.
        if (wiredHeadsetConnected && CmmPttManager.canShowHeadsetTestingFlow()) {
            if (headsetDialog == null) {
                headsetDialog = HeadsetDialog(requireContext())
            }
            // Skips the setup and show call when repeated events arrive while the dialog is
            // already visible.
            if (headsetDialog?.isShowing != true) {
                // 隐藏 headsetDialog 关闭按钮
                headsetDialog?.setCloseVisibility(View.GONE)
                // 防止意外滑动取消
                headsetDialog?.behavior?.isDraggable = false

                headsetDialog?.show()
            }
        }
    }

    private fun onSpeechStart(res: Int, channelID: String, speechId: Long) {
    }

    private fun onSpeechEnd(res: Int, channelID: String, speechId: Long) {
    }

    /**
     * Builds a fresh adapter and popup on each call, sizes the list to its items up to the
     * computed height, and places the popup under the title bar 18 px down.
     */
    private fun showChannelListPopup() {
        if (getContext() == null) {
            return
        }
        val dropListView = View.inflate(getContext(), R.layout.zm_ptt_channel_detail_channel_list_pop, null)
        if (dropListView == null) {
            return
        }
        val screenWidth = ActivityUtils.getScreenWidth(getContext()!!)
        val popupSize = calculatePopupSize(screenWidth)
        val (_, dropListHeight) = popupSize
        dropDownList = dropListView.findViewById<RecyclerView>(R.id.dropDownList)
        // Picking an item switches channel and dismisses the popup through onChannelSelected.
        channelListAdapter = ChannelListAdapter { channel ->
            onChannelSelected(channel)
        }.apply {
            setChannels(CmmPttManager.getChannelList())
        }
        // 禁止item变化动画
        dropDownList?.itemAnimator = null
        dropDownList?.adapter = channelListAdapter

        // Must run after the adapter is created, because the height comes from the adapter's item
        // count.
        val height = calculateDropListHeight(dropListHeight)
        dropDownList?.let { list ->
            val params = list.layoutParams
            params.width = popupSize.first
            params.height = height
            list.layoutParams = params
        }
        Logger2.info(TAG, "mDropListView, width:${popupSize.first},height:${popupSize.second}")

        popupWindow = ZMPopupWindow(dropListView, popupSize.first, height).apply {
            contentView = dropListView
        }
        // The horizontal offset centres the popup across the full screen width on a phone and
        // within half of it on a tablet. Example: a 1080 px phone with a 702 px popup gives (1080
        // - 702) / 2 = 189 px.
        if (ZmDeviceUtils.isTabletNew(getContext())) {
            this.popupWindow?.showAsDropDown(panelTitleBar, (screenWidth / 2 - popupSize.first) / 2, 18)
        } else {
            this.popupWindow?.showAsDropDown(panelTitleBar, (screenWidth - popupSize.first) / 2, 18)
        }
        // The mask is shown once the popup is up, and the dismiss listener set below hides it.
        this.maskView?.setVisibility(View.VISIBLE)
        this.popupWindow?.setOnDismissListener {
            hideDropListOf(this)
        }
    }

    /**
     * Starts from 220 by 192 dp. When a context exists, the width becomes getWidthFraction with
     * 0.3 on tablets or 65% of the screen width on phones, and the height keeps the 220:192 ratio.
     * Example: a 1080 px phone gives 702 px wide and 702 * 192 / 220 = 612 px high.
     */
    private fun calculatePopupSize(screenWidth: Int): Pair<Int, Int> {
        var popupWidth = ActivityUtils.dpToPx(220f)
        var popupHeight = ActivityUtils.dpToPx(192f)
        getContext()?.let { context ->
            popupWidth = if (ZmDeviceUtils.isTabletNew(context)) {
                ActivityUtils.getWidthFraction(context, 0.3f)
            } else {
                (screenWidth * 0.65).toInt()
            }
            popupHeight = (popupWidth * 192f / 220f).toInt()
        }
        return Pair(popupWidth, popupHeight)
    }

    /**
     * 测量 item 的高度，如果设置的高度大于item总高度
     * 返回 item 总高度，否则返回设置的高度
     */
    private fun calculateDropListHeight(listHeight: Int): Int {
        val itemView = View.inflate(getContext(), R.layout.zm_ptt_channel_detail_drop_list_item, null)
        if (itemView != null) {
            // A zero measure spec on both axes is UNSPECIFIED, so the item takes its natural size
            // without a parent.
            itemView.measure(0, 0)
            Logger2.info(TAG, "mDropListItemView, width:${itemView.measuredWidth},height:${itemView.measuredHeight}")
            return kotlin.math.min(itemView.measuredHeight * (channelListAdapter?.itemCount ?: 0), listHeight)
        }
        return 0
    }

    /**
     * 切换字幕显示状态
     * 点击按钮时手动反转当前状态
     */
    private fun toggleLiveCaptions() {
        // Returns when no channel is set; the non-null assertions below rely on this check.
        val channelId = channelId?: return
        // 手动反转当前状态
        val isCurrentlyVisible = CmmPttManager.isLiveCaptionEnabled(channelId)
        val isVisible = !isCurrentlyVisible

        // Both the channel's visible flag and its live caption option receive the new value,
        // before the views are changed to match.
        CmmPttManager.setChannelVisible(this.channelId!!, isVisible)
        CmmPttManager.updateLiveCaptionOption(this.channelId!!, isVisible)

        // 更新字幕视图显示状态
        this.liveCaptionsView?.setVisibility(
            if (isVisible) View.VISIBLE else View.GONE
        )

        this.transcriptButton?.setChecked(isVisible)

        // 字幕关闭的时候提示关闭
        if (isCurrentlyVisible) {
            context?.let {
                val message = getString(
                    R.string.zm_ptt_live_captions_disable_1035039
                )
                ZMPrismToast.create(it, message, -1)
                        .setToastSentiment(1)
                        .setBottomMargin(ActivityUtils.dip2px(activity, 100f))
                    .show()
            }

            // 清空字幕缓存
            this.liveCaptionsView?.clear()
        }else {
            // Announces the enabled state for accessibility; turning captions off is signalled by
            // the toast instead.
            AccessibilityHelper.announce(liveCaptionsView, R.string.zm_ptt_live_captions_enabled_1035039)
            // 在字幕显示后触发重测量，确保获取到正确的初始高度
            this.liveCaptionsView?.post {
                updateLiveCaptionsMaxHeight()
            }
        }
        // Refreshes the button tint and content description from CmmPttManager after the change.
        updateLiveTranscriptButton()
        Logger2.info(TAG, "onClickTranscriptButton, isVisible: $isVisible")
    }

    /**
     * Clears the text before hiding and unchecks the button. The CmmPttManager caption flags are
     * not touched, so a later updateUI shows the view again if they are still on.
     */
    private fun hideLiveCaptions() {
        this.liveCaptionsView?.clear()
        this.liveCaptionsView?.setVisibility(View.GONE)
        transcriptButton?.setChecked(false)
    }

    /**
     * On tablets the channel id is nested in a bundle under arg_fragment_arguments; on phones it
     * is a direct argument. It must be set before observeViewModel, which first creates the view
     * model from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        channelId = if (ZmDeviceUtils.isTabletNew(activity)) {
            arguments?.getBundle("arg_fragment_arguments")
                ?.getString(ARG_CHANNEL_ID)
        } else {
            arguments?.getString(ARG_CHANNEL_ID)
        }
        loadCurrentChannel()
        Logger2.info(TAG, "onCreate, channelId:${channelId}")
        this.observeViewModel()
        // These listeners are removed in onDestroy, not onDestroyView, so they can fire while the
        // view fields are null; the handlers use safe calls for that reason.
        IDataServiceListenerUI.getInstance().addListener(dataServiceListener)
        IPTTServiceEventSinkUI.getInstance().addListener(pttServiceListener)

        // 注册音频类型变化监听，用来刷新图标
        CmmPttAudioMgr.addSourceTypeListener(audioRouteListener)
        HeadsetUtil.getInstance().addListener(headsetListener)
        CmmPttManager.addChannelUpdateListener(channelUpdateListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.zm_ptt_channel_detail_fragment, container, false)
        this.titleLeftView = view.findViewById<ZMPrismImageView>(R.id.panelTitleLeft)
        this.connectButton = view.findViewById<ZMPrismButton>(R.id.connectBtn)
        preConnectedLayout = view.findViewById(R.id.pre_connected_layout)
        otherTalkingView = view.findViewById(R.id.other_speaking_layout)
        this.disconnectButton = view.findViewById<ZMPrismButton>(R.id.disconnect_button)
        this.micLayout = view.findViewById(R.id.mic_layout)
        this.panelTitleBar = view.findViewById(R.id.panelTitleBar)
        this.detailStatusBar = view.findViewById(R.id.detailStatusBar)
        audioSourceButton = view.findViewById(R.id.audioSourceImage)
        this.channelNameView = view.findViewById<ZMPrismTextView>(R.id.channelNameTop)
        this.panelTitleCenter = view.findViewById(R.id.panelTitleCenter)
        this.maskView = view.findViewById(R.id.mask)
        this.memberListView = view.findViewById<ZMPrismTextView>(R.id.memberList)
        this.transcriptButton = view.findViewById<ZMPrismButton>(R.id.transcript_button)
        this.liveCaptionsView = view.findViewById<PttLiveCaptionsView>(R.id.live_captions_view)
        this.micAndSpeakerLayout = view.findViewById(R.id.micAndSpeakerAvatarLayout)
        // Uses the bean loaded in onCreate; updateUI sets the same title again from
        // currentChannel.
        channelNameView?.setText(currentChannel?.getDisplayName())

        titleLeftView?.setOnClickListener(this)
        connectButton?.setOnClickListener(this)
        disconnectButton?.setOnClickListener(this)
        micLayout?.setFingerListener(this)
        audioSourceButton?.setOnClickListener(this)
        this.transcriptButton?.setOnClickListener(this)

        // The microphone view is bound only when a channel id exists.
        this.channelId?.let { this.micLayout?.setChannel(it, this) }
        // Draws the initial state before layout; the caption height is computed later, once sizes
        // are known.
        updateUI()

        // Runs once, because the listener removes itself on the first layout pass. It then posts
        // the height calculation so that it runs after layout, when the button and avatar area
        // have non-zero heights.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    // 通过 post 确保布局完成后计算高度
                    view.post {
                        updateLiveCaptionsMaxHeight()
                    }
                }
            }
        )

        ScreenUtils.setStatusBarColor(
            requireContext(),
            resources.getColor(R.color.zm_white, null)
        )

        return view
    }

    /**
     * Undoes each registration made in onCreate, drops delayed permission handling, and closes the
     * headset dialog so it does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()

        IDataServiceListenerUI.getInstance().removeListener(dataServiceListener)
        IPTTServiceEventSinkUI.getInstance().removeListener(pttServiceListener)
        CmmPttAudioMgr.removeSourceTypeListener(audioRouteListener)
        clearCurrentChannel()
        mainHandler.removeCallbacksAndMessages(null)
        HeadsetUtil.getInstance().removeListener(headsetListener)
        headsetDialog?.dismiss()
        headsetDialog = null
        CmmPttManager.removeChannelUpdateListener(channelUpdateListener)
    }

    /**
     * View-bound resources are released here; the listeners stay registered until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.micLayout?.release()
        // 释放字幕视图
        liveCaptionsView?.release()
    }

    /**
     * Caps the caption view at the gap between the bottom of the mic and speaker area and the top
     * of the disconnect button, minus a small elevation margin. Example: a button top of 1400 px,
     * an area bottom of 900 px and an 8 px margin give 492 px. Skipped while either view has zero
     * height.
     */
    private fun updateLiveCaptionsMaxHeight() {
        val disconnectButton = this.disconnectButton ?: return
        val micAndSpeakerLayout = this.micAndSpeakerLayout ?: return
        val liveCaptionsView = this.liveCaptionsView ?: return
        // 布局尚未完成时不计算
        if (disconnectButton.height == 0 || micAndSpeakerLayout.height == 0) {
            return
        }

        // 获取 disconnectButton 的顶部坐标
        val disconnectButtonTop = disconnectButton.top

        // 获取 micAndSpeakerLayout 的底部坐标
        val micAndSpeakerLayoutBottom = micAndSpeakerLayout.bottom

        // 计算可用的最大高度
        val availableHeight = disconnectButtonTop - micAndSpeakerLayoutBottom
        val marginHeight = resources.getDimensionPixelSize(R.dimen.zm_elevation_small_size)

        val finalMaxHeight = availableHeight - marginHeight
        
        // 确保计算出的高度有效
        if (finalMaxHeight > 0) {
            // 设置 liveCaptionsView 的最大高度
            liveCaptionsView.setMaxHeight(finalMaxHeight)
            Logger2.info(TAG, "calculateAndSetLiveCaptionsMaxHeight: " +
                    "disconnectButtonTop=$disconnectButtonTop, " +
                    "micAndSpeakerLayoutBottom=$micAndSpeakerLayoutBottom, " +
                    "availableHeight=$availableHeight, " +
                    "finalHeight=$finalMaxHeight")
        } else {
            Logger2.warn(TAG, "calculateAndSetLiveCaptionsMaxHeight: calculated height is not positive: $finalMaxHeight")
        }
    }

    /**
     * Does nothing when channelId is null, which keeps the previous bean.
     */
    private fun loadCurrentChannel() {
        channelId?.let {
            currentChannel = CmmPttManager.getChannelBean(it)
        }
    }

    private fun clearCurrentChannel() {
        currentChannel = null
    }

    /**
     * Looks up the current speaker's jid in the messenger to build a contact avatar. When there is
     * no messenger, or no meta info comes back, it falls back to a name-based avatar using the
     * speech's user name. In both cases the label is filled with the speaker's user name.
     */
    private fun updateOtherTalkingView() {
        val zoomMessenger: ZoomMessenger? = ZimMsgModule.getInstance().getZoomMessenger()
        val buddyMetaInfo: ZmBuddyMetaInfo? = if (zoomMessenger != null) {
            val currentSpeech = CmmPttManager.getCurrentSpeech()
            var speakerInfo: SpeakerInfo? = null
            if (currentSpeech != null) {
                speakerInfo = currentSpeech.getSpeaker()
            }
            var jid: String? = null
            if (speakerInfo != null) {
                jid = speakerInfo.getJid()
            }
            // The jid stays null when there is no current speech or speaker, and it is passed on
            // as is.
            ZmBuddyMetaInfo.fromZoomBuddy(zoomMessenger.getBuddyWithJID(jid), ZimMsgModule.getInstance())
        } else {
            null
        }
        if (buddyMetaInfo != null) {
            val otherTalkingView = otherTalkingView
            if (otherTalkingView != null) {
                val avatarView = otherTalkingView.avatarView
                if (avatarView != null) {
                    avatarView.setAvatar(ChatAppPictureUtils.getAvatarParams(buddyMetaInfo))
                }
            }
        } else {
            val otherTalkingView2 = otherTalkingView
            if (otherTalkingView2 != null) {
                val avatarView2 = otherTalkingView2.avatarView
                if (avatarView2 != null) {
                    val avatarParams = AvatarView.AvatarParams(0, true)
                    val name = CmmPttManager.getCurrentSpeech()?.getSpeaker()?.getUserName()
                    val cacheName = CmmPttManager.getCurrentSpeech()?.getSpeaker()?.getUserName()
                    avatarView2.setAvatar(avatarParams.setName(name, cacheName))
                }
            }
        }
        val otherTalkingView3 = otherTalkingView
        if (otherTalkingView3 != null) {
            val i = R.string.zm_ptt_detail_other_speaking_570522
            val currentSpeech4 = CmmPttManager.getCurrentSpeech()
            otherTalkingView3.setOtherSpeakingNameTxt(
                getString(
                    i,
                    currentSpeech4?.getSpeaker()?.getUserName()
                )
            )
        }
    }

    /**
     * Dispatches by view id for the views that received this listener in onCreateView.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.panelTitleLeft -> {
                this.dismiss()
            }
            R.id.connectBtn -> {
                onConnectClicked()
            }
            R.id.disconnect_button -> {
                // Disconnect asks for confirmation first; leaving the channel happens only in
                // onDisconnectConfirmed.
                showDisconnectConfirmDialog()
            }
            R.id.panelTitleCenter -> {
            }
            R.id.audioSourceImage -> {
                onAudioSourceClicked()
            }
            R.id.transcript_button -> {
                // 切换字幕显示状态
                toggleLiveCaptions()
            }
        }
    }

    /**
     * On tablets the screen closes by posting a route-close result under
     * tablet_phone_fragment_route to the fragment manager of type 1. On phones the fragment
     * finishes itself.
     */
    override fun dismiss() {
        if (ZmDeviceUtils.isTabletNew(activity)) {
            getFragmentManagerByType(1)?.let { fragmentManager ->

                fragmentManager.setFragmentResult("tablet_phone_fragment_route", Bundle().apply {
                    putString("route_action", "fragment_route_close")
                })
            }
        } else {
            finishFragment(true)
        }
    }

    /**
     * The central redraw. It refreshes the caption button, title and member icon and resets the
     * microphone view, then picks a layout from the channel status. Statuses 0, 6 and 7 show the
     * connect state, 1 and 3 the connecting state, 2 and 4 the connected layouts, and 5 the
     * disconnecting label; any other value changes only the shared parts.
     */
    private fun updateUI() {
        if (StringUtils.isEmpty(channelId)) {
            // Non-Channel flow
            showConnectState()
            return
        }
        // Must run before the status branch, because statuses 2 and 4 use both flags to decide
        // whether captions are visible.
        val liveCptionsPair = updateLiveTranscriptButton()
        val isCaptionsVisible = liveCptionsPair.first
        val isCaptionsEntranceVisible = liveCptionsPair.second

        channelNameView?.setText(currentChannel?.getDisplayName())

        val status = CmmPttManager.getChannelStatus(channelId!!)
        micLayout?.reset()
        Logger2.info(TAG, "updateUI,status:${status}")
        updateMemberListButton(status)
        when (status) {
            0, 6, 7 -> {
                showConnectState()
            }

            1, 3 -> {
                showConnectingState()
                return
            }

            // In status 2 the talking view is shown only when another speaker is public. Otherwise
            // the layout falls back to the connect state, which hides the status bar and the
            // disconnect button shown just above.
            2 -> {
                disconnectButton?.setEnabled(true)
                detailStatusBar?.setVisibility(View.VISIBLE)
                disconnectButton?.setVisibility(View.VISIBLE)
                disconnectButton?.setText(getString(R.string.zm_btn_disconnect_voip))

                if (CmmPttManager.isOtherSpeakingPublic()) {
                    preConnectedLayout?.setVisibility(View.GONE)
                    this.otherTalkingView?.setVisibility(View.VISIBLE)
                    // 设置显示状态：只有当字幕开启且入口可见时才显示
                    this.liveCaptionsView?.setVisibility(
                        if (isCaptionsEntranceVisible && isCaptionsVisible) View.VISIBLE else View.GONE
                    )
                    updateOtherTalkingView()
                } else {
                    showConnectState()
                }
            }

            // Status 4 is the only state that shows the member count and the microphone view.
            4 -> {
                disconnectButton?.setEnabled(true)
                memberListView?.setVisibility(View.VISIBLE)
                detailStatusBar?.setVisibility(View.VISIBLE)
                disconnectButton?.setVisibility(View.VISIBLE)
                disconnectButton?.setText(getString(R.string.zm_btn_disconnect_voip))
                // 设置显示状态：只有当字幕开启且入口可见时才显示
                this.liveCaptionsView?.setVisibility(
                    if (isCaptionsEntranceVisible && isCaptionsVisible) View.VISIBLE else View.GONE
                )

                if (CmmPttManager.isOtherSpeakingPublic()) {
                    preConnectedLayout?.setVisibility(View.GONE)
                    this.micLayout?.setVisibility(View.GONE)
                    this.otherTalkingView?.setVisibility(View.VISIBLE)
                    updateOtherTalkingView()
                } else {
                    // While CmmPttManager reports the key pressed flag, the pre-connected, talking
                    // and microphone views are left as they are.
                    val isKeyPressed = CmmPttManager.isKeyPressedFlag()
                    if (!isKeyPressed) {
                        preConnectedLayout?.setVisibility(View.GONE)
                        this.otherTalkingView?.setVisibility(View.GONE)
                        this.micLayout?.setVisibility(View.VISIBLE)
                    }
                }
            }

            5 -> {
                showDisconnectingState()
            }
        }
    }

    /**
     * Status 4 gets the enabled icon, the member count as text and a plural content description.
     * Any other status gets the disabled icon and no text, and the view is hidden from
     * accessibility. A count of 0 or less shows empty text but still feeds the plural description.
     */
    private fun updateMemberListButton(channelStatus: Int) {
        Logger2.info(TAG, "changeMemberListImage,channelStatus:${channelStatus},activeNum:${CmmPttManager.getChannelMemberCount(channelId)}")
        if (channelStatus == 4) {
            val drawable = resources.getDrawable(R.drawable.zm_ptt_channel_detail_member_list_enable)
            // 设置图片大小
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            memberListView?.setCompoundDrawables(drawable, null, null, null)
            val count = CmmPttManager.getChannelMemberCount(channelId)
            if (count <= 0) {
                memberListView?.setText("")
            } else {
                memberListView?.setText(count.toString())
            }
            memberListView?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
            memberListView?.setContentDescription(resources.getQuantityString(R.plurals.zm_lbl_participant_184616, count, count))
        } else {
            val drawable = resources.getDrawable(R.drawable.zm_ptt_channel_detail_member_list_disable)
            // 设置图片大小
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            memberListView?.setCompoundDrawables(drawable, null, null, null)
            memberListView?.setText("")
            memberListView?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        }
    }

    /**
     * Returns the pair (captions enabled, entrance visible) for updateUI. Along the way it tints
     * the button, sets its description to the opposite action, and hides it when the entrance is
     * not visible. It requires a non-null channelId.
     */
    private fun updateLiveTranscriptButton(): Pair<Boolean, Boolean> {
        val isCaptionsVisible = CmmPttManager.isLiveCaptionEnabled(channelId)
        val isCaptionsEntranceVisible = CmmPttManager.getChannelBean(channelId!!)
            ?.isCaptionsEntranceVisible() ?: false
        Logger2.info(TAG, "updateLiveTranscriptButton isCaptionsVisible:${isCaptionsVisible}" +
                ", isCaptionsEntranceVisible:$isCaptionsEntranceVisible")
        if (isCaptionsVisible) {
            transcriptButton?.setIconTint(resources.getColorStateList(R.color.zm_v2_txt_action))
            transcriptButton?.setContentDescription(getString(R.string.zm_btn_hide_captions_283773))
        } else {
            transcriptButton?.setIconTint(resources.getColorStateList(R.color.zm_v2_txt_primary_color))
            transcriptButton?.setContentDescription(getString(R.string.zm_btn_show_captions_283773))
        }
        transcriptButton?.setVisibility(if (isCaptionsEntranceVisible) View.VISIBLE else View.GONE)
        return Pair(isCaptionsVisible, isCaptionsEntranceVisible)
    }

    /**
     * Maps audio types 0 to 3 to the speaker, earpiece, wired and Bluetooth icons with matching
     * descriptions; any other value keeps the speaker defaults.
     */
    private fun updateAudioSourceIcon(type: Int) {
        var billboardResId = R.drawable.zm_ptt_detail_speaker
        var contDescription = getString(R.string.zm_description_btn_audio_source_speaker_phone)
        when (type) {
            0 -> {
                billboardResId = R.drawable.zm_ptt_detail_speaker
                contDescription = getString(R.string.zm_description_btn_audio_source_speaker_phone)
            }

            1 -> {
                billboardResId = R.drawable.zm_ptt_detail_earpiece
                contDescription = getString(R.string.zm_description_btn_audio_source_ear_phone)
            }

            2 -> {
                billboardResId = R.drawable.zm_ptt_detail_wired
                contDescription = getString(R.string.zm_description_btn_audio_source_wired)
            }

            3 -> {
                billboardResId = R.drawable.zm_ptt_detail_bluetooth
                contDescription = getString(R.string.zm_description_btn_audio_source_bluetooth)
            }
        }
        audioSourceButton?.setIconResource(billboardResId)
        audioSourceButton?.setContentDescription(contDescription)
    }

    /**
     * Hides every connected view, captions included. The label switches to connecting while the
     * view model reports a connection in progress, so a redraw during connecting keeps that label.
     */
    private fun showConnectState() {
        preConnectedLayout?.setVisibility(View.VISIBLE)
        connectButton?.setText(getString(R.string.zm_emergency_automation_connect_356516))
        if (viewModel.isConnecting()) {
            connectButton?.setText(getString(R.string.zm_ptt_channel_connecting_570522))
        } else {
            connectButton?.setText(getString(R.string.zm_emergency_automation_connect_356516))
        }
        otherTalkingView?.setVisibility(View.GONE)
        micLayout?.setVisibility(View.GONE)
        memberListView?.setVisibility(View.GONE)
        detailStatusBar?.setVisibility(View.GONE)
        disconnectButton?.setVisibility(View.GONE)
        liveCaptionsView?.setVisibility(View.GONE)
    }

    /**
     * Disables the disconnect button and puts the given text on the connect button. Unlike the
     * other state methods, it leaves the status bar and captions as they are.
     */
    private fun showStatusText(statusText: String) {
        disconnectButton?.setEnabled(false)
        preConnectedLayout?.setVisibility(View.VISIBLE)
        connectButton?.setVisibility(View.VISIBLE)
        connectButton?.setText(statusText)
        this.otherTalkingView?.setVisibility(View.GONE)
        micLayout?.setVisibility(View.GONE)
        memberListView?.setVisibility(View.GONE)
    }

    /**
     * Same layout as the connect state, except that the connecting label is always shown.
     */
    private fun showConnectingState() {
        preConnectedLayout?.setVisibility(View.VISIBLE)
        connectButton?.setText(getString(R.string.zm_ptt_channel_connecting_570522))
        otherTalkingView?.setVisibility(View.GONE)
        micLayout?.setVisibility(View.GONE)
        memberListView?.setVisibility(View.GONE)
        detailStatusBar?.setVisibility(View.GONE)
        disconnectButton?.setVisibility(View.GONE)
        liveCaptionsView?.setVisibility(View.GONE)
    }

    /**
     * Stops at the first result that is not 0, the granted value. If the system will not show a
     * rationale for that permission, a dialog reports that it cannot be accessed. Only when all
     * results are granted and the code matches is the connect attempt repeated.
     */
    private fun handlePermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val length = permissions.size
        var i = 0
        while (i < length) {
            if (grantResults[i] != 0) {
                val activity = activity
                if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        permissions[i]
                    )
                ) {
                    PermissionUnableAccessDialog.show(
                        activity.getSupportFragmentManager(),
                        permissions[i]
                    )
                }
                return
            }
            i++
        }
        if (requestCode == PERMISSION_REQUEST_CODE) {
            onConnectClicked()
        }
    }

    /**
     * Handling is delayed by 500 ms on the main handler; onDestroy removes the pending callback if
     * the fragment goes away first.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mainHandler.postDelayed({
            handlePermissionsResult(requestCode, permissions, grantResults)
        }, 500L)
    }

    /**
     * Sets the icon from the current audio type each time the screen resumes, in addition to the
     * change listener.
     */
    override fun onResume() {
        super.onResume()
        updateAudioSourceIcon(CmmPttAudioMgr.getAudioType())
    }

    /**
     * Any microphone state change triggers a full redraw.
     */
    override fun onMicStateChanged() {
        updateUI()
    }

    override fun hidePreConnectedViews() {
        this.preConnectedLayout?.setVisibility(View.GONE)
        this.otherTalkingView?.setVisibility(View.GONE)
    }

    fun getPopupWindow(): PopupWindow? = popupWindow

    fun setPopupWindow(value: PopupWindow?) {
        popupWindow = value
    }

    /**
     * Reads the new id from the same nested bundle key that onCreate uses on tablets; a missing id
     * is ignored.
     */
    override fun onSwitchChannelResult(result: Bundle?) {
        val newChannelId = result?.getBundle("arg_fragment_arguments")?.getString(ARG_CHANNEL_ID)
        if (newChannelId != null) {
            switchChannel(newChannelId)
        }
    }

    /**
     * Order matters: channelId is set first so listeners and updateUI see the new channel. The
     * view model and microphone view are then pointed at it, and the bean is reloaded before the
     * redraw reads its display name.
     */
    private fun switchChannel(newChannelId: String) {
        channelId = newChannelId
        // 通知 ViewModel channelId 已变化
        viewModel.setChannelId(newChannelId)
        channelId?.let {
            currentChannel = CmmPttManager.getChannelBean(it)
        }
        micLayout?.setChannelId(channelId)
        updateUI()
    }

    companion object {
        private const val TAG = "PTTChannelDetailFragment"
        private const val PERMISSION_REQUEST_CODE = 77
        
        const val RESULT_CODE = 76
        const val ARG_CHANNEL_ID = "channel_id"
        const val MAX_MEMBERS = 50

        /**
         * Puts the id directly under ARG_CHANNEL_ID and opens PTTChannelDetailActivity with those
         * arguments.
         */
        @JvmStatic
        fun startChannelDetail(activity: ZMActivity?, channelId: String) {
            val args = Bundle().apply {
                putString(ARG_CHANNEL_ID, channelId)
            }
            PTTChannelDetailActivity.show(activity, args)
        }

        /**
         * Hides the mask that was shown while the popup was open; called from the popup's dismiss
         * listener.
         */
        private fun hideDropListOf(fragment: PTTChannelDetailFragment) {
            fragment.maskView?.setVisibility(View.GONE)
        }
    }
}
