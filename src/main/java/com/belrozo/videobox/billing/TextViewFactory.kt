package com.belrozo.videobox.billing

import android.content.Context
import android.widget.TextView

/**
 * Builds a new, unstyled TextView on every call.
 */
internal object TextViewFactory : (Context) -> TextView {
    override fun invoke(context: Context): TextView {
        return TextView(context)
    }
}
