package us.zoom.proguard

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType

/** A UI command for the meeting screens of one conference instance type. */
data class ConfUICmd(val confInstType: Int, val type: ZmConfUICmdType)

/** A UI command with its data. */
data class ConfUICmdMessage(val cmd: ConfUICmd, val data: Any?)

/** The same command and message, as the conference app's APIs name them. */
typealias ConfUICmdKey = ConfUICmd
typealias ConfUICmdEvent = ConfUICmdMessage
