package us.zoom.zphone.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlin.math.max
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.videomeetings.R

@SuppressLint("ViewConstructor")
class NetworkStatisticsTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "NetworkStatisticsTableView"
        private const val BASE_PADDING_DP = 12
        private const val BASE_MARGIN_DP = 4
        private const val BASE_MIN_VALUE = 1
        private const val BASE_ROW_HEIGHT_DP = 32
        private const val BASE_CORNER_RADIUS_DP = 8f
        private const val BASE_STROKE_WIDTH_DP = 1f
    }

    /**
     * Send and receive values shown in the network statistics table.
     * Header row is always "Items" / "Send" / "Receive" and is not included in this data.
     */
    data class NetworkStatisticsData(
        var bandwidthSend: String = "",
        var bandwidthReceive: String = "",
        var packetLossSend: String = "",
        var packetLossReceive: String = "",
        var jitterSend: String = "",
        var jitterReceive: String = "",
    )

    //region Paths and bounds for background and stroke
    private val fillPath = Path()
    private val strokePath = Path()
    private val fillRect = RectF()
    private val strokeRect = RectF()
    //endregion

    //region Density-aware dimensions
    private val padding: Int
    private val dividerMargin: Int
    private val dividerHeight: Int
    private val minRowHeight: Int
    private val cornerRadius: Float
    private val strokeWidth: Float
    //endregion

    //region Paints for background and stroke
    private val fillPaint: Paint
    private val strokePaint: Paint
    private val dividerPaint: Paint
    //endregion

    //region Header TextViews (3-column header: Items / Send / Receive)
    private lateinit var headerItems: TextView
    private lateinit var headerSend: TextView
    private lateinit var headerReceive: TextView
    //endregion

    //region Bandwidth row TextViews
    private lateinit var bandwidthLabel: TextView
    private lateinit var bandwidthSend: TextView
    private lateinit var bandwidthReceive: TextView
    //endregion

    //region Packet Loss row TextViews
    private lateinit var packetLossLabel: TextView
    private lateinit var packetLossSend: TextView
    private lateinit var packetLossReceive: TextView
    //endregion

    //region Jitter row TextViews
    private lateinit var jitterLabel: TextView
    private lateinit var jitterSend: TextView
    private lateinit var jitterReceive: TextView
    //endregion

    //region Dividers between rows
    private lateinit var dividerHeader: View
    private lateinit var dividerBandwidth: View
    private lateinit var dividerPacketLoss: View
    //endregion

    //region Stored data (nullable – null until user passes data)
    private var statisticsData: NetworkStatisticsData? = null
    //endregion

    init {
        // Pixel sizes truncate toward zero. At density 2.0 padding is 24 px, dividerMargin 8 px,
        // dividerHeight 2 px and minRowHeight 64 px; below density 1.0 dividerHeight becomes 0.
        val density = context.resources.displayMetrics.density
        padding = (BASE_PADDING_DP * density).toInt()
        dividerMargin = (BASE_MARGIN_DP * density).toInt()
        dividerHeight = (BASE_MIN_VALUE * density).toInt()
        minRowHeight = (BASE_ROW_HEIGHT_DP * density).toInt()
        cornerRadius = BASE_CORNER_RADIUS_DP * density
        strokeWidth = BASE_STROKE_WIDTH_DP * density

        // A ViewGroup skips onDraw by default; setting any background, even a transparent one,
        // turns drawing on so the rounded card below is painted.
        setBackgroundColor(Color.TRANSPARENT)

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = 0xFFE5E5E5.toInt()
            this.strokeWidth = this@NetworkStatisticsTableView.strokeWidth
        }

        dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFE5E5E5.toInt()
            strokeWidth = dividerHeight.toFloat()
        }

        // Child order is a fixed index contract used by measure and layout: headers are 0..2, data
        // cells 3..11 (three per row: label, send, receive), dividers 12..14. Reordering these
        // calls breaks every row.
        addHeaderViews(context)
        addDataViews(context)
        addDividers(context)
    }

    /**
     * Creates the TextViews for the data rows, with placeholder values
     * until data is set.
     */
    private fun addDataViews(context: Context) {
        val bandwidthLabelText = context.getString(R.string.zm_pbx_problem_network_ax_bandwidth_1118881)
        bandwidthLabel = createTextView(context = context, text = bandwidthLabelText, isHeader = false)
        addView(bandwidthLabel)
        // Sample values show until setNetworkStatisticsData replaces them.
        bandwidthSend = createTextView(context = context,"3.1 kbps", isHeader = false)
        addView(bandwidthSend)
        bandwidthReceive = createTextView(context = context, "2.9 kbps", isHeader = false)
        addView(bandwidthReceive)

        val packetLossLabelText = context.getString(R.string.zm_pbx_problem_network_ax_packet_loss_1118881)
        packetLossLabel = createTextView(context = context, text = packetLossLabelText, isHeader = false)
        addView(packetLossLabel)
        packetLossSend = createTextView(context = context,"4.1 %", isHeader = false)
        addView(packetLossSend)
        packetLossReceive = createTextView(context = context,"5.6 %", isHeader = false)
        addView(packetLossReceive)

        val jitterLabelText = context.getString(R.string.zm_pbx_problem_network_ax_jitter_1118881)
        jitterLabel = createTextView(context = context, text = jitterLabelText, isHeader = false)
        addView(jitterLabel)
        jitterSend = createTextView(context = context,"78 ms", isHeader = false)
        addView(jitterSend)
        jitterReceive = createTextView(context = context,"87 ms", isHeader = false)
        addView(jitterReceive)
    }

    /**
     * Adds the light gray divider views between the rows.
     */
    private fun addDividers(context: Context) {
        dividerHeader = View(context).also {
            it.setBackgroundColor(0xFFE5E5E5.toInt())
            addView(it)
        }
        dividerBandwidth = View(context).also {
            it.setBackgroundColor(0xFFE5E5E5.toInt())
            addView(it)
        }
        dividerPacketLoss = View(context).also {
            it.setBackgroundColor(0xFFE5E5E5.toInt())
            addView(it)
        }
    }

    /**
     * Adds header label TextViews (Items / Send / Receive).
     */
    private fun addHeaderViews(context: Context) {
        val headerItemsText = context.getString(R.string.zm_pbx_problem_network_ax_items_1118881)
        headerItems = createTextView(context = context, text = headerItemsText, isHeader = true)
        addView(headerItems)
        val headerSendText = context.getString(R.string.zm_pbx_problem_network_ax_send_1118881)
        headerSend = createTextView(context = context, text = headerSendText, isHeader = true)
        addView(headerSend)
        val headerReceiveText = context.getString(R.string.zm_pbx_problem_network_ax_receive_1118881)
        headerReceive = createTextView(context = context, text = headerReceiveText, isHeader = true)
        addView(headerReceive)
    }

    /**
     * Sets the network statistics data. Only column 2 (Send) and column 3 (Receive)
     * values are displayed. Column 1 and row 1 (header) are preset from resources.
     *
     * @param data The statistics data.
     */
    fun setNetworkStatisticsData(data: NetworkStatisticsData) {
        // The instance is kept by reference. Changing its var fields later does not refresh the
        // cells until this is called again.
        statisticsData = data
        updateTexts()
    }

    /**
     * Returns the currently set statistics data, or null.
     */
    fun getNetworkStatisticsData() = statisticsData

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so insetting by half its width keeps the whole border
        // inside the view. At density 2.0 the stroke is 2 px and the inset is 1 px.
        val half = strokeWidth / 2
        // The fill uses the same inset rect so its edge lies under the middle of the border.
        fillRect.set(half, half, width - half, height - half)
        fillPath.reset()
        fillPath.addRoundRect(fillRect, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.drawPath(fillPath, fillPaint)

        // Draw the stroke outline (border second so it paints on top of fill edges)
        strokeRect.set(half, half, width - half, height - half)
        strokePath.reset()
        strokePath.addRoundRect(strokeRect, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.drawPath(strokePath, strokePaint)
    }

    /**
     * Layout 3 columns evenly across the full width:
     * - Row 1 (header): columns align with Items, Send, Receive labels
     * - Row 2 (Bandwidth): columns align with label, send value, receive value
     * - Row 3 (Packet Loss): columns align with label, send value, receive value
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val totalWidth = r - l
        val contentWidth = totalWidth - padding * 2
        // Integer division can leave up to 2 px unused on the right. For example, width 1000 with
        // padding 24 gives 952 / 3 = 317 px per column.
        val colWidth = contentWidth / 3
        val halfPadding = padding / 2

        // ---- Header row ----
        var y = halfPadding
        y = layoutColumn(0, y, colWidth, padding)
        y += dividerMargin
        layoutDivider(dividerHeader, y, totalWidth)
        y += dividerHeight + dividerMargin

        // ---- Data rows ----
        val dividers = arrayOf(dividerBandwidth, dividerPacketLoss, dividerPacketLoss)
        // Row r starts at child 3 + 3r, so row 0 is bandwidth (3..5), row 1 packet loss (6..8),
        // row 2 jitter (9..11).
        for (row in 0..2) {
            val firstChildIndex = 3 + row * 3
            y = layoutColumn(firstChildIndex, y, colWidth, padding)
            // The last row has no divider below it, so only the first two entries of the dividers
            // array are ever read.
            if (row < 2) {
                y += dividerMargin
                layoutDivider(dividers[row], y, totalWidth)
                y += dividerHeight + dividerMargin
            }
        }
    }

    /**
     * @param childIndex Starting child index (0=header, 3=bandwidth, etc.)
     * @return The y coordinate below the row, which is at least minRowHeight tall
     */
    private fun layoutColumn(childIndex: Int, yStart: Int, colWidth: Int, x: Int): Int {
        var maxHeight = 0
        var currentX = x
        for (col in 0..2) {
            val idx = childIndex + col
            // Missing or non-TextView children are skipped. Dividers are plain Views, are never
            // measured, and get explicit bounds from layoutDivider.
            if (idx >= childCount) continue
            val child = getChildAt(idx)
            if (child !is TextView) continue
            val h = child.measuredHeight
            maxHeight = max(maxHeight, h)
            child.layout(currentX, yStart, currentX + colWidth, yStart + h)
            currentX += colWidth
        }
        // Returning the larger of the tallest cell and minRowHeight keeps layout in step with the
        // height added in onMeasure.
        return yStart + max(maxHeight, minRowHeight)
    }

    /**
     * Dividers span the full width, including the padding on both sides, unlike the cells.
     */
    private fun layoutDivider(divider: View, y: Int, totalWidth: Int) {
        divider.layout(0, y, totalWidth, y + dividerHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val totalWidth = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val contentWidth = totalWidth - padding * 2
        val colWidth = contentWidth / 3

        var totalHeight = padding

        // Header row (always visible)
        val headerMaxH = measureColumnHeight(0, colWidth)
        totalHeight += headerMaxH + dividerMargin + dividerHeight + dividerMargin

        // Data rows
        for (row in 0..2) {
            val firstChildIndex = 3 + row * 3
            val rowMaxH = measureColumnHeight(firstChildIndex, colWidth)
            totalHeight += rowMaxH
            if (row < 2) {
                totalHeight += dividerMargin + dividerHeight + dividerMargin
            }
        }

        // Width is always the spec size, whatever the mode.
        val width = totalWidth
        // An exact height from the parent is honoured even if the rows need more. Otherwise,
        // including under AT_MOST, the computed content height is used.
        val height = if (heightMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            totalHeight
        }
        setMeasuredDimension(width, height)
    }

    /**
     * Creates a TextView for a table cell with appropriate padding and styling.
     *
     * @param context Context for creating views and resolving colors
     * @param text Initial text content
     * @param isHeader true for header cells (larger text), false for data cells
     * @return Configured TextView ready to add to this ViewGroup
     */
    private fun createTextView(context: Context, text: String, isHeader: Boolean): TextView {
        val textView = ZMPrismTextView(context)
        textView.text = text
        // TextView.textSize is in sp, so these sizes follow the user's font scale.
        textView.textSize = if (isHeader) 16f else 14f
        textView.setTextColor(context.getColor(R.color.zm_v1_gray_1300))
        val half = padding / 2
        // Cell padding is half the table padding on every side. At density 2.0 that is 12 px,
        // inside each column.
        textView.setPadding(half, half, half, half)
        textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        return textView
    }

    /**
     * Measures all 3 TextViews in a row and returns the maximum height.
     *
     * @param firstChildIndex Starting child index in the ViewGroup
     * @param colWidth Target column width in pixels
     * @return The maximum measured height among the 3 columns, at least minRowHeight
     */
    private fun measureColumnHeight(firstChildIndex: Int, colWidth: Int): Int {
        var maxHeight = 0
        for (col in 0..2) {
            val idx = firstChildIndex + col
            if (idx >= childCount) continue
            val child = getChildAt(idx)
            if (child !is TextView) continue
            // Each cell is forced to exactly one column width, and its height is left free so
            // wrapped text can grow the row.
            val wSpec = MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY)
            val hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            child.measure(wSpec, hSpec)
            maxHeight = max(maxHeight, child.measuredHeight)
        }
        return max(maxHeight, minRowHeight)
    }

    /**
     * Updates the six Send and Receive TextViews from the current [statisticsData]
     * and rebuilds the content description. Column 1 and header (row 1) are preset
     * from resources at initialization. Does nothing if no data is set.
     */
    private fun updateTexts() {
        // Before any data is set, the placeholder texts from addDataViews stay visible and no
        // content description is built.
        val data = statisticsData ?: return

        // Update only Send and Receive columns; Items column and header are preset at init
        bandwidthSend.text = data.bandwidthSend
        bandwidthReceive.text = data.bandwidthReceive
        packetLossSend.text = data.packetLossSend
        packetLossReceive.text = data.packetLossReceive
        jitterSend.text = data.jitterSend
        jitterReceive.text = data.jitterReceive

        val bandwidthText = context.getString(R.string.zm_pbx_problem_network_ax_bandwidth_1118881)
        val sendText = context.getString(R.string.zm_pbx_problem_network_ax_send_1118881)
        val receiveText = context.getString(R.string.zm_pbx_problem_network_ax_receive_1118881)
        val packetLossText = context.getString(R.string.zm_pbx_problem_network_ax_packet_loss_1118881)
        val jitterText = context.getString(R.string.zm_pbx_problem_network_ax_jitter_1118881)
        // Accessibility services read the whole table as this one string. It pairs each row label
        // with its Send and Receive values.
        contentDescription =
                (bandwidthText + ", " + sendText + " : " + statisticsData?.bandwidthSend + ", " +
                receiveText + " , " + statisticsData?.bandwidthReceive + "," +
                packetLossText + ", " + sendText + " : " + statisticsData?.packetLossSend + ", " +
                receiveText + " , " + statisticsData?.packetLossReceive + "," +
                jitterText + ", " + sendText + " : " + statisticsData?.jitterSend + ", " +
                receiveText + " , " + statisticsData?.jitterReceive + ",")
        // New values can wrap differently and change row heights, so measure and layout must run
        // again.
        requestLayout()
    }
}
