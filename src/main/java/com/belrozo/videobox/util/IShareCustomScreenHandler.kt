package com.belrozo.videobox.util

import android.content.Context

/** A handler that the app's configuration names to take part when my screen share starts. */
interface IShareCustomScreenHandler {
    fun onStartedShareCustomScreen(context: Context?)
}
