package us.zoom.proguard

import android.content.Context
import android.content.Intent

/** Starts activities from the modules. */
object ZmActivityStarter {
    @JvmStatic
    fun startActivity(context: Context, intent: Intent) {
        context.startActivity(intent)
    }
}
