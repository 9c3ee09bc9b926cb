/*
 * Draws an app's access notice: a message and two buttons chosen by the notice type. For
 * SendRequest the primary button sends my app's request to the host. For ReceiveResp the buttons
 * approve or deny a participant's app. Each button then asks the controller to close the notice
 * through the current activity.
 */
package us.zoom.proguard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.videomeetings.R

/**
 * An app's notice: my app asks me to send its access request to the host, or (host) a participant's
 * app asks for access. Each answer goes to the RTMS service and closes the notice.
 */
class AanComposePage(
    private val type: AanPageType,
    private val controller: AanController,
    host: PageHost,
    parent: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parent) {

    @Composable
    override fun MainPage() {
        // The base page's content is composed first, ahead of this notice.
        super.MainPage()
        // This may be null; the buttons then still act but leave the notice open.
        val activity = LocalContext.current.findActivity()
        val colors = ZmThemeLocal.localColors().current
        // The message, primary label and secondary label come as one triple; any other page type
        // returns here and draws nothing.
        val (text, primary, secondary) = when (type) {
            is AanNoticeType.SendRequest -> Triple(
                stringResource(R.string.zm_aan_notice_send_request_951407, type.info.displayName),
                stringResource(R.string.zm_aan_send_request_btn_951407),
                stringResource(R.string.zm_btn_cancel_160917),
            )
            is AanNoticeType.ReceiveResp -> Triple(
                stringResource(R.string.zm_aan_notice_receive_request_951407, type.info.ownerName ?: "", type.info.displayName),
                stringResource(R.string.zm_aan_approve_btn_951407),
                stringResource(R.string.zm_aan_deny_btn_951407),
            )
            else -> return
        }
        // A rounded, padded column on the sheet colour, with the message above the button row.
        Column(
            modifier = Modifier.fillMaxWidth().background(colors.sheetBackground(), RoundedCornerShape(6.dp)).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(text = text, color = colors.titleText(), fontSize = 16.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Secondary button: for ReceiveResp it denies the request; for SendRequest it only
                // closes, without sending.
                ZmActionButton(
                    actionType = ButtonType.ButtonTypeSecondary, buttonSize = ButtonSize.ButtonSizeLarge, text = secondary,
                    onClick = {
                        (type as? AanNoticeType.ReceiveResp)?.let { controller.answerRequest(it.info, false) }
                        activity?.let { controller.dismissNotice(it) }
                    },
                    shape = RoundedCornerShape(16.dp),
                )
                // Primary button: sends my request, or approves the participant's, before closing.
                ZmActionButton(
                    actionType = ButtonType.ButtonTypePrimary, buttonSize = ButtonSize.ButtonSizeLarge, text = primary,
                    onClick = {
                        when (type) {
                            is AanNoticeType.SendRequest -> controller.sendRequest(type.info)
                            is AanNoticeType.ReceiveResp -> controller.answerRequest(type.info, true)
                        }
                        activity?.let { controller.dismissNotice(it) }
                    },
                    shape = RoundedCornerShape(16.dp),
                )
            }
        }
    }
}
