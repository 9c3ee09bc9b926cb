/*
 * Extends the read-only list so that steps with a non-empty actionText show the edit icon, use the
 * action text color, and on tap ask the PBX call log service to view the task by callLogId and the
 * step's summaryId.
 */
package us.zoom.zphone.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.proguard.NextStepInfo
import us.zoom.proguard.PBXModuleProvider
import us.zoom.videomeetings.R

class NextStepInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : NextStepInfoNotClickView(context, attrs, defStyle) {

    override fun createStepView(nextStep: NextStepInfo): View {
        val item = super.createStepView(nextStep)
        val editIcon = item.findViewById<ZMPrismImageView>(R.id.summary_next_step_icon)
        val contentTxt = item.findViewById<ZMPrismTextView>(R.id.summary_next_step_content)

        // Rows without actionText keep the hidden icon and get no click listener, so tapping them
        // does nothing.
        if (!nextStep.actionText.isNullOrEmpty()) {
            editIcon.visibility = View.VISIBLE
            contentTxt.setTextColor(
                ContextCompat.getColor(context, R.color.zm_v2_txt_action)
            )
            item.setOnClickListener { onStepClicked(nextStep) }
        }
        return item
    }

    private fun onStepClicked(nextStep: NextStepInfo) {
        // Clicks before bindNextSteps sets an id do nothing. A missing module or service is also
        // skipped.
        val cid = callLogId ?: return
        PBXModuleProvider.getInstance().getPbxModule()?.callLogService?.viewTaskByServiceHub(cid, nextStep.summaryId)
    }
}
