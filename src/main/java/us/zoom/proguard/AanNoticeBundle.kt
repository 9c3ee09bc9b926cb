/*
 * Bundle helpers that save and restore AAN notice dialog arguments. The dialog type is stored as
 * the enum constant's name under one fixed key, and the two payloads are Parcelables stored under
 * keys the caller picks.
 */
package us.zoom.proguard

import android.os.Bundle
import com.galsalin.aanrtms.data.AanRtmsDialogsTypeEnums

private const val DIALOG_TYPE_KEY = "aan-dialog-type"

/**
 * SendRequest maps to NOTICE_SEND_REQUEST; every other notice type maps to NOTICE_RECEIVE_RESP.
 */
fun Bundle.putAanDialogType(type: AanNoticeType) = putString(
    DIALOG_TYPE_KEY,
    (if (type is AanNoticeType.SendRequest) AanRtmsDialogsTypeEnums.NOTICE_SEND_REQUEST else AanRtmsDialogsTypeEnums.NOTICE_RECEIVE_RESP).name
)

/**
 * Returns null when no type was put; valueOf throws for an unknown name.
 */
fun Bundle.getAanDialogType(): AanRtmsDialogsTypeEnums? = getString(DIALOG_TYPE_KEY)?.let { AanRtmsDialogsTypeEnums.valueOf(it) }

fun Bundle.putSendRequestInfo(key: String, info: RtmsConfirmInfo) = putParcelable(key, info)

@Suppress("DEPRECATION")
fun Bundle.getSendRequestInfo(key: String): RtmsConfirmInfo? = getParcelable(key)

fun Bundle.putReceiveRespInfo(key: String, info: RtmsToastRequest) = putParcelable(key, info)

@Suppress("DEPRECATION")
fun Bundle.getReceiveRespInfo(key: String): RtmsToastRequest? = getParcelable(key)
