/*
 * Draws one compose page of the join flow, chosen by the type given at construction. MainPage
 * collects the handler's update value and passes it to the preview and waiting-room sections. Each
 * new value therefore re-runs them, and they read the preview and waiting-room APIs afresh.
 * Buttons call back into those APIs or into the page host to join, leave or close the page.
 */
package us.zoom.component.features.joinflow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.joinflow.avpreview.ui.ZmPreviewCameraRenderView
import us.zoom.proguard.CameraSelector
import us.zoom.proguard.JoinFlowApiSet
import us.zoom.proguard.JoinFlowHandler
import us.zoom.proguard.PageHost
import us.zoom.videomeetings.R

/**
 * A join-flow page: the video preview (my name, join), the waiting room (when the meeting is, why I
 * wait, leave), or the call-in / call-out audio page. It reads the conference app's APIs again at
 * each update of its handler.
 */
class ZmJoinFlowPage(
    private val type: JOIN_FLOW_TYPE,
    private val api: JoinFlowApiSet,
    private val handler: JoinFlowHandler,
    controller: ZmJoinFlowPageController,
    private val host: PageHost,
    parent: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parent) {

    @Composable
    override fun MainPage() {
        // The sections never read this value's contents; taking it as a parameter ties their
        // recomposition to each update.
        val updates by handler.updates.collectAsState()
        Column(
            Modifier.fillMaxSize().background(Color(0xFF2D2E31)).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The when covers every JOIN_FLOW_TYPE value, and both audio types share the same
            // close-only page.
            when (type) {
                JOIN_FLOW_TYPE.VIDEO_PREVIEW -> VideoPreview(updates)
                JOIN_FLOW_TYPE.WAITING_ROOM -> WaitingRoom(updates)
                JOIN_FLOW_TYPE.CALL_IN, JOIN_FLOW_TYPE.CALL_OUT -> CallAudio()
            }
        }
    }

    @Composable
    private fun VideoPreview(updates: Int) {
        val preview = api.videoPreviewApi
        val name = preview.getDisplayedName()
        // My camera, shown by the join flow's preview API.
        AndroidView(
            factory = {
                ZmPreviewCameraRenderView(it).apply {
                    // The factory runs once, when the view is first created, so the camera starts
                    // with the camera id current at that moment; later recompositions do not
                    // restart it.
                    id = R.id.previewCameraView
                    startCamera(CameraSelector.getCurrentCameraId())
                }
            },
            modifier = Modifier.fillMaxWidth().height(240.dp),
        )
        Text(name, color = Color.White)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Join gives the API the always-show-preview setting and the same name shown above,
            // then dismisses the preview through the host.
            Button(onClick = {
                preview.joinMeetingClick(preview.isAlwaysShowPreview(), name, false, true)
                preview.dismiss(host)
            }) { Text(stringResource(R.string.zm_btn_join)) }
            // Leave needs an activity; when the host has none attached, the click does nothing.
            Button(onClick = { host.getAttachedActivity()?.let { preview.requestLeaveMeeting(it) } }) {
                Text(stringResource(R.string.zm_conf_leave))
            }
        }
    }

    @Composable
    private fun WaitingRoom(updates: Int) {
        val waitingRoom = api.waitingRoomApi
        val meetingInfo = waitingRoom.getMeetingItemProtoData()
        val isJBH = waitingRoom.isJBH()
        // The time and the waiting message come from the same meeting data read above; an empty
        // time leaves its line out.
        val time = waitingRoom.getMeetingTime(meetingInfo)
        if (time.isNotEmpty()) {
            Text(time, color = Color.White)
        }
        Text(waitingRoom.getWaitingMessage(meetingInfo, isJBH), color = Color.White)
        // Here the host's attached activity is handed to the API as it is, which may be null.
        Button(onClick = { waitingRoom.leaveMeeting(host.getAttachedActivity()) }) {
            Text(stringResource(R.string.zm_conf_leave))
        }
    }

    @Composable
    private fun CallAudio() {
        Button(onClick = { host.requestClosePage(null) }) { Text(stringResource(R.string.zm_btn_close)) }
    }
}
