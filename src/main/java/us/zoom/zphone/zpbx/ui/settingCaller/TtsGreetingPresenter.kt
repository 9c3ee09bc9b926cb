/*
 * Edits one text-to-speech greeting entry. It inflates a settings layout once and lets the user
 * pick a language and a voice from the supplied language list through dialogs. The text the user
 * types is copied into ttsConfig, which the dialogs, the text watcher, refreshState and
 * requestPlayUrl all read and write. backupConfig takes a snapshot into savedConfig so that
 * hasConfigChanged can compare against it. The view fields stay null until createView runs, so the
 * methods that touch views do nothing before then. Preview playback starts with requestPlayUrl,
 * the player overrides update the play button and status text, and up, down and delete clicks go
 * to the Callback.
 */
package us.zoom.zphone.zpbx.ui.settingCaller

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.prism.button.ZMPrismLoadingButton
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.image.ZMPrismImageButton
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.prism.text.textfield.ZMPrismTextField
import us.zoom.proguard.CallHandlingTtsConfig
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TimeFormatUtils
import us.zoom.uicommon.widget.view.ZMSettingsCategory
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.utils.AudioPlayerProxy
import us.zoom.zphone.zpbx.fragment.tablet.RoutingType

class TtsGreetingPresenter(
    context: Context,
    private var ttsLanguageList: PhoneProtos.TtsLanguageList?,
    private val callBack: Callback
) : PBXAddGreetingBasePresenter(context), View.OnClickListener,
    PBXAddGreetingBasePresenter.PlayerCallback {

    /**
     * The live selection, created with blank fields and then filled by refreshState, the two
     * dialogs and the text watcher. getTtsConfigValue returns this same object, so a caller
     * holding it sees later edits.
     */
    private val ttsConfig = CallHandlingTtsConfig("", "", "", "", "")
    /**
     * The snapshot that backupConfig replaces. hasConfigChanged compares each of its five fields
     * with ttsConfig.
     */
    private var savedConfig: CallHandlingTtsConfig? = CallHandlingTtsConfig("", "", "", "", "")
    private var titleView: TextView? = null
    private var rootView: View? = null
    private var category: ZMSettingsCategory? = null
    private var languageItem: LinearLayout? = null
    private var textField: ZMPrismTextField? = null
    private var playButton: ZMPrismLoadingButton? = null
    private var playStatusView: ZMPrismTextView? = null
    private var voiceDownButton: ZMPrismImageButton? = null
    private var voiceUpButton: ZMPrismImageButton? = null
    private var voiceDeleteButton: ZMPrismImageButton? = null
    private var messagePlayLayout: LinearLayout? = null

    private var voiceTagView: ZMPrismTextView? = null
    private var voiceContentView: ZMPrismTextView? = null

    private var greetingContentView: ZMPrismTextView? = null
    private var greetingTagView: ZMPrismTextView? = null
    private var voiceItem: LinearLayout? = null

    private fun clearListeners() {
    }

    /**
     * Every method has an empty default, so the owner overrides only the events it needs.
     * onInputChanged fires after each text edit.
     */
    interface Callback {
        fun onVoiceUpRequested(presenter: TtsGreetingPresenter) {}
        fun onVoiceDownRequested(presenter: TtsGreetingPresenter) {}
        fun onVoiceDeleteRequested(presenter: TtsGreetingPresenter) {}
        fun onInputChanged() {}
    }

    /**
     * Does nothing when no language list is set. The items are the language names in list order.
     * The chosen name is matched back to its entry to get the code, and that language's first
     * voice becomes the selection. Example: choosing language B with voices [v1, v2] sets B's code
     * and selects v1. If B has no voices, the previous voice fields stay as they were.
     */
    private fun showLanguageDialog() {
        ttsLanguageList?.let { languageList ->
            val titles = ArrayList<CharSequence>()
            languageList.ttslanguageList.forEach { lang -> titles.add(lang.name) }
            PrismDialogBuilder(context)
                .setTitle(R.string.zm_phone_setting_add_greeting_language_title_option_1076521)
                .setItems(
                    titles.toTypedArray()
                ) { _, i ->
                    ttsConfig.languageName = titles[i].toString()
                    for (lang in languageList.ttslanguageList) {
                        // The match is by name, so when two languages share a name the first one
                        // wins.
                        if (StringUtils.isSameString(lang.name, ttsConfig.languageName)) {
                            ttsConfig.languageCode = lang.code
                            if (lang.ttsVoiceList.isNotEmpty()) {
                                ttsConfig.voiceName = lang.ttsVoiceList[0].voiceName
                                ttsConfig.voiceId = lang.ttsVoiceList[0].voiceId
                            }
                            updateVoiceContent()
                            break
                        }
                    }
                    // This runs after the loop whether or not a name matched.
                    updateGreetingContent()
                }
                .show()
        }
    }

    /**
     * Lists only the voices of the language whose name equals ttsConfig.languageName. If no
     * language matches, the dialog shows no items.
     */
    private fun showVoiceDialog() {
        ttsLanguageList?.let { languageList ->
            val titles = ArrayList<CharSequence>()
            for (lang in languageList.ttslanguageList) {
                if (StringUtils.isSameString(lang.name, ttsConfig.languageName)) {
                    lang.ttsVoiceList.forEach { voice -> titles.add(voice.voiceName) }
                    break
                }
            }
            PrismDialogBuilder(context)
                .setTitle(context.getString(R.string.zm_phone_setting_add_greeting_voice_title_option_1076521))
                .setItems(titles.toTypedArray()) { _, i ->
                    for (lang in languageList.ttslanguageList) {
                        if (StringUtils.isSameString(lang.name, ttsConfig.languageName)) {
                            for (voice in lang.ttsVoiceList) {
                                // The chosen voice is found by its display name, so when two
                                // voices share a name the first one is used.
                                if (StringUtils.isSameString(voice.voiceName, titles[i].toString())) {
                                    ttsConfig.voiceName = voice.voiceName
                                    ttsConfig.voiceId = voice.voiceId
                                    break
                                }
                            }
                            break
                        }
                    }
                    updateVoiceContent()
                }
                .show()
        }
    }

    fun showRootView() {
        rootView?.visibility = View.VISIBLE
    }

    fun setPlayLayoutVisibility(visibility: Int) {
        messagePlayLayout?.visibility = visibility
    }

    /**
     * A null or empty voice name is skipped, so the label keeps its previous text instead of being
     * blanked.
     */
    private fun updateVoiceContent() {
        if (!StringUtils.isEmptyOrNull(ttsConfig.voiceName)) {
            voiceContentView?.text = ttsConfig.voiceName
        }
    }

    private fun updateGreetingContent() {
        if (!StringUtils.isEmptyOrNull(ttsConfig.languageName)) {
            greetingContentView?.text = ttsConfig.languageName
        }
    }

    /**
     * True only when the text field exists and holds at least one character, so it is false before
     * createView.
     */
    fun hasTextInput(): Boolean {
        return textField?.text?.isNotEmpty() == true
    }

    /**
     * Builds a request with a fixed play type and a single TTS entry taken from the current text,
     * language code and voice id. The prompt file id is empty.
     */
    fun requestPlayUrl() {
        val param = PhoneProtos.CmmCallHandlingRequestPlayUrlParam.newBuilder().setPlayType(1)
        val ttsDto = PhoneProtos.CmmCallHandlingTtsDto.newBuilder()
        ttsDto.audioText = ttsConfig.audioText
        ttsDto.language = ttsConfig.languageCode
        ttsDto.voiceId = ttsConfig.voiceId
        param.addSingleTtsDtoList(ttsDto.build())
        param.promptFileId = ""
        // When the view model has no routing type yet, the ordinal of kRoutingType_Null is sent.
        param.routingType = (viewModel.routingType.value ?: RoutingType.kRoutingType_Null).ordinal
        val settingsApi = PbxServiceProvider.getCallHandlingSettingsApi()
        val reqId = settingsApi?.requestPlayUrl(param.build().toByteArray())
        // The returned id is stored as text through the base class's setPendingReqId.
        setPendingReqId(reqId.toString())
    }

    /**
     * Checks four fields. languageName is not checked, because the request uses only the code.
     */
    fun isConfigComplete(): Boolean {
        return !StringUtils.isEmptyOrNull(ttsConfig.languageCode) &&
                !StringUtils.isEmptyOrNull(ttsConfig.voiceName) &&
                !StringUtils.isEmptyOrNull(ttsConfig.audioText) &&
                !StringUtils.isEmptyOrNull(ttsConfig.voiceId)
    }

    fun backupConfig() {
        savedConfig = ttsConfig.copy()
    }

    /**
     * Whenever the list has at least one language and the first language has at least one voice,
     * the selection is overwritten with that first language and its first voice. Because of this,
     * a call from createView or setTtsLanguageList discards an earlier dialog choice. audioText is
     * left alone, and the play controls are enabled only when text is present.
     */
    fun refreshState() {
        ttsLanguageList?.let { list ->
            if (list.ttslanguageList.isNotEmpty() && list.ttslanguageList[0].ttsVoiceList.isNotEmpty()) {
                ttsConfig.languageName = list.ttslanguageList[0].name
                ttsConfig.languageCode = list.ttslanguageList[0].code
                ttsConfig.voiceName = list.ttslanguageList[0].ttsVoiceList[0].voiceName
                ttsConfig.voiceId = list.ttslanguageList[0].ttsVoiceList[0].voiceId
                if (!StringUtils.isEmptyOrNull(ttsConfig.languageName)) {
                    greetingContentView?.text = ttsConfig.languageName
                }
                if (!StringUtils.isEmptyOrNull(ttsConfig.voiceName)) {
                    voiceContentView?.text = ttsConfig.voiceName
                }
            }
        }
        val hasText = hasTextInput()
        playButton?.setEnabled(hasText)
        playStatusView?.setEnabled(hasText)
    }

    /**
     * Inflates the layout once. Any later call returns the cached root, with the views and
     * listeners already bound.
     */
    fun createView(): View? {
        rootView?.let {
            return it
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.zm_fragment_pbx_setting_text_to_voice, null)
        titleView = rootView?.findViewById(R.id.messageToPlayTitle)
        category = rootView?.findViewById(R.id.catTextToPlay)
        languageItem = rootView?.findViewById(R.id.optionLanguageChooseItem)
        greetingTagView = rootView?.findViewById(R.id.txtDisconnectGreetingTag)
        greetingContentView = rootView?.findViewById(R.id.txtDisconnectGreetingContent)
        voiceItem = rootView?.findViewById(R.id.optionVoiceChooseItem)
        voiceTagView = rootView?.findViewById(R.id.txtVoiceTag)
        voiceContentView = rootView?.findViewById(R.id.txtVoiceContent)
        textField = rootView?.findViewById(R.id.textAreaToVoice)
        // On every edit, the text is copied into audioText, the owner is notified, and the play
        // button and status are enabled or disabled to match whether text remains.
        textField?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                ttsConfig.audioText = textField?.text.toString()
                callBack.onInputChanged()
                val hasText = hasTextInput()
                playButton?.setEnabled(hasText)
                playStatusView?.setEnabled(hasText)
            }
        })
        messagePlayLayout = rootView?.findViewById(R.id.messagePlayLayout)
        playButton = rootView?.findViewById(R.id.iconToPlay)
        playStatusView = rootView?.findViewById(R.id.playStatusTips)
        voiceUpButton = rootView?.findViewById(R.id.voiceUp)
        voiceDownButton = rootView?.findViewById(R.id.voiceDown)
        voiceDeleteButton = rootView?.findViewById(R.id.voiceDelete)

        // This must run after all the lookups so that the labels and the play controls it touches
        // already exist.
        refreshState()
        bindClickListeners()
        registerPlayerListener()
        listener = this
        return rootView
    }

    fun getRootView(): View? {
        return rootView
    }

    /**
     * Replacing the list resets the selection to the first language and voice through
     * refreshState.
     */
    fun setTtsLanguageList(languageList: PhoneProtos.TtsLanguageList) {
        ttsLanguageList = languageList
        refreshState()
    }

    fun getTtsConfigValue(): CallHandlingTtsConfig {
        return ttsConfig
    }

    /**
     * True when any of the five fields differs from the snapshot taken by backupConfig.
     */
    fun hasConfigChanged(): Boolean {
        return !(StringUtils.isSameString(ttsConfig.voiceName, savedConfig?.voiceName) &&
                StringUtils.isSameString(ttsConfig.languageCode, savedConfig?.languageCode) &&
                StringUtils.isSameString(ttsConfig.languageName, savedConfig?.languageName) &&
                StringUtils.isSameString(ttsConfig.audioText, savedConfig?.audioText) &&
                StringUtils.isSameString(ttsConfig.voiceId, savedConfig?.voiceId))
    }

    /**
     * Removes the root only when it is a direct child of the given container. Otherwise, for
     * example when called twice or with a different container, it does nothing.
     */
    fun removeFromParent(container: ViewGroup?) {
        val root = rootView
        if (root != null && container != null && container.indexOfChild(root) != -1) {
            container.removeView(root)
        }
    }

    /**
     * All six clickable views share this presenter's onClick, which tells them apart by id.
     */
    private fun bindClickListeners() {
        languageItem?.setOnClickListener(this)
        voiceItem?.setOnClickListener(this)
        playButton?.setOnClickListener(this)
        voiceUpButton?.setOnClickListener(this)
        voiceDownButton?.setOnClickListener(this)
        voiceDeleteButton?.setOnClickListener(this)
    }
    fun onVoiceUp() {
        callBack.onVoiceUpRequested(this)
    }

    fun onVoiceDown() {
        callBack.onVoiceDownRequested(this)
    }

    fun onVoiceDelete() {
        callBack.onVoiceDeleteRequested(this)
    }

    /**
     * The delete button's accessibility description joins the delete label and the title, so a
     * screen reader names the entry being deleted.
     */
    fun setTitle(title: String) {
        titleView?.text = title
        voiceDeleteButton?.contentDescription = context.getString(R.string.zm_btn_delete) + " " + title
    }

    /**
     * IDLE, INITIALIZING and READY reset the button to play and the status to the preview label,
     * which is hidden from accessibility. PLAYING shows pause. PAUSED, STOPPED and ERROR show
     * play. Only PLAYING, STOPPED and ERROR turn off the loading state set in onClick.
     */
    override fun onPlayStateChanged(state: AudioPlayerProxy.PlayState) {
        when (state) {
            AudioPlayerProxy.PlayState.IDLE,
            AudioPlayerProxy.PlayState.INITIALIZING,
            AudioPlayerProxy.PlayState.READY -> {
                playButton?.icon = context.getDrawable(R.drawable.pbx_greeting_play)
                playStatusView?.text = context.getString(R.string.zm_phone_sms_setting_add_greeting_preview_961192)
                playStatusView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                playButton?.contentDescription = context.getString(R.string.zm_phone_sms_setting_add_greeting_preview_961192)
            }
            AudioPlayerProxy.PlayState.PLAYING -> {
                playButton?.setLoading(false)
                playButton?.icon = context.getDrawable(R.drawable.pbx_greeting_pause)
                playButton?.contentDescription = context.getString(R.string.zm_record_btn_pause)
            }
            AudioPlayerProxy.PlayState.PAUSED -> {
                playButton?.icon = context.getDrawable(R.drawable.pbx_greeting_play)
                playButton?.contentDescription = context.getString(R.string.zm_phone_sms_setting_add_greeting_preview_961192)
            }
            AudioPlayerProxy.PlayState.STOPPED -> {
                playButton?.setLoading(false)
                playButton?.icon = context.getDrawable(R.drawable.pbx_greeting_play)
                playButton?.contentDescription = context.getString(R.string.zm_phone_sms_setting_add_greeting_preview_961192)
            }
            AudioPlayerProxy.PlayState.ERROR -> {
                playButton?.setLoading(false)
                playButton?.icon = context.getDrawable(R.drawable.pbx_greeting_play)
                playButton?.contentDescription = context.getString(R.string.zm_phone_sms_setting_add_greeting_preview_961192)
            }
        }
    }

    /**
     * The status changes from the preview label to "position / duration" and becomes important for
     * accessibility, since it now carries information a screen reader should announce.
     */
    override fun onProgressChanged(currentPosition: Int, duration: Int) {
        playStatusView?.text = "${TimeFormatUtils.formatDuration(currentPosition)} / ${TimeFormatUtils.formatDuration(duration)}"
        playStatusView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun release() {
        super.release()
    }

    /**
     * Dispatches on the id of the clicked view. Clicks on views without a matching id are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.optionLanguageChooseItem -> showLanguageDialog()
            R.id.optionVoiceChooseItem -> showVoiceDialog()
            R.id.iconToPlay -> {
                // A click while playing pauses. A click while paused stops instead of resuming.
                if (audioPlayer.isPlaying()) {
                    pausePlayback()
                } else if (audioPlayer.isPaused()) {
                    stopPlayback()
                } else {
                    // Nothing is loaded yet: ask for the audio url and show loading until playback starts
                    requestPlayUrl()
                    playButton?.setLoading(true)
                }
            }
            R.id.voiceUp -> onVoiceUp()
            R.id.voiceDown -> onVoiceDown()
            R.id.voiceDelete -> onVoiceDelete()
        }
    }
}
