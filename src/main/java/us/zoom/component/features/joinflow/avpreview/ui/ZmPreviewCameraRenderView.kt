/*
 * Renders the camera preview for the join flow by sending each render call to the preview API that
 * it finds through ServiceRegistry. The lookup is repeated on every call rather than cached, so a
 * holder or API that appears or goes away later is picked up. Where the chain yields null, calls
 * report false or hand back an EmptyRenderUnit instead of throwing, so the base view always gets a
 * unit to draw.
 */
package us.zoom.component.features.joinflow.avpreview.ui

import android.content.Context
import android.util.AttributeSet
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.feature.video.view.ZmCameraRenderView
import us.zoom.proguard.EmptyRenderUnit
import us.zoom.proguard.ServiceRegistry

/**
 * 预览视频视图
 * 在入会流程的预览界面使用，用于显示摄像头预览
 */
class ZmPreviewCameraRenderView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ZmCameraRenderView(context, attrs) {

    companion object {
        private const val TAG = "ZmPreviewCameraRenderView"
    }

    /**
     * 订阅视频
     */
    override fun subscribeCamera(
        unit: ZmBaseRenderUnit,
        cameraId: String
    ): Boolean {
        // False here covers both a failed subscription and a missing preview API, so callers
        // cannot tell the two cases apart.
        return ServiceRegistry.instance.getJoinFlowProvider().getAvPreviewApiHolder()?.avPreviewApi?.subscribeCamera(unit, cameraId) ?: false
    }

    /**
     * 获取用于绘制的Unit对象
     */
    override fun onGetDrawingUnit(groupIndex: Int, width: Int, height: Int): ZmBaseRenderUnit {
        return ServiceRegistry.instance.getJoinFlowProvider().getAvPreviewApiHolder()?.avPreviewApi?.getVideoDrawingUnit(groupIndex, width, height) ?: EmptyRenderUnit()
    }

    /**
     * 获取用于绘制的keyUnit对象
     */
    override fun onGetKeyUnit(groupIndex: Int, width: Int, height: Int): ZmBaseRenderUnit {
        return ServiceRegistry.instance.getJoinFlowProvider().getAvPreviewApiHolder()?.avPreviewApi?.getVideoKeyUnit(groupIndex, width, height) ?: EmptyRenderUnit()
    }

    /**
     * 取消订阅视频
     */
    override fun unsubscribeCamera(unit: ZmBaseRenderUnit): Boolean {
        return ServiceRegistry.instance.getJoinFlowProvider().getAvPreviewApiHolder()?.avPreviewApi?.unsubscribeCamera(unit) ?: false
    }

    /**
     * 旋转视频
     */
    override fun rotateCamera(unit: ZmBaseRenderUnit, action: Int): Boolean {
        return ServiceRegistry.instance.getJoinFlowProvider().getAvPreviewApiHolder()?.avPreviewApi?.rotateCamera(unit, action) ?: false
    }

    /**
     * 重启视频
     */
    fun restartCamera(cameraId: String) {
        // Stop comes before start so that the restart begins from a stopped view; both calls are
        // inherited from the base view.
        stopRunning()
        startCamera(cameraId)
    }
}
