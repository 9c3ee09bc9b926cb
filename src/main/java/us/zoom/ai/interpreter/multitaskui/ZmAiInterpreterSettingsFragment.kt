/*
 * Builds a settings page: a start/stop translation button and three tappable rows, each passing
 * its tap to the view model shared by the activity. Once the view exists, the page collects the
 * view model's settingsState. On each emission it redraws the button label and the two language
 * rows.
 */
package us.zoom.ai.interpreter.multitaskui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import us.zoom.ai.interpreter.ZmAIInterpreterServiceImpl
import us.zoom.ai.interpreter.viewmodel.ZmAiInterpreterSettingsViewModel
import us.zoom.proguard.SettingsState
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R

/**
 * The AI interpreter settings page of the container: voice translation on or off, and the rows that open
 * the translated language, speaking language and voice options through the shared view model.
 */
class ZmAiInterpreterSettingsFragment : ZMFragment() {

    /**
     * Uses the same activity-scoped instance as the voice options page, so a change made on either
     * page shows on both.
     */
    private val viewModel: ZmAiInterpreterSettingsViewModel by activityViewModels {
        ZmAIInterpreterServiceImpl.getInstance().mAIInterpreterDIContainer.make()
    }

    /**
     * These are held only between onCreateView and onDestroyView so that show() can update them.
     */
    private var toggle: Button? = null
    private var language: TextView? = null
    private var speakingLanguage: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Builds a padded TextView row whose click runs the given action. The padding is in
        // pixels, not dp.
        fun row(onClick: () -> Unit) = TextView(context).apply {
            setPadding(32, 32, 32, 32)
            setOnClickListener { onClick() }
        }
        val page = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.zm_white)
        }
        toggle = Button(context).apply {
            setOnClickListener {
                // Chooses start or stop from the state at click time, not from the label shown.
                if (viewModel.settingsState.value.isTranslating) viewModel.stopTranslations() else viewModel.startTranslations()
            }
        }
        language = row { viewModel.showLanguageOptions() }
        speakingLanguage = row { viewModel.showSpeakingLanguageOptions() }
        // The voice row has a fixed title; show() never updates it.
        val voice = row { viewModel.showVoiceOptions() }.apply { setText(R.string.zm_ai_interpreter_voice_s15) }
        listOf(toggle, language, speakingLanguage, voice).forEach { page.addView(it) }
        return page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collection runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed and restarts with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.settingsState.collect { show(it) }
        }
    }

    private fun show(state: SettingsState) {
        toggle?.setText(if (state.isTranslating) R.string.zm_ai_interpreter_stop_btn_980584 else R.string.zm_ai_interpreter_start_btn_980584)
        // getOrNull turns an out-of-range selection, such as -1 or an index past the end, into
        // null, so the row shows only its title.
        language?.text = rowText(R.string.zm_ai_interpreter_language_s15, state.languages().getOrNull(state.selectedLanguage()))
        speakingLanguage?.text =
            rowText(R.string.zm_ai_interpreter_speaking_language_s15, state.speakingLanguages().getOrNull(state.selectedSpeakingLanguage()))
    }

    /**
     * For example, title "Language" with value "French" gives "Language: French"; a null or empty
     * value gives only the title.
     */
    private fun rowText(title: Int, value: String?): String =
        getString(title) + if (value.isNullOrEmpty()) "" else ": $value"

    /**
     * Drops the view references so the fragment does not keep the destroyed views alive.
     */
    override fun onDestroyView() {
        toggle = null
        language = null
        speakingLanguage = null
        super.onDestroyView()
    }
}
