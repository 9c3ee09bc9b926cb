/*
 * Shows the avatar in the render unit: startAvatar waits for the renderer, lets the subclass
 * subscribe the unit and records whether that worked. stopRunning unsubscribes only after a
 * subscribe that worked, then lets the base class stop.
 */
package us.zoom.feature.video.view

import android.content.Context
import android.util.AttributeSet
import us.zoom.common.render.views.ZmSingleRenderView
import us.zoom.common.render.units.ZmBaseRenderUnit

/** A view that shows the user's lip-sync avatar in its drawing unit, subscribed by subclasses. */
abstract class ZmLipsyncAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ZmSingleRenderView(context, attrs) {

    private var avatarRunning = false

    abstract fun subscribeAvatar(unit: ZmBaseRenderUnit): Boolean

    abstract fun unsubscribeAvatar(unit: ZmBaseRenderUnit): Boolean

    fun startAvatar() {
        runWhenRendererReady {
            // Without a unit the flag stays as it was.
            mRenderingUnit?.let { avatarRunning = subscribeAvatar(it) }
        }
    }

    override fun stopRunning() {
        val unit = mRenderingUnit
        if (avatarRunning && unit != null) {
            unsubscribeAvatar(unit)
        }
        avatarRunning = false
        super.stopRunning()
    }
}
