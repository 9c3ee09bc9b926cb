/*
 * Pairs an attached activity with a mutable flag that marks whether it is currently the active
 * one.
 */
package com.belrozo.videobox.conference.ui.share

import androidx.fragment.app.FragmentActivity

internal data class AttachedActivityInfo(
    val activity: FragmentActivity,
    var isActive: Boolean
)
