/*
 * Shows and edits the call forwarding setting: the user picks a forward type with radio buttons,
 * and the screen shows the matching target, mail greeting, play-greeting, press-1 and time-limit
 * sections. All state lives in CallForwardViewModel. Observers wired in onViewCreated push each
 * LiveData change into the views, while clicks and picker results go back to the view model as
 * calls. Saving runs through confirmExternalForward, which may first ask for consent, and then
 * saveSettings. The view model's result event either closes the screen or shows an error dialog.
 * On tablets the pickers open as children of the parent fragment with fragmentResultTargetId; on
 * other devices they return through onActivityResult.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels

import com.belrozo.videobox.SimpleActivity

import kotlin.jvm.JvmStatic

import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.api.IMainService
import us.zoom.module.api.sign.IZmSignService
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.CallForwardViewModel
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.KeyboardUtils
import us.zoom.proguard.LiveEvent
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.StringUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.WaitingDialog
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.fragment.ZmContainerDialogFragment
import us.zoom.uicommon.widget.view.ZMCheckedTextView
import us.zoom.uicommon.widget.view.ZMSettingsCategory
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.ui.PBXDirectorySearchFragment

/**
 * Also the single click listener for every tappable view; onClick dispatches by view id.
 */
class PhoneSettingCallForwardFragment : ZMDialogFragment(), View.OnClickListener {

    /**
     * Forward targets offered on screen; each maps to one radio button in updateSelectedType and
     * setOptionVisible.
     */
    enum class ForwardType {
        CONTACT,
        NUMBER,
        MAIL,
        TURN_OFF
    }

    /**
     * Owned by this fragment rather than its view, so it outlives view recreation; it is also
     * added as a lifecycle observer in onViewCreated.
     */
    private val viewModel: CallForwardViewModel by viewModels()

    companion object {
        const val REQUEST_CODE_KEY = "request_code"
        // Extra names under which the contact picker returns jid, target id, target type and
        // extension level, read in onActivityResult.
        const val RESULT_TARGET_TYPE_KEY = "result_target_type"
        const val RESULT_JID_KEY = "result_jid"
        const val RESULT_TARGET_ID_KEY = "result_target_id"
        const val RESULT_EXTENSION_LEVEL_KEY = "result_extension_level"

        // Request codes handed to the pickers and matched again in onActivityResult to tell which
        // result came back.
        const val REQUEST_CODE_CONTACTS = 110
        const val REQUEST_CODE_NUMBER = 201
        const val REQUEST_CODE_TIME_LIMIT = 301
        // Tag under which the waiting dialog is added to the child fragment manager.
        const val WAITING_DIALOG_TAG = "DIALOG_TAG_WAITING"

        // Visibility value passed wherever a section or option is hidden.
        private const val GONE_VISIBILITY = 8

        // Opens this screen hosted by SimpleActivity, with an empty argument bundle, on behalf of
        // hostFragment.
        @JvmStatic
        fun showInActivity(hostFragment: Fragment?) {
            SimpleActivity.show(
                hostFragment,
                PhoneSettingCallForwardFragment::class.java.name,
                Bundle(),
                0,
                3,
                false,
                0,
            )
        }

        // When target is already a container dialog, the new fragment is pushed into it. Any other
        // target, or null, falls back to showInManager with the target's child fragment manager,
        // which is null when target is null.
        @JvmStatic
        fun showInContainer(target: Fragment?) {
            if (target is ZmContainerDialogFragment) {
                val inner = PhoneSettingCallForwardFragment().apply {
                    arguments = Bundle()
                }
                target.addFragment(inner)
            } else {
                showInManager(target?.childFragmentManager)
            }
        }

        // Shows this screen in a new container dialog under the given manager, with empty
        // arguments.
        @JvmStatic
        fun showInManager(manager: FragmentManager?) {
            val args = Bundle()
            ZmContainerDialogFragment.showFragment(manager, PhoneSettingCallForwardFragment::class.java.name, args)
        }
    }

    /**
     * Save button: clicking it runs confirmExternalForward, and its enabled state follows
     * viewModel.rightButtonEnabled.
     */
    private var rightButton: Button? = null

    /**
     * Radio buttons for the four forward types; setOptionVisible drives their visibility.
     */
    private var radioToContacts: RadioButton? = null
    private var radioToNumber: RadioButton? = null
    private var radioToMail: RadioButton? = null
    private var radioTurnOff: RadioButton? = null

    private var radioGroup: RadioGroup? = null

    /**
     * Target section, with a hint row shown while no target is set and a value row with a clear
     * button once one is.
     */
    private var targetCategory: ZMSettingsCategory? = null
    private var noSetTipOption: LinearLayout? = null
    private var noSetTipText: TextView? = null
    private var targetOption: LinearLayout? = null
    private var targetValueText: TextView? = null
    private var targetClearButton: ImageView? = null

    /**
     * Mail section, shown only while MAIL is selected.
     */
    private var mailCategory: ZMSettingsCategory? = null
    private var mailTipsText: TextView? = null
    private var mailGreetingNameText: TextView? = null

    /**
     * Play-greeting section: visibility follows playGreetingEnabled, and the check mark follows
     * playGreetingChecked.
     */
    private var playGreetingCategory: ZMSettingsCategory? = null
    private var playGreetingTipsText: TextView? = null
    private var playGreetingOption: LinearLayout? = null
    private var playGreetingCheck: ZMCheckedTextView? = null

    /**
     * Press-1 section, driven the same way by press1Enabled and press1Checked.
     */
    private var press1Category: ZMSettingsCategory? = null
    private var press1TipsText: TextView? = null
    private var press1Option: LinearLayout? = null
    private var press1Check: ZMCheckedTextView? = null

    /**
     * Time-limit section, hidden only for TURN_OFF.
     */
    private var timeLimitCategory: ZMSettingsCategory? = null
    private var timeLimitOption: LinearLayout? = null
    private var timeLimitValueText: TextView? = null

    /**
     * Created on the first save that returns 0 and reused afterwards; handleResult dismisses it.
     */
    private var waitingDialog: WaitingDialog? = null
    /**
     * True until the first CONTACT or NUMBER type update after the view is created; see
     * updateTargetSection.
     */
    private var isFirstLoad = true

    /**
     * Routes every interactive view to onClick. It must run after the views are looked up in
     * onViewCreated, because the fields are null before that.
     */
    private fun bindClickListeners() {
        radioToContacts?.setOnClickListener(this)
        radioToNumber?.setOnClickListener(this)
        radioToMail?.setOnClickListener(this)
        radioTurnOff?.setOnClickListener(this)
        targetClearButton?.setOnClickListener(this)
        targetOption?.setOnClickListener(this)
        noSetTipOption?.setOnClickListener(this)
        press1Option?.setOnClickListener(this)
        playGreetingOption?.setOnClickListener(this)
        timeLimitOption?.setOnClickListener(this)
        rightButton?.setOnClickListener(this)
    }

    /**
     * Binds each view-model stream to its update method with viewLifecycleOwner, so observers stop
     * when the view is destroyed and are added again on the next onViewCreated. typeOptions,
     * turnOffEnabled and handleResultEvent deliver plain values; the other streams arrive wrapped
     * in LiveEvent and are read through content.
     */
    private fun observeViewModel() {
        viewModel.forwardType.observe(viewLifecycleOwner, FunctionObserver { updateSelectedType(it) })
        viewModel.targetText.observe(viewLifecycleOwner, FunctionObserver { updateTargetText(it) })

        viewModel.playGreetingEnabled.observe(viewLifecycleOwner, FunctionObserver { updatePlayGreeting(it) })
        viewModel.playGreetingChecked.observe(viewLifecycleOwner, FunctionObserver { updatePlayGreetingCheck(it) })

        viewModel.press1Enabled.observe(viewLifecycleOwner, FunctionObserver { updatePress1(it) })
        viewModel.press1Checked.observe(viewLifecycleOwner, FunctionObserver { updatePress1Check(it) })

        viewModel.mailGreetingName.observe(viewLifecycleOwner, FunctionObserver { updateMailGreetingName(it) })
        viewModel.timeLimit.observe(viewLifecycleOwner, FunctionObserver { updateTimeLimit(it) })

        viewModel.rightButtonEnabled.observe(viewLifecycleOwner, FunctionObserver { updateRightButtonEnabled(it) })

        viewModel.typeOptions.observe(viewLifecycleOwner, FunctionObserver { updateTypeOptions(it) })
        viewModel.turnOffEnabled.observe(viewLifecycleOwner, FunctionObserver { updateTurnOffOption(it) })

        viewModel.handleResultEvent.observe(viewLifecycleOwner, FunctionObserver { handleResult(it) })
    }

    /**
     * Checks the radio for the new type, then reshapes the sections below it through
     * updateTargetSection.
     */
    private fun updateSelectedType(event: LiveEvent<ForwardType>) {
        val type = event.content

        // A type that matches no branch passes -1, which RadioGroup.check treats as clearing the
        // selection.
        radioGroup?.check(
            when (type) {
                ForwardType.CONTACT -> R.id.radioCallForwardToContacts
                ForwardType.NUMBER -> R.id.radioCallForwardToNumber
                ForwardType.MAIL -> R.id.radioCallForwardToMail
                ForwardType.TURN_OFF -> R.id.radioCallForwardTurnOff
                else -> -1
            },
        )

        updateTargetSection(type)
    }

    /**
     * An empty text means no target, so the hint row shows and the value row hides. Any non-empty
     * text, such as a picked number, swaps the two rows and shows that text.
     */
    private fun updateTargetText(event: LiveEvent<String>) {
        val text = event.content
        noSetTipOption?.visibility = if (text.isNotEmpty()) GONE_VISIBILITY else View.VISIBLE
        targetOption?.visibility = if (text.isNotEmpty()) View.VISIBLE else GONE_VISIBILITY
        targetValueText?.text = text
    }

    /**
     * Enabled shows the section and its tips and also checks the box; disabled hides them and
     * unchecks it. A later playGreetingChecked value changes only the check mark.
     */
    private fun updatePlayGreeting(event: LiveEvent<Boolean>) {
        val enabled = event.content
        val visibility = if (enabled) View.VISIBLE else GONE_VISIBILITY
        playGreetingCategory?.visibility = visibility
        playGreetingTipsText?.visibility = visibility
        playGreetingCheck?.isChecked = enabled
    }

    private fun updatePlayGreetingCheck(event: LiveEvent<Boolean>) {
        playGreetingCheck?.isChecked = event.content
    }

    /**
     * Same shape as updatePlayGreeting, applied to the press-1 section.
     */
    private fun updatePress1(event: LiveEvent<Boolean>) {
        val enabled = event.content
        val visibility = if (enabled) View.VISIBLE else GONE_VISIBILITY
        press1Category?.visibility = visibility
        press1TipsText?.visibility = visibility
        press1Check?.isChecked = enabled
    }

    private fun updatePress1Check(event: LiveEvent<Boolean>) {
        press1Check?.isChecked = event.content
    }

    private fun updateMailGreetingName(event: LiveEvent<String>) {
        mailGreetingNameText?.text = event.content
    }

    /**
     * Besides setting the value, builds the row's accessibility label from the duration title and
     * the value just set, joined by a comma.
     */
    private fun updateTimeLimit(event: LiveEvent<String>) {
        timeLimitValueText?.text = event.content
        timeLimitOption?.contentDescription = getString(
            R.string.zm_accessibility_button_99142,
            getString(R.string.zm_pbx_call_forward_duration_424846) + ", " + (timeLimitValueText?.text ?: ""),
        )
    }

    private fun updateRightButtonEnabled(event: LiveEvent<Boolean>) {
        rightButton?.isEnabled = event.content
    }

    /**
     * Destructures the triple in the order contact, number, mail; TURN_OFF is handled separately
     * by updateTurnOffOption.
     */
    private fun updateTypeOptions(options: Triple<Boolean, Boolean, Boolean>) {
        val (contactVisible, numberVisible, mailVisible) = options
        setOptionVisible(ForwardType.CONTACT, contactVisible)
        setOptionVisible(ForwardType.NUMBER, numberVisible)
        setOptionVisible(ForwardType.MAIL, mailVisible)
    }

    private fun updateTurnOffOption(enabled: Boolean) {
        setOptionVisible(ForwardType.TURN_OFF, enabled)
    }

    /**
     * Does nothing while detached or when the event is null. Otherwise it first dismisses any
     * waiting dialog. On success it clears the result and closes. A failure with a message shows
     * that message and clears the result once the dialog is dismissed; a failure without a message
     * only clears the result.
     */
    private fun handleResult(result: Pair<Boolean, String?>?) {
        val ctx = context
        if (ctx == null || result == null) return
        if (waitingDialog?.isShowing == true) {
            waitingDialog?.dismiss()
        }
        val (success, message) = result
        if (success) {
            viewModel.dismissResult()
            closeFragment()
        } else if (message != null) {
            PrismDialogBuilder(ctx)
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_ok) { d, _ -> d.dismiss() }
                .setOnDismissListener { viewModel.dismissResult() }
                .create().show()
        } else {
            viewModel.dismissResult()
        }
    }

    /**
     * Hides the keyboard when an activity is attached. When the fragment isn't showing as a
     * dialog, it also sets RESULT_CANCELED on the host activity, and then it dismisses.
     */
    private fun closeFragment() {
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity, view)
        }
        if (!showsDialog) {
            requireActivity().setResult(Activity.RESULT_CANCELED)
        }
        dismiss()
    }

    /**
     * On tablets inside a container, pops the back stack of the manager from
     * getFragmentManagerByType(1) when it has entries, so the previous page returns; otherwise it
     * dismisses the whole container. On tablets outside a container it dismisses only this dialog,
     * and on other devices it finishes the fragment through finishFragment(true).
     */
    override fun dismiss() {
        if (ZmDeviceUtils.isTabletNew(context)) {
            val parentContainer = parentFragment
            if (parentContainer is ZmContainerDialogFragment) {
                val parentManager = getFragmentManagerByType(1)
                if (parentManager != null && parentManager.backStackEntryCount > 0) {
                    parentManager.popBackStackImmediate()
                } else {
                    parentContainer.dismissAllowingStateLoss()
                }
            } else {
                dismissAllowingStateLoss()
            }
        } else {
            finishFragment(true)
        }
    }

    /**
     * Saves the settings; when the view model asks for it, the user first has to
     * agree to forwarding to an external target.
     */
    private fun confirmExternalForward() {
        // Held in a lambda so that the consent dialog's agree button and the direct path share one
        // save call.
        val doSave: () -> Unit = { saveAndShowWaiting() }
        if (viewModel.needsExternalConfirm()) {
            val currentActivity = activity
            // If confirmation is needed but the host isn't a ZMActivity, no dialog is shown and
            // nothing is saved.
            if (currentActivity is ZMActivity) {
                PrismDialogBuilder(currentActivity)
                    .setMessage(getString(R.string.zm_pbx_call_forward_to_external_dialog_356266))
                    .setPositiveButton(R.string.zm_btn_agree_159086) { _, _ -> doSave() }
                    .setNegativeButton(R.string.zm_btn_cancel, null)
                    .create().show()
            }
        } else {
            doSave()
        }
    }

    /** Saves the settings and shows a waiting dialog when the view model returns 0. */
    private fun saveAndShowWaiting() {
        // Reads the toggles from the check views, treating a missing view as unchecked.
        val playGreeting = playGreetingCheck?.isChecked == true
        val press1 = press1Check?.isChecked == true
        val result = viewModel.saveSettings(playGreeting, press1)
        // Only a zero result shows the waiting dialog, which then stays up until handleResultEvent
        // fires; any other value shows nothing here.
        if (result == 0) {
            if (waitingDialog == null) {
                waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting)
            }
            // Skips show while the dialog is already visible, so a second tap doesn't add it
            // twice.
            waitingDialog?.takeIf { !it.isShowing }
                ?.show(childFragmentManager, WAITING_DIALOG_TAG)
        }
    }

    /**
     * Receives picker results on non-tablet devices. A result is applied only with RESULT_OK and
     * one of the three request codes. With null data every extra is null and the view model
     * receives nulls. For the contact picker, a missing target type defaults to -1 and a missing
     * extension level to 0.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CONTACTS && resultCode == Activity.RESULT_OK) {
            val number = data?.getStringExtra("RESULT_PHONE_NUMBER")
            val name = data?.getStringExtra("RESULT_DISPLAY_NAME")
            val jid = data?.getStringExtra(RESULT_JID_KEY)
            val id = data?.getStringExtra(RESULT_TARGET_ID_KEY)
            val type = data?.getIntExtra(RESULT_TARGET_TYPE_KEY, -1)
            val ext = data?.getIntExtra(RESULT_EXTENSION_LEVEL_KEY, 0)
            viewModel.setContact(name, number, jid, id, type, ext)
        } else if (requestCode == REQUEST_CODE_NUMBER && resultCode == Activity.RESULT_OK) {
            val formattedNumber = data?.getStringExtra("result_formated_number")
            val countryCode = data?.getStringExtra("result_country_code")
            val phoneNumber = data?.getStringExtra("result_phone_number")
            viewModel.setNumber(formattedNumber, countryCode, phoneNumber)
        } else if (requestCode == REQUEST_CODE_TIME_LIMIT && resultCode == Activity.RESULT_OK) {
            // A missing duration defaults to 0.
            val ringTime = data?.getLongExtra("result_duration", 0L)
            val displayTime = data?.getStringExtra("result_display_time")
            viewModel.setTimeLimit(ringTime, displayTime)
        }
    }

    /**
     * Dispatches by view id; a null view matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rightButton -> confirmExternalForward()
            R.id.radioCallForwardToContacts -> viewModel.selectType(ForwardType.CONTACT)
            R.id.radioCallForwardToNumber -> viewModel.selectType(ForwardType.NUMBER)
            R.id.radioCallForwardToMail -> viewModel.selectType(ForwardType.MAIL)
            R.id.radioCallForwardTurnOff -> viewModel.selectType(ForwardType.TURN_OFF)
            R.id.btnCallForwardTargetClear -> viewModel.clearTarget()
            // Both target rows open the picker for the current type: the directory search for
            // CONTACT and number entry for NUMBER; any other type does nothing. Tablets open the
            // picker as a child of the parent fragment with fragmentResultTargetId, while phones
            // start it for a result that returns to onActivityResult.
            R.id.optionCallForwardTargetNoSetTip, R.id.optionCallForwardTarget -> {
                when (viewModel.forwardType.value?.content) {
                    ForwardType.CONTACT -> {
                        if (ZmDeviceUtils.isTabletNew(context)) {
                            PBXDirectorySearchFragment.showAsChild(parentFragment, fragmentResultTargetId, REQUEST_CODE_CONTACTS)
                        } else {
                            PBXDirectorySearchFragment.showForResult(this, REQUEST_CODE_CONTACTS)
                        }
                    }
                    ForwardType.NUMBER -> {
                        if (ZmDeviceUtils.isTabletNew(context)) {
                            PhoneSettingCallForwardToNumberFragment.showFromFragment(parentFragment, fragmentResultTargetId, REQUEST_CODE_NUMBER)
                        } else {
                            PhoneSettingCallForwardToNumberFragment.showAsActivity(this, REQUEST_CODE_NUMBER)
                        }
                    }
                    else -> {}
                }
            }
            R.id.optionTogglePress1 -> {
                // Asks the view model to flip the current check; the check view changes only when
                // press1Checked is observed.
                press1Check?.let { viewModel.setPress1(!it.isChecked) }
            }
            R.id.optionTogglePlayGreeting -> {
                playGreetingCheck?.let { viewModel.setPlayGreeting(!it.isChecked) }
            }
            // Opens the time-limit picker the same tablet-or-phone way and passes
            // viewModel.currentTimeLimit() along.
            R.id.optionTimeLimit -> {
                if (ZmDeviceUtils.isTabletNew(context)) {
                    PhoneSettingCallFowardTimeLimitFragment.showAsChild(parentFragment, fragmentResultTargetId, REQUEST_CODE_TIME_LIMIT, viewModel.currentTimeLimit())
                } else {
                    PhoneSettingCallFowardTimeLimitFragment.showForResult(this, REQUEST_CODE_TIME_LIMIT, viewModel.currentTimeLimit())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds this fragment to fragmentResultTargetId, the same id handed to the tablet pickers
        // in onClick.
        FragmentResultHelper.bind(this, fragmentResultTargetId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.zm_fragment_pbx_setting_forward, container, false)
    }

    /**
     * Looks up the views, sets up the top bar, mail option and greeting link, then binds clicks
     * and observers. isFirstLoad is reset before observing, so the first type update after a view
     * recreation keeps the stored target.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rightButton = view.findViewById(R.id.rightButton)
        radioGroup = view.findViewById(R.id.radioGroupCallForwrdType)
        radioTurnOff = view.findViewById(R.id.radioCallForwardTurnOff)
        radioToContacts = view.findViewById(R.id.radioCallForwardToContacts)
        radioToNumber = view.findViewById(R.id.radioCallForwardToNumber)
        radioToMail = view.findViewById(R.id.radioCallForwardToMail)
        targetCategory = view.findViewById(R.id.catCallForwardTarget)
        noSetTipOption = view.findViewById(R.id.optionCallForwardTargetNoSetTip)
        noSetTipText = view.findViewById(R.id.txtCallForwardTargetNoSetTip)
        targetOption = view.findViewById(R.id.optionCallForwardTarget)
        targetValueText = view.findViewById(R.id.txtCallForwardTargetValue)
        targetClearButton = view.findViewById(R.id.btnCallForwardTargetClear)
        mailCategory = view.findViewById(R.id.catCallForwardToMail)
        mailTipsText = view.findViewById(R.id.txtCallForwardToMailTips)
        mailGreetingNameText = view.findViewById(R.id.txtForwardToMailGreetingName)
        playGreetingCategory = view.findViewById(R.id.catTogglePlayGreeting)
        playGreetingTipsText = view.findViewById(R.id.txtTogglePlayGreetingTips)
        playGreetingOption = view.findViewById(R.id.optionTogglePlayGreeting)
        playGreetingCheck = view.findViewById(R.id.checkTogglePlayGreeting)
        press1Category = view.findViewById(R.id.catTogglePress1)
        press1TipsText = view.findViewById(R.id.txtTogglePress1Tips)
        press1Option = view.findViewById(R.id.optionTogglePress1)
        press1Check = view.findViewById(R.id.checkTogglePress1)
        timeLimitCategory = view.findViewById(R.id.catTimeLimit)
        timeLimitOption = view.findViewById(R.id.optionTimeLimit)
        timeLimitValueText = view.findViewById(R.id.txtTimeLimitValue)
        val topBar = view.findViewById<ZMPrismDefaultTopBar>(R.id.topBar)
        topBar?.let {
            // The navigation action 2 is set only on tablets, while back and cancel close the
            // screen on every device.
            if (ZmDeviceUtils.isTabletNew(view.context)) {
                it.setNavigationAction(2)
            }
            topBar.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
                override fun onBack() {
                    this@PhoneSettingCallForwardFragment.closeFragment()
                }

                override fun onCancel() {
                    this@PhoneSettingCallForwardFragment.closeFragment()
                }
            })
        }
        val signService = ServiceLocator.getInstance().getService(IZmSignService::class.java)
        // Signed-in users see a different label on the mail option.
        if (signService?.loginApp?.isSignedIn == true) {
            radioToMail?.text = getString(R.string.zm_pbx_call_forward_to_mail_556066)
        }
        // The feature flag can hide the mail option, but setOptionVisible may change its
        // visibility again when typeOptions is delivered.
        if (FaxFeatureFlags.isMailForwardHidden()) {
            radioToMail?.visibility = GONE_VISIBILITY
        }
        val hostActivity = activity
        // The greeting tips text gets its link only when the host is a ZMActivity and the main
        // service is found.
        if (hostActivity is ZMActivity) {
            val mainService = ServiceLocator.getInstance().getService(IMainService::class.java)
            mainService?.configUrl(
                hostActivity,
                mailTipsText,
                R.string.zm_pbx_call_forward_to_mail_greeting_tip_866419,
                getString(R.string.zm_pbx_call_forward_to_mail_greeting_settings_link_866419),
                StringUtils.toUrl(PbxServiceProvider.getInstance()),
                R.color.zm_v2_txt_link,
            )
        }
        bindClickListeners()
        isFirstLoad = true
        observeViewModel()
        // Lets the view model react to this fragment's lifecycle events; it is added after the
        // observers are registered.
        lifecycle.addObserver(viewModel)
    }

    /**
     * Shows the sections for the chosen type: CONTACT and NUMBER show target and time limit, MAIL
     * shows mail and time limit, and TURN_OFF hides all of them. A null type changes nothing.
     */
    private fun updateTargetSection(type: ForwardType?) {
        // Hint appended to the no-target tip and colored as an error.
        val requiredTip = getString(R.string.zm_pbx_call_forward_required_hint_875153)
        when (type) {
            ForwardType.CONTACT -> {
                targetCategory?.visibility = View.VISIBLE
                mailCategory?.visibility = GONE_VISIBILITY
                mailTipsText?.visibility = GONE_VISIBILITY
                timeLimitCategory?.visibility = View.VISIBLE
                // Only the first CONTACT or NUMBER update after the view is created keeps the stored
                // target, so the loaded setting survives showing the screen. Every later switch clears the target. MAIL
                // and TURN_OFF never reset this flag.
                if (isFirstLoad) {
                    isFirstLoad = false
                } else {
                    viewModel.clearTarget()
                }
                // The span covers only the trailing hint. For example, a tip of 10 characters and
                // a hint of 8 give a fullTip 19 long, so the span runs from 11 to 19.
                val fullTip = getString(R.string.zm_pbx_call_forward_to_contacts_no_set_tip_356266) + " " + requiredTip
                val spannable = SpannableStringBuilder(fullTip)
                spannable.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.text_text_alternative_error)),
                    fullTip.length - requiredTip.length,
                    fullTip.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                noSetTipText?.text = spannable
                // Reads the built tip aloud as a button label for accessibility.
                noSetTipText?.contentDescription = getString(R.string.zm_accessibility_button_99142, noSetTipText?.text ?: "")
            }

            // Same steps as CONTACT, using the number tip.
            ForwardType.NUMBER -> {
                targetCategory?.visibility = View.VISIBLE
                mailCategory?.visibility = GONE_VISIBILITY
                mailTipsText?.visibility = GONE_VISIBILITY
                timeLimitCategory?.visibility = View.VISIBLE
                if (isFirstLoad) {
                    isFirstLoad = false
                } else {
                    viewModel.clearTarget()
                }
                val fullTip = getString(R.string.zm_pbx_call_forward_to_number_no_set_tip_356266) + " " + requiredTip
                val spannable = SpannableStringBuilder(fullTip)
                spannable.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.text_text_alternative_error)),
                    fullTip.length - requiredTip.length,
                    fullTip.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                noSetTipText?.text = spannable
                noSetTipText?.contentDescription = getString(R.string.zm_accessibility_button_99142, noSetTipText?.text ?: "")
            }

            ForwardType.MAIL -> {
                targetCategory?.visibility = GONE_VISIBILITY
                mailCategory?.visibility = View.VISIBLE
                mailTipsText?.visibility = View.VISIBLE
                timeLimitCategory?.visibility = View.VISIBLE
                // Tells the view model about the switch; unlike CONTACT and NUMBER, no target is
                // cleared here.
                viewModel.onMailSelected()
            }

            ForwardType.TURN_OFF -> {
                targetCategory?.visibility = GONE_VISIBILITY
                mailCategory?.visibility = GONE_VISIBILITY
                mailTipsText?.visibility = GONE_VISIBILITY
                timeLimitCategory?.visibility = GONE_VISIBILITY
                // Tells the view model about the switch after every section, including time limit,
                // is hidden.
                viewModel.onTurnOffSelected()
            }

            else -> {}
        }
    }

    /** Shows or hides a type option; hiding the selected one also clears the selection. */
    private fun setOptionVisible(type: ForwardType, optionEnable: Boolean) {
        // The when covers every ForwardType, so it needs no else branch.
        val radio = when (type) {
            ForwardType.CONTACT -> radioToContacts
            ForwardType.NUMBER -> radioToNumber
            ForwardType.MAIL -> radioToMail
            ForwardType.TURN_OFF -> radioTurnOff
        }
        radio?.visibility = if (optionEnable) View.VISIBLE else GONE_VISIBILITY
        // Showing a type, or hiding one that isn't selected, changes only the radio. Hiding the
        // selected type also clears the target and sets the selection to null.
        if (viewModel.forwardType.value?.content == type && !optionEnable) {
            // MAIL hides the mail section, and any other type hides the target section. For
            // example, if NUMBER is selected and typeOptions hides it, the target section
            // disappears too.
            if (viewModel.forwardType.value?.content == ForwardType.MAIL) {
                mailCategory?.visibility = GONE_VISIBILITY
                mailTipsText?.visibility = GONE_VISIBILITY
            } else {
                targetCategory?.visibility = GONE_VISIBILITY
            }
            viewModel.clearTarget()
            viewModel.selectType(null)
        }
    }
}
