package com.belrozo.videobox.confapp

import java.io.Serializable

/** A disclaimer or reminder the meeting's owner customized (e.g. the live stream's): its title and description (HTML). */
data class CustomizeInfo(val title: String?, val description: String?) : Serializable
