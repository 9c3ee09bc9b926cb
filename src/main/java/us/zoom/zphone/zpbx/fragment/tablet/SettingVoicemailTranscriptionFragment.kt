/*
 * Lets the user pick a voicemail transcription language from radio buttons built at runtime from
 * the language list that PbxServiceProvider returns. A pick stores the language code and schedules
 * a save three seconds later on a main-looper handler. It also reports the language name back, as
 * a fragment result in tablet mode or as the activity result otherwise. The pending handler
 * message also serves as the "save pending" flag: onStop flushes it at once, and a settings update
 * keeps the pending pick over the reloaded value. The data listener is registered only between
 * onStart and onStop, so updates arriving while the fragment is stopped do not rebuild the list.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI.UiListener

open class SettingVoicemailTranscriptionFragment : ZMDialogFragment() {

    /**
     * Holds the code of the checked language; every loadSettings call and every new pick overwrite
     * it.
     */
    private var selectedLanguageCode: String? = null
    private var languages: List<PhoneProtos.PhoneTranscriptionLanguageDetailProto>? = null
    private var languageGroup: RadioGroup? = null

    companion object {
        private const val TAG = "SettingVoicemailTranscriptionFragment"
        private const val MSG_SAVE_LANGUAGE = 99
        const val ARG_SELECTED_LANGUAGE = "arg_selected_language"

        /**
         * Opens this fragment through SimpleActivity for a result, with an empty argument bundle;
         * the chosen language name comes back under ARG_SELECTED_LANGUAGE.
         */
        @JvmStatic
        fun show(targetFragment: Fragment, requestCode: Int) {
            val args = Bundle()
            SimpleActivity.show(
                targetFragment,
                SettingVoicemailTranscriptionFragment::class.java.name,
                args,
                requestCode, 3,
                false, 0
            )
        }
    }
    /**
     * Bound to the main looper, so the delayed save runs on the UI thread.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_SAVE_LANGUAGE -> saveLanguage()
            }
        }
    }

    private val dataListener: UiListener = object : UiListener() {
        override fun onSettingsUpdated() {
            // A pick whose save is still pending is kept over the stored value.
            val pendingCode =
                if (handler.hasMessages(MSG_SAVE_LANGUAGE)) selectedLanguageCode else null
            // The pending code is read before this call because loadSettings replaces
            // selectedLanguageCode with the stored value.
            loadSettings()
            if (pendingCode != null) selectedLanguageCode = pendingCode
            // populateLanguages only appends buttons, so the old ones are removed first to avoid
            // duplicates.
            languageGroup?.removeAllViews()
            populateLanguages()
        }
    }

    private fun saveLanguage() {
        // When no code is selected, "en" is saved.
        PbxServiceProvider.setVoicemailTranscriptionLanguage(selectedLanguageCode ?: "en")
    }

    private fun selectLanguage(langCode: String, langName: String) {
        // Clicking the language that is already selected does nothing: no save is rescheduled and
        // no result is set.
        if (langCode != selectedLanguageCode) {
            selectedLanguageCode = langCode
            // The choice is saved after a short delay; a pending save is flushed in onStop.
            handler.removeMessages(MSG_SAVE_LANGUAGE)
            // Clearing the earlier message first means that several picks within three seconds end
            // in a single save of the last one.
            handler.sendEmptyMessageDelayed(MSG_SAVE_LANGUAGE, 3000)
            // The result carries the language's display name, not its code.
            if (ZmDeviceUtils.inTabletMode()) {
                val fragmentResult = Bundle().also {
                    it.putString(ARG_SELECTED_LANGUAGE, langName)
                }
                setTabletFragmentResult(fragmentResult)
            } else {
                activity?.let {
                    val intent = Intent()
                    intent.putExtra(ARG_SELECTED_LANGUAGE, langName)
                    it.setResult(Activity.RESULT_OK, intent)

                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.zm_fragment_pbx_setting_voicemail_transcription,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        registerListener()
    }

    override fun onStop() {
        super.onStop()
        unregisterListener()
        // Flushes the delayed save so that a pick made less than three seconds before leaving is
        // not lost; removing the message first stops it from also firing later.
        if (handler.hasMessages(MSG_SAVE_LANGUAGE)) {
            handler.removeMessages(MSG_SAVE_LANGUAGE)
            saveLanguage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        languageGroup = view.findViewById(R.id.rgLanguages)
        val topBar = view.findViewById<ZMPrismDefaultTopBar>(R.id.topBar)
        topBar?.apply {
            if (ZmDeviceUtils.isTabletNew(view.context)) {
                setNavigationAction(2)
            }
            setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
                override fun onBack() {
                    closeFragment()
                }

                override fun onCancel() {
                    closeFragment()
                }

            })
        }
        // Settings are loaded before the buttons are built, because each button's checked state is
        // set by comparing its code with selectedLanguageCode.
        loadSettings()
        populateLanguages()
    }

    private fun closeFragment() {
        // Dismissed when shown as a dialog; otherwise the hosting activity is finished.
        if (showsDialog) {
            dismiss()
        } else {
            activity?.finish()
        }
    }

    private fun registerListener() {
        IDataServiceListenerUI.getInstance().addListener(dataListener)
    }

    private fun unregisterListener() {
        IDataServiceListenerUI.getInstance().removeListener(dataListener)
    }

    private fun loadSettings() {
        selectedLanguageCode = PbxServiceProvider.getVoicemailTranscriptionLanguage()
        // A null list from the provider becomes empty, so populateLanguages then adds no buttons.
        languages = PbxServiceProvider.getVoicemailTranscriptionLanguages() ?: emptyList()
    }

    private fun populateLanguages() {
        languages?.forEach { language ->
            languageGroup?.apply {
                this@SettingVoicemailTranscriptionFragment.context.let {
                    val radioButton = RadioButton(
                        it,
                        null,
                        0,
                        R.style.ZmPhoneSettingRadioButtonItem
                    )
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(
                            radioButton.context,
                            R.drawable.zm_pbx_setting_menu_item_selector
                        ), null
                    )
                    radioButton.setTextAppearance(R.style.ZmSettingItemTitle)
                    // The default radio circle is removed; the selector drawable set at the end of
                    // the button is shown instead.
                    radioButton.setButtonDrawable(null)
                    radioButton.layoutParams =
                        RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT
                        )
                    radioButton.text = language.name
                    // RadioGroup tracks its checked child by id, so each button gets a unique
                    // generated id to keep the group single-choice.
                    radioButton.id = View.generateViewId()
                    // Only the button whose code equals selectedLanguageCode starts checked; if no
                    // code matches, no button is checked.
                    radioButton.isChecked = language.code == selectedLanguageCode
                    radioButton.setOnClickListener { v ->
                        onLanguageClicked(language, v)
                    }
                    addView(radioButton)
                }

            }

        }
    }

    private fun onLanguageClicked(
        language: PhoneProtos.PhoneTranscriptionLanguageDetailProto,
        view: View
    ) {
        // The code drives the save, and the name goes into the result.
        val langCode = language.code
        val langName = language.name
        selectLanguage(langCode, langName)
    }


}
