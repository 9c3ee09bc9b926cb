package com.belrozo.videobox.billing

import android.content.Context
import android.widget.TextView

private object TextViewFactory : (Context) -> TextView {
    /**
     * Each call returns a new, unstyled TextView, so text and color must be set separately.
     */
    override fun invoke(context: Context): TextView = TextView(context)
}
