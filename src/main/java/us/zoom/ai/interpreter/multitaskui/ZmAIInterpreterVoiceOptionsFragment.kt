/*
 * Builds, in code, a page with a volume label and a seek bar from 0 to 100. The bar starts at the
 * volume held by the activity-scoped settings view model, and each move the user makes is written
 * back to it.
 */
package us.zoom.ai.interpreter.multitaskui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import us.zoom.ai.interpreter.ZmAIInterpreterServiceImpl
import us.zoom.ai.interpreter.viewmodel.ZmAiInterpreterSettingsViewModel
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R

/** The AI interpreter's voice options: the translated voice's volume, kept by the shared view model. */
class ZmAIInterpreterVoiceOptionsFragment : ZMFragment() {

    /**
     * activityViewModels shares one view model with the activity's other interpreter fragments.
     * The factory from the DI container runs only when the activity has no instance yet.
     */
    private val viewModel: ZmAiInterpreterSettingsViewModel by activityViewModels {
        ZmAIInterpreterServiceImpl.getInstance().mAIInterpreterDIContainer.make()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val volume = SeekBar(context).apply {
            max = 100
            // The stored volume is a fraction; it is multiplied by 100 and truncated, so 0.755
            // gives 75.
            progress = (viewModel.settingsState.value.volume * 100).toInt()
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, value: Int, fromUser: Boolean) {
                    // Only changes the user makes are written back, so setting progress in code at
                    // creation writes nothing. A value of 75 stores 0.75.
                    if (fromUser) viewModel.updateVolume(value / 100f)
                }

                override fun onStartTrackingTouch(bar: SeekBar) {}

                override fun onStopTrackingTouch(bar: SeekBar) {}
            })
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.zm_white)
            addView(TextView(context).apply { setText(R.string.zm_ai_interpreter_volume_s15) })
            addView(volume)
        }
    }
}
