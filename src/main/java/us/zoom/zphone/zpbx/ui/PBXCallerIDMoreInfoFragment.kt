/*
 * A full-screen page lists a caller ID's details as label and value rows. show() packs a
 * PBXCallerDetailInfoItem into the arguments and opens this fragment inside SimpleActivity.
 * onCreateView() reads the item back, sets the top bar title from it, builds the rows with
 * buildDetailItems() and installs the adapter and divider decoration. Caller ID type 3 gets one
 * row; every other type gets four: number, number type, capability and display name. Going back
 * finishes the page with RESULT_OK.
 */
package us.zoom.zphone.zpbx.ui

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.CallerIdDetailAdapter
import us.zoom.proguard.CallerIdDetailItem
import us.zoom.proguard.Logger2
import us.zoom.proguard.PBXCallerDetailInfoItem
import us.zoom.proguard.StringUtils
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

class PBXCallerIDMoreInfoFragment: ZMDialogFragment(),
    ZMPrismDefaultTopBar.TopBarActionListener {

    private var topBar:ZMPrismDefaultTopBar ?= null
    private var recyclerView: RecyclerView?=null

    private var callerItem: PBXCallerDetailInfoItem? = null

    private var adapter: CallerIdDetailAdapter ?=null

    companion object {
        private const val CALLER_ITEM_KEY = "caller_item_key"

          const val ITEM_BASE_ID = 10000

        fun show(
            fragment: Fragment?,
            requestCode: Int,
            pbxCallerDetailInfoItem: PBXCallerDetailInfoItem
        ) {
            // The item travels in the arguments bundle, which is the only place onCreateView()
            // reads it from.
            val args = Bundle().apply {
                putParcelable(CALLER_ITEM_KEY, pbxCallerDetailInfoItem)
            }
            SimpleActivity.show(
                fragment,
                PBXCallerIDMoreInfoFragment::class.java.name,
                args, requestCode,
                1, 1
            )
        }
    }

    /**
     * When callerItem is null the run block is skipped and an empty list is returned, so the page
     * shows no rows.
     */
    private fun buildDetailItems(): ArrayList<CallerIdDetailItem> {
        val list = arrayListOf<CallerIdDetailItem>()
        callerItem?.run {
            // Type 3 only shows the assigned number
            if (callerIdType == 3) {
                list.add(
                    CallerIdDetailItem(
                        getString(R.string.zm_caller_id_assign_title_932747),
                        phoneNumber
                    )
                )
                return@buildDetailItems list
            }

            // The checks run in order, so an unavailable number shows "--" even when it is also
            // toll-free; a number that is neither shows the toll label.
            val numberTypeStr = if (isNumberUnavailable) {
                "--"
            } else if (isTollFree) {
                getString(R.string.zm_lbl_toll_free_number_hint)
            } else {
                getString(R.string.zm_lbl_toll_number_hint)
            }

            list.add(
                CallerIdDetailItem(
                    getString(R.string.zm_caller_id_assign_title_932747),
                    phoneNumber
                )
            )
            list.add(
                CallerIdDetailItem(
                    getString(R.string.zm_caller_id_number_type_title_932747),
                    numberTypeStr
                )
            )
            list.add(
                CallerIdDetailItem(
                    getString(R.string.zm_caller_id_capability_title_932747),
                    capability
                )
            )
            // When StringUtils.isEmpty reports the display name empty, "--" is shown instead,
            // matching the unavailable-number placeholder.
            val displayNameStr = if(!StringUtils.isEmpty(displayName))displayName else "--"
            list.add(
                CallerIdDetailItem(
                    getString(R.string.zm_caller_id_display_title_932747),
                    displayNameStr
                )
            )
            // The labelled return exits buildDetailItems from inside the run lambda with the
            // four-row list.
            return@buildDetailItems list
        }
        return list
    }

    override fun onBack() {
        // The page finishes with RESULT_OK before the interface's default onBack() runs.
        this.finishFragment(Activity.RESULT_OK)
        super<ZMPrismDefaultTopBar.TopBarActionListener>.onBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no parent, the root's layout params are not resolved against a container.
        val v = inflater.inflate(
            R.layout.zm_pbx_callerid_detail_layout,
            null
        )
        topBar = v.findViewById(R.id.caller_id_detail_title)
        topBar?.setActionListener(this)
        recyclerView = v.findViewById(R.id.recyclerView_detail_info)
        arguments?.run {
            // Reads the item passed by show(); when there are no arguments, callerItem stays null
            // and both the title and the rows are skipped.
            callerItem = getParcelable(CALLER_ITEM_KEY)
            Logger2.d("PBXCallerIDMoreInfoFragment", callerItem.toString())
        }
        callerItem?.run {
            topBar?.setTitle(title)
        }
        // The rows are set on the adapter before it is attached to the RecyclerView.
        adapter = CallerIdDetailAdapter(activity)

        adapter?.setData(buildDetailItems())
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        activity?.apply {
            // The decoration is added only when an activity exists, because it needs a Context to
            // resolve its color and dimensions.
            recyclerView?.addItemDecoration(CallerIdItemDecoration(this))
        }
        recyclerView?.adapter = adapter
        return v
    }

    /**
     * Draws a one-stroke divider above every row except the first. getItemOffsets() reserves the
     * gap and onDraw() paints it, so both must use the same position rule.
     */
    private class CallerIdItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = context.getColor(R.color.border_border_subtle_neutral)
        }
        private val dividerBounds = Rect()
        private val dividerHeight = context.resources.getDimensionPixelSize(
            R.dimen.dimension_control_stroke_md
        )
        private val horizontalPadding = context.resources.getDimensionPixelSize(
            R.dimen.dimension_list_item_list_item_padding_horizontal_lg
        )

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Every row except adapter position 0 gets dividerHeight pixels of top offset; the
            // first row sits flush against the top.
            val position = parent.getChildAdapterPosition(view)
            if (position != 0) {
                outRect.set(0, dividerHeight, 0, 0)
            }
        }

        override fun onDraw(
            canvas: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // The canvas state is saved and restored in finally, so it is put back even if drawing
            // throws.
            val saveCount = canvas.save()
            try {
                val childCount = parent.childCount
                for (index in 0 until childCount) {
                    val child = parent.getChildAt(index)
                    val position = parent.getChildAdapterPosition(child)
                    // The first row is skipped here too, matching the missing offset in
                    // getItemOffsets().
                    if (position == 0) {
                        continue
                    }

                    // The decorated bounds include the reserved offset, so their top edge is the
                    // top of the gap. For example, a bounds top of 100 with dividerHeight 2 fills
                    // y from 100 to 102.
                    parent.getDecoratedBoundsWithMargins(child, dividerBounds)
                    val top = dividerBounds.top.toFloat()
                    val bottom = top + dividerHeight

                    // The divider starts at the horizontal padding on the left and runs to the
                    // parent's full width on the right, so only its left end is inset.
                    canvas.drawRect(
                        horizontalPadding.toFloat(),
                        top, parent.width.toFloat(), bottom,
                        dividerPaint,
                    )
                }
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }

    }
}
