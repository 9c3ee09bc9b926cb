/*
 * Shows one live transcription sentence at a time as "speaker: text" inside a height-limited
 * scroll area, or an empty-state label when there is nothing to show. setSentence is the entry
 * point. It uses the sentence id and seq to decide whether the text is a new sentence, shown from
 * the top, or a later revision of the tracked one, shown with an animated two-line scroll.
 * displayText then switches which child is visible and posts the scroll. The scroll view swallows
 * touches, so only code moves it. onMeasure sets the height from maxHeight and isHeightFixed,
 * which come from the styled attribute and setMaxHeight.
 */
package us.zoom.zphone.zpbx.ui.p2t

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.belrozo.videobox.ptapp.PhoneProtos.CmmLiveTranscriptionSentenceProto
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.proguard.StringUtils
import us.zoom.videomeetings.R

/**
 * Live Captions Display View for PTT
 *
 * Features:
 * - Displays transcription with speaker name: "Speaker: Text content..."
 * - Auto-scrolls when text exceeds viewport
 * - Smooth scroll animations
 * - Supports sentence tracking and progressive updates
 */
class PttLiveCaptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "PttLiveCaptionsView"
        private const val ANIMATION_DURATION_MS = 200L
    }

    // Core views
    private var scrollView: ScrollView? = null
    private var textView: ZMPrismTextView? = null
    private var emptyStateText: ZMPrismTextView? = null

    // Scroll animation
    private var scrollAnimator: ValueAnimator? = null
    /**
     * Pixel height of one text line. It stays 0 until updateLineHeight runs, and scrollToBottom
     * does nothing while it is 0.
     */
    private var lineHeight = 0

    // Size configuration
    private var maxHeight = 0
    /**
     * When true and maxHeight is positive, onMeasure forces exactly maxHeight; when false it only
     * caps the height at maxHeight.
     */
    private var isHeightFixed = false
    private var defaultHeight = 0

    // Current sentence being tracked (for progressive updates during PTT call)
    var currentSentence: CmmLiveTranscriptionSentenceProto? = null
        /**
         * Only setSentence and clear change it; its id and seq decide whether the next sentence
         * replaces or revises what is shown.
         */
        private set

    // Current displayed text
    private var currentText: String = ""

    // Visibility state
    private var isTextVisible = false

    // ============================================================================
    // Initialization
    // ============================================================================

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Inflate layout
        inflate(context, R.layout.zm_ptt_live_captions_view, this)

        // Get view references
        scrollView = findViewById(R.id.scroll_view)
        textView = findViewById(R.id.text_view)
        emptyStateText = findViewById(R.id.empty_state_text)

        // Load default height from resources
        defaultHeight = context.resources.getDimensionPixelSize(R.dimen.zm_ptt_live_captions_default_height)

        // Parse custom attributes if provided
        attrs?.let {
            // Without attrs maxHeight stays 0, and onMeasure then passes the parent's height spec
            // through unchanged.
            val a = context.obtainStyledAttributes(it, R.styleable.PttLiveCaptionsView)
            // Use custom height if provided, otherwise use default
            maxHeight = a.getDimensionPixelSize(R.styleable.PttLiveCaptionsView_maxHeight, defaultHeight)
            a.recycle()
        }

        // Set unconditionally, so a height from the attribute is measured as EXACTLY until
        // setMaxHeight changes it.
        isHeightFixed = true

        // Measure line height after layout
        textView?.post {
            // Font ascent is negative, so descent minus ascent plus leading is the positive line
            // height, e.g. ascent -16, descent 4, leading 2 gives 22 px.
            updateLineHeight()
        }

        // Setup touch listener for scrollView
        scrollView?.setOnTouchListener { v, event ->
            v.performClick() // Required for accessibility
            true // Consume touch events; scrolling is driven programmatically
        }

        // Initial state: show empty state
        showEmptyState()
    }

    // ============================================================================
    // Line Height Calculation
    // ============================================================================

    private fun updateLineHeight() {
        textView?.let { tv ->
            val fm = tv.paint.fontMetrics
            lineHeight = (fm.descent - fm.ascent + fm.leading).toInt()
        }
    }

    /**
     * isTextVisible mirrors which of the two children is shown; displayText and getText both read
     * it.
     */
    private fun showText() {
        emptyStateText?.isGone = true
        scrollView?.isVisible = true
        isTextVisible = true
    }

    private fun showEmptyState() {
        emptyStateText?.isVisible = true
        scrollView?.isGone = true
        isTextVisible = false
    }

    /**
     * Resetting currentSentence makes oldID -1 again, so the next sentence counts as new and is
     * shown from the top.
     */
    fun clear() {
        currentSentence = null
        currentText = ""
        textView?.text = ""
        showEmptyState()
    }

    /**
     * The references are not restored, so afterwards every safe call on them skips its work and
     * nothing is shown again.
     */
    fun release() {
        // Stop animations
        scrollAnimator?.cancel()
        scrollAnimator = null

        // Clear view references to prevent memory leaks
        textView = null
        scrollView = null
        emptyStateText = null
    }

    /**
     * Returns "" while the empty state is shown, even if the text view still holds old text.
     */
    fun getText(): String {
        if (isTextVisible && textView != null && textView?.text != null) {
            return textView?.text.toString()
        } else {
            return ""
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clean up animation to prevent memory leaks
        scrollAnimator?.cancel()
        scrollAnimator = null
    }

    // ============================================================================
    // Measure - Handle Fixed Height Constraint
    // ============================================================================

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: maxHeight 120 gives EXACTLY 120 when isHeightFixed is true, AT_MOST 120 when
        // false, and maxHeight 0 keeps the incoming spec.
        val finalHeightSpec = when {
            maxHeight > 0 -> {
                if (isHeightFixed) {
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
                } else {
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                }
            }
            else -> heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, finalHeightSpec)
    }

    fun setMaxHeight(maxHeight: Int) {
        // With a default of 120 px, setMaxHeight(80) stores 80 and turns isHeightFixed off, so
        // onMeasure uses AT_MOST 80; setMaxHeight(200) clamps to 120 with isHeightFixed on, giving
        // EXACTLY 120.
        val hasFixedHeight = if(maxHeight < defaultHeight) {
            this.maxHeight = maxHeight
            true
        } else {
            this.maxHeight = defaultHeight
            false
        }
        this.isHeightFixed = !hasFixedHeight

        // Update ScrollView layout params
        scrollView?.let { sv ->
            val params = sv.layoutParams
            // Both children get the chosen height, so the scroll viewport whose height
            // scrollToBottom reads matches the limit.
            params?.height = this.maxHeight
            sv.layoutParams = params
        }

        // Update EmptyStateText layout params
        emptyStateText?.let { es ->
            val params = es.layoutParams
            params?.height = this.maxHeight
            es.layoutParams = params
        }

        requestLayout()
    }

    // ============================================================================
    // Public API - Progressive Updates (Tracking Current Sentence)
    // ============================================================================

    fun setSentence(sentence: CmmLiveTranscriptionSentenceProto?) {
        // A null sentence empties the view and drops tracking.
        if (sentence == null) {
            clear()
            return
        }
        val newID : Int = sentence.id
        val newText = sentence.txt
        val newSeq = sentence.seq
        // Both fall back to -1 when nothing is tracked, so any first sentence takes the new-id
        // branch.
        val oldID : Int = currentSentence?.id ?: -1
        val oldSeq = currentSentence?.seq ?: -1
        val speakersList = sentence.speakersList
        // An empty transcript clears the view instead of leaving the previous caption on screen.
        if (TextUtils.isEmpty(newText)) {
            clear()
            return
        }

        if (newID != oldID) {
            currentSentence = sentence
            // Without a first speaker name the sentence is still tracked, but the previous text
            // stays on screen.
            if(!speakersList.isNullOrEmpty() && !StringUtils.isEmptyOrNull(newText) && !StringUtils.isEmptyOrNull(speakersList[0]?.name)) {
                currentText = speakersList[0]?.name + ": " + newText
                displayText(currentText, false)
            }
        } else if ( newSeq >= oldSeq ) {
            // Reached only for the same id with an equal or higher seq; a lower seq changes
            // nothing.
            currentSentence = sentence
            if(!speakersList.isNullOrEmpty() && !StringUtils.isEmptyOrNull(newText) && !StringUtils.isEmptyOrNull(speakersList[0]?.name)) {
                currentText = speakersList[0]?.name + ": " + newText
                // true keeps the current scroll position and advances it by at most two lines.
                displayText(currentText, true)
            }
        }
    }

    private fun displayText(text: String, shouldScroll: Boolean) {
        if (!isTextVisible) {
            showText()
        }
        textView?.text = text
        // Deferred to a later message on the view's queue, so the heights are not read in the same
        // step that set the text.
        textView?.post {
           scrollAfterUpdate(shouldScroll)
        }
    }

    private fun scrollAfterUpdate(shouldScroll: Boolean) {
        if (shouldScroll) {
            scrollToBottom()
        } else {
            // New sentence: start from the top
            scrollView?.scrollTo(0, 0)
        }
    }

    // ============================================================================
    // Auto-Scroll Logic (Progressive Scroll)
    // ============================================================================

    private fun scrollToBottom() {
        // Progressive scroll: scroll by 2 lines at a time instead of jumping to bottom
        val sv = scrollView ?: return
        val tv = textView ?: return
        val scrollViewHeight = sv.height
        val textViewHeight = tv.height
        // Example: lineHeight 20, scrollY 0, text 300 px, viewport 120 px gives target min(40,
        // 180) = 40; later revisions step 80, 120, 160, then stop at 180.
        if (textViewHeight > scrollViewHeight && lineHeight > 0) {
            val currentScrollY = sv.scrollY
            val targetScrollY = (currentScrollY + 2 * lineHeight).coerceAtMost(textViewHeight - scrollViewHeight)
            // At the bottom the target equals scrollY, so revisions that add no lines start no
            // animation.
            if (targetScrollY > currentScrollY) {
                animateScrollTo(targetScrollY)
            }
        }
    }

    private fun animateScrollTo(targetY: Int) {
        val sv = scrollView ?: return
        // A running scroll is cancelled first, and the new one starts from wherever that one left
        // scrollY.
        scrollAnimator?.cancel()
        scrollAnimator = ValueAnimator.ofInt(sv.scrollY, targetY).apply {
            duration = ANIMATION_DURATION_MS
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                sv.scrollTo(0, animation.animatedValue as Int)
            }
            start()
        }
    }

}
