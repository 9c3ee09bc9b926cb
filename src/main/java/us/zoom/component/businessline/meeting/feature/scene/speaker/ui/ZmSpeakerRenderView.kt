/*
 * Shows one video stream inside a single render surface, drawn with a fixed background colour and
 * rounded corners, inset from the surface edges. When the base view asks for units, it supplies a
 * configured ZmVideoStreamRenderUnit as the drawing unit and a plain KeyRenderUnit as the key
 * unit. renderStream queues the binding through runWhenRendererReady, and applyStream binds the
 * stream only if the current rendering unit is a video-stream unit. Lifecycle ON_START rebinds the
 * last remembered stream if it is still valid, and ON_STOP stops rendering.
 */
package us.zoom.component.businessline.meeting.feature.scene.speaker.ui

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.common.render.views.ZmSingleRenderView
import us.zoom.component.businessline.meeting.render.unit.ZmVideoStreamRenderUnit
import us.zoom.proguard.KeyRenderUnit
import us.zoom.proguard.RenderArea
import us.zoom.proguard.RenderBorderExtension
import us.zoom.proguard.RenderConfig
import us.zoom.proguard.RenderFilterOptions
import us.zoom.proguard.RenderLayerPolicy
import us.zoom.proguard.RenderPipelineExtension
import us.zoom.proguard.RenderPipelineOptions
import us.zoom.proguard.RenderShaderExtension
import us.zoom.proguard.RenderStatsExtension
import us.zoom.proguard.RenderTransformExtension
import us.zoom.proguard.RenderVisibilityExtension
import us.zoom.proguard.StreamId

class ZmSpeakerRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ZmSingleRenderView(context, attrs) {

    /**
     * Set by applyStream and kept after ON_STOP, so that handleStart can bind the same stream
     * again. It stays null until a stream has been applied.
     */
    private var streamId: StreamId? = null


    companion object {

        private const val TAG = "ZmSpeakerRenderView"

        /**
         * Margin taken off every edge of the GL area by createViewArea, in RenderArea units.
         */
        private const val INSET = 6

        private const val BACKGROUND_COLOR = 0xff1b1b1b.toInt()
        private const val ROUND_CORNER_RADIUS = 32

        /**
         * Declared as an extension in the companion so it can reach mRenderingUnit and the private
         * streamId. If the unit is not a ZmVideoStreamRenderUnit, it returns early and streamId
         * keeps its previous value.
         */
        private fun ZmSpeakerRenderView.applyStream(streamId: StreamId) {
            if (mRenderingUnit !is ZmVideoStreamRenderUnit) {
                return
            }

            // Recorded before binding, so getCurrentStreamID and a later ON_START reflect the
            // latest successful request.
            this.streamId = streamId

            (mRenderingUnit as ZmVideoStreamRenderUnit).apply {
                setBackgroundColor(BACKGROUND_COLOR)
                setRoundCorner(ROUND_CORNER_RADIUS)

                bindStream(streamId)
            }
        }
    }

    override fun onLifecycleOwnerStatusChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                handleStart()
            }
            Lifecycle.Event.ON_STOP -> {
                handleStop()
            }
            else -> {}
        }
    }

    fun getCurrentStreamID(): StreamId? {
        return streamId
    }

    private fun handleStart() {
        // Only a non-null id that passes isValid is rebound; otherwise the view stays idle after
        // start.
        streamId?.takeIf { it.isValid() }?.let {
            renderStream(it)
        }
    }

    private fun handleStop() {
        stopRunning()
    }

    override fun onGetDrawingUnit(
        groupIndex: Int,
        width: Int,
        height: Int,
    ): ZmBaseRenderUnit {
        // The id and the extension list below set how this unit draws; the filter options ask the
        // pipeline to keep the unit across size changes and to skip empty draws.
        return ZmVideoStreamRenderUnit(true, true).apply {
            setId("ActiveSpeaker")
            addExtension(RenderStatsExtension())
            addExtension(RenderBorderExtension())
            addExtension(RenderTransformExtension())
            addExtension(RenderVisibilityExtension())
            addExtension(RenderShaderExtension(RenderConfig.ActiveSpeaker))
            addExtension(
                RenderPipelineExtension(
                    RenderPipelineOptions(
                        useFrameBuffer = true,
                        supportPinchZoom = true,
                        supportDrag = true,
                        supportRotation = true,
                        supportScale = true,
                    ),
                    RenderLayerPolicy(),
                    RenderFilterOptions(
                        skipDestroyDrawingUnitWhenSizeChange = true,
                        skipEmptyDraw = true,
                        skipContextCheckOnDraw = true,
                    ),
                ),
            )
        }
    }

    override fun onGetKeyUnit(
        groupIndex: Int,
        width: Int,
        height: Int,
    ): ZmBaseRenderUnit {
        return KeyRenderUnit()
    }

    /**
     * The unit draws in the GL view area shrunk by INSET on all four sides.
     */
    override fun createRenderUnitArea(glViewArea: RenderArea): RenderArea {
        return createViewArea(glViewArea.width(), glViewArea.height())
    }

    fun renderStream(streamId: StreamId) {
        // The binding runs inside runWhenRendererReady rather than directly, so applyStream
        // touches mRenderingUnit only from that callback.
        runWhenRendererReady {
            applyStream(streamId)
        }
    }

    /**
     * Worked example: a 400×300 GL area gives RenderArea(6, 6, 388, 288), because each dimension
     * loses 2 × INSET.
     */
    private fun createViewArea(width: Int, height: Int) =
        RenderArea(INSET, INSET, width - INSET * 2, height - INSET * 2)

}
