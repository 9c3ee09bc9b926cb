/*
 * Builds an editable list of next-step rows from a clone of the bean passed to
 * setCallSummaryDetailBean, and nextStepList reads back that clone's list. Each row holds one
 * NextStepInfo object that is also in the list. Its text field writes into that object on every
 * change, and its delete icon removes both the object and the row, so the list tracks what is on
 * screen. Accessibility delegates label each row by its 1-based position among the children,
 * computed each time the node info is built.
 */
package us.zoom.zphone.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.text.ZMPrismEditText
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.CallSummaryDetailBean
import us.zoom.proguard.NextStepInfo
import us.zoom.videomeetings.R

class NextStemInfoEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseLinearLayout(context, attrs, defStyle) {
    private var callSummaryDetailBean: CallSummaryDetailBean? = null

    // Stores a copy so edits don't touch the caller's bean until saved
    fun setCallSummaryDetailBean(bean: CallSummaryDetailBean?) {
        callSummaryDetailBean = bean?.clone()
        refreshContent()
    }

    val nextStepList: List<NextStepInfo>?
        get() = callSummaryDetailBean?.nextStepInfoList

    /**
     * With a non-empty list and task creation enabled, one edit row is shown per entry; otherwise
     * one blank row is shown, and createNewStepView also appends its new NextStepInfo to the list.
     * For example, with two entries and the setting off, one blank row appears and the list then
     * holds three entries.
     */
    override fun refreshContent() {
        clearViews()
        val cloneSummaryDetail = callSummaryDetailBean?.nextStepInfoList ?: emptyList()

        if (cloneSummaryDetail.isNotEmpty()
            && AppContextHolder.getInstance().sessionConfig.isCreateZoomTasksEnabled) {
            cloneSummaryDetail.forEach {
                addView(createEditView(it))
            }
        } else {
            addView(createNewStepView())
        }
        // Shown again after every rebuild, even if the view was hidden before.
        isVisible = true
    }

    /**
     * Appends a blank row at the end and adds its NextStepInfo to the list; other rows need no
     * relabel because positions are read lazily.
     */
    fun addNewStep() {
        addView(createNewStepView())
    }

    /**
     * The row is inflated without a parent, so addView gives it default LinearLayout params and
     * not the XML root's params.
     */
    fun createEditView(nextStepInfo: NextStepInfo): View {
        val layout = LayoutInflater.from(context).inflate(
            R.layout.zm_call_summary_edit_next_steps, null)
        val deleteIcon = layout.findViewById<ZMPrismImageView>(R.id.summary_next_step_delete)
        //delete
        deleteIcon.setAccessibilityDelegate(object :AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The position is read when the node info is built, so after deleting the first of
                // three rows the former third row is announced as 2.
                info.text = context.getString(
                    R.string.zm_sip_ax_edit_task_delete_next_steps_1041236,
                    indexOfChild(layout) + 1
                )
            }
        })
        val edittextLayout = layout.findViewById<ZMPrismEditText>(R.id.summary_next_step_edit_content)
        // The text is set before the listener is attached, so filling in the stored text does not
        // write back into the step.
        edittextLayout.setText(nextStepInfo.text)
        // Writes into the same NextStepInfo object held in the list, so nextStepList shows edits
        // without a separate save step; a null Editable stores null.
        edittextLayout.doAfterTextChanged {
            nextStepInfo.text = it?.toString()
        }
        edittextLayout.setAccessibilityDelegate(object :AccessibilityDelegate(){
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Keeps the field's own text and adds a role description that names the row's
                // current position.
                info.text = "${info.text} " + context.getString(
                    R.string.zm_accessbility_editbox_role_description_984416,
                    context.getString(
                        R.string.zm_sip_ax_edit_task_for_next_steps_1041236, indexOfChild(layout) + 1))
                // Forbid Talk back to announce the role
                info.className = null
                AccessibilityNodeInfoCompat.wrap(info).roleDescription = null
            }
        })
        deleteIcon.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Removing the model entry and the view together keeps the list and the visible
                // rows matching.
                callSummaryDetailBean?.nextStepInfoList?.remove(nextStepInfo)
                removeView(layout)
            }
        })
        return layout
    }

    /**
     * Same row layout and delegates as createEditView, but for a new, empty NextStepInfo that
     * starts with no text.
     */
    fun createNewStepView(): View {
        val nextStepInfo = NextStepInfo()
        val layout = LayoutInflater.from(context).inflate(
            R.layout.zm_call_summary_edit_next_steps, null)
        val deleteIcon =
            layout.findViewById<ZMPrismImageView>(R.id.summary_next_step_delete)
        val edittextLayout = layout.findViewById<ZMPrismEditText>(R.id.summary_next_step_edit_content)
        // The empty step joins the list when the row is built, so it stays in nextStepList even if
        // nothing is typed; with no bean, it exists only in the row.
        callSummaryDetailBean?.nextStepInfoList?.add(nextStepInfo)
        deleteIcon.setAccessibilityDelegate(object :AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.text = context.getString(
                    R.string.zm_sip_ax_edit_task_delete_next_steps_1041236,
                    indexOfChild(layout) + 1
                )
            }
        })
        edittextLayout.doAfterTextChanged {
            nextStepInfo.text = it?.toString()
        }
        edittextLayout.setAccessibilityDelegate(object : AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.text = "${info.text} " + context.getString(
                    R.string.zm_accessbility_editbox_role_description_984416,
                    context.getString(
                        R.string.zm_sip_ax_edit_task_for_next_steps_1041236, indexOfChild(layout) + 1)
                )
                // Forbid Talk back to announce the role
                info.className = null
                AccessibilityNodeInfoCompat.wrap(info).roleDescription = null
            }
        })
        deleteIcon.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                callSummaryDetailBean?.nextStepInfoList?.remove(nextStepInfo)
                removeView(layout)
            }
        })
        return layout
    }


}
