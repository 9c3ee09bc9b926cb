/*
 * Hosts the AI interpreter settings screen inside a multitasking container and swaps its sub-pages
 * by turning the settings view model's UI state into fragment transactions. On the first view
 * creation it adds the settings page to the back stack. While the fragment is resumed, it resets
 * the view model to the default page and then collects its state, updating the topbar buttons and
 * pushing or popping pages for each state. Back presses and the topbar back action go to the view
 * model rather than straight to the fragment manager, so page changes arrive through the collected
 * state. The container callback set through setCallback is used to close and resume the container.
 */
package us.zoom.ai.interpreter.multitaskui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.videobox.SimpleActivity
import kotlinx.coroutines.launch
import us.zoom.ai.interpreter.ZmAIInterpreterServiceImpl
import us.zoom.ai.interpreter.data.SETTINGS_UI_STATE
import us.zoom.ai.interpreter.viewmodel.ZmAiInterpreterSettingsViewModel
import us.zoom.proguard.InterpreterMultitaskingTopbar
import us.zoom.proguard.Logger2
import us.zoom.proguard.MultitaskContainerCallback
import us.zoom.proguard.MultitaskContent
import us.zoom.proguard.MultitaskTopbarView
import us.zoom.proguard.SettingsViewState
import us.zoom.proguard.startSafeTransaction
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmAiInterpreterSettingsContainerBinding

class ZmAiInterpreterContainerFragment: ZMFragment(), MultitaskContent, SimpleActivity.HostListener {
    companion object {
        private const val TAG = "ZmAIInterpreterContainerFragment"
    }
    private var _binding: ZmAiInterpreterSettingsContainerBinding? = null

    /**
     * Throws if read before onCreateView has inflated the layout or after onDestroy has cleared
     * it.
     */
    private val binding get() = _binding!!
    /**
     * Stays null until the container calls setCallback, and until then closeMultitask and onResume
     * forward nothing.
     */
    private var mIMultitaskingContentContainerCallback: MultitaskContainerCallback? = null
    /**
     * Created on the first onGetTopbarView call and reused after that. updateTopbar does nothing
     * while it is still null.
     */
    private var mAIInterpreterMultitaskingTopbar: InterpreterMultitaskingTopbar? = null

    /**
     * Scoped to the activity, so every fragment in the same activity that asks for this type this
     * way gets the same instance. The factory comes from the interpreter service's DI container.
     */
    val mAIInterpreterSettingsViewModel by activityViewModels<ZmAiInterpreterSettingsViewModel> {
        ZmAIInterpreterServiceImpl.getInstance().mAIInterpreterDIContainer.provideSettingsViewModelFactory()
    }

    fun closeMultitask() {
        mIMultitaskingContentContainerCallback?.close()
    }

    /**
     * Returns true after closing the container when the default page is showing. Otherwise it asks
     * for the default page and returns false. For example, on VOICE_OPTIONS a back press calls
     * showDefaultPage, the state becomes DEFAULT, and the collector in onViewCreated pops back to
     * the settings page.
     */
    override fun onBackPressed(): Boolean {
        Logger2.d(TAG, "jdoe* onBackPressed()")
        if (mAIInterpreterSettingsViewModel.uiState.value.uiState == SETTINGS_UI_STATE.DEFAULT) {
            closeMultitask()
            return true
        }
        mAIInterpreterSettingsViewModel.showDefaultPage()
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ZmAiInterpreterSettingsContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Accessing binding after this throws.
        _binding = null
    }

    /**
     * The topbar object is reused, but the listener is set again on every call and replaces the
     * earlier one. Only the action with id 11 is handled; any other id is ignored.
     */
    override fun onGetTopbarView(context: Context): MultitaskTopbarView? {
        if (mAIInterpreterMultitaskingTopbar == null) {
            mAIInterpreterMultitaskingTopbar = InterpreterMultitaskingTopbar(context)
        }
        mAIInterpreterMultitaskingTopbar?.setOnActionListener { id ->
            if (id == 11) {
                mAIInterpreterSettingsViewModel.onBackPressedToSettings()
            }
        }
        return mAIInterpreterMultitaskingTopbar
    }

    override fun onKeyboardClosed() {

    }

    override fun onKeyboardOpen() {

    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSofKeyboardOpen() {

    }

    override fun onSoftKeyboardClosed() {

    }

    override fun onTipLayerTouched(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // Forwards the resume to the container once a callback has been set.
        mIMultitaskingContentContainerCallback?.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The settings page goes on the back stack under "ZmAIInterpreterSettingsFragment".
        // updateUI pops back to this name, so the name must stay in step with it. A restored view
        // gets its settings page back from the activity's fragment manager, so none is added then.
        if (savedInstanceState == null) {
            activity?.startSafeTransaction {
                setReorderingAllowed(true)
                add(binding.aiInterpreterFragmentContainer.id, ZmAiInterpreterSettingsFragment())
                addToBackStack("ZmAIInterpreterSettingsFragment")
            }
        }

        // repeatOnLifecycle restarts this block each time the lifecycle reaches STARTED, so
        // initAiInterpretation runs again after every stop and start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mAIInterpreterSettingsViewModel.initAiInterpretation()
            }
        }

        // This block restarts on every resume and is cancelled on pause. Because of that, each
        // resume first resets the view model to the default page and only then collects the state
        // again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mAIInterpreterSettingsViewModel.showDefaultPage()
                mAIInterpreterSettingsViewModel.uiState.collect { state ->
                    updateTopbar(state)
                    updateUI(state)
                }
            }
        }
    }

    override fun notifyContainerStateChanged(screenState: ZmMultitaskingContainerStateEnum?) {

    }

    override fun setCallback(callback: MultitaskContainerCallback?) {
        mIMultitaskingContentContainerCallback = callback
    }

    /**
     * The three sub-page states hide close and show back. DEFAULT does the opposite. Any state not
     * listed leaves the buttons as they are.
     */
    fun updateTopbar(state: SettingsViewState) {
        when (state.uiState) {
            SETTINGS_UI_STATE.LANGUAGE_OPTIONS,
            SETTINGS_UI_STATE.VOICE_OPTIONS,
            SETTINGS_UI_STATE.SPEAKING_LANGUAGE_OPTIONS -> {
                mAIInterpreterMultitaskingTopbar?.setCloseVisible(false)
                mAIInterpreterMultitaskingTopbar?.setBackVisible(true)
            }
            SETTINGS_UI_STATE.DEFAULT -> {
                mAIInterpreterMultitaskingTopbar?.setCloseVisible(true)
                mAIInterpreterMultitaskingTopbar?.setBackVisible(false)
            }
        }
    }

    /**
     * Each sub-page state adds a new fragment on top of the container and pushes a back-stack
     * entry. Any other state pops back to the settings page. For example, going settings →
     * language list → DEFAULT pops the language list entry and leaves the settings page showing.
     */
    fun updateUI(state: SettingsViewState) {
        when (state.uiState) {
            SETTINGS_UI_STATE.LANGUAGE_OPTIONS -> {
                activity?.startSafeTransaction {
                    setReorderingAllowed(true)
                    // The same slide pair is used for the enter, exit, pop-enter and pop-exit
                    // animations, so popping these pages animates as well.
                    setCustomAnimations(
                        R.anim.zm_slide_in_right_short,
                        R.anim.zm_slide_out_right_short,
                        R.anim.zm_slide_in_right_short,
                        R.anim.zm_slide_out_right_short
                    )
                    add(binding.aiInterpreterFragmentContainer.id, ZmAIInterpreterLanguageListFragment())
                    addToBackStack("ZmAIInterpreterLanguageListFragment")
                }
            }
            SETTINGS_UI_STATE.VOICE_OPTIONS -> {
                activity?.startSafeTransaction {
                    setReorderingAllowed(true)
                    setCustomAnimations(
                        R.anim.zm_slide_in_right_short,
                        R.anim.zm_slide_out_right_short,
                        R.anim.zm_slide_in_right_short,
                        R.anim.zm_slide_out_right_short
                    )
                    add(binding.aiInterpreterFragmentContainer.id, ZmAIInterpreterVoiceOptionsFragment())
                    addToBackStack("ZmAIInterpreterLanguageListFragment")
                }
            }
            SETTINGS_UI_STATE.SPEAKING_LANGUAGE_OPTIONS -> {
                activity?.startSafeTransaction {
                    setReorderingAllowed(true)
                    setCustomAnimations(
                        R.anim.zm_slide_in_right_short,
                        R.anim.zm_slide_out_right_short,
                        R.anim.zm_slide_in_right_short,
                        R.anim.zm_slide_out_right_short
                    )
                    add(binding.aiInterpreterFragmentContainer.id, ZmAIInterpreterSpeakingLanguageListFragment())
                    addToBackStack("ZmAIInterpreterLanguageListFragment")
                }
            }
            else -> {
                // Return to the settings page by popping everything above it
                activity?.supportFragmentManager?.popBackStack("ZmAIInterpreterSettingsFragment", 0)
            }
        }
    }
}
