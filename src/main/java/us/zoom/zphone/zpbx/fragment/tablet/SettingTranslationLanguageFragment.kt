/*
 * Lists the languages supported by PBXTranslationManager as radio buttons and saves the chosen one
 * back through it. Saves are debounced: each new pick restarts a three-second message on a
 * main-thread Handler, and the current code is written only when that message fires or when onStop
 * flushes it early. The pick's display name is reported at once, as a fragment result on tablets
 * and as the host activity's result otherwise. The top bar's back and cancel actions both close
 * the screen, whether it is a dialog or an activity.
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
import kotlin.jvm.JvmStatic
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.zpbx.translation.PBXTranslationManager

open class SettingTranslationLanguageFragment : ZMDialogFragment() {

    companion object {
        const val ARG_SELECTED_LANGUAGE = "arg_selected_language"

        private const val TAG = "SettingTranslationLanguageFragment"
        
        @JvmStatic
        fun show(fragment: Fragment, requestCode: Int) {
            SimpleActivity.show(
                fragment,
                SettingTranslationLanguageFragment::class.java.name,
                Bundle(),
                requestCode,
                3,
                false,
                0
            )
        }

        private const val DELAYED_SAVE_MSG = 99
    }

    /**
     * Bound to the main looper, so the delayed save runs on the UI thread; messages other than
     * DELAYED_SAVE_MSG are ignored.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                DELAYED_SAVE_MSG -> saveSelectedLanguage()
            }
        }
    }

    /**
     * Starts as the manager's current language and changes only when the user picks a different
     * one.
     */
    private var selectedLanguageCode: String? = null
    private var languages: List<PhoneProtos.PhoneTranscriptionLanguageDetailProto>? = null
    private var languageGroup: RadioGroup? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.zm_fragment_pbx_setting_translation_language, container, false)
    }

    override fun onStop() {
        super.onStop()
        // Save right away if a delayed save is still pending
        if (handler.hasMessages(DELAYED_SAVE_MSG)) {
            // Removing the message first keeps the handler from saving the same choice again after
            // onStop.
            handler.removeMessages(DELAYED_SAVE_MSG)
            saveSelectedLanguage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        languageGroup = view.findViewById(R.id.rgLanguages)

        val topBar = view.findViewById<ZMPrismDefaultTopBar>(R.id.topBar)
        topBar?.let {
            if (ZmDeviceUtils.isTabletNew(view.context)) {
                it.setNavigationAction(2)
            }
            it.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
                override fun onBack() {
                    closeScreen()
                }

                override fun onCancel() {
                    closeScreen()
                }
            })
        }
        // The languages must be loaded before the buttons are built, since populateLanguageButtons
        // reads both the list and the selected code.
        loadLanguages()
        populateLanguageButtons()
    }

    private fun loadLanguages() {
        selectedLanguageCode = PBXTranslationManager.getInstance().getCurrentLanguage()
        languages =
            PBXTranslationManager.getInstance().getSupportedLanguages() ?: emptyList()
    }

    private fun populateLanguageButtons() {
        languages?.forEach { language ->
            languageGroup?.let { group ->
                RadioButton(
                    context,
                    null,
                    0,
                    R.style.ZmPhoneSettingRadioButtonItem
                ).apply {
                    setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(
                            context,
                            R.drawable.zm_pbx_setting_menu_item_selector
                        ), null
                    )
                    setTextAppearance(R.style.ZmSettingItemTitle)
                    // With the radio circle hidden, the end-side selector drawable is the only
                    // selection marker.
                    buttonDrawable = null
                    layoutParams = RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // RadioGroup tracks its checked child by id, so each button made in code needs
                    // a unique one to keep single selection working.
                    id = View.generateViewId()
                    text = language.name
                    isChecked = language.code == selectedLanguageCode
                    setOnClickListener {
                        selectLanguage(language.code, language.name)
                    }
                    group.addView(this)
                }
            }
        }
    }

    private fun saveSelectedLanguage() {
        // Falls back to "en" when no code has been loaded or chosen.
        PBXTranslationManager.getInstance().setCurrentLanguage(selectedLanguageCode ?: "en")
    }

    private fun closeScreen() {
        // Dismisses when hosted as a dialog; otherwise finishes the host activity, as when the
        // screen was opened through show(fragment, requestCode).
        if (showsDialog) {
            dismiss()
        } else {
            activity?.finish()
        }
    }

    private fun selectLanguage(languageCode: String, languageName: String) {
        // Tapping the language that is already selected changes nothing and leaves any pending
        // save timer running.
        if (languageCode != selectedLanguageCode) {
            selectedLanguageCode = languageCode
            handler.removeMessages(DELAYED_SAVE_MSG)
            // Restarting the timer debounces picks: choosing A at 0 s and then B at 1 s gives one
            // save of B at 4 s.
            handler.sendEmptyMessageDelayed(DELAYED_SAVE_MSG, 3000L)
            if (ZmDeviceUtils.isTabletNew()) {
                Bundle().apply {
                    putString(ARG_SELECTED_LANGUAGE, languageName)
                }.let {
                    setTabletFragmentResult(it)
                }
            } else {
                activity?.setResult(Activity.RESULT_OK, Intent().apply {
                    // The extra carries the language's display name, not its code.
                    putExtra(ARG_SELECTED_LANGUAGE, languageName)
                })
            }
        }
    }
}
