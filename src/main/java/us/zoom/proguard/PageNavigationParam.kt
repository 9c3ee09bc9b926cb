package us.zoom.proguard

import android.content.Context
import android.os.Bundle

/** A page to show: its path [page] and arguments [args], from [context]; [stacked] keeps the pages below. */
class PageNavigationParam(
    val context: Context,
    val page: String,
    val args: Bundle?,
    val anim: Int,
    val stacked: Boolean,
    val onSuccess: (() -> Unit)?,
    val onFailed: ((String) -> Unit)?,
)
