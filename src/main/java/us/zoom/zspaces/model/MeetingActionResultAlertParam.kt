package us.zoom.zspaces.model

import java.io.Serializable

/**
 * This data class is serialized; its class and property names must not be obfuscated.
 */
data class MeetingActionResultAlertParam(//title string res
        val titleResId: String,
        val isCustomMsg: Boolean,
        val customMsg: String,
        val msgResId: String,
        val isOtherError: Boolean,
        val errorCode: Int,
        val isShowToast: Boolean,
        val toastIconType: Int
): Serializable
