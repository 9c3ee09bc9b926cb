/*
 * Shows a non-cancelable dialog when joining a meeting needs a personal link confirmed or entered,
 * and sends the user's choice to the join service. The companion's show packs the error type, the
 * join-from-room flag and a link into arguments, and onCreateDialog passes them to the view
 * model's setErrorState. The view model holds one DialogState in LiveData, which updateUi renders,
 * and the secondary button toggles it between personal-link and meeting-ID entry. Each exit runs
 * handleJoin before dismissing. Joins from a room use the room manager and also respond to room
 * detection changes; other joins use the meeting SDK's personal-link service.
 */
package com.belrozo.videobox.dialog.conf

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.NumberKeyListener
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.dialog.conf.PLinkErrorDialog.Companion.PLinkDialogUIState
import com.belrozo.videobox.dialog.conf.PLinkErrorDialog.Companion.PLinkError
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.module.api.zr.IZmZRService
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.proguard.ConfInstMgr
import us.zoom.proguard.EventTarget
import us.zoom.proguard.EventTask
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingNumberTextWatcher
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ZRDetectHelper
import us.zoom.proguard.ZRDetectListener
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zspaces.jni.ZMSpacesZRMgr

/**
 * Buttons route through onClick, and all view fields stay null until bindViews runs in
 * onCreateDialog.
 */
class PLinkErrorDialog : ZMDialogFragment(), View.OnClickListener {
    /**
     * The view model lives in this fragment's ViewModel scope, so the DialogState outlives view
     * re-creation.
     */
    private val viewModel: PLinkErrorViewModel by viewModels()

    private var titleTxt: TextView? = null
    private var detailsTxt: TextView? = null
    private var yourCompany: TextView? = null
    private var inputText: EditText? = null
    private var primaryBtn: ZMPrismButton? = null
    private var secondaryBtn: ZMPrismButton? = null
    private var cancelBtn: ZMPrismButton? = null

    // Error type passed in the dialog arguments
    private var errorType: Int = PLinkError.NEED_CONFIRM_PLINK.ordinal

    /**
     * Strips spaces from inserted text. For example, pasting "ab c" inserts "abc". Returning null
     * keeps space-free input unchanged.
     */
    private val inputFilter = InputFilter { source, _, _, _, _, _ ->
        if (source.contains(" ")) {
            return@InputFilter source.toString().replace(" ", "")
        }
        null
    }

    /**
     * Used as an input filter in meeting-ID mode, so only digits and spaces can be typed or
     * pasted.
     */
    private val numberFilter: NumberKeyListener = object : NumberKeyListener() {
        override fun getAcceptedChars(): CharArray {
            return "0123456789 ".toCharArray()
        }

        override fun getInputType(): Int {
            return InputType.TYPE_CLASS_NUMBER
        }
    }

    /**
     * Acts only for joins from a room. When room detection reports Normal, it takes the same path
     * as the cancel button.
     */
    private val zoomRoomListener = object : ZRDetectListener {

        override fun onDetectZoomRoomStateChange() {
            Logger2.log(TAG, "onDetectZoomRoomStateChange listened by + $TAG")
            if (viewModel.isJoinFromRoom) {
                // The work is pushed as a named task rather than run in place. The run method
                // checks that the target it receives is this dialog type before touching it.
                getEventTaskManager()?.push("${TAG}_onDetectZoomRoomStateChange", object : EventTask() {
                    override fun run(ui: EventTarget) {
                        if (ui is PLinkErrorDialog) {
                            Logger2.log(
                                TAG,
                                "onDetectZoomRoomStateChange Impl, state=${ZRDetectHelper.getInstance().getDetectState()}"
                            )
                            if (ZRDetectHelper.getInstance().getDetectState() === IZmZRService.ZRDetectState.Normal) {
                                onCancelClicked()
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Cancel still calls handleJoin with cancel = true, so the join service always gets an answer
     * before the dialog closes.
     */
    private fun onCancelClicked() {
        handleJoin(true)
        dismiss()
    }

    private fun onPrimaryClicked() {
        handleJoin(false)
        dismiss()
    }

    /**
     * This only changes the view model state; the LiveData observer in onCreateDialog then calls
     * updateUi.
     */
    private fun onSecondaryClicked() {
        viewModel.refreshState()
    }

    /**
     * Picks the join call from the current UI state. The typed text is used for meeting-ID and
     * personal-link entry. In the default (confirm) state, no input is read.
     */
    private fun handleJoin(cancel: Boolean) {
        // Spaces are removed here because the input may hold spaces, as the number filter and
        // isValidMeetingId allow.
        val meetingIdOrVanityURL = inputText?.text.toString().replace(" ", "")
        val isJoinFromRoom = viewModel.isJoinFromRoom
        if (isJoinFromRoom) {
            // The room manager receives the inverse of cancel. A primary click passes true and a
            // cancel passes false.
            val vanityUrlFromZR = !cancel
            val urlFromRoom = viewModel.joinFromRoomPersonalLink
            when (viewModel.uiState) {
                PLinkDialogUIState.UI_STATE_MEETING_ID -> {
                    ZMSpacesZRMgr.getInstance().joinWithMeetingID(meetingIdOrVanityURL, vanityUrlFromZR)
                }
                PLinkDialogUIState.UI_STATE_PERSONAL_LINK -> {
                    ZMSpacesZRMgr.getInstance().joinWithPersonalLink(meetingIdOrVanityURL, vanityUrlFromZR)
                }
                // In the confirm state, the link given in the dialog arguments is joined, not
                // anything typed.
                PLinkDialogUIState.UI_STATE_DEFAULT -> {
                    ZMSpacesZRMgr.getInstance().joinWithPersonalLink(urlFromRoom, vanityUrlFromZR)
                }
                // uiState is null only before setErrorState has stored a state; in that case
                // nothing is called.
                null -> {}
            }
        } else {
            // The SDK calls receive the current conference instance type and the cancel flag
            // unchanged.
            when (viewModel.uiState) {
                PLinkDialogUIState.UI_STATE_MEETING_ID -> {
                    ZmMeetingSDKMgr.getMeetingSdk().getConfService().getPLinkService()
                        .joinWithMeetingId(ZmMeetingSDKMgr.getMeetingSdk().getConfService().getConfInstType(), meetingIdOrVanityURL, cancel)
                }
                PLinkDialogUIState.UI_STATE_PERSONAL_LINK -> {
                    ZmMeetingSDKMgr.getMeetingSdk().getConfService().getPLinkService()
                        .joinWithPersonalLink(ZmMeetingSDKMgr.getMeetingSdk().getConfService().getConfInstType(), meetingIdOrVanityURL, cancel)
                }
                PLinkDialogUIState.UI_STATE_DEFAULT -> {
                    ZmMeetingSDKMgr.getMeetingSdk().getConfService().getPLinkService()
                        .confirmPersonalLink(ZmMeetingSDKMgr.getMeetingSdk().getConfService().getConfInstType(), cancel)
                }
                null -> {}
            }
        }
    }

    private fun refocusInput() {
        inputText?.clearFocus()
        inputText?.requestFocus()
    }

    /**
     * Strips all whitespace, then parses. For example, "123 456 7890" becomes 1234567890.
     * Non-digit text or a value beyond Long's range yields 0.
     */
    private fun parseConfNumber(confNumber: String): Long {
        val formattedConfNumber = confNumber.replace("\\s".toRegex(), "")
        return try {
            formattedConfNumber.toLong()
        } catch (e: NumberFormatException) {
            0L
        }
    }

    /**
     * The length is measured on the raw text, spaces included. For example, "123 456 7890" has
     * length 12 and parses to a positive number, so it is valid. Eleven zeros parse to 0 and are
     * rejected.
     */
    private fun isValidMeetingId(confNumber: String): Boolean {
        return confNumber.length in 11..13 && parseConfNumber(confNumber) > 0
    }

    /**
     * Requires at most 120 characters, an https scheme, a host with no slash, then "/my/" followed
     * by a letter or digit. A link that ends right after "/my/" fails.
     */
    private fun isValidVanityUrl(vanityUrl: String): Boolean {
        return !StringUtils.isEmptyOrNull(vanityUrl) &&
                vanityUrl.length <= 120 &&
                vanityUrl.matches("^https://[^/]+/my/[a-zA-Z0-9].*$".toRegex())
    }

    /**
     * Buttons are matched by identity against the views bound in bindViews.
     */
    override fun onClick(v: View) {
        if (v == primaryBtn) {
            onPrimaryClicked()
        } else if (v == secondaryBtn) {
            onSecondaryClicked()
            // Refocusing is posted so it runs after the current click handling, including the
            // state change the secondary click triggered.
            v.post {
                refocusInput()
            }
        } else if (v == cancelBtn) {
            onCancelClicked()
        }
    }

    /**
     * Builds the dialog in order: bind views, apply the arguments to the view model, render, then
     * attach watchers. updateUi needs the bound views, and the watchers read the state.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity: Activity? = getActivity()
        activity?.let {
            val inflater = it.layoutInflater
            inflater?.let { _ ->
                val view = inflater.inflate(R.layout.zm_dialog_in_meeting_plink_verify, null)
                view?.let {
                    // Must come before any updateUi call, since updateUi writes to these fields.
                    bindViews(it)
                    val dialog = PrismDialogBuilder(requireContext())
                        .setView(it)
                        .create()
                    // Without arguments no state is set, so uiState stays null and the buttons'
                    // joins do nothing.
                    val bundle = arguments
                    bundle?.let {
                        errorType = it.getInt(KEY_ERROR_TYPE)
                        viewModel.setErrorState(bundle.getInt(KEY_ERROR_TYPE),
                            bundle.getBoolean(KEY_IS_JOIN_FROM_ROOM_ONLY),
                            bundle.getString(KEY_JOIN_FROM_ROOM_PLINK))
                        // Renders the initial state at once so the dialog opens with its content.
                        // The observer below handles later changes.
                        viewModel.dialogState.value?.let { uiState ->
                            updateUi(uiState)
                        }
                    }

                    viewModel.dialogState.observe(this) { dialogState ->
                        updateUi(dialogState)
                    }

                    // The meeting-number formatting watcher runs only in meeting-ID mode. In
                    // personal-link mode its afterTextChanged is skipped.
                    inputText?.let { editText ->
                        editText.addTextChangedListener(object : MeetingNumberTextWatcher(editText) {
                            override fun afterTextChanged(s: Editable?) {
                                if (viewModel.uiState === PLinkDialogUIState.UI_STATE_MEETING_ID) {
                                    super.afterTextChanged(s)
                                }
                            }
                        })
                    }
                    // Re-checks validity on every edit and enables the primary button only for
                    // input that passes the current mode's check.
                    inputText?.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            // Nothing
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // Nothing
                        }

                        override fun afterTextChanged(s: Editable?) {
                            val confNumber = s.toString()
                            val isValid = when (viewModel.uiState) {
                                PLinkDialogUIState.UI_STATE_MEETING_ID -> {
                                    isValidMeetingId(confNumber)
                                }
                                PLinkDialogUIState.UI_STATE_PERSONAL_LINK -> {
                                    isValidVanityUrl(confNumber)
                                }
                                else -> {
                                    false
                                }
                            }
                            // In the default state isValid is false. That state hides the input,
                            // and updateUi already enables the button there.
                            primaryBtn?.setEnabled(isValid)
                        }
                    })

                    // Room joins register for detection changes and open a room UI chosen by the
                    // error type. onDestroyView undoes both using the same codes.
                    if (viewModel.isJoinFromRoom) {
                        ZRDetectHelper.getInstance().addListener(zoomRoomListener)
                        if (errorType == PLinkError.NEED_CONFIRM_PLINK.ordinal) {
                            ZMSpacesZRMgr.getInstance().showUI(9, "")
                        } else if (errorType == PLinkError.NEED_INPUT_PLINK.ordinal) {
                            ZMSpacesZRMgr.getInstance().showUI(10, "")
                        }
                    }
                    return dialog
                }
            }
        }
        // Used when there is no activity or the layout fails to inflate.
        return createEmptyDialog()
    }

    /**
     * The listener is removed unconditionally, even when it was never added because the join was
     * not from a room.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ZRDetectHelper.getInstance().removeListener(zoomRoomListener)
        // Closes the same room UI code that onCreateDialog opened for this error type.
        if (viewModel.isJoinFromRoom && errorType == PLinkError.NEED_CONFIRM_PLINK.ordinal) {
            ZMSpacesZRMgr.getInstance().destroyUI(9, "")
        } else if (viewModel.isJoinFromRoom && errorType == PLinkError.NEED_INPUT_PLINK.ordinal) {
            ZMSpacesZRMgr.getInstance().destroyUI(10, "")
        }
    }

    /**
     * Each button gets this fragment as its click listener, so all clicks land in onClick.
     */
    private fun bindViews(view: View) {
        this.titleTxt = view.findViewById(R.id.zm_plink_title_txt)
        this.detailsTxt = view.findViewById(R.id.zm_plink_details_txt)
        this.yourCompany = view.findViewById(R.id.zm_plink_your_company)
        this.inputText = view.findViewById(R.id.zm_plink_input_text)
        this.primaryBtn = view.findViewById(R.id.zm_plink_primary_btn)
        this.primaryBtn?.setOnClickListener(this)
        this.secondaryBtn = view.findViewById(R.id.zm_plink_secondary_btn)
        this.secondaryBtn?.setOnClickListener(this)
        this.cancelBtn = view.findViewById(R.id.zm_plink_cancel_btn)
        this.cancelBtn?.setOnClickListener(this)
    }

    /**
     * Renders a whole DialogState every time, so it is safe to call repeatedly with the same
     * state.
     */
    fun updateUi(state: DialogState) {
        titleTxt?.setText(state.titleResId)
        detailsTxt?.setText(state.messageResId)
        detailsTxt?.visibility = if (state.showTextMessage) View.VISIBLE else View.GONE
        // In the confirm state, the message resource set just above is replaced by the link text.
        if (state.currentUIState === PLinkDialogUIState.UI_STATE_DEFAULT) {
            detailsTxt?.text = state.textMessage
        }
        yourCompany?.visibility = if (state.showIsYourCompany) View.VISIBLE else View.GONE
        // Clears the input on every render, so switching between meeting-ID and personal-link mode
        // starts empty.
        inputText?.setText(R.string.zm_empty_string)
        inputText?.setHint(state.textInputHint)
        inputText?.visibility = if (state.showTextInput) View.VISIBLE else View.GONE
        if (state.currentUIState === PLinkDialogUIState.UI_STATE_MEETING_ID) {
            // The 13-character cap matches the upper bound in isValidMeetingId.
            inputText?.filters = arrayOf(numberFilter, InputFilter.LengthFilter(13))
        } else {
            // Personal-link mode uses text input with spaces stripped. The 120-character cap
            // matches isValidVanityUrl.
            inputText?.inputType = InputType.TYPE_CLASS_TEXT
            inputText?.filters = arrayOf(inputFilter, InputFilter.LengthFilter(120))
        }
        primaryBtn?.setText(state.primaryBtnId)
        // Enabled right away only when there is no text field. Otherwise it stays disabled until
        // the validity watcher approves the input.
        primaryBtn?.setEnabled(!state.showTextInput)
        secondaryBtn?.setText(state.secondaryBtnId)
    }

    companion object {
        const val TAG = "PLinkErrorDialog"
        private const val KEY_ERROR_TYPE = "PLINK_ERROR_TYPE"
        private const val KEY_IS_JOIN_FROM_ROOM_ONLY = "PLINK_IS_JOIN_FROM_ROOM_ONLY"
        private const val KEY_JOIN_FROM_ROOM_PLINK = "PLINK_JOIN_FROM_ROOM_PLink"

        /**
         * For joins not from a room; it passes an empty personal link.
         */
        fun show(activity: ZMActivity, errType: Int) {
            show(activity, errType, false, "")
        }

        fun show(activity: ZMActivity, errType: Int, isJoinFromRoom: Boolean, personalLink: String) {
            val args = Bundle()
            args.putInt(KEY_ERROR_TYPE, errType)
            args.putBoolean(KEY_IS_JOIN_FROM_ROOM_ONLY, isJoinFromRoom)
            args.putString(KEY_JOIN_FROM_ROOM_PLINK, personalLink)
            Logger2.log(TAG, "onCreateView PLinkErrorDialog, errType:%s", Integer.valueOf(errType))
            val dlg = PLinkErrorDialog()
            // Not cancelable, so the dialog closes only through the buttons or the room detection
            // listener, each of which calls handleJoin first.
            dlg.isCancelable = false
            dlg.arguments = args
            dlg.show(activity.supportFragmentManager, TAG)
        }

        enum class PLinkDialogUIState {
            UI_STATE_DEFAULT, UI_STATE_MEETING_ID, UI_STATE_PERSONAL_LINK
        }

        /**
         * Ordinals act as the integer error codes in the arguments, so NEED_CONFIRM_PLINK is 0 and
         * NEED_INPUT_PLINK is 1. Reordering these constants changes their meaning.
         */
        enum class PLinkError {
            NEED_CONFIRM_PLINK, NEED_INPUT_PLINK
        }
    }

    /**
     * An immutable snapshot of everything updateUi draws, plus the join context. Changes are made
     * by copying it.
     */
    data class DialogState(
        val isExternalPersonalLink: Boolean = false,
        val isJoinFromRoom: Boolean = false,
        val joinFromRoomPersonalLink: String? = null,
        val currentUIState: PLinkDialogUIState = PLinkDialogUIState.UI_STATE_DEFAULT,
        val showTextMessage: Boolean = false,
        val showIsYourCompany: Boolean = false,
        val showTextInput: Boolean = false,
        val textMessage: String? = null,
        val textInputHint: Int = R.string.zm_empty_string,
        val titleResId: Int = R.string.zm_empty_string,
        val messageResId: Int = R.string.zm_empty_string,
        val primaryBtnId: Int = R.string.zm_empty_string,
        val secondaryBtnId: Int = R.string.zm_empty_string,
    )

    /**
     * Holds the dialog state and the toggle logic. The getters below fall back to false, "" or
     * null until setErrorState runs.
     */
    class PLinkErrorViewModel() : ViewModel() {
        private val _dialogState = MutableLiveData<DialogState>()
        val dialogState: MutableLiveData<DialogState> = _dialogState

        val isJoinFromRoom: Boolean
            get() = _dialogState.value?.isJoinFromRoom ?: false

        val joinFromRoomPersonalLink: String
            get() = _dialogState.value?.joinFromRoomPersonalLink ?: ""

        val uiState: PLinkDialogUIState?
            get() = _dialogState.value?.currentUIState

        /**
         * Reads only the first entry of the default conference's vanity URL list. A missing
         * context, null list holder or empty list gives false.
         */
        private fun isFirstUrlSameAccount(): Boolean {
            val urls = ConfInstMgr.getInstance().getDefaultConfContext()?.multiVanityURLs
            return if (urls == null) {
                false
            } else {
                val list = urls.vanityURLInfosList
                if (list.isNotEmpty()) {
                    val vanityURLInfo = list[0]
                    vanityURLInfo.sameAccount
                } else {
                    false
                }
            }
        }

        /**
         * Same lookup as isFirstUrlSameAccount, but returns the URL of the first entry, or null.
         */
        private fun firstVanityUrl(): String? {
            val urls = ConfInstMgr.getInstance().getDefaultConfContext()?.multiVanityURLs
            return if (urls == null) {
                null
            } else {
                val list = urls.vanityURLInfosList
                if (list.isNotEmpty()) {
                    val vanityURLInfo = list[0]
                    vanityURLInfo.vanityURL
                } else {
                    null
                }
            }
        }

        /**
         * Switches to meeting-ID entry and keeps isExternalPersonalLink from the current state.
         * That flag decides between the "not valid" title and the plain join title. Nothing
         * changes if no state exists yet.
         */
        private fun setMeetingIdState() {
            val isExternalPersonalLink = _dialogState.value?.isExternalPersonalLink ?: false
            _dialogState.value = _dialogState.value?.let { currentState ->
                currentState.copy(currentUIState = PLinkDialogUIState.UI_STATE_MEETING_ID,
                    showTextMessage = isExternalPersonalLink,
                    showIsYourCompany = false,
                    showTextInput = true,
                    textInputHint = R.string.zm_hint_meeting_number,
                    titleResId = if (isExternalPersonalLink) R.string.zm_lbl_personal_link_not_valid_err_912367 else R.string.zm_lbl_personal_link_join_with_meeting_id_912367,
                    messageResId = R.string.zm_lbl_personal_link_join_with_meeting_id_912367,
                    primaryBtnId = R.string.zm_btn_join,
                    secondaryBtnId = R.string.zm_lbl_personal_link_join_with_personal_link_912367)
            }
        }

        /**
         * The personal-link counterpart of setMeetingIdState, with the same carry-over of
         * isExternalPersonalLink and the same no-op when the state is null.
         */
        private fun setPersonalLinkState() {
            val isExternalPersonalLink = _dialogState.value?.isExternalPersonalLink ?: false
            _dialogState.value = _dialogState.value?.let { currentState ->
                currentState.copy(currentUIState = PLinkDialogUIState.UI_STATE_PERSONAL_LINK,
                    showTextMessage = isExternalPersonalLink,
                    showIsYourCompany = false,
                    showTextInput = true,
                    textInputHint = R.string.zm_hint_personal_link,
                    titleResId = if (isExternalPersonalLink) R.string.zm_lbl_personal_link_not_valid_err_912367 else R.string.zm_lbl_personal_link_enter_personal_link_join_title_912367,
                    messageResId = R.string.zm_lbl_personal_link_enter_personal_link_join_title_912367,
                    primaryBtnId = R.string.zm_btn_join,
                    secondaryBtnId = R.string.zm_lbl_personal_link_join_with_meeting_id_912367)
            }
        }

        /**
         * Builds a fresh state from the error code, replacing any earlier one.
         */
        fun setErrorState(errorCode: Int, isJoinFromRoom: Boolean, personalLink: String?) {
            Logger2.log(TAG, "PlinkErrorDialog: errorcode %s", errorCode)
            // Confirm case (code 0). A room join shows the company line and the link it was given.
            // Otherwise both come from the first vanity URL entry.
            _dialogState.value = if (errorCode == PLinkError.NEED_CONFIRM_PLINK.ordinal) {
                DialogState(isJoinFromRoom = isJoinFromRoom,
                    joinFromRoomPersonalLink = personalLink,
                    currentUIState = PLinkDialogUIState.UI_STATE_DEFAULT,
                    showTextMessage = true,
                    showIsYourCompany = if (isJoinFromRoom) true else isFirstUrlSameAccount(),
                    showTextInput = false,
                    textMessage = if (isJoinFromRoom) personalLink else firstVanityUrl(),
                    titleResId = R.string.zm_lbl_personal_link_confirm_912367,
                    messageResId = R.string.zm_empty_string,
                    primaryBtnId = R.string.zm_btn_yes,
                    secondaryBtnId = R.string.zm_lbl_personal_link_use_other_912367)
            } else if (errorCode == PLinkError.NEED_INPUT_PLINK.ordinal) {
                // Input case (code 1). isExternalPersonalLink is set to true, so later toggles
                // keep the "not valid" title.
                DialogState(isExternalPersonalLink = true,
                    isJoinFromRoom = isJoinFromRoom,
                    currentUIState = PLinkDialogUIState.UI_STATE_PERSONAL_LINK,
                    showTextMessage = true,
                    showIsYourCompany = false,
                    showTextInput = true,
                    textMessage = null,
                    textInputHint = R.string.zm_hint_personal_link,
                    titleResId = R.string.zm_lbl_personal_link_not_valid_err_912367,
                    messageResId = R.string.zm_lbl_personal_link_enter_personal_link_join_title_912367,
                    primaryBtnId = R.string.zm_btn_join,
                    secondaryBtnId = R.string.zm_lbl_personal_link_join_with_meeting_id_912367)
            } else {
                // Any other code gives an all-default state in the default UI mode, with text,
                // input and company line hidden.
                DialogState()
            }
        }

        /**
         * Drives the secondary button. Starting from confirm, the sequence is DEFAULT →
         * PERSONAL_LINK → MEETING_ID → PERSONAL_LINK, and so on. A null state is left as it is.
         */
        fun refreshState() {
            when (_dialogState.value?.currentUIState) {
                PLinkDialogUIState.UI_STATE_DEFAULT -> setPersonalLinkState()
                PLinkDialogUIState.UI_STATE_MEETING_ID -> setPersonalLinkState()
                PLinkDialogUIState.UI_STATE_PERSONAL_LINK -> setMeetingIdState()
                else -> { /* Nothing */
                }
            }
        }
    }
}
