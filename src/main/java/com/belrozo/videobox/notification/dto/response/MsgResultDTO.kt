package com.belrozo.videobox.notification.dto.response

import com.google.gson.annotations.SerializedName

/** The offline-message server's answer to a reply. */
data class MsgResultDTO(
    @SerializedName("msg_id") val msgId: String? = null,
    val reason: String? = null,
    val result: Int = 0,
    val msg: String? = null,
    @SerializedName("error_code") val errorCode: Int = 0,
)
