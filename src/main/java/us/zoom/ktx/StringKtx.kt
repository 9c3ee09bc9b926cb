package us.zoom.ktx

import androidx.annotation.StringRes
import us.zoom.proguard.AppContextHolder

/** The string [resId] in the application's resources. */
fun stringOf(@StringRes resId: Int): String = AppContextHolder.getAppContext().getString(resId)
