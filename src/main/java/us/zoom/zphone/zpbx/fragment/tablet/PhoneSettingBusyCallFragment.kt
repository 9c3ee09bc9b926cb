/*
 * Lets the user choose what happens to a busy or unanswered call for one routing type, then saves
 * that choice. onViewCreated reads the routing type from the arguments, binds the views, observes
 * the view model, registers callHandlingListener and requests the routing. Responses reach
 * callHandlingListener, which pushes protobuf builders into viewModel; the observers then redraw
 * the radio selection and its dependent sections through showRadioView. Greeting playback runs in
 * two steps: onRequstPlayUrl, then onRequestAudioFile. Saving sends one CmmCallHandlingRoutingEx
 * built from the checked radio, and a successful update callback disables save and goes back.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.view.ZMSeekBar
import java.io.File
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.button.ZMPrismLoadingButton
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.CacheDirUtil
import us.zoom.proguard.CallHandlingTargetInfo
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.ForwardNumberInfo
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TimeFormatUtils
import us.zoom.uicommon.widget.view.ZMCheckedTextView
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.utils.AudioPlayerProxy
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener

/**
 * The view model, audio player, voiceItem, promptPath, playUrl and voicePromptMap used below are
 * not declared in this class; they are reached unqualified as members of this fragment.
 */
open class PhoneSettingBusyCallFragment : PhoneSettingBusyCallBaseFragment() {

    /**
     * Every view reference is bound in onViewCreated and is null until then. Each access uses a
     * safe call, so a callback that arrives before binding, or with no view, does nothing.
     */
    private var topBar: ZMPrismDefaultTopBar? = null
    private var saveButton: ZMPrismButton? = null
    private var titleText: TextView? = null
    private var routingRadioGroup: RadioGroup? = null
    private var waitingRadio: RadioButton? = null
    private var voiceMailRadio: RadioButton? = null
    private var playMessageRadio: RadioButton? = null
    private var playSignalRadio: RadioButton? = null
    private var disconnectRadio: RadioButton? = null
    private var forwardExtensionRadio: RadioButton? = null
    private var forwardContactRadio: RadioButton? = null
    private var forwardNumberRadio: RadioButton? = null
    private var optionForwardContact: View? = null
    private var contactTitle: TextView? = null
    private var contactTitleText: ZMPrismTextView? = null
    private var contactContentText: ZMPrismTextView? = null
    private var forwardNumberTitle: View? = null
    private var forwardNumberCategory: View? = null
    private var optionForwardNumber: View? = null
    private var numberContentText: ZMPrismTextView? = null
    private var forwardNumberIcon: ImageView? = null
    private var disconnectGreetingTitle: TextView? = null
    private var disconnectGreetingCategory: View? = null
    private var optionDisconnectGreetingChoose: View? = null
    private var disconnectGreetingContent: ZMPrismTextView? = null
    private var optionDisconnectGreetingPlay: View? = null
    private var disconnectGreetingPlayButton: ZMPrismLoadingButton? = null
    private var playProgressSeekBar: ZMSeekBar? = null
    private var disconnectGreetingPlayContent: ZMPrismTextView? = null
    private var menuOptionCategory: View? = null
    private var optionMenuOption: View? = null
    private var menuOptionStatus: ZMPrismTextView? = null
    private var sendVoiceMailCategory: View? = null
    private var sendVoiceMailOption: View? = null
    private var sendVoiceMailCheck: ZMCheckedTextView? = null
    private var sendVoiceMailDesc: TextView? = null

    /**
     * Ordinal of the RoutingType passed in the arguments. It stays at the Null ordinal until
     * onViewCreated reads it, and both loading and saving use it as the routing type.
     */
    private var routingType: Int = RoutingType.kRoutingType_Null.ordinal
    private var routingEx: PhoneProtos.CmmCallHandlingRoutingEx? = null
    /**
     * Request id returned by requestRoutingEx in loadRoutingSettings. onRequestRoutingEx applies a
     * response only when its reqId equals this value, so routing responses to other requests are
     * ignored.
     */
    private var lastResult: String = ""
    /**
     * Set from IS_SAME_VOICEMAIL_KEY. When true, loadRoutingSettings loads the not-answered
     * routing in place of the busy routing of the same hours.
     */
    private var isSameVoiceMail = false

    /**
     * Returns the action of the routing loaded from the server, not the user's pending choice; it
     * is Null while nothing is loaded. onClick enables save only when the tapped action differs
     * from this one. For example, if the loaded action is CallWating, tapping the call-waiting
     * radio leaves save disabled.
     */
    private fun getCurrentRoutingAction(): RoutingAction? {
        val builder = viewModel.currentRouting.value
        if (builder != null) {
            return RoutingAction.findByValue(builder.action)
        }
        return RoutingAction.kRoutingAction_Null
    }


    /**
     * Scratch record shared by the pickers and the search callbacks. onActivityResult stores the
     * picked name and number here, and onSearchExtensionInfo or onSearchExternalExtensionInfoEx
     * match results against them and add the id. findCurrentVoice also overwrites it from the
     * loaded routing. Each post to the view model passes copy(), so later writes here do not
     * change an already posted value.
     */
    val searchInfo: CallHandlingTargetInfo = CallHandlingTargetInfo("", "", "")

    companion object {
        private const val LOG_TAG = "PhoneSettingBusyCallFragment"
        // Argument key for the RoutingType ordinal written by show and read in onViewCreated.
        const val REQUEST_CODE_KEY = "RequestCode"
        const val IS_SAME_VOICEMAIL_KEY = "is_same_voicemail"
        // Request code handed to PhoneSettingChooseGreetingFragment.show when the greeting row is
        // tapped.
        const val CHOOSE_GREETING_REQUEST_CODE = 111
        // Same value as android.view.View.GONE, used throughout to hide sections.
        const val GONE_VISIBILITY = 8

        // routing key -> greeting library category
        val categoryByRoutingKey: Map<Int, Int> = mapOf(
            17 to 6,
            9 to 6,
            2 to 5,
            18 to 7,
            6 to 7,
            20 to 9,
            8 to 9,
            22 to 10,
            1 to 10,
            21 to 8,
            7 to 8
        )
        // Packs the routing type ordinal and the shared-voicemail flag into the arguments that
        // onViewCreated reads back, then opens this fragment through SimpleActivity.
        @JvmStatic
        fun show(fragment: Fragment?, requestCode: RoutingType, isSameVoiceMail: Boolean) {
            val args = Bundle()
            args.putInt(REQUEST_CODE_KEY, requestCode.ordinal)
            args.putBoolean(IS_SAME_VOICEMAIL_KEY, isSameVoiceMail)
            SimpleActivity.show(fragment, PhoneSettingBusyCallFragment::class.java.name, args, 0, 3, false, 0)
        }

        // Maps a RoutingAction value to its localized title. Null and any unknown value both give
        // an empty string.
        fun getActionTitle(context: Context, action: Int): String {
            return when (action) {
                RoutingAction.kRoutingAction_Null.value -> ""
                RoutingAction.kRoutingAction_CallWating.value -> context.getString(R.string.zm_phone_sms_setting_call_waiting_title_961192)
                RoutingAction.kRoutingAction_ForwardToVoicemailOrVideomail.value -> context.getString(R.string.zm_phone_sms_setting_forward_voicemail_title_961192)
                RoutingAction.kRoutingAction_PlayMessageThenDisconnect.value -> context.getString(R.string.zm_phone_sms_setting_play_message_title_961192)
                RoutingAction.kRoutingAction_PlayBusySignal.value -> context.getString(R.string.zm_phone_sms_setting_play_signal_title_961192)
                RoutingAction.kRoutingAction_ForwardToAnotherExtension.value -> context.getString(R.string.zm_phone_sms_setting_forward_extension_title_961192)
                RoutingAction.kRoutingAction_ForwardToExternalContacts.value -> context.getString(R.string.zm_phone_sms_setting_forward_contact_title_961192)
                RoutingAction.kRoutingAction_ForwardToExternalNumber.value -> context.getString(R.string.zm_phone_sms_setting_forward_phone_title_961192)
                RoutingAction.kRoutingAction_Disconnect.value -> context.getString(R.string.zm_phone_sms_setting_disconnect_title_961192)
                else -> ""
            }
        }
    }

    /**
     * Keeps the play button icon and its accessibility label in step with the player. READY,
     * INITIALIZING and IDLE also restore the playback label and show the seek bar. PLAYING,
     * STOPPED and ERROR clear the loading spinner that onClick starts.
     */
    override fun onPlayStateChanged(state: AudioPlayerProxy.PlayState) {
        when (state) {
            AudioPlayerProxy.PlayState.READY,
            AudioPlayerProxy.PlayState.INITIALIZING,
            AudioPlayerProxy.PlayState.IDLE -> {
                disconnectGreetingPlayButton?.setIcon(context?.getDrawable(R.drawable.pbx_greeting_play))
                disconnectGreetingPlayContent?.text = context?.getString(R.string.zm_lbl_type_message_playback_967979)
                disconnectGreetingPlayContent?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                playProgressSeekBar?.visibility = View.VISIBLE
                disconnectGreetingPlayButton?.contentDescription = context?.getString(R.string.zm_lbl_type_message_playback_967979)
            }
            AudioPlayerProxy.PlayState.PLAYING -> {
                disconnectGreetingPlayButton?.setLoading(false)
                disconnectGreetingPlayButton?.setIcon(context?.getDrawable(R.drawable.pbx_greeting_pause))
                disconnectGreetingPlayButton?.contentDescription = context?.getString(R.string.zm_record_btn_pause)
            }
            AudioPlayerProxy.PlayState.PAUSED -> {
                disconnectGreetingPlayButton?.setIcon(context?.getDrawable(R.drawable.pbx_greeting_play))
                disconnectGreetingPlayButton?.contentDescription = context?.getString(R.string.zm_lbl_type_message_playback_967979)
            }
            AudioPlayerProxy.PlayState.STOPPED -> {
                disconnectGreetingPlayButton?.setLoading(false)
                disconnectGreetingPlayButton?.setIcon(context?.getDrawable(R.drawable.pbx_greeting_play))
                // On stop the progress is set to the bar's own max, so the bar shows as full. For
                // example, with mMax 30000 both progress and mMax become 30000.0.
                playProgressSeekBar?.mMax?.let { max ->
                    val floatValue = max.toFloat()
                    playProgressSeekBar?.progress = floatValue
                    playProgressSeekBar?.mMax = floatValue
                }
                disconnectGreetingPlayButton?.contentDescription = context?.getString(R.string.zm_lbl_type_message_playback_967979)
            }
            AudioPlayerProxy.PlayState.ERROR -> {
                disconnectGreetingPlayButton?.setLoading(false)
                disconnectGreetingPlayButton?.setIcon(context?.getDrawable(R.drawable.pbx_greeting_play))
                disconnectGreetingPlayButton?.contentDescription = context?.getString(R.string.zm_lbl_type_message_playback_967979)
            }
        }
    }

    /**
     * Called while audio plays. The label shows "current / duration" through TimeFormatUtils, and
     * the bar's max follows the duration on each tick. The label becomes important for
     * accessibility only once it carries times; onPlayStateChanged and the voiceLibrary observer
     * switch it back off.
     */
    override fun onPlayProgress(currentPosition: Int, duration: Int) {
        disconnectGreetingPlayContent?.text = TimeFormatUtils.formatDuration(currentPosition)+" / "+TimeFormatUtils.formatDuration(duration)
        disconnectGreetingPlayContent?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        playProgressSeekBar?.progress = currentPosition.toFloat()
        playProgressSeekBar?.mMax = duration.toFloat()
    }

    /**
     * Adds callHandlingListener on top of the base registration; unregisterListener removes it in
     * onDestroy.
     */
    override fun registerListeners() {
        super.registerListeners()
        PbxCallHandlingSettingListener.getInstance().addListener(callHandlingListener)
    }

    /**
     * Handles the three request codes launched from onClick: 100 from the contact picker while
     * forward-to-extension is checked, 101 while forward-to-contact is checked, and 1001 from the
     * forward-number page. Codes 100 and 101 store the pick in searchInfo and start a search; the
     * id is filled in later by the matching search callback.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val phoneNumber = data?.getStringExtra("RESULT_PHONE_NUMBER")
            val name = data?.getStringExtra("RESULT_DISPLAY_NAME")
            // When data or the extra is missing, the search level falls back to 1.
            val level = data?.getIntExtra("contact_search_level", 1) ?: 1
            searchInfo.name = name
            searchInfo.number = phoneNumber
            val builder = PhoneProtos.CmmCallHandlingSearchExtensionInfoParam.newBuilder()
            builder.level = level
            builder.keyword = phoneNumber
            PbxServiceProvider.getCallHandlingSettingsApi()?.searchExtensionInfo(builder.build().toByteArray())
            // Save is enabled at once for an extension pick. For an external contact (101) it is
            // enabled only in onSearchExternalExtensionInfoEx, once a result matches.
            saveButton?.isEnabled = true
        } else if(requestCode == 101 && resultCode == Activity.RESULT_OK) {
            val phoneNumber = data?.getStringExtra("RESULT_PHONE_NUMBER")
            val name = data?.getStringExtra("RESULT_DISPLAY_NAME")
            searchInfo.name = name
            searchInfo.number = phoneNumber
            val builder = PhoneProtos.CmmCallHandlingSearchExtensionInfoParam.newBuilder()
            builder.level = 1
            builder.keyword = phoneNumber
            PbxServiceProvider.getCallHandlingSettingsApi()?.searchExternalExtensionInfoEx(builder.build().toByteArray())
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val pph = data?.getStringExtra("result_formated_number")
            val country = data?.getStringExtra("result_country_code")
            val desc = data?.getStringExtra("result_number_desc")
            // requestAllCountries follows so that onRequestAllCountries can look up this number's
            // countryCode and fill in isoCode and countryName, which saveRoutingSettings sends.
            viewModel.updateForwardNumber(ForwardNumberInfo(pph, country, desc, "", ""))
            PbxServiceProvider.getCallHandlingSettingsApi()?.requestAllCountries()
            saveButton?.isEnabled = true
        }
    }

    override fun onBack() {
        super.onBack()
        // Finishes without a result after the base back handling; onUpdateRoutingEx also ends here
        // after a successful save.
        finishFragment(false)
    }

    /**
     * Each radio posts its action through viewModel.selectAction, which drives the selectedAction
     * observer and showRadioView. Save is then enabled only if the action differs from the loaded
     * one. The three forward radios also require a target: the row text must not be the "forward
     * required" placeholder that setExtensionInfo or setContactInfo writes when no target exists.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.radioBusyCallWaiting -> {
                viewModel.selectAction(RoutingAction.kRoutingAction_CallWating)
                saveButton?.isEnabled = getCurrentRoutingAction()!= RoutingAction.kRoutingAction_CallWating
            }
            R.id.radioBusyCallVoiceMail -> {
                viewModel.selectAction(RoutingAction.kRoutingAction_ForwardToVoicemailOrVideomail)
                saveButton?.isEnabled = getCurrentRoutingAction()!= RoutingAction.kRoutingAction_ForwardToVoicemailOrVideomail
            }
            R.id.radioPlayMessage -> {
                viewModel.selectAction(RoutingAction.kRoutingAction_PlayMessageThenDisconnect)
                saveButton?.isEnabled = getCurrentRoutingAction()!= RoutingAction.kRoutingAction_PlayMessageThenDisconnect
            }
            R.id.radioPlaySignal -> {
                viewModel.selectAction(RoutingAction.kRoutingAction_PlayBusySignal)
                saveButton?.isEnabled = getCurrentRoutingAction()!= RoutingAction.kRoutingAction_PlayBusySignal
            }
            R.id.radioDisconnect -> {
                viewModel.selectAction(RoutingAction.kRoutingAction_Disconnect)
                saveButton?.isEnabled = getCurrentRoutingAction()!= RoutingAction.kRoutingAction_Disconnect
            }
            R.id.radioForwardExtension -> {
                viewModel.selectAction(RoutingAction.kRoutingAction_ForwardToAnotherExtension)
                // Example: the loaded action is CallWating and no extension target is set. The row
                // shows the placeholder, the first operand is false, and save stays disabled.
                saveButton?.isEnabled = !StringUtils.isSameString(contactContentText?.text.toString(), getString(R.string.zm_phone_sms_setting_forward_required_961192)) && getCurrentRoutingAction() != RoutingAction.kRoutingAction_ForwardToAnotherExtension
            }
            R.id.radioForwardContact -> {
                viewModel.selectAction(RoutingAction.kRoutingAction_ForwardToExternalContacts)
                saveButton?.isEnabled = !StringUtils.isSameString(contactContentText?.text.toString(), getString(R.string.zm_phone_sms_setting_forward_required_961192)) && getCurrentRoutingAction() != RoutingAction.kRoutingAction_ForwardToExternalContacts
            }
            R.id.radioForwardNumber -> {
                viewModel.selectAction(RoutingAction.kRoutingAction_ForwardToExternalNumber)
                saveButton?.isEnabled = !StringUtils.isSameString(numberContentText?.text.toString(), getString(R.string.zm_phone_sms_setting_forward_required_961192)) && getCurrentRoutingAction() != RoutingAction.kRoutingAction_ForwardToExternalNumber
            }
            // The picker's request code depends on which forward radio is checked: 100 for an
            // extension, 101 for an external contact. If neither is checked, nothing opens.
            R.id.optionForwardContact -> {
                if(forwardExtensionRadio?.isChecked == true) {
                    PBXCallHandlingContactsFragment.launchForResult(this, 100)
                } else if(forwardContactRadio?.isChecked == true) {
                    PBXCallHandlingContactsFragment.launchForResult(this, 101)
                }
            }
            R.id.optionForwardNumber -> {
                // On tablets the page opens from the parent fragment and targets the result id
                // registered in onCreate. On phones it opens from this fragment. Both use 1001,
                // the code that onActivityResult handles for numbers.
                if(ZmDeviceUtils.isTabletNew(context)) {
                    PhoneSettingBusyCallForwardFragment.show(parentFragment, getFragmentResultTargetId(), 1001)
                } else {
                    PhoneSettingBusyCallForwardFragment.show(this, 1001)
                }
            }
            // The icon works as add or clear, depending on the number shown. When phoneNumber and
            // displayNumber are both empty, it opens the number page. Otherwise it posts an empty
            // ForwardNumberInfo, which the forwardNumber observer renders as the placeholder with
            // the arrow icon. It does nothing while forwardNumber holds no value.
            R.id.idForwardNumberIcon -> {
                val numberInfo = viewModel.forwardNumber.value
                if (numberInfo != null) {
                    if (StringUtils.isEmptyOrNull(numberInfo.phoneNumber) && StringUtils.isEmptyOrNull(numberInfo.displayNumber)) {
                        if(ZmDeviceUtils.isTabletNew(context)) {
                            PhoneSettingBusyCallForwardFragment.show(parentFragment, getFragmentResultTargetId(), 1001)
                        } else {
                            PhoneSettingBusyCallForwardFragment.show(this, 1001)
                        }
                    } else {
                        viewModel.updateForwardNumber(ForwardNumberInfo("", "", "", "", ""))
                    }
                }
            }
            R.id.optionDisconnectGreetingChooseItem -> {
                // The greeting type is set from the checked radio before the chooser opens; any
                // other checked radio leaves the type unchanged.
                if (routingRadioGroup?.checkedRadioButtonId == R.id.radioBusyCallVoiceMail) {
                    viewModel.updateGreetingType(9)
                } else if (routingRadioGroup?.checkedRadioButtonId == R.id.radioPlayMessage) {
                    viewModel.updateGreetingType(2)
                }
                PhoneSettingChooseGreetingFragment.show(this, CHOOSE_GREETING_REQUEST_CODE)
                saveButton?.isEnabled = true
            }
            R.id.icoDisconnectGreetingPlayImg,R.id.optionDisconnectGreetingPlayItem -> {
                // Toggles playback. If audio is playing it stops, and if paused it resumes.
                // Otherwise it starts a new request only when the row shows voiceItem's label and
                // voiceItem has a URL. The spinner stays until onPlayStateChanged reports PLAYING,
                // STOPPED or ERROR.
                if (audioPlayer.isPlaying()) {
                    stopPlayback()
                } else if (audioPlayer.isPaused()) {
                    startPlayback()
                } else {
                    // showRadioView clears voiceItem.url when the user switches action, so this
                    // check blocks playing the previous action's greeting.
                    if (StringUtils.isSameString(disconnectGreetingContent?.text.toString(), voiceItem.label) && !StringUtils.isEmptyOrNull(voiceItem.url)) {
                        resolvePlayUrl(voiceItem)
                        disconnectGreetingPlayButton?.setLoading(true)
                    }
                }
            }
            R.id.optionMenuOption -> {
                PhoneSettingMenuOptionsFragment.show(this)
                // Opening menu options enables save for every action except forward-to-extension.
                if(viewModel.selectedAction.value != RoutingAction.kRoutingAction_ForwardToAnotherExtension) {
                    saveButton?.isEnabled = true
                }
            }
            R.id.optionSendVoiceMail -> {
                // Flips the checkbox and mirrors the new state into playCalleeGreeting before the
                // visibility checks below read it.
                sendVoiceMailCheck?.isChecked = !(sendVoiceMailCheck?.isChecked ?: false)
                viewModel.updatePlayCalleeGreeting(sendVoiceMailCheck?.isChecked ?: false)
                // Only for forward-to-extension, the menu-option and greeting sections follow the
                // checkbox. With it on, each section appears only if its feature flag allows; with
                // it off, both are hidden.
                if (viewModel.selectedAction.value != null && viewModel.selectedAction.value == RoutingAction.kRoutingAction_ForwardToAnotherExtension) {
                    if (viewModel.playCalleeGreeting.value == true) {
                        if (FaxFeatureFlags.isMenuOptionSupported()) {
                            setMenuOptionVisibility(View.VISIBLE)
                        } else {
                            setMenuOptionVisibility(GONE_VISIBILITY)
                        }
                        if (!FaxFeatureFlags.isVoicemailOptionHidden()) {
                            setDisconnectGreetingVisibility(View.VISIBLE, getString(R.string.zm_phone_sms_setting_voicemail_greeting_title_961192))
                        } else {
                            setDisconnectGreetingVisibility(GONE_VISIBILITY)
                        }
                    } else {
                        setDisconnectGreetingVisibility(GONE_VISIBILITY)
                        setMenuOptionVisibility(GONE_VISIBILITY)
                    }
                }

                // For the forward actions, save follows whether a target is shown. Other actions
                // keep the current save state.
                if(viewModel.selectedAction.value == RoutingAction.kRoutingAction_ForwardToAnotherExtension
                    || viewModel.selectedAction.value == RoutingAction.kRoutingAction_ForwardToExternalContacts) {
                    saveButton?.isEnabled = !StringUtils.isSameString(contactContentText?.text.toString(), getString(R.string.zm_phone_sms_setting_forward_required_961192))
                } else if(viewModel.selectedAction.value == RoutingAction.kRoutingAction_ForwardToExternalNumber) {
                    saveButton?.isEnabled = !StringUtils.isSameString(numberContentText?.text.toString(), getString(R.string.zm_phone_sms_setting_forward_required_961192))
                }
            }
            R.id.saveBtn -> saveRoutingSettings()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment's result target id, which the tablet branches of onClick pass
        // when opening the forward-number page.
        FragmentResultHelper.register(this, getFragmentResultTargetId())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_fragment_pbx_setting_busy_call, container, false)
    }

    /**
     * The default text is empty, so hiding the section also clears the shown target.
     */
    private fun setContactViewVisibility(visibility: Int, contactText: String = "") {
        contactTitle?.visibility = visibility
        optionForwardContact?.visibility = visibility
        contactContentText?.text = contactText
    }

    /**
     * Hiding with the default title also blanks the title text.
     */
    private fun setDisconnectGreetingVisibility(visibility: Int, contactTitle: String = "") {
        disconnectGreetingTitle?.visibility = visibility
        disconnectGreetingTitle?.text = contactTitle
        disconnectGreetingCategory?.visibility = visibility
    }

    private fun setMenuOptionVisibility(visibility: Int) {
        menuOptionCategory?.visibility = visibility
    }

    /**
     * Hiding with the default text also clears the shown number.
     */
    private fun setForwardNumberVisibility(visibility: Int, forwardNumber: String = "") {
        forwardNumberTitle?.visibility = visibility
        forwardNumberCategory?.visibility = visibility
        optionForwardNumber?.visibility = visibility
        numberContentText?.text = forwardNumber
    }

    /**
     * Requests the greeting library for a routing key. It returns early when no routing is loaded,
     * or when the selected action's ordinal equals the loaded action; a null selection, as on
     * first load, goes ahead. The mapped category is added when the key has one. For example, key
     * 17 adds category 6, and key 3 adds none.
     */
    private fun requestRoutingLibraries(key: Int) {
        val builder = viewModel.currentRouting.value?: return
        val curAction = viewModel.selectedAction.value
        if (curAction != null && builder.action == curAction.ordinal) {
            return
        }
        val param = PhoneProtos.CmmCallHandlingRequestAvailableLibrariesParam.newBuilder()
        param.routingType = routingType
        param.routingKey = key
        categoryByRoutingKey[key]?.let {
            param.addCategoryList(it)
        }
        val requestId = PbxServiceProvider.getCallHandlingSettingsApi()?.getAvailableLibraries(param.build().toByteArray())
        // Stores the request id so that onRequestAvailableLibraries accepts only this response. If
        // the API is unavailable, the stored text is "null".
        promptPath = requestId.toString()
    }

    /**
     * Chooses the voicemail routing key from the two menu flags. Both set gives 1, operator only
     * gives 8, voicemail only gives 7, and neither gives 9. Through categoryByRoutingKey these ask
     * for categories 10, 9, 8 and 6.
     */
    private fun requestBusyRoutingKey() {
        if (viewModel.connectToOperator.value == true && viewModel.checkVoicemailOverPhone.value == true) {
            requestRoutingLibraries(1)
        } else if (viewModel.connectToOperator.value == true) {
            requestRoutingLibraries(8)
        } else if (viewModel.checkVoicemailOverPhone.value == true) {
            requestRoutingLibraries(7)
        } else {
            requestRoutingLibraries(9)
        }
    }

    /**
     * For forward-to-extension, without menu-option support the key is always 17. With support,
     * both flags give 22, operator only 20, voicemail only 21 and neither 17, which map to
     * categories 10, 9, 8 and 6.
     */
    private fun updateForwardExtensionRoute() {
        if (!FaxFeatureFlags.isMenuOptionSupported()) {
            requestRoutingLibraries(17)
            return
        }
        if (viewModel.connectToOperator.value == true) {
            if (viewModel.checkVoicemailOverPhone.value == true) {
                requestRoutingLibraries(22)
            } else {
                requestRoutingLibraries(20)
            }
        } else {
            if (viewModel.checkVoicemailOverPhone.value == true) {
                requestRoutingLibraries(21)
            } else {
                requestRoutingLibraries(17)
            }
        }
    }
    /**
     * Redraws the radio group and the sections that depend on the action. The action argument,
     * which is the user's selection from the observer, overrides the loaded action. Every section
     * is hidden first, so only those revealed below stay visible. Nothing happens until a routing
     * is loaded.
     */
    private fun showRadioView(builder: PhoneProtos.CmmCallHandlingRoutingEx.Builder?, action: RoutingAction? = null) {
        if (builder == null) return

        hideAllRoutingViews()
        val curAction = action?: RoutingAction.findByValue(builder.action)
        when (curAction) {
            RoutingAction.kRoutingAction_CallWating -> {
                routingRadioGroup?.check(R.id.radioBusyCallWaiting)
            }
            RoutingAction.kRoutingAction_ForwardToVoicemailOrVideomail -> {
                routingRadioGroup?.check(R.id.radioBusyCallVoiceMail)
                setDisconnectGreetingVisibility(View.VISIBLE, getString(R.string.zm_phone_sms_setting_voicemail_greeting_title_961192))
                setMenuOptionVisibility(View.VISIBLE)
                // Passing false searches prompts under any mapped key except 17 (see
                // loadVoicePrompts).
                loadVoicePrompts(builder, false)
                // Switching away from the loaded action empties the greeting URL and reposts it.
                // The old greeting then no longer plays, and the library response can pick a new
                // one.
                if (action != RoutingAction.findByValue(builder.action)) {
                    voiceItem.url = ""
                    viewModel.updateGreeting(voiceItem)
                }
                // The library request needs connectToOperator and checkVoicemailOverPhone, which
                // updateRoutingOptions set before this runs on each routing update.
                requestBusyRoutingKey()
            }
            RoutingAction.kRoutingAction_PlayMessageThenDisconnect -> {
                routingRadioGroup?.check(R.id.radioPlayMessage)
                setDisconnectGreetingVisibility(View.VISIBLE, getString(R.string.zm_phone_sms_setting_disconnect_greeting_title_961192))
                loadVoicePrompts(builder, false)
                if (action != RoutingAction.findByValue(builder.action)) {
                    voiceItem.url = ""
                    viewModel.updateGreeting(voiceItem)
                }
                requestRoutingLibraries(2)
            }
            RoutingAction.kRoutingAction_PlayBusySignal -> {
                routingRadioGroup?.check(R.id.radioPlaySignal)
            }
            RoutingAction.kRoutingAction_ForwardToAnotherExtension -> {
                routingRadioGroup?.check(R.id.radioForwardExtension)
                // Shows the extension target that findCurrentVoice or a search result posted.
                setExtensionInfo(viewModel.currentExtensionTarget.value, true)
                if (FaxFeatureFlags.isVoicemailOptionHidden()) {
                    setSendVoiceMailVisibility(GONE_VISIBILITY)
                } else {
                    setSendVoiceMailVisibility(View.VISIBLE)
                }
                // The menu-option row appears only when menu options are supported, the voicemail
                // option is not hidden, and the callee greeting is on.
                if (FaxFeatureFlags.isMenuOptionSupported() && !FaxFeatureFlags.isVoicemailOptionHidden()) {
                    if (viewModel.playCalleeGreeting.value == true) {
                        setMenuOptionVisibility(View.VISIBLE)
                    } else {
                        setMenuOptionVisibility(GONE_VISIBILITY)
                    }
                } else {
                    setMenuOptionVisibility(GONE_VISIBILITY)
                }
                // Switching to extension forwarding from another action clears the greeting and
                // unchecks the callee-greeting box. Staying on the loaded action shows the
                // greeting section with its prompt from key 17 when the callee greeting is on.
                if (action != RoutingAction.findByValue(builder.action)) {
                    voiceItem.url = ""
                    viewModel.updateGreeting(voiceItem)
                    sendVoiceMailCheck?.isChecked = false
                } else if (viewModel.playCalleeGreeting.value == true && !FaxFeatureFlags.isVoicemailOptionHidden()) {
                    setDisconnectGreetingVisibility(View.VISIBLE, getString(R.string.zm_phone_sms_setting_voicemail_greeting_title_961192))
                    loadVoicePrompts(builder, true)
                }
                updateForwardExtensionRoute()
                sendVoiceMailDesc?.text = getString(R.string.zm_phone_sms_setting_send_voicemail_desc_961192)
            }
            RoutingAction.kRoutingAction_ForwardToExternalContacts -> {
                routingRadioGroup?.check(R.id.radioForwardContact)
                setExtensionInfo(viewModel.currentExternalTarget.value, false)
                if (FaxFeatureFlags.isVoicemailOptionHidden()) {
                    setSendVoiceMailVisibility(GONE_VISIBILITY)
                } else {
                    setSendVoiceMailVisibility(View.VISIBLE)
                }
                sendVoiceMailDesc?.text = getString(R.string.zm_pbx_greeting_external_check_tip_1045520)
            }
            RoutingAction.kRoutingAction_ForwardToExternalNumber -> {
                routingRadioGroup?.check(R.id.radioForwardNumber)
                if (FaxFeatureFlags.isVoicemailOptionHidden()) {
                    setSendVoiceMailVisibility(GONE_VISIBILITY)
                } else {
                    setSendVoiceMailVisibility(View.VISIBLE)
                }
                // Shows the number posted by updateExternalNumber or the forward-number page, or
                // the placeholder when there is none.
                setContactInfo(viewModel.forwardNumber.value)
                sendVoiceMailDesc?.text = getString(R.string.zm_pbx_greeting_external_check_tip_1045520)
            }
            RoutingAction.kRoutingAction_Disconnect -> {
                routingRadioGroup?.check(R.id.radioDisconnect)
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The listener is removed before resetRoutingTypes runs, so the reply to that request
        // never reaches this fragment's callbacks.
        unregisterListener()

        audioPlayer.release()
        // The view model is cleared only after the player is released, and the reset request is
        // sent last.
        viewModel.clear()

        resetRoutingTypes()
    }

    /**
     * The menu row reads "checked" when either connectToOperator or checkVoicemailOverPhone is
     * true in the view model.
     */
    fun updateMenuOptionStatus() {
        if (viewModel.connectToOperator.value == true || viewModel.checkVoicemailOverPhone.value == true) {
            menuOptionStatus?.text = context?.getString(R.string.zm_accessibility_checked_42381).toString()
        } else {
            menuOptionStatus?.text = context?.getString(R.string.zm_accessibility_not_checked_42381).toString()
        }
    }

    private fun showMenuOptionStatus(settingProto: PhoneProtos.CmmCallHandlingRoutingSettingEx) {
        if (settingProto.hasOption()) {
            val checked = settingProto.option.connectToOperator || settingProto.option.checkVoicemailOverPhone
            menuOptionStatus?.text = if (checked) {
                getString(R.string.zm_accessibility_checked_42381)
            } else {
                getString(R.string.zm_accessibility_not_checked_42381)
            }
        }
    }

    /**
     * Copies the loaded options into the view model flags. For the voicemail action both flags
     * come straight from the option. For extension forwarding the operator and voicemail flags
     * count only while overflowPlayCalleeVmGreeting is true. For example, overflow false with
     * forwardExtConnectToOperator true gives connectToOperator false. Other actions change
     * nothing, and if several settings carry options the last one wins.
     */
    fun updateRoutingOptions(proto: PhoneProtos.CmmCallHandlingRoutingEx.Builder?) {
        if (proto == null) return
        for (setting in proto.settingsList) {
            if (setting.hasOption()) {
                if (proto.action == RoutingAction.kRoutingAction_ForwardToVoicemailOrVideomail.value) {
                    viewModel.updateConnectToOperator(setting.option.connectToOperator)
                    viewModel.updateCheckVoicemailOverPhone(setting.option.checkVoicemailOverPhone)
                    continue
                }
                if (proto.action == RoutingAction.kRoutingAction_ForwardToAnotherExtension.value) {
                    viewModel.updatePlayCalleeGreeting(setting.option.overflowPlayCalleeVmGreeting)
                    viewModel.updateConnectToOperator(setting.option.overflowPlayCalleeVmGreeting && setting.option.forwardExtConnectToOperator)
                    viewModel.updateOverflowGreeting(setting.option.overflowPlayCalleeVmGreeting)
                    viewModel.updateCheckVoicemailOverPhone(setting.option.overflowPlayCalleeVmGreeting && setting.option.forwardExtCheckVoicemailOverPhone)
                }
            }
        }
    }

    /**
     * Rebuilds the forward number from the loaded routing. It does nothing when a given action
     * differs from the loaded one, or when the loaded action is not forward-to-external-number. A
     * setting with phone target info supplies the number, country code and ISO code, and key 12
     * supplies the display number, the same key saveRoutingSettings writes. The result is posted
     * even if nothing matched, which shows the placeholder.
     */
    fun updateExternalNumber(
        builder: PhoneProtos.CmmCallHandlingRoutingEx.Builder?,
        action: RoutingAction? = null
    ) {
        builder ?: return
        val curAction = RoutingAction.findByValue(builder.action)

        if (action != null && action != curAction) {
            return
        }
        if (curAction != RoutingAction.kRoutingAction_ForwardToExternalNumber) {
            return
        }

        val numberInfo = ForwardNumberInfo("", "", "", "", "")
        builder.settingsList.forEach {
            if (it.hasTarget() && it.target.hasPhoneTargetInfo()) {
                numberInfo.phoneNumber = it.target.phoneTargetInfo.phoneNumber
                numberInfo.countryCode = it.target.phoneTargetInfo.country.countryCode
                val isoCode = it.target.phoneTargetInfo.country.isoCode
                numberInfo.isoCode = isoCode
            }
            if (it.key == 12) {
                numberInfo.displayNumber = it.value
            }
        }
        viewModel.updateForwardNumber(numberInfo)
    }

    /**
     * A non-empty name shows as name plus the bracketed number in neutral color. For a contact
     * named "Sales" with number "2001", the text is "Sales(2001)". With no name, the row shows the
     * "forward required" placeholder in error color; onClick compares against that exact text to
     * decide whether save can be enabled.
     */
    fun setExtensionInfo(info: CallHandlingTargetInfo?, isExtension: Boolean) {
        if (!StringUtils.isEmptyOrNull(info?.name)) {
            setContactViewVisibility(View.VISIBLE, "${info?.name}${formatExtensionNumber(info?.number.toString(), isExtension)}")
            context?.let { context ->
                contactContentText?.setTextColor(context.getColor(R.color.text_text_neutral))
            }
        } else {
            setContactViewVisibility(View.VISIBLE, context?.getString(R.string.zm_phone_sms_setting_forward_required_961192).toString())
            context?.let { context ->
                contactContentText?.setTextColor(context.getColor(R.color.text_text_error))
            }
        }
    }

    /**
     * Besides visibility, this reapplies the checkbox state from the loaded routing, so each
     * showRadioView pass resets the box to the server value.
     */
    private fun setSendVoiceMailVisibility(visibility: Int) {
        sendVoiceMailCategory?.visibility = visibility
        sendVoiceMailCheck?.visibility = visibility
        sendVoiceMailDesc?.visibility = visibility
        viewModel.currentRouting.value?.let {
            updateSendVoiceMailState(it)
        }
    }

    /**
     * For external contacts and numbers, the box takes pressOneBeforeConnect. For extension
     * forwarding it takes overflowPlayCalleeVmGreeting, unless a different action is currently
     * selected. If several settings carry options, the last one decides.
     */
    private fun updateSendVoiceMailState(proto: PhoneProtos.CmmCallHandlingRoutingEx.Builder) {
        if (proto.action == RoutingAction.kRoutingAction_ForwardToExternalContacts.value
            || proto.action == RoutingAction.kRoutingAction_ForwardToExternalNumber.value) {
            for (setting in proto.settingsList) {
                if (setting.hasOption()) {
                    sendVoiceMailCheck?.isChecked = setting.option.pressOneBeforeConnect
                }
            }
        }
        if (proto.action == RoutingAction.kRoutingAction_ForwardToAnotherExtension.value) {
            if (viewModel.selectedAction.value != null) {
                val selected = viewModel.selectedAction.value
                if (selected == null || selected.ordinal != RoutingAction.kRoutingAction_ForwardToAnotherExtension.value) {
                    return
                }
            }
            for (setting in proto.settingsList) {
                if (setting.hasOption()) {
                    sendVoiceMailCheck?.isChecked = setting.option.overflowPlayCalleeVmGreeting
                }
            }
        }
    }

    /**
     * A null or empty number is returned unchanged, so no brackets appear. Extensions use the
     * localized extension format inside brackets; anything else is wrapped as "(number)".
     */
    private fun formatExtensionNumber(number: String?, isExtension: Boolean): String? {
        if(StringUtils.isEmptyOrNull(number)) {
            return number
        }
        if (isExtension) {
            return "("+context?.getString(R.string.zm_sip_extention_786120, number)+")"
        } else {
            return "($number)"
        }
    }

    /**
     * Whether phoneNumber is present decides the row. If it is, the row shows displayNumber in
     * neutral color and the icon becomes a clear button. If not, the row shows the placeholder in
     * error color with an arrow that accessibility ignores. onClick uses the same fields to choose
     * between add and clear.
     */
    fun setContactInfo(contact: ForwardNumberInfo?) {
        if (!StringUtils.isEmptyOrNull(contact?.phoneNumber)) {
            setForwardNumberVisibility(View.VISIBLE, "${contact?.displayNumber}")
            context?.let { context ->
                numberContentText?.setTextColor(context.getColor(R.color.text_text_neutral))
            }
            forwardNumberIcon?.setImageResource(R.drawable.pbx_business_add_greet_file_delete)
            forwardNumberIcon?.contentDescription = context?.getString(R.string.zm_bnt_clear)
            forwardNumberIcon?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            setForwardNumberVisibility(View.VISIBLE, context?.getString(R.string.zm_phone_sms_setting_forward_required_961192).toString())
            context?.let { context ->
                numberContentText?.setTextColor(context.getColor(R.color.text_text_error))
            }
            forwardNumberIcon?.setImageResource(R.drawable.zm_next_arrow)
            forwardNumberIcon?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must be read before the title below, because the title depends on the
        // routing type pushed into the view model here. An ordinal that findByOrdinal does not
        // know leaves the view model's routing type unchanged.
        arguments?.let {
            routingType = it.getInt(REQUEST_CODE_KEY)
            isSameVoiceMail = it.getBoolean(IS_SAME_VOICEMAIL_KEY)
            RoutingType.findByOrdinal(routingType)?.let { type ->
                viewModel.updateRoutingType(type)
            }
        }
        topBar = view.findViewById(R.id.topBar)
        topBar?.setActionListener(this)
        saveButton = view.findViewById(R.id.saveBtn)
        titleText = view.findViewById(R.id.txtBusyCallTitle)
        if (viewModel.routingType.value == RoutingType.kRoutingType_CloseHourNotAnswered || viewModel.routingType.value == RoutingType.kRoutingType_BusinessHourNotAnswered) {
            titleText?.text = view.context?.getString(R.string.zm_phone_sms_setting_unanswered_title_961192)
        } else {
            titleText?.text = view.context?.getString(R.string.zm_phone_sms_setting_busy_call_title_961192)
        }
        routingRadioGroup = view.findViewById(R.id.radioGroupBusyCallItemGroup)
        waitingRadio = view.findViewById(R.id.radioBusyCallWaiting)
        voiceMailRadio = view.findViewById(R.id.radioBusyCallVoiceMail)
        // Forward radios hidden here stay hidden, because onRequestCallOverflowPolicy only hides
        // radios and never shows them.
        if (FaxFeatureFlags.isVoicemailOptionHidden()) {
            voiceMailRadio?.visibility = GONE_VISIBILITY
        } else {
            voiceMailRadio?.visibility = View.VISIBLE
        }
        playMessageRadio = view.findViewById(R.id.radioPlayMessage)
        playSignalRadio = view.findViewById(R.id.radioPlaySignal)
        disconnectRadio = view.findViewById(R.id.radioDisconnect)
        forwardExtensionRadio = view.findViewById(R.id.radioForwardExtension)
        forwardContactRadio = view.findViewById(R.id.radioForwardContact)
        forwardNumberRadio = view.findViewById(R.id.radioForwardNumber)
        if (FaxFeatureFlags.isForwardOptionHidden()) {
            forwardExtensionRadio?.visibility = GONE_VISIBILITY
            forwardContactRadio?.visibility = GONE_VISIBILITY
            forwardNumberRadio?.visibility = GONE_VISIBILITY
        } else {
            forwardExtensionRadio?.visibility = View.VISIBLE
            forwardContactRadio?.visibility = View.VISIBLE
            forwardNumberRadio?.visibility = View.VISIBLE
        }
        optionForwardContact = view.findViewById(R.id.optionForwardContact)
        contactTitle = view.findViewById(R.id.txtForwardContactTitle)
        contactTitleText = view.findViewById(R.id.txtContactTitle)
        contactContentText = view.findViewById(R.id.txtContactContent)
        disconnectGreetingTitle = view.findViewById(R.id.disconnectGreetingTitle)
        disconnectGreetingCategory = view.findViewById(R.id.catDisconnectGreetingItem)
        optionDisconnectGreetingChoose = view.findViewById(R.id.optionDisconnectGreetingChooseItem)
        disconnectGreetingContent = view.findViewById(R.id.txtDisconnectGreetingContent)
        optionDisconnectGreetingPlay = view.findViewById(R.id.optionDisconnectGreetingPlayItem)
        disconnectGreetingPlayButton = view.findViewById(R.id.icoDisconnectGreetingPlayImg)
        playProgressSeekBar = view.findViewById<ZMSeekBar>(R.id.playProgressSeekBar)
        disconnectGreetingPlayContent = view.findViewById(R.id.txtDisconnectGreetingPlayContent)
        menuOptionCategory = view.findViewById(R.id.catMenuOptionItem)
        optionMenuOption = view.findViewById(R.id.optionMenuOption)
        menuOptionStatus = view.findViewById(R.id.txtMenuOptionStatus)
        forwardNumberTitle = view.findViewById(R.id.txtForwardNumberTitle)
        forwardNumberCategory = view.findViewById(R.id.catForwardNumber)
        optionForwardNumber = view.findViewById(R.id.optionForwardNumber)
        numberContentText = view.findViewById(R.id.txtNumberContent)
        forwardNumberIcon = view.findViewById(R.id.idForwardNumberIcon)
        sendVoiceMailCategory = view.findViewById(R.id.catSendVoiceMailLayout)
        sendVoiceMailOption = view.findViewById(R.id.optionSendVoiceMail)
        sendVoiceMailCheck = view.findViewById(R.id.chkSendVoiceMail)
        sendVoiceMailDesc = view.findViewById(R.id.txtSendVoicemailDesc)
        // Call waiting and busy signal are shown only for the two busy types, and disconnect only
        // for the two not-answered types. Any other type keeps the layout's own visibility.
        if (routingType == RoutingType.kRoutingType_BusinessHourBusy.ordinal || routingType == RoutingType.kRoutingType_CloseHourBusy.ordinal) {
            waitingRadio?.visibility = View.VISIBLE
            playSignalRadio?.visibility = View.VISIBLE
        } else if (routingType == RoutingType.kRoutingType_CloseHourNotAnswered.ordinal || routingType == RoutingType.kRoutingType_BusinessHourNotAnswered.ordinal) {
            disconnectRadio?.visibility = View.VISIBLE
        }
        // All views are bound before observers start, since observers may fire at once. The
        // listener is registered before loadRoutingSettings so the routing response is caught.
        observeViewModel()
        bindClickListeners()
        registerListeners()
        loadRoutingSettings()
    }

    /**
     * The overflow policy is requested first, and its callback prunes the forward radios. Example:
     * with isSameVoiceMail true and BusinessHourBusy, the request asks for
     * BusinessHourNotAnswered. With the flag true but a type outside the four listed, the Null
     * ordinal is requested.
     */
    private fun loadRoutingSettings() {
        PbxServiceProvider.getCallHandlingSettingsApi()?.requestCallOverflowPolicy()
        var types = intArrayOf(RoutingType.kRoutingType_Null.ordinal)
        if (isSameVoiceMail) {
            // busy and unanswered share one setting, so load the unanswered routing
            if (routingType == RoutingType.kRoutingType_BusinessHourBusy.ordinal
                || routingType == RoutingType.kRoutingType_BusinessHourNotAnswered.ordinal) {
                types = intArrayOf(RoutingType.kRoutingType_BusinessHourNotAnswered.ordinal)
            } else if (routingType == RoutingType.kRoutingType_CloseHourBusy.ordinal
                || routingType == RoutingType.kRoutingType_CloseHourNotAnswered.ordinal) {
                types = intArrayOf(RoutingType.kRoutingType_CloseHourNotAnswered.ordinal)
            }
        } else {
            types = intArrayOf(routingType)
        }
        lastResult = PbxServiceProvider.getCallHandlingSettingsApi()?.requestRoutingEx(types).toString()
    }

    /**
     * The greeting chooser row gets a click listener only when choosing greetings is enabled;
     * otherwise it is also disabled.
     */
    private fun bindClickListeners() {
        saveButton?.setOnClickListener(this)
        waitingRadio?.setOnClickListener(this)
        voiceMailRadio?.setOnClickListener(this)
        playMessageRadio?.setOnClickListener(this)
        playSignalRadio?.setOnClickListener(this)
        disconnectRadio?.setOnClickListener(this)
        forwardExtensionRadio?.setOnClickListener(this)
        forwardContactRadio?.setOnClickListener(this)
        forwardNumberRadio?.setOnClickListener(this)
        optionForwardContact?.setOnClickListener(this)
        optionForwardNumber?.setOnClickListener(this)
        forwardNumberIcon?.setOnClickListener(this)
        sendVoiceMailCategory?.setOnClickListener(this)
        if (FaxFeatureFlags.isChooseGreetingEnabled()) {
            optionDisconnectGreetingChoose?.setOnClickListener(this)
            optionDisconnectGreetingChoose?.isEnabled = true
        } else {
            optionDisconnectGreetingChoose?.isEnabled = false
        }
        optionDisconnectGreetingPlay?.setOnClickListener(this)
        disconnectGreetingPlayButton?.setOnClickListener(this)
        optionMenuOption?.setOnClickListener(this)
        sendVoiceMailOption?.setOnClickListener(this)
    }

    /**
     * Used by showRadioView before each redraw.
     */
    private fun hideAllRoutingViews() {
        setContactViewVisibility(GONE_VISIBILITY)
        setForwardNumberVisibility(GONE_VISIBILITY)
        setDisconnectGreetingVisibility(GONE_VISIBILITY)
        setSendVoiceMailVisibility(GONE_VISIBILITY)
        setMenuOptionVisibility(GONE_VISIBILITY)
    }

    /**
     * A routing update applies the options first, so the flags read later by showRadioView and
     * updateMenuOptionStatus are current. It then redraws, pulls targets, sets the checkbox,
     * refreshes the menu status and rebuilds the forward number. A selection change redraws
     * against the loaded routing, and does nothing until one exists.
     */
    private fun observeViewModel() {
        viewModel.currentRouting.observe(viewLifecycleOwner) { builder ->
            if (builder != null) {
                updateRoutingOptions(builder)
                showRadioView(builder)
                findCurrentVoice(builder)
                updateSendVoiceMailState(builder)
                updateMenuOptionStatus()
                updateExternalNumber(builder)
            }
        }
        viewModel.selectedAction.observe(viewLifecycleOwner) { action ->
            if (action != null) {
                showRadioView(viewModel.currentRouting.value, action)
                updateMenuOptionStatus()
            }
        }
        // Picks the library voice marked current and stops at the first one. The play row then
        // returns to its idle label and the seek bar is hidden until playback starts.
        viewModel.voiceLibrary.observe(viewLifecycleOwner) { builder ->
            if (builder != null) {
                var foundCurrent = false
                for (voice in builder.dataList) {
                    if (voice.current) {
                        voiceItem.label = voice.label
                        voiceItem.url = voice.url
                        voiceItem.fileId = voice.fileId
                        voiceItem.playFileId = voice.playFileId
                        viewModel.updateGreeting(voiceItem)
                        foundCurrent = true
                        break
                    }
                }
                // no current greeting: fall back to the first one of the library
                if (StringUtils.isEmptyOrNull(voiceItem.url) && !foundCurrent) {
                    if (builder.dataList.size > 0) {
                        voiceItem.label = builder.dataList[0].label
                        voiceItem.url = builder.dataList[0].url
                        voiceItem.fileId = builder.dataList[0].fileId
                        voiceItem.playFileId = builder.dataList[0].playFileId
                        viewModel.updateGreeting(voiceItem)
                    }
                }
                disconnectGreetingPlayButton?.setIcon(context?.getDrawable(R.drawable.pbx_greeting_play))
                disconnectGreetingPlayContent?.text = context?.getString(R.string.zm_lbl_type_message_playback_967979)
                disconnectGreetingPlayContent?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                playProgressSeekBar?.visibility = View.GONE
            }
        }
        // The external and extension target observers both write to the same contact row, so the
        // target posted last is the one shown.
        viewModel.currentExternalTarget.observe(viewLifecycleOwner) { setExtensionInfo(it, false) }
        viewModel.currentExtensionTarget.observe(viewLifecycleOwner) { setExtensionInfo(it, true) }
        viewModel.forwardNumber.observe(viewLifecycleOwner) { setContactInfo(it) }
        viewModel.currentGreeting.observe(viewLifecycleOwner) { disconnectGreetingContent?.text = it?.label }
    }

    private fun unregisterListener() {
        PbxCallHandlingSettingListener.getInstance().removeListener(callHandlingListener)
    }

    /**
     * Requests all four routing types. Its id is not stored in lastResult, and onDestroy calls it
     * after removing the listener.
     */
    private fun resetRoutingTypes() {
        PbxServiceProvider.getCallHandlingSettingsApi()?.requestRoutingEx(intArrayOf(
            RoutingType.kRoutingType_BusinessHourBusy.ordinal,
            RoutingType.kRoutingType_BusinessHourNotAnswered.ordinal,
            RoutingType.kRoutingType_CloseHourBusy.ordinal,
            RoutingType.kRoutingType_CloseHourNotAnswered.ordinal
        ))
    }

    /**
     * Pulls forwarding targets from the loaded routing. Keys 3, 5 and 11 with extension or
     * external-contact info fill searchInfo and post copies as the extension or external target.
     * Keys 13 and 15 post a separate new object as the timeout target, which stays empty when the
     * target has neither kind of info.
     */
    private fun findCurrentVoice(builder: PhoneProtos.CmmCallHandlingRoutingEx.Builder) {
        for (setting in builder.settingsList) {
            if (setting.hasTarget()) {
                if (setting.key == 3 || setting.key == 5 || setting.key == 11) {
                    if (setting.target.hasExtensionTargetInfo()) {
                        val info = setting.target.extensionTargetInfo
                        searchInfo.name = info.contactName
                        searchInfo.number = info.extensionNumber.toString()
                        searchInfo.id = info.extensionId
                        viewModel.updateExtensionTarget(searchInfo.copy())
                    }

                    if (setting.target.hasExternalContactTargetInfo()) {
                        val info = setting.target.externalContactTargetInfo
                        searchInfo.name = info.name
                        searchInfo.number = info.extensionNumber.toString()
                        searchInfo.id = info.externalExtensionId
                        viewModel.updateExternalTarget(searchInfo.copy())
                    }
                }

                if ((setting.key == 13 || setting.key == 15) && setting.hasTarget()) {
                    val newInfo = CallHandlingTargetInfo("", "", "")
                    if (setting.target.hasExtensionTargetInfo()) {
                        newInfo.name = setting.target.extensionTargetInfo.contactName
                        newInfo.id = setting.target.extensionTargetInfo.extensionId
                        newInfo.number = setting.target.extensionTargetInfo.extensionNumber.toString()
                    } else if (setting.target.hasExternalContactTargetInfo()) {
                        newInfo.name = setting.target.externalContactTargetInfo.name
                        newInfo.id = setting.target.externalContactTargetInfo.externalExtensionId
                        newInfo.number = setting.target.externalContactTargetInfo.extensionNumber
                    }
                    viewModel.updateTimeoutTarget(newInfo)
                }
            }
        }
    }

    /**
     * Finds the current greeting among the routing's prompts. With contactInfo true and no
     * menu-option support, only key 17 counts, and its first current voice is posted at once.
     * Otherwise the first current voice under any mapped key other than 17 is posted at once. Key
     * 17 in that case is only recorded, keeping the last current voice.
     */
    private fun loadVoicePrompts(builder: PhoneProtos.CmmCallHandlingRoutingEx.Builder, contactInfo: Boolean) {
        for (setting in builder.settingsList) {
            if (setting.hasPrompt()) {
                if(contactInfo && !FaxFeatureFlags.isMenuOptionSupported()) {
                    if(setting.key == 17) {
                        for (info in setting.prompt.voiceDtosList) {
                            if (info.current) {
                                voiceItem.label = info.label
                                voiceItem.url = info.url
                                voiceItem.fileId = info.fileId
                                voiceItem.playFileId = info.playFileId
                                viewModel.updateGreeting(voiceItem)
                                return
                            }
                        }
                    }
                } else if (categoryByRoutingKey.keys.contains(setting.key) && setting.key != 17) {
                    for (info in setting.prompt.voiceDtosList) {
                        if (info.current) {
                            voiceItem.label = info.label
                            voiceItem.url = info.url
                            voiceItem.fileId = info.fileId
                            voiceItem.playFileId = info.playFileId
                            viewModel.updateGreeting(voiceItem)
                            return
                        }
                    }
                } else if (setting.key == 17) {
                    for (info in setting.prompt.voiceDtosList) {
                        if (info.current) {
                            voiceItem.label = info.label
                            voiceItem.url = info.url
                            voiceItem.fileId = info.fileId
                            voiceItem.playFileId = info.playFileId
                        }
                    }
                }
            }
        }
        // Reached when no prompt was posted above. voiceItem is posted when it has both a label
        // and a URL, which includes a value left from an earlier call.
        if (!StringUtils.isEmptyOrNull(voiceItem.label) && !StringUtils.isEmptyOrNull(voiceItem.url)) {
            viewModel.updateGreeting(voiceItem)
        }
    }
    /**
     * Each callback logs and then acts only on result 0. On failure it shows errMsg as a toast,
     * but only while the fragment is added and resumed.
     */
    private val callHandlingListener = object : PbxCallHandlingSettingListener.PbxCallHandlingSettingResultListener {

        override fun onRequestRoutingEx(
            reqId: String?,
            result: Int,
            errMsg: String?,
            exListDto: PhoneProtos.CmmCallHandlingRoutingExList
        ) {
            Logger2.info(LOG_TAG, "onRequestRoutingExDone reqId : $reqId, res: $result, errMsg: $errMsg")
            if (result == 0) {
                // Skips responses to any routing request other than the one from
                // loadRoutingSettings.
                if (StringUtils.isSameString(lastResult, reqId)) {
                    for (routing in exListDto.callHandlingRoutingListList) {
                        val builder =  PhoneProtos.CmmCallHandlingRoutingEx.newBuilder()
                        Logger2.info(LOG_TAG, "onRequestRoutingExDone --- ${routing.action}")
                        // Each routing is copied into a fresh builder before it goes to the view
                        // model, which triggers the currentRouting observer.
                        builder.mergeFrom(routing)
                        viewModel.updateRouting(builder)
                    }
                }
            } else if (isAdded && isResumed){
                ZMPrismToast.create(requireContext(), errMsg.toString()).setToastSentiment(3).show()
            }
        }

        override fun onRequestAvailableLibraries(requstId: String?, result: Int, errMsg: String?, voiceInfo: PhoneProtos.VoiceInfo) {
            super.onRequestAvailableLibraries(requstId, result, errMsg, voiceInfo)
            Logger2.info(LOG_TAG, "onRequestAvailableLibrariesDone --- reqId : $requstId, res: $result, errMsg: $errMsg")
            if (result == 0) {
                // Accepts only the response to the latest library request, whose id
                // requestRoutingLibraries stored in promptPath.
                if (StringUtils.isSameString(promptPath, requstId)) {
                    val builder = PhoneProtos.VoiceInfo.newBuilder()
                    builder.mergeFrom(voiceInfo)
                    viewModel.updateVoiceLibrary(builder)
                }
            } else if (isAdded && isResumed){
                ZMPrismToast.create(requireContext(), errMsg.toString()).setToastSentiment(3).show()
            }
        }

        override fun onUpdateRoutingEx(
            reqId: String?,
            result: Int,
            errMsg: String?,
            exListDto: PhoneProtos.CmmCallHandlingRoutingExList
        ) {
            super.onUpdateRoutingEx(reqId, result, errMsg, exListDto)
            Logger2.info(LOG_TAG, "onUpdateRoutingExDone reqId : $reqId, res: $result, errMsg: $errMsg")
            // No request id check is made here. Every returned routing is posted, save is
            // disabled, and the page closes through onBack.
            if (result == 0) {
                for (routing in exListDto.callHandlingRoutingListList) {
                    val builder =  PhoneProtos.CmmCallHandlingRoutingEx.newBuilder()
                    Logger2.info(LOG_TAG, "onUpdateRoutingExDone --- ${routing.action}")
                    builder.mergeFrom(routing)
                    viewModel.updateRouting(builder)
                }
                saveButton?.isEnabled = false
                onBack()
            } else if (isAdded && isResumed){
                ZMPrismToast.create(requireContext(), errMsg.toString()).setToastSentiment(3).show()
            }
        }

        override fun onSearchExtensionInfo(
            reqId: String?,
            result: Int,
            errMsg: String?,
            info: PhoneProtos.CmmCallHandlingExtensionInfo
        ) {
            super.onSearchExtensionInfo(reqId, result, errMsg, info)
            Logger2.info(LOG_TAG, "onSearchExtensionInfoDone reqId : $reqId, res: $result, errMsg: $errMsg")
            if (result == 0) {
                // The first extension with the same display name and number supplies the id. Save
                // was already enabled in onActivityResult.
                for (extension in info.extensionInfoList) {
                    if (StringUtils.isSameString(searchInfo.name, extension.displayName)
                        && StringUtils.isSameString(searchInfo.number, extension.extensionNumber)) {
                        searchInfo.id = extension.extensionId
                        viewModel.updateExtensionTarget(searchInfo.copy())
                        break
                    }
                }
                // An empty search result shows errMsg, but only while the fragment is added and
                // showing.
                if (info.extensionInfoList.isEmpty() && isAdded && isShowing) {
                    ZMPrismToast.create(requireContext(), errMsg.toString()).setToastSentiment(3).show()
                }
            } else if (isAdded && isResumed){
                ZMPrismToast.create(requireContext(), errMsg.toString()).setToastSentiment(3).show()
            }
        }

        override fun onSearchExternalExtensionInfoEx(
            reqId: String?,
            result: Int,
            errMsg: String?,
            info:  PhoneProtos.ExternalExtensionInfoExList
        ) {
            super.onSearchExternalExtensionInfoEx(reqId, result, errMsg, info)
            Logger2.info(LOG_TAG, "onSearchExternalExtensionInfoExDone reqId : $reqId, res: $result, errMsg: $errMsg")
            if (result == 0) {
                // A result matches on name plus either its extension number or any of its phone
                // numbers. Only a match enables save for an external contact pick.
                for (extension in info.externalextensioninfoexList) {
                    if (StringUtils.isSameString(searchInfo.name, extension.name)
                        && (StringUtils.isSameString(searchInfo.number, extension.extensionNumber) || extension.phoneNumberListList.contains(searchInfo.number))) {
                        searchInfo.id = extension.externalExtensionId
                        viewModel.updateExternalTarget(searchInfo.copy())
                        saveButton?.isEnabled = true
                        break
                    }
                }
                // An empty list shows a generic error toast.
                if(info.externalextensioninfoexList.isEmpty()) {
                    ZMPrismToast.create(requireContext(), requireContext().getString(R.string.zm_alert_unknown_error)).setToastSentiment(3).show()
                }
            } else if (isAdded && isResumed){
                ZMPrismToast.create(requireContext(), errMsg.toString()).setToastSentiment(3).show()
            }
        }

        override fun onRequestAllCountries(
            reqId: String?,
            result: Int,
            errMsg: String?,
            info:  PhoneProtos.PhoneNumberCountryList
        ) {
            super.onRequestAllCountries(reqId, result, errMsg, info)
            Logger2.info(LOG_TAG, "onUpdateRoutingExDone reqId : $reqId, res: $result, errMsg: $errMsg")
            // The first country whose code matches the stored countryCode fills isoCode and
            // countryName on the existing object in place, without a repost. saveRoutingSettings
            // later reads both fields. If no country matches, nothing changes.
            if (result == 0) {
                val numberInfo = viewModel.forwardNumber.value
                if (numberInfo != null) {
                    for (country in info.phonenumbercountryList) {
                        if (StringUtils.isSameString(country.countryCode, numberInfo.countryCode)) {
                            val isoCode = country.isoCode
                            numberInfo.isoCode = isoCode
                            numberInfo.countryName = country.name
                            return
                        }
                    }
                }
            } else if (isAdded && isResumed){
                ZMPrismToast.create(requireContext(), errMsg.toString()).setToastSentiment(3).show()
            }
        }

        override fun onRequestCallOverflowPolicy(
            reqId: String?,
            result: Int,
            errMsg: String?,
            policy:  Int
        ) {
            super.onRequestCallOverflowPolicy(reqId, result, errMsg, policy)
            Logger2.info(LOG_TAG, "onRequestCallOverflowPolicyDone reqId : $reqId, res: $result, errMsg: $errMsg, result: $policy")
            if (result == 0) {
                // Prunes the forward radios by policy. Disable hides all three, Medium hides
                // contact and number, and Low, High and Highest hide only number. NoRestriction
                // leaves them as they are.
                if(policy == OverflowType.kOverflowType_Disable.ordinal) {
                    forwardExtensionRadio?.visibility = GONE_VISIBILITY
                    forwardContactRadio?.visibility = GONE_VISIBILITY
                    forwardNumberRadio?.visibility = GONE_VISIBILITY
                } else if(policy == OverflowType.kOverflowType_NoRestriction.ordinal) {
                } else if(policy == OverflowType.kOverflowType_LowRestriction.ordinal) {
                    forwardNumberRadio?.visibility = GONE_VISIBILITY
                } else if(policy == OverflowType.kOverflowType_MediumRestriction.ordinal) {
                    forwardContactRadio?.visibility = GONE_VISIBILITY
                    forwardNumberRadio?.visibility = GONE_VISIBILITY
                } else if(policy == OverflowType.kOverflowType_HighRestriction.ordinal || policy == OverflowType.kOverflowType_HighestRestriction.ordinal) {
                    forwardNumberRadio?.visibility = GONE_VISIBILITY
                }

            } else if (isAdded && isResumed){
                ZMPrismToast.create(requireContext(), errMsg.toString()).setToastSentiment(3).show()
            }
        }

        // Second step of playback, reached when requestAudioFile returns its path later.
        // voicePromptMap maps each URL to a pair of (play request id, local path). The file is
        // played only if the stored request id still equals playUrl, so replies to earlier taps
        // are dropped.
        override fun onRequestAudioFile(
            reqId: String?,
            result: Int,
            errMsg: String?,
            url: String?,
            filePath: String?,
            startPosition: Int
        ) {
            super.onRequestAudioFile(reqId, result, errMsg, url, filePath, startPosition)
            Logger2.info(LOG_TAG, "onRequestPlayUrlDone reqId : $reqId, res: $result, errMsg: $errMsg, url: $url, filePath: $filePath,  this : $this")
            if (result == 0 && voicePromptMap.containsKey(url)) {
                val x = voicePromptMap[url]
                if (StringUtils.isSameString(playUrl, x?.first)) {
                    voicePromptMap[url.toString()] = Pair(x?.first.toString(), filePath.toString())
                    promptName = filePath.toString()
                    audioPlayer.playFile(filePath.toString())
                }
            }
        }

        // First step of playback. A matching play URL is recorded with an empty path, the cache
        // directory is set, and the audio file is requested from offset 0.
        override fun onRequstPlayUrl(
            reqId: String?,
            result: Int,
            errMsg: String?,
            info: String?
        ) {
            super.onRequstPlayUrl(reqId, result, errMsg, info)
            Logger2.info(LOG_TAG, "onRequestPlayUrlDone reqId : $reqId, res: $result, errMsg: $errMsg, result: $info, this : $this")
            if (result == 0) {
                if (StringUtils.isSameString(playUrl, reqId)) {
                    val context = context ?: return
                    if (!StringUtils.isEmptyOrNull(info)) {
                        voicePromptMap[info.toString()] = Pair(reqId.toString(), "")
                        PbxServiceProvider.getCallHandlingSettingsApi()?.setTempDirectory(CacheDirUtil.getDiskCacheDir(context))
                        val fileName = PbxServiceProvider.getCallHandlingSettingsApi()?.requestAudioFile(info.toString(), 0)
                        if (voicePromptMap.containsKey(info)) {
                            val x = voicePromptMap[info]
                            // If requestAudioFile returns a path at once and the request is still
                            // current, the path is recorded and played right away if the file
                            // exists; otherwise a toast is shown. An empty path is left to
                            // onRequestAudioFile.
                            if (!StringUtils.isEmptyOrNull(fileName) && StringUtils.isSameString(playUrl, x?.first)) {
                                voicePromptMap[info.toString()] = Pair(x?.first.toString(), fileName.toString())
                                promptName = fileName.toString()
                                if (File(fileName!!).exists()) {
                                    audioPlayer.playFile(fileName.toString())
                                    return
                                }
                                ZMPrismToast.create(requireContext(), "file not exit").setToastSentiment(3).show()
                                return
                            }
                        }
                    }
                }
            } else if (isAdded && isResumed){
                ZMPrismToast.create(requireContext(), errMsg.toString()).setToastSentiment(3).show()
            }
        }
    }

    /**
     * Builds the routing to save. The action is the user's selection, or else the loaded action,
     * or else the Null ordinal. The voicemail and extension radios hand off to saveRouting or
     * saveRoutingForTablet and return, so they skip the update below. Call waiting, busy signal
     * and disconnect send the routing with no settings.
     */
    private fun saveRoutingSettings() {
        val builder = PhoneProtos.CmmCallHandlingRoutingEx.newBuilder()
        builder.routingType = routingType
        builder.action = viewModel.selectedAction.value?.value ?: viewModel.currentRouting.value?.action ?: RoutingAction.kRoutingAction_Null.ordinal
        val checkedRadioButtonId = routingRadioGroup?.checkedRadioButtonId
        when (checkedRadioButtonId) {
            R.id.radioBusyCallWaiting -> {}
            R.id.radioBusyCallVoiceMail -> {
                saveRouting(sendVoiceMailCheck?.isChecked == true)
                return
            }
            R.id.radioPlayMessage -> {
                val greetingSetting = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()

                // With no current greeting, an empty setting is still added.
                viewModel.currentGreeting.value?.let {
                    greetingSetting.key = 2
                    greetingSetting.value = it.fileId
                }
                builder.addSettings(greetingSetting.build())
            }
            R.id.radioPlaySignal -> {
            }
            R.id.radioDisconnect -> {
            }
            R.id.radioForwardExtension -> {
                saveRoutingForTablet(sendVoiceMailCheck?.isChecked == true)
                return
            }
            R.id.radioForwardContact -> {
                // Key 10 carries the options: the checkbox as pressOneBeforeConnect, with both
                // forwardExt flags set to true.
                val settingCallWaiting = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
                val optionCallWaiting = PhoneProtos.CmmCallHandlingRoutingOption.newBuilder()
                optionCallWaiting.pressOneBeforeConnect = sendVoiceMailCheck?.isChecked ?: false
                optionCallWaiting.forwardExtConnectToOperator = true
                optionCallWaiting.forwardExtCheckVoicemailOverPhone = true
                settingCallWaiting.option = optionCallWaiting.build()
                settingCallWaiting.key = 10
                builder.addSettings(settingCallWaiting.build())

                val settingCallWaitingForwardNumber = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
                val targetExternal = PhoneProtos.CmmCallHandlingRoutingTarget.newBuilder()
                val forwardExternalContactInfo = PhoneProtos.CmmCallHandlingExternalContactTargetInfo.newBuilder()
                // The key 5 target is added only when an external target exists. A leading "+" is
                // removed, so "+15551234567" is sent as "15551234567".
                viewModel.currentExternalTarget.value?.let {
                    settingCallWaitingForwardNumber.key = 5
                    settingCallWaitingForwardNumber.value  = it.id
                    forwardExternalContactInfo.externalExtensionId = it.id
                    val number = if (it.number?.startsWith("+") == true) it.number?.substring(1) else it.number
                    forwardExternalContactInfo.extensionNumber = number
                    forwardExternalContactInfo.name = it.name
                    targetExternal.externalContactTargetInfo = forwardExternalContactInfo.build()
                    targetExternal.targetType = 3
                    settingCallWaitingForwardNumber.target = targetExternal.build()
                    builder.addSettings(settingCallWaitingForwardNumber.build())
                }
            }
            R.id.radioForwardNumber -> {
                val numberInfo = viewModel.forwardNumber.value
                // The number settings are added only when both phoneNumber and countryCode are
                // present; otherwise the routing is sent with no settings.
                if (numberInfo != null && !StringUtils.isEmptyOrNull(numberInfo.phoneNumber) && !StringUtils.isEmptyOrNull(numberInfo.countryCode)) {
                    val settingCallWaiting = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
                    val optionCallWaiting = PhoneProtos.CmmCallHandlingRoutingOption.newBuilder()
                    optionCallWaiting.pressOneBeforeConnect = sendVoiceMailCheck?.isChecked ?: false
                    optionCallWaiting.forwardExtConnectToOperator = true
                    optionCallWaiting.forwardExtCheckVoicemailOverPhone = true
                    settingCallWaiting.option = optionCallWaiting.build()
                    settingCallWaiting.key = 10
                    builder.addSettings(settingCallWaiting.build())

                    // Key 11 carries the phone target, type 4, with the country filled in by
                    // onRequestAllCountries. Key 12 carries the display number, which
                    // updateExternalNumber reads back.
                    val targetSetting = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
                    val targetExternal = PhoneProtos.CmmCallHandlingRoutingTarget.newBuilder()
                    val phoneTarget = PhoneProtos.CmmCallHandlingPhoneTargetInfo.newBuilder()
                    val countryInfo = PhoneProtos.CmmCallHandlingCountry.newBuilder()
                    countryInfo.countryCode = numberInfo.countryCode
                    countryInfo.name = numberInfo.countryName
                    countryInfo.isoCode = numberInfo.isoCode
                    phoneTarget.phoneNumber = numberInfo.phoneNumber
                    phoneTarget.country = countryInfo.build()
                    targetExternal.phoneTargetInfo = phoneTarget.build()
                    targetExternal.targetType = 4
                    targetSetting.key = 11
                    targetSetting.target = targetExternal.build()
                    builder.addSettings(targetSetting.build())

                    val numberSetting = PhoneProtos.CmmCallHandlingRoutingSettingEx.newBuilder()
                    numberSetting.key = 12
                    numberSetting.value = numberInfo.displayNumber
                    builder.addSettings(numberSetting.build())
                }
            }
        }
        // The reply arrives in onUpdateRoutingEx, which disables save and closes the page on
        // success.
        PbxServiceProvider.getCallHandlingSettingsApi()?.updateRoutingEx(builder.build().toByteArray())
    }
}
