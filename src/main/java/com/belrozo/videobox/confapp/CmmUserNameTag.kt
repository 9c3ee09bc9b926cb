package com.belrozo.videobox.confapp

/** My name tag in a meeting (the tag's name and its description), empty when I have none. */
data class CmmUserNameTag(val name: String = "", val description: String = "")
