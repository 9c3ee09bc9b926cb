package us.zoom.proguard

import us.zoom.common.render.units.ZmBaseRenderUnit

/** What the join flow's audio/video preview asks of the conference app: the units its views draw in and what they show. */
interface AvPreviewApi {
    fun getVideoDrawingUnit(groupIndex: Int, width: Int, height: Int): ZmBaseRenderUnit

    fun getVideoKeyUnit(groupIndex: Int, width: Int, height: Int): ZmBaseRenderUnit

    fun subscribeCamera(unit: ZmBaseRenderUnit, cameraId: String): Boolean

    fun unsubscribeCamera(unit: ZmBaseRenderUnit): Boolean

    fun rotateCamera(unit: ZmBaseRenderUnit, action: Int): Boolean

    fun getLipsyncAvatarDrawingUnit(groupIndex: Int, width: Int, height: Int): ZmBaseRenderUnit

    fun getLipsyncAvatarKeyUnit(groupIndex: Int, width: Int, height: Int): ZmBaseRenderUnit

    fun subscribeAvatar(unit: ZmBaseRenderUnit): Boolean

    fun unsubscribeAvatar(unit: ZmBaseRenderUnit): Boolean
}
