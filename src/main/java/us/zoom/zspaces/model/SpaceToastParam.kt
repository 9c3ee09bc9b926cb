/*
 * Serializable toast parameters: message resource, optional argument or custom text, and icon
 * type.
 */
package us.zoom.zspaces.model

import java.io.Serializable

data class SpaceToastParam(
    val msgResId: String,
    val isUseArgMsg: Boolean,
    val argMsg: String,
    val isCustomMsg: Boolean,
    val customMsg: String,
    val toastIconType: Int
): Serializable
