/*
 * Renders the lip-sync avatar preview in the join flow: each subscribe, unsubscribe and unit
 * request looks up the preview API through ServiceRegistry on every call. If the holder or API is
 * missing, subscription calls return false and unit requests return a fresh EmptyRenderUnit, so
 * the drawing code never receives null.
 */
package us.zoom.component.features.joinflow.avpreview.ui

import android.content.Context
import android.util.AttributeSet
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.feature.video.view.ZmLipsyncAvatarView
import us.zoom.proguard.EmptyRenderUnit
import us.zoom.proguard.ServiceRegistry

/**
 * 预览视频数字人
 * 在入会流程的预览界面使用，用于显示数字人预览
 */
class ZmPreviewLipsyncAvatarView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ZmLipsyncAvatarView(context, attrs) {

    companion object {
        private const val TAG = "ZmPreviewLipsyncAvatarView"
    }

    /**
     * 订阅数字人视频
     */
    override fun subscribeAvatar(unit: ZmBaseRenderUnit): Boolean {
        // Unlike the camera preview, no camera id is passed, and the unit alone identifies what to
        // subscribe.
        return ServiceRegistry.instance.getJoinFlowProvider().getAvPreviewApiHolder()?.avPreviewApi?.subscribeAvatar(unit) ?: false
    }

    /**
     * 获取用于绘制的Unit对象
     */
    override fun onGetDrawingUnit(groupIndex: Int, width: Int, height: Int): ZmBaseRenderUnit {
        // Asks for the lip-sync avatar unit rather than the video unit that the camera preview
        // view requests.
        return ServiceRegistry.instance.getJoinFlowProvider().getAvPreviewApiHolder()?.avPreviewApi?.getLipsyncAvatarDrawingUnit(groupIndex, width, height) ?: EmptyRenderUnit()
    }

    /**
     * 获取用于绘制的keyUnit对象
     */
    override fun onGetKeyUnit(groupIndex: Int, width: Int, height: Int): ZmBaseRenderUnit {
        return ServiceRegistry.instance.getJoinFlowProvider().getAvPreviewApiHolder()?.avPreviewApi?.getLipsyncAvatarKeyUnit(groupIndex, width, height) ?: EmptyRenderUnit()
    }

    /**
     * 取消订阅数字人渲染图
     */
    override fun unsubscribeAvatar(unit: ZmBaseRenderUnit): Boolean {
        return ServiceRegistry.instance.getJoinFlowProvider().getAvPreviewApiHolder()?.avPreviewApi?.unsubscribeAvatar(unit) ?: false
    }
}
