package com.belrozo.videobox.confapp.joinflow.avpreview

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.component.businessline.meeting.render.unit.ZmVideoStreamRenderUnit
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.AvPreviewApi
import us.zoom.proguard.KeyRenderUnit

/**
 * The conference app's audio/video preview API for the join-flow pages: it makes the preview's units
 * and keeps what each one shows (a camera, or the lip-sync avatar) for the native renderer. A camera
 * shows only with the camera permission.
 */
class ZmAVPreviewApiOldImpl : AvPreviewApi {

    private val shown = mutableMapOf<ZmBaseRenderUnit, String>()

    /** The camera id or [AVATAR] the unit shows, or null. */
    fun getShownSource(unit: ZmBaseRenderUnit): String? = shown[unit]

    override fun getVideoDrawingUnit(groupIndex: Int, width: Int, height: Int): ZmBaseRenderUnit =
        ZmVideoStreamRenderUnit(true, false).apply { setId("PreviewVideo") }

    override fun getVideoKeyUnit(groupIndex: Int, width: Int, height: Int): ZmBaseRenderUnit = KeyRenderUnit()

    override fun subscribeCamera(unit: ZmBaseRenderUnit, cameraId: String): Boolean {
        val granted = ContextCompat.checkSelfPermission(AppContextHolder.getAppContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        if (cameraId.isEmpty() || !granted) {
            return false
        }
        shown[unit] = cameraId
        return true
    }

    override fun unsubscribeCamera(unit: ZmBaseRenderUnit): Boolean = shown.remove(unit) != null

    /** Only a unit that shows a camera turns with the display. */
    override fun rotateCamera(unit: ZmBaseRenderUnit, action: Int): Boolean =
        shown[unit]?.let { it != AVATAR } ?: false

    override fun getLipsyncAvatarDrawingUnit(groupIndex: Int, width: Int, height: Int): ZmBaseRenderUnit =
        ZmVideoStreamRenderUnit(true, false).apply { setId("PreviewLipsyncAvatar") }

    override fun getLipsyncAvatarKeyUnit(groupIndex: Int, width: Int, height: Int): ZmBaseRenderUnit = KeyRenderUnit()

    override fun subscribeAvatar(unit: ZmBaseRenderUnit): Boolean {
        shown[unit] = AVATAR
        return true
    }

    override fun unsubscribeAvatar(unit: ZmBaseRenderUnit): Boolean = shown.remove(unit) != null

    companion object {
        const val AVATAR = "avatar"
    }
}
