@file:JvmName("ActivityLookup")

package us.zoom.proguard

import android.app.Activity
import android.content.Context

/** The activity the context is, or wraps; null when it wraps none. */
fun findActivity(context: Context): Activity? = context.findActivity()
