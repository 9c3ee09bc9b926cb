/*
 * Bottom sheet that lets the local user start or stop their own AI interpretation. Its title,
 * description and start/stop buttons reflect whether interpretation is on. show adds at most one
 * sheet under TAG, and dismiss removes it. Each button sends the request to the meeting SDK
 * controller with the local user id and then redraws. onResume also redraws, so changes made
 * elsewhere appear when the sheet returns. The on/off state is read back from the service in the
 * ServiceLocator each time, not stored in the fragment.
 */
package us.zoom.ai.interpreter.confui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.module.api.aiinterpreter.IZmAIInterpreterService
import us.zoom.proguard.ServiceLocator
import us.zoom.uicommon.fragment.ZMBaseBottomSheetFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmAiInterpreterNoticePanelBottomSheetBinding

open class ZmAIInterpreterPanelBottomSheet : ZMBaseBottomSheetFragment() {

    private var _binding: ZmAiInterpreterNoticePanelBottomSheetBinding? = null
    /**
     * Throws if read before onGetContentView has set _binding, so updateTranslationUi must only
     * run once the view exists.
     */
    private val binding get() = _binding!!

    companion object {

        const val TAG = "ZmAIInterpreterPanelBottomSheet"

        @JvmStatic
        fun dismiss(manager: FragmentManager?): Boolean {
            // Returns true only when a sheet of this type was found under TAG and dismissed. It
            // returns false for a null manager or no sheet.
            var finished = false
            if (manager != null) {
                val sheet = manager.findFragmentByTag(TAG) as? ZmAIInterpreterPanelBottomSheet
                if (sheet != null) {
                    val dismissSheet = {
                        sheet.dismiss()
                        finished = true
                    }
                    dismissSheet()
                }
            }
            return finished
        }

        @JvmStatic
        fun show(manager: FragmentManager) {
            // Only one sheet is shown at a time
            if (manager.findFragmentByTag(TAG) != null) {
                return
            }
            // showNow commits immediately, so a second show right after this one finds the tag and
            // returns.
            ZmAIInterpreterPanelBottomSheet().showNow(manager, TAG)
        }

        private fun startTranslation(sheet: ZmAIInterpreterPanelBottomSheet, view: View) {
            ZmMeetingSDKMgr.getApi().getAIInterpreterApi().getController().startMyInterpretation(
                ZmMeetingSDKMgr.getApi().getMeetingApi().getMyUserId()
            )
            // Redraws from the service's state right after sending the request rather than
            // assuming the new state.
            sheet.updateTranslationUi()
        }

        private fun stopTranslation(sheet: ZmAIInterpreterPanelBottomSheet, view: View) {
            ZmMeetingSDKMgr.getApi().getAIInterpreterApi().getController().stopMyInterpretation(
                ZmMeetingSDKMgr.getApi().getMeetingApi().getMyUserId()
            )
            sheet.updateTranslationUi()
        }
    }

    override fun onGetContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = ZmAiInterpreterNoticePanelBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume so the buttons match state that may have changed while the
        // sheet was hidden.
        updateTranslationUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.zmStartVoiceTranslatorBtn.setOnClickListener { startTranslation(this, it) }
        binding.zmStopVoiceTranslatorBtn.setOnClickListener { stopTranslation(this, it) }

    }


    fun updateTranslationUi() {
        val aiInterpreterService = ServiceLocator.getInstance().getService(IZmAIInterpreterService::class.java)
        // With no registered service, the sheet shows the "off" texts and the start button.
        val enable = aiInterpreterService?.isMyAIInterpretationStarted() ?: false
        val currentTranslatedLanguage = aiInterpreterService?.getCurrentTranslatedLanguage()
        // Exactly one of the two buttons is visible in either branch.
        if (enable) {
            binding.zmAiInterpreterTitleInfo.text =
                context?.getString(R.string.zm_ai_interpreter_bottom_panel_info_title_980584)
            // The current language fills the description's format argument. If the fragment has no
            // context, getString is skipped and the text is set to null.
            binding.zmAiInterpreterDescInfo.text  =
                context?.getString(R.string.zm_ai_interpreter_bottom_panel_info_desc_980584, currentTranslatedLanguage)
            binding.zmStartVoiceTranslatorBtn.visibility = View.GONE
            binding.zmStopVoiceTranslatorBtn.visibility = View.VISIBLE
        } else{
            binding.zmAiInterpreterTitleInfo.text =
                context?.getString(R.string.zm_ai_interpreter_off_bottom_panel_info_title_980584)
            binding.zmAiInterpreterDescInfo.text =
                context?.getString(R.string.zm_ai_interpreter_off_bottom_panel_info_desc_980584)
            binding.zmStartVoiceTranslatorBtn.visibility = View.VISIBLE
            binding.zmStopVoiceTranslatorBtn.visibility = View.GONE
        }

    }
}
