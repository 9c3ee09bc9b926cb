package com.belrozo.videobox.notification.dto.response

/** The offline-message server's answer to an emoji reaction. */
data class MsgReactionSetResultDTO(
    val result: Int = 0,
    val msg: String? = null,
    val reason: String? = null,
)
