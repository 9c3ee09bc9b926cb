/*
 * Singleton factory, usable as a (Context) -> TextView, that builds a new TextView on each call.
 */
package com.belrozo.videobox.billing

import android.content.Context
import android.widget.TextView

internal object TextViewFactory : (Context) -> TextView {
    override fun invoke(context: Context): TextView {
        return TextView(context)
    }
}
