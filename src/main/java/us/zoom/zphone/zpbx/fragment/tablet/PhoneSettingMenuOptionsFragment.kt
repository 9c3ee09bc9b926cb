/*
 * Runs a call-routing settings screen with operator and check-voicemail toggles, a forward-to
 * contact, a send-voicemail flag and a disconnect greeting that can be played back. onViewCreated
 * registers settingListener, binds the views, wires the clicks and then observes viewModel, whose
 * routing, voice info, toggle and greeting values drive view visibility and text. User actions
 * either update viewModel or send a request to the call handling settings API. The API answers
 * asynchronously through settingListener, which matches each reply by request id (playUrl,
 * promptPath) or by targetInfo's name and number, and then updates viewModel, plays audio or shows
 * an error toast. Save dispatches on the selected routing action, and a successful routing-update
 * reply stores every returned routing and closes the screen.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.view.ZMSeekBar
import java.io.File
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.button.ZMPrismLoadingButton
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.CacheDirUtil
import us.zoom.proguard.CallHandlingTargetInfo
import us.zoom.proguard.ExtensionInfo
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TimeFormatUtils
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.widget.view.ZMCheckedTextView
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.utils.AudioPlayerProxy.PlayState
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener

/**
 * Open so it can be subclassed; the fragment itself is the click and top bar action handler, and
 * it also receives the audio player callbacks handled below.
 */
open class PhoneSettingMenuOptionsFragment : PhoneSettingBusyCallBaseFragment() {

    /**
     * Every view field stays null until bindViews runs, and every use goes through a safe call, so
     * a call made before binding changes nothing.
     */
    private var topBar: ZMPrismDefaultTopBar? = null
    private var saveButton: ZMPrismButton? = null
    private var operatorItem: View? = null
    private var operatorTitle: ZMPrismTextView? = null
    private var operatorCheckBox: ZMCheckedTextView? = null
    private var menuOptionCheckBoxItem: View? = null
    private var checkVoiceMailCheckBox: ZMCheckedTextView? = null
    private var ivrMenuTitle: TextView? = null
    private var ivrMenuOptionGroup: View? = null
    private var operatorPress0Text: ZMPrismTextView? = null
    private var forwardContactItem: View? = null
    private var contactTitle: ZMPrismTextView? = null
    private var contactContent: ZMPrismTextView? = null
    private var sendVoiceMailItem: View? = null
    private var sendVoiceMailCheckBox: ZMCheckedTextView? = null
    private var sendVoiceMailDesc: TextView? = null
    private var disconnectGreetingItem: View? = null
    private var leaveVoiceMailItem: View? = null
    private var operatorPress1Text: ZMPrismTextView? = null
    private var disconnectGreetingChooseItem: View? = null
    private var disconnectGreetingPlayItem: View? = null
    private var disconnectGreetingContent: ZMPrismTextView? = null
    private var playButton: ZMPrismLoadingButton? = null
    private var playProgressSeekBar: ZMSeekBar? = null
    private var playContentText: ZMPrismTextView? = null
    private var checkVoiceMailPinItem: View? = null
    private var operatorPress2Text: ZMPrismTextView? = null

    /**
     * Forward-to contact shared by the contact picker result, the stored routing and the search
     * replies. Name and number are set first, and id is filled in only when a search reply matches
     * both. With the operator box checked, updateSaveButtonState keeps save disabled until name
     * and number are both non-empty.
     */
    val targetInfo = CallHandlingTargetInfo("", "", "")


    /**
     * Added in registerListeners and removed in onDestroy. Each callback calls super first and
     * then logs. On any res other than 0, most callbacks show errMsg in a toast, but
     * onRequestAudioFile ignores failures silently.
     */
    private val settingListener = object : PbxCallHandlingSettingListener.PbxCallHandlingSettingResultListener {
        override fun onUpdateRoutingEx(
            reqId: String?,
            res: Int,
            errMsg: String?,
            result: PhoneProtos.CmmCallHandlingRoutingExList,
        ) {
            super.onUpdateRoutingEx(reqId, res, errMsg, result)
            Logger2.print(
                TAG,
                "onUpdateRoutingExDone reqId : $reqId, res: $res, errMsg: $errMsg"
            )
            // res 0 is treated as success. Each returned routing is merged into a fresh builder,
            // so viewModel receives a builder copy rather than the reply's own message.
            if (res == 0) {
                for (r in result.callHandlingRoutingListList) {
                    val dataBuilder = PhoneProtos.CmmCallHandlingRoutingEx.newBuilder()
                    Logger2.print(PhoneSettingMenuOptionsFragment.TAG, "onUpdateRoutingExDone --- ${r.action}")
                    dataBuilder.mergeFrom(r)
                    viewModel.updateRouting(dataBuilder)
                }
                // The screen closes only after every routing in the reply has been applied. On
                // failure it stays open and only the toast is shown.
                onBack()
            } else {
                ZMPrismToast.create(requireContext(), "$errMsg")
                    .setToastSentiment(3)
                    .show()
            }
        }

        // Handles the reply that resolves a greeting's play URL. It goes on only when reqId equals
        // playUrl, the fragment is still attached and the URL is non-empty; any other reply
        // returns without effect.
        override fun onRequstPlayUrl(reqId: String?, res: Int, errMsg: String?, url: String?) {
            super.onRequstPlayUrl(reqId, res, errMsg, url)
            Logger2.print(TAG,
                "onRequestPlayUrlDone reqId : $reqId, res: $res, errMsg: $errMsg, result: $url, this : $this"
            )
            if (res == 0) {
                if (!StringUtils.isEqual(playUrl, reqId)) return
                val context = context ?: return
                if (StringUtils.isEmpty(url)) return

                // The URL is recorded with its request id and an empty path. The path is filled in
                // once the audio file name is known, either right below or later in
                // onRequestAudioFile.
                voicePromptMap[url.toString()] = Pair(reqId.toString(), "")
                val api = PbxServiceProvider.getCallHandlingSettingsApi()
                if (api != null) {
                    // The disk cache directory is handed to the API before the file request. When
                    // the API is null, this step is skipped and the request below yields null as
                    // well.
                    val dirTmp = CacheDirUtil.getDiskCacheDir(context)
                    api.setTempDirectory(dirTmp)
                }

                // A non-empty name here means the file can be played at once. An empty one makes
                // the next line return, and playback then happens only if onRequestAudioFile later
                // reports a path for this URL.
                val fileName: String? =
                    PbxServiceProvider.getCallHandlingSettingsApi()
                        ?.requestAudioFile(
                            url.toString(), 0
                        )

                if (StringUtils.isEmpty(fileName) || !voicePromptMap.containsKey(url)) return

                val pair: Pair<String, String>? = voicePromptMap[url]
                // The request id stored for the URL is checked against playUrl again, so the file
                // plays only while playUrl still matches the id recorded above.
                if (StringUtils.isEqual(playUrl, pair?.first)) {
                    voicePromptMap[url.toString()] = Pair(pair?.first.toString(), fileName.toString())
                    // promptName keeps the played file; onDestroy compares it with the player's
                    // current URL to decide whether to release the player.
                    promptName = fileName.toString()
                    val path = File(fileName!!)
                    if (path.exists()) {
                        audioPlayer.playFile(fileName.toString())
                    } else {
                        ZMPrismToast.create(requireContext(), "file not exit")
                            .setToastSentiment(3)
                            .show()
                    }
                }
            } else {
                ZMPrismToast.create(requireContext(), "$errMsg")
                    .setToastSentiment(3)
                    .show()
            }
        }

        // Only the reply whose reqId equals promptPath, the value kept by
        // requestAvailableLibraries, is copied into a builder and saved in viewModel as the
        // default voice info. Replies with other ids are ignored.
        override fun onRequestAvailableLibraries(
            reqId: String?,
            res: Int,
            errMsg: String?,
            result: PhoneProtos.VoiceInfo,
        ) {
            super.onRequestAvailableLibraries(reqId, res, errMsg, result)
            Logger2.print(TAG, "onRequestAvailableLibrariesDone reqId : $reqId, res: $res, errMsg: $errMsg")
            if (res == 0) {
                if (StringUtils.isEqual(promptPath, reqId)) {
                    val voiceInfo = PhoneProtos.VoiceInfo.newBuilder()
                    voiceInfo.mergeFrom(result)
                    viewModel.saveDefaultVoiceInfo(voiceInfo)
                }
            } else {
                ZMPrismToast.create(requireContext(), "$errMsg")
                    .setToastSentiment(3)
                    .show()
            }
        }

        // An external contact matches when its name equals targetInfo.name and targetInfo.number
        // equals either its extension number or one of its phone numbers. For example, name "A"
        // and number "555" match an entry named "A" whose phone list holds "555". The first match
        // sets targetInfo.id and pushes targetInfo to viewModel; if nothing matches, id stays as
        // it was.
        override fun onSearchExternalExtensionInfoEx(
            reqId: String?,
            res: Int, errMsg: String?, result: PhoneProtos.ExternalExtensionInfoExList,
        ) {
            super.onSearchExternalExtensionInfoEx(reqId, res, errMsg, result)
            Logger2.print(TAG, "onSearchExternalExtensionInfoExDone reqId : $reqId, res: $res, errMsg: $errMsg")
            if (res == 0) {
                for (data in result.externalextensioninfoexList) {
                    if (StringUtils.isEqual(
                            targetInfo.name, data.name
                        ) && (StringUtils.isEqual(
                            targetInfo.number, data.extensionNumber
                        ) || data.phoneNumberListList.contains(targetInfo.number))
                    ) {
                        targetInfo.id = data.externalExtensionId
                        viewModel.updateTimeoutTarget(targetInfo)
                        break
                    }
                }
            } else {
                ZMPrismToast.create(requireContext(), "$errMsg")
                    .setToastSentiment(3)
                    .show()
            }
        }

        // Internal search reply: both display name and extension number must match exactly, and
        // phone number lists are not consulted. The first match sets id and updates viewModel.
        override fun onSearchExtensionInfo(
            reqId: String?,
            res: Int, errMsg: String?, result: PhoneProtos.CmmCallHandlingExtensionInfo,
        ) {
            super.onSearchExtensionInfo(reqId, res, errMsg, result)
            Logger2.print(TAG, "onSearchExtensionInfoDone reqId : $reqId, res: $res, errMsg: $errMsg")
            if (res == 0) {
                for (data in result.extensionInfoList) {
                    if (StringUtils.isEqual(targetInfo.name, data.displayName)
                        && StringUtils.isEqual(targetInfo.number, data.extensionNumber)
                    ) {
                        targetInfo.id = data.extensionId
                        viewModel.updateTimeoutTarget(targetInfo)
                        break
                    }
                }
            } else {
                ZMPrismToast.create(requireContext(), "$errMsg")
                    .setToastSentiment(3)
                    .show()
            }
        }

        // Delivers an audio file path after the fact. result is the URL used as the key in
        // voicePromptMap, so only URLs registered by onRequstPlayUrl are handled, and only while
        // playUrl still matches the id stored for them.
        override fun onRequestAudioFile(
            reqId: String?,
            res: Int,
            errMsg: String?,
            result: String?,
            filePath: String?,
            position: Int,
        ) {
            super.onRequestAudioFile(reqId, res, errMsg, result, filePath, position)
            Logger2.print(TAG,
                "onRequestPlayUrlDone reqId : $reqId, res: $res, errMsg: $errMsg, url: $result, filePath: $filePath,  this : $this"
            )
            if (res == 0 && voicePromptMap.containsKey(result)) {
                val pair: Pair<String, String>? = voicePromptMap[result]
                if (StringUtils.isEqual(playUrl, pair?.first)) {
                    voicePromptMap[result.toString()] = Pair(pair?.first.toString(), filePath.toString())
                    promptName = filePath.toString()
                    audioPlayer.playFile(filePath.toString())
                }
            }
        }
    }

    /**
     * The current routing is applied before the observer is attached. The observer also delivers
     * the current value once the view lifecycle is active, so applyRoutingSettings can run twice
     * with the same data.
     */
    private fun observeViewModel() {
        viewModel.currentRouting.value?.let {
            applyRoutingSettings(it)
        }
        viewModel.currentRouting.observe(viewLifecycleOwner, ::applyRoutingEx)
        // Sends the library request between the routing observer and the voice-info observer. Its
        // reply comes back through settingListener, which onViewCreated has already registered.
        requestAvailableLibraries()
        viewModel.defaultVoiceInfo.observe(viewLifecycleOwner, ::applyVoiceInfo)
        operatorCheckBox?.isChecked = viewModel.connectToOperator.value == true
        viewModel.connectToOperator.observe(viewLifecycleOwner, ::applyCheckState)
        checkVoiceMailCheckBox?.isChecked = viewModel.checkVoicemailOverPhone.value == true
        viewModel.checkVoicemailOverPhone.observe(viewLifecycleOwner, ::updateCheckBoxState)
        // The voicemail rows show when either toggle is on. For example, operator false and
        // check-voicemail true gives true; a null value counts as false.
        updateVoicemailVisibility(viewModel.connectToOperator.value == true || viewModel.checkVoicemailOverPhone.value == true)
        viewModel.defaultGreeting.observe(viewLifecycleOwner, ::updateContactText)

    }

    /**
     * The disconnect greeting chooser gets a click listener only when the feature flag allows
     * editing. Otherwise it is disabled and gets no listener, while the play row and button are
     * always wired.
     */
    private fun setupClickListeners() {
        topBar?.setActionListener(this)
        operatorItem?.setOnClickListener(this)
        menuOptionCheckBoxItem?.setOnClickListener(this)
        forwardContactItem?.setOnClickListener(this)
        sendVoiceMailItem?.setOnClickListener(this)
        if (FaxFeatureFlags.isDisconnectGreetingEditable()) {
            disconnectGreetingChooseItem?.setOnClickListener(this)
            disconnectGreetingChooseItem?.isEnabled = true
        } else {
            disconnectGreetingChooseItem?.isEnabled = false
        }
        disconnectGreetingPlayItem?.setOnClickListener(this)
        playButton?.setOnClickListener(this)
        saveButton?.setOnClickListener(this)

    }

    /**
     * Looks up views through view, so it must run after onCreateView. The feature flags can only
     * make rows visible here and never hide them, so the layout's default visibility applies when
     * a flag is off.
     */
    private fun bindViews() {
        topBar = view?.findViewById(R.id.topBar)
        saveButton = view?.findViewById(R.id.saveBtn)
        operatorItem = view?.findViewById(R.id.optionOperatorItem)
        operatorTitle = view?.findViewById(R.id.operatorTitle)
        operatorCheckBox = view?.findViewById(R.id.chkOperatorVoiceMail)

        if (FaxFeatureFlags.isOperatorOptionVisible()) {
            operatorItem?.visibility = View.VISIBLE
        }
        // A locked operator option stays visible but is disabled, and its title is disabled with
        // it.
        operatorItem?.isEnabled = !FaxFeatureFlags.isOperatorOptionLocked()
        operatorTitle?.isEnabled = !FaxFeatureFlags.isOperatorOptionLocked()
        menuOptionCheckBoxItem = view?.findViewById(R.id.optionMenuOptionCheckBox)
        checkVoiceMailCheckBox = view?.findViewById(R.id.chkCheckVoiceMail)
        if (FaxFeatureFlags.isMenuOptionCheckVisible()) {
            menuOptionCheckBoxItem?.visibility = View.VISIBLE
        }
        ivrMenuTitle = view?.findViewById(R.id.txtIVRMenuTitle)
        ivrMenuOptionGroup = view?.findViewById(R.id.catIVRMenuOptionGroup)
        operatorPress0Text = view?.findViewById(R.id.idOperatorPress0)

        // One format string is filled with 0, 1 and 2 for the three press-number labels.
        operatorPress0Text?.text =
            context?.getString(R.string.zm_phone_sms_setting_menu_option_press_num_961192, 0)
        forwardContactItem = view?.findViewById(R.id.optionForwardContact)
        contactTitle = view?.findViewById(R.id.txtContactTitle)
        contactContent = view?.findViewById(R.id.txtContactContent)
        sendVoiceMailItem = view?.findViewById(R.id.optionSendVoiceMail)
        sendVoiceMailCheckBox = view?.findViewById(R.id.chkSendVoiceMail)
        sendVoiceMailDesc = view?.findViewById(R.id.txtSendVoicemailDesc)
        disconnectGreetingItem = view?.findViewById(R.id.catDisconnectGreetingItem)
        leaveVoiceMailItem = view?.findViewById(R.id.optionLeaveVoiceMailItem)
        operatorPress1Text = view?.findViewById(R.id.idOperatorPress1)

        operatorPress1Text?.text =
            context?.getString(R.string.zm_phone_sms_setting_menu_option_press_num_961192, 1)
        disconnectGreetingChooseItem = view?.findViewById(R.id.optionDisconnectGreetingChooseItem)
        disconnectGreetingPlayItem = view?.findViewById(R.id.optionDisconnectGreetingPlayItem)
        disconnectGreetingContent = view?.findViewById(R.id.txtDisconnectGreetingContent)
        playButton = view?.findViewById(R.id.icoDisconnectGreetingPlayImg)
        playProgressSeekBar = view?.findViewById(R.id.playProgressSeekBar)
        playContentText = view?.findViewById(R.id.txtDisconnectGreetingPlayContent)
        checkVoiceMailPinItem = view?.findViewById(R.id.catCheckVoiceMailPinItem)
        operatorPress2Text = view?.findViewById(R.id.idOperatorPress2)

        operatorPress2Text?.text =
            context?.getString(R.string.zm_phone_sms_setting_menu_option_press_num_961192, 2)
    }

    /**
     * Counterpart of registerListeners, called from onDestroy so replies stop reaching this
     * fragment once it is destroyed.
     */
    private fun unregisterListener() {
        PbxCallHandlingSettingListener.getInstance().removeListener(settingListener)
    }

    /**
     * Builds the library request from the current routing type, or kRoutingType_Null when none is
     * set, with routing key 6 and the category mapped to 6 if there is one. The value returned by
     * the API is kept in promptPath as a string and serves as the request id that
     * onRequestAvailableLibraries matches.
     */
    private fun requestAvailableLibraries() {
        val promptRequest = PhoneProtos.CmmCallHandlingRequestAvailableLibrariesParam.newBuilder()
        promptRequest.routingType =
            (viewModel.routingType.value ?: RoutingType.kRoutingType_Null).ordinal
        promptRequest.routingKey = 6
        PhoneSettingBusyCallFragment.categoryByRoutingKey.get(6)?.let {
            promptRequest.addCategoryList(it)
        }
        promptPath =
            PbxServiceProvider.getCallHandlingSettingsApi()
                ?.getAvailableLibraries(promptRequest.build().toByteArray()).toString()
    }

    /**
     * Save is enabled when the operator box is unchecked, or when it is checked and targetInfo has
     * both name and number. For example, checked with name "A" and number "" gives disabled. If
     * the checkbox is unbound, neither branch runs and the button keeps its current state.
     */
    private fun updateSaveButtonState() {
        if (operatorCheckBox?.isChecked == false) {
            saveButton?.isEnabled = true
        } else if (operatorCheckBox?.isChecked == true) {
            if (!StringUtils.isEmpty(targetInfo.name) && !StringUtils.isEmpty(targetInfo.number)) {
                saveButton?.isEnabled = true
            } else {
                saveButton?.isEnabled = false
            }
        }
    }

    /**
     * The picked contact comes back in onActivityResult under request code 201.
     */
    private fun openContactPicker() {
        PBXCallHandlingContactsFragment.launchForResult(this, 201)
    }

    /**
     * A null input does nothing and returns null; otherwise the PIN row is shown or hidden and
     * Unit is returned.
     */
    private fun setPinItemVisible(needShow: Boolean?): Unit? {
        return needShow?.let {
            if (needShow) {
                checkVoiceMailPinItem?.visibility = View.VISIBLE
            } else {
                checkVoiceMailPinItem?.visibility = View.GONE
            }
        }
    }

    /**
     * When the selected action is forward to another extension, the send-voicemail row and its
     * description are hidden whatever needShow is; for any other action, they follow needShow.
     * This always returns null.
     */
    private fun updateForwardContactVisibility(needShow: Boolean?): Unit? {
        when (viewModel.selectedAction.value) {
            RoutingAction.kRoutingAction_ForwardToAnotherExtension -> {
                sendVoiceMailItem?.visibility = View.GONE
                sendVoiceMailDesc?.visibility = View.GONE
            }

            else -> {
                if (needShow == true) {
                    sendVoiceMailItem?.visibility = View.VISIBLE
                    sendVoiceMailDesc?.visibility = View.VISIBLE
                } else {
                    sendVoiceMailItem?.visibility = View.GONE
                    sendVoiceMailDesc?.visibility = View.GONE
                }
            }
        }
        return null
    }

    /**
     * Called from onViewCreated before the views are bound; the base class registration runs
     * first.
     */
    override fun registerListeners() {
        super.registerListeners()
        PbxCallHandlingSettingListener.getInstance().addListener(settingListener)
    }

    /**
     * Clears the loading state that onClick sets when it starts resolving a play URL.
     */
    override fun onPlayStarted() {
        playButton?.setLoading(false)
    }

    /**
     * Every state except PLAYING shows the play icon and the playback description; PLAYING shows
     * the pause icon instead. The idle-like states also reset the label to the playback prompt,
     * hide it from accessibility and show the seek bar.
     */
    override fun onPlayStateChanged(state: PlayState) {
        when (state) {
            PlayState.IDLE, PlayState.READY, PlayState.INITIALIZING -> {
                playButton?.setIcon(context?.getDrawable(R.drawable.pbx_greeting_play))
                playContentText?.text =
                    context?.getString(R.string.zm_lbl_type_message_playback_967979)
                playContentText?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                playProgressSeekBar?.visibility = View.VISIBLE
                playButton?.contentDescription = context?.getString(R.string.zm_lbl_type_message_playback_967979)
            }

            PlayState.PLAYING -> {
                playButton?.setIcon(context?.getDrawable(R.drawable.pbx_greeting_pause))
                playButton?.contentDescription = context?.getString(R.string.zm_record_btn_pause)
            }

            PlayState.PAUSED -> {
                playButton?.setIcon(context?.getDrawable(R.drawable.pbx_greeting_play))
                playButton?.contentDescription = context?.getString(R.string.zm_lbl_type_message_playback_967979)
            }

            PlayState.STOPPED -> {
                playButton?.setIcon(context?.getDrawable(R.drawable.pbx_greeting_play))
                // On stop, the seek bar's progress is set to its max so it shows as finished. If
                // the bar is unbound, max is null and nothing changes.
                val max = playProgressSeekBar?.getmMax()
                max?.let {
                    playProgressSeekBar?.setProgress(max)
                    playProgressSeekBar?.setmMax(max)
                }
                playButton?.contentDescription = context?.getString(R.string.zm_lbl_type_message_playback_967979)
            }

            PlayState.ERROR -> {
                playButton?.setIcon(context?.getDrawable(R.drawable.pbx_greeting_play))
                playButton?.contentDescription = context?.getString(R.string.zm_lbl_type_message_playback_967979)
            }
        }
    }

    /**
     * The label shows current / total as formatted durations and, unlike in the idle states, is
     * readable by accessibility. The max is reset on each tick so that a changing total is
     * followed.
     */
    override fun onPlayProgress(current: Int, total: Int) {
        playContentText?.text =
            TimeFormatUtils.formatDuration(current) + " / " + TimeFormatUtils.formatDuration(total)
        playContentText?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        playProgressSeekBar?.setProgress(current.toFloat())
        playProgressSeekBar?.setmMax(total.toFloat())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // 201 is the request code that openContactPicker passes; other codes and results other
        // than OK are ignored.
        if (requestCode == 201) {
            if (resultCode == Activity.RESULT_OK) {
                val phoneNumber = data?.getStringExtra("RESULT_PHONE_NUMBER")
                val displayName = data?.getStringExtra("RESULT_DISPLAY_NAME")
                val isFromZoomContacts = data?.getBooleanExtra("result_contact_extension", false)

                // Shows the picked contact as its display name followed by the number in the
                // extension format, then switches the text to the neutral color.
                contactContent?.text =
                    "$displayName(${context?.getString(R.string.zm_sip_extention_786120, phoneNumber)})"
                context?.let {
                    contactContent?.setTextColor(it.getColor(R.color.text_text_neutral))
                }

                targetInfo.name = displayName
                targetInfo.number = phoneNumber
                // Internal contacts are searched by display name and external ones by phone
                // number. The matching reply sets targetInfo.id.
                if (isFromZoomContacts == true) {
                    val cmmCallHandlingSearchExtensionInfoParam =
                        PhoneProtos.CmmCallHandlingSearchExtensionInfoParam.newBuilder()
                    cmmCallHandlingSearchExtensionInfoParam.level = 1
                    cmmCallHandlingSearchExtensionInfoParam.keyword = displayName
                    PbxServiceProvider.getCallHandlingSettingsApi()
                        ?.searchExtensionInfo(cmmCallHandlingSearchExtensionInfoParam.build().toByteArray())
                } else {
                    val cmmCallHandlingSearchExtensionInfoParam =
                        PhoneProtos.CmmCallHandlingSearchExtensionInfoParam.newBuilder()
                    cmmCallHandlingSearchExtensionInfoParam.level = 1
                    cmmCallHandlingSearchExtensionInfoParam.keyword = phoneNumber
                    PbxServiceProvider.getCallHandlingSettingsApi()
                        ?.searchExternalExtensionInfoEx(cmmCallHandlingSearchExtensionInfoParam.build().toByteArray())
                }
                // Runs right after name and number are set and before any search reply arrives, so
                // save can become enabled while targetInfo.id is still unset.
                updateSaveButtonState()
            }
        }
    }

    /**
     * Closes the screen; the successful routing-update reply also closes it through this method.
     */
    override fun onBack() {
        finishFragment(false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.optionOperatorItem -> {
                // The new value is the inverse of the checkbox. The checkbox itself is updated by
                // the connectToOperator observer in applyCheckState, not here.
                viewModel.updateConnectToOperator(!(operatorCheckBox?.isChecked == true))
                updateVoicemailVisibility(
                    (operatorCheckBox?.isChecked == true
                            || checkVoiceMailCheckBox?.isChecked == true)
                )
                updateSaveButtonState()
            }

            R.id.optionMenuOptionCheckBox -> {
                // Same pattern for check-voicemail: viewModel is updated, and the checkbox follows
                // through updateCheckBoxState.
                viewModel.updateCheckVoicemailOverPhone(!(checkVoiceMailCheckBox?.isChecked == true))
                updateVoicemailVisibility(
                    (operatorCheckBox?.isChecked == true
                            || checkVoiceMailCheckBox?.isChecked == true)
                )
                updateSaveButtonState()
            }

            R.id.optionForwardContact -> {
                openContactPicker()
                updateSaveButtonState()
            }

            R.id.optionSendVoiceMail -> {
                // Send-voicemail is kept only in the checkbox; save reads it when the action is
                // forward to voicemail.
                sendVoiceMailCheckBox?.isChecked = !(sendVoiceMailCheckBox?.isChecked == true)
                updateSaveButtonState()
            }

            R.id.optionDisconnectGreetingChooseItem -> {
                // Opens the greeting chooser with CHOOSE_GREETING_REQUEST_CODE and sets greeting
                // type 6 at once, before the user has picked anything.
                PhoneSettingChooseGreetingFragment.show(
                    this@PhoneSettingMenuOptionsFragment,
                    CHOOSE_GREETING_REQUEST_CODE
                )
                viewModel.updateGreetingType(6)
                updateSaveButtonState()
            }

            R.id.optionDisconnectGreetingPlayItem,
            R.id.icoDisconnectGreetingPlayImg -> {
                // Does nothing until default voice info has arrived. A playing clip is stopped and
                // a paused one resumed. Otherwise a fetch starts only when the shown greeting
                // label equals voiceItem.label and voiceItem has a URL, and the button shows
                // loading until onPlayStarted.
                if (viewModel.defaultVoiceInfo.value == null) return
                if (audioPlayer.isPlaying()) {
                    stopPlayback()
                } else if (audioPlayer.isPaused()) {
                    startPlayback()
                } else if (StringUtils.isEqual(
                        disconnectGreetingContent?.text.toString(),
                        voiceItem.label
                    )
                    && !StringUtils.isEmpty(voiceItem.url)
                ) {
                    resolvePlayUrl(voiceItem)
                    playButton?.setLoading(true)
                }
            }

            R.id.saveBtn -> {
                // Forward to voicemail saves with the send-voicemail checkbox, and forward to
                // another extension saves with viewModel.playCalleeGreeting. A null action or any
                // other action does nothing.
                viewModel.selectedAction.value?.let { action ->
                    when (action) {
                        RoutingAction.kRoutingAction_ForwardToVoicemailOrVideomail -> {
                            val send = sendVoiceMailCheckBox?.isChecked == true
                            saveRouting(send)
                        }

                        RoutingAction.kRoutingAction_ForwardToAnotherExtension -> {
                            saveRoutingForTablet(viewModel.playCalleeGreeting.value == true)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for fragment results under fragmentResultTargetId before any view exists.
        FragmentResultHelper.register(this, fragmentResultTargetId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.zm_fragment_pbx_setting_menu_options, container, false)
    }

    /**
     * Releases the player only while it is playing this screen's prompt, judged by comparing
     * promptName with the player's current URL; otherwise the player is left alone.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterListener()
        if (audioPlayer.isPlaying() && StringUtils.isEqual(promptName, audioPlayer.getCurrentUrlValue())
        ) {
            audioPlayer.release()
        }
    }

    /**
     * Order matters: the listener comes first so the library request sent by observeViewModel has
     * a receiver, and views are bound before clicks and observers use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerListeners()
        bindViews()
        setupClickListeners()
        observeViewModel()
    }

    /**
     * LiveData observer for the routing; null values are skipped.
     */
    private fun applyRoutingEx(routingData: PhoneProtos.CmmCallHandlingRoutingEx.Builder?) {
        if (routingData != null) {
            applyRoutingSettings(routingData)
        }
    }

    /**
     * findCurrentVoice picks a voice from the info. On a hit, its fields are copied into
     * voiceItem, viewModel is updated and the playback UI is reset with the seek bar hidden. A
     * null result changes nothing.
     */
    private fun applyVoiceInfo(voiceInfo: PhoneProtos.VoiceInfo.Builder?) {
        findCurrentVoice(voiceInfo)?.let { item ->
            voiceItem.label = item.label
            voiceItem.url = item.url
            voiceItem.fileId = item.fileId
            voiceItem.playFileId = item.playFileId
            viewModel.setVoiceItem(voiceItem)
            playButton?.setIcon(context?.getDrawable(R.drawable.pbx_greeting_play))
            playContentText?.text =
                context?.getString(R.string.zm_lbl_type_message_playback_967979)
            playContentText?.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            playProgressSeekBar?.visibility = View.GONE
        }
    }

    /**
     * The !! requires connectToOperator to emit a non-null value; the same value also drives the
     * IVR menu rows.
     */
    private fun applyCheckState(isChecked: Boolean?) {
        operatorCheckBox?.isChecked = isChecked!!
        updateMenuVisibility(isChecked)
    }

    /**
     * The !! likewise requires checkVoicemailOverPhone to be non-null; the value also drives the
     * PIN row.
     */
    private fun updateCheckBoxState(enabled: Boolean?) {
        checkVoiceMailCheckBox?.isChecked = enabled!!
        setPinItemVisible(enabled)
    }

    /**
     * When shown, the send-voicemail row is left to updateForwardContactVisibility. When hidden,
     * only its description is hidden here, not sendVoiceMailItem, and a null input does nothing.
     */
    private fun updateVoicemailVisibility(needShow: Boolean?): Unit? {
        return needShow?.let {
            if (needShow) {
                leaveVoiceMailItem?.visibility = View.VISIBLE
                updateForwardContactVisibility(needShow)
                disconnectGreetingItem?.visibility = View.VISIBLE
            } else {
                leaveVoiceMailItem?.visibility = View.GONE
                sendVoiceMailDesc?.visibility = View.GONE
                disconnectGreetingItem?.visibility = View.GONE

            }
        }
    }

    /**
     * sendVoiceMailDesc is also set by updateForwardContactVisibility and
     * updateVoicemailVisibility, so its final visibility depends on which of them ran last.
     */
    private fun updateMenuVisibility(needShow: Boolean?): Unit? {
        return needShow?.let {
            if (needShow) {
                ivrMenuTitle?.visibility = View.VISIBLE
                ivrMenuOptionGroup?.visibility = View.VISIBLE
                sendVoiceMailDesc?.visibility = View.VISIBLE
            } else {
                ivrMenuTitle?.visibility = View.GONE
                ivrMenuOptionGroup?.visibility = View.GONE
                sendVoiceMailDesc?.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the label of the default greeting; a null target clears the text.
     */
    private fun updateContactText(target: ExtensionInfo?) {
        disconnectGreetingContent?.text = target?.label
    }

    /**
     * Walks every setting in the routing. A setting with an option re-evaluates the voicemail rows
     * and copies playCalleeVmGreeting. Keys 6 and 18 are read for the greeting prompt, and keys 13
     * and 15 for the forward target.
     */
    private fun applyRoutingSettings(routingData: PhoneProtos.CmmCallHandlingRoutingEx.Builder) {
        for (setting in routingData.settingsList) {
            if (setting.hasOption()) {
                updateVoicemailVisibility(
                    viewModel.connectToOperator.value == true
                            || viewModel.checkVoicemailOverPhone.value == true
                )
                sendVoiceMailCheckBox?.isChecked = setting.option.playCalleeVmGreeting
            }
            if (setting.key == 6 || setting.key == 18) {
                if (setting.hasPrompt()) {
                    // The current voice wins; otherwise the first one is used
                    var foundCurrent = false
                    for (voice in setting.prompt.voiceDtosList) {
                        if (voice.current) {
                            voiceItem.label = voice.label
                            voiceItem.url = voice.url
                            voiceItem.fileId = voice.fileId
                            voiceItem.playFileId = voice.playFileId
                            viewModel.setVoiceItem(voiceItem)
                            foundCurrent = true
                            break
                        }
                    }
                    // Example: voices [A, B] with none marked current gives A; an empty list
                    // leaves voiceItem unchanged.
                    if (!foundCurrent && setting.prompt.voiceDtosList.size > 0) {
                        voiceItem.label = setting.prompt.voiceDtosList[0].label
                        voiceItem.url = setting.prompt.voiceDtosList[0].url
                        voiceItem.fileId = setting.prompt.voiceDtosList[0].fileId
                        voiceItem.playFileId = setting.prompt.voiceDtosList[0].playFileId
                        viewModel.setVoiceItem(voiceItem)
                    }
                }
            }
            if (setting.key == 13 || setting.key == 15) {
                if (setting.hasTarget()) {
                    // An internal target shows its name with the number in extension format. An
                    // external target shows only the name when the number is empty, otherwise
                    // "name (number)". Both fill targetInfo's name and number but not its id.
                    if (setting.target.hasExtensionTargetInfo()) {
                        val displayName =
                            setting.target.extensionTargetInfo.contactName
                        val extensionNumber =
                            setting.target.extensionTargetInfo.extensionNumber.toString()
                        targetInfo.name = displayName
                        targetInfo.number = extensionNumber
                        contactContent?.text =
                            "$displayName (${context?.getString(R.string.zm_sip_extention_786120, extensionNumber)})"
                    } else if (setting.target.hasExternalContactTargetInfo()) {
                        val displayName =
                            setting.target.externalContactTargetInfo.name
                        val extensionNumber =
                            setting.target.externalContactTargetInfo.extensionNumber
                        targetInfo.name = displayName
                        targetInfo.number = extensionNumber
                        if (StringUtils.isEmpty(extensionNumber)) {
                            contactContent?.text = displayName
                        } else {
                            contactContent?.text = "$displayName ($extensionNumber)"
                        }
                    }
                    context?.let {
                        contactContent?.setTextColor(it.getColor(R.color.text_text_neutral))
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "PhoneSettingMenuOptionsFragment"
        /**
         * Request code passed to the greeting chooser.
         */
        const val CHOOSE_GREETING_REQUEST_CODE = 0X6E

        @JvmStatic
        fun show(fragment: Fragment) {
            val args = Bundle()
            SimpleActivity.show(
                fragment,
                PhoneSettingMenuOptionsFragment::class.java.name,
                args,
                0,
                3,
                false,
                0
            )
        }

        @JvmStatic
        fun showDialog(manager: FragmentManager) {
            // Shows the screen as a dialog only when shouldShow allows it for TAG; showNow adds it
            // synchronously.
            if (ZMDialogFragment.shouldShow(
                    manager,
                    TAG,
                    null
                )
            ) {
                PhoneSettingMenuOptionsFragment().showNow(manager, TAG)
            }
        }

    }
}
