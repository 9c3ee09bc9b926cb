/*
 * Shows who is talking with an avatar and a name label, surrounded by two ring views that pulse
 * while this view is visible. Each ring is scaled by its own AnimatorSet of looping scaleX and
 * scaleY animators. The sets are built at inflation and rebuilt on attach if a detach or release
 * dropped them. startAnimations and stopAnimations share the isAnimating flag, so repeated calls
 * do nothing. Together with running or cancelling the sets, they show or hide the rings. Attach,
 * detach and the view's own visibility changes drive these calls.
 */
package us.zoom.zphone.zpbx.ui.p2t

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.belrozo.videobox.view.AvatarView
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.videomeetings.R

class PttOtherTalkingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "PttOtherTalkingView"
        /**
         * Time for one direction of a pulse; with REVERSE repeats a full shrink-and-grow cycle
         * takes 1600 ms.
         */
        private const val ANIMATION_DURATION_MS = 800L
    }

    // Core views
    private var pulseRingInner: View? = null
    private var pulseRingOuter: View? = null
    /**
     * Readable by callers so they can fill in the avatar; it is assigned once, at inflation.
     */
    var avatarView: AvatarView? = null
        private set
    private var whoIsTalking: ZMPrismTextView? = null

    // Animation state
    private var outerAnimator: AnimatorSet? = null
    private var innerAnimator: AnimatorSet? = null
    /**
     * Guards both start and stop, so a second start does not restart the rings in mid-pulse.
     */
    private var isAnimating = false

    init {
        init(context)
    }

    private fun init(context: Context) {
        // Inflate layout
        val view = inflate(context, R.layout.zm_ptt_other_talking_view, this)

        // Get view references
        pulseRingInner = view.findViewById(R.id.bkg2)
        pulseRingOuter = view.findViewById(R.id.bkg1)
        avatarView = view.findViewById(R.id.avatar_view)
        whoIsTalking = view.findViewById(R.id.who_is_talking)

        // Create animators
        outerAnimator = createOuterPulse()
        // Built here so startAnimations can run even before the first attach.
        innerAnimator = createInnerPulse()
    }

    // ============================================================================
    // Animation Setup
    // ============================================================================

    /**
     * Create outer pulse animation (scale: 0.86 -> 1.0)
     */
    private fun createOuterPulse(): AnimatorSet {
        val animatorSet = AnimatorSet()
        // Set on the AnimatorSet, the duration and interpolator apply to both child animators, so
        // X and Y scale in step.
        animatorSet.duration = ANIMATION_DURATION_MS
        animatorSet.interpolator = AccelerateDecelerateInterpolator()

        // Scale X animation
        val scaleX = ObjectAnimator.ofFloat(pulseRingOuter, "scaleX", 0.86f, 1.0f).apply {
            repeatMode = ValueAnimator.REVERSE
            // INFINITE with REVERSE scales 0.86 to 1.0 and back forever, so the set never ends on
            // its own and only cancel stops it.
            repeatCount = ValueAnimator.INFINITE
        }

        // Scale Y animation
        val scaleY = ObjectAnimator.ofFloat(pulseRingOuter, "scaleY", 0.86f, 1.0f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // Play both animations together
        animatorSet.playTogether(scaleX, scaleY)

        return animatorSet
    }

    /**
     * Create inner pulse animation (scale: 0.73 -> 1.0)
     */
    private fun createInnerPulse(): AnimatorSet {
        val animatorSet = AnimatorSet()
        animatorSet.duration = ANIMATION_DURATION_MS
        animatorSet.interpolator = AccelerateDecelerateInterpolator()

        // Scale X animation
        val scaleX = ObjectAnimator.ofFloat(pulseRingInner, "scaleX", 0.73f, 1.0f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // Scale Y animation
        val scaleY = ObjectAnimator.ofFloat(pulseRingInner, "scaleY", 0.73f, 1.0f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // Play both animations together
        animatorSet.playTogether(scaleX, scaleY)

        return animatorSet
    }

    /**
     * Dropped animators are rebuilt by onAttachedToWindow, so a later attach can pulse again.
     */
    fun release() {
        stopAnimations()
        outerAnimator = null
        innerAnimator = null
    }

    // ============================================================================
    // Animation Control
    // ============================================================================

    /**
     * Start pulse animations
     */
    fun startAnimations() {
        if (isAnimating) return

        pulseRingOuter?.isVisible = true
        pulseRingInner?.isVisible = true
        outerAnimator?.start()
        innerAnimator?.start()
        isAnimating = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebuilds sets that a detach or release nulled.
        outerAnimator = outerAnimator ?: createOuterPulse()
        innerAnimator = innerAnimator ?: createInnerPulse()
        // Only this view's own visibility is checked here, not whether a parent is hidden.
        if (visibility == VISIBLE) {
            startAnimations()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // stopAnimations cancels only when isAnimating is set, so the cancels below also cover
        // sets that never ran; nulling them makes the next attach build fresh ones.
        stopAnimations()
        outerAnimator?.cancel()
        innerAnimator?.cancel()
        outerAnimator = null
        innerAnimator = null
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes of ancestors also arrive here with a different changedView, and they
        // are ignored.
        if (changedView === this) {
            when (visibility) {
                VISIBLE -> startAnimations()
                INVISIBLE, GONE -> stopAnimations()
            }
        }
    }

    fun setOtherSpeakingNameTxt(text: String?) {
        // A null name keeps the previous label; an empty string clears it.
        if (null != text) {
            whoIsTalking?.text = text
        }
    }

    /**
     * Stop pulse animations
     */
    fun stopAnimations() {
        if (!isAnimating) return

        outerAnimator?.cancel()
        innerAnimator?.cancel()
        // isInvisible keeps the rings' layout space, so the avatar and label do not shift when
        // pulsing stops.
        pulseRingOuter?.isInvisible = true
        pulseRingInner?.isInvisible = true

        isAnimating = false
    }

}
