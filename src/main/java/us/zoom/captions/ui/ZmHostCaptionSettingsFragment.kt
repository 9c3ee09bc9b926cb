/*
 * Builds a host-tools captions controller with this fragment as its HostToolsController, plus the
 * meeting SDK manager, the conference event bus, the app context and the conference scope. The
 * fragment then composes the controller's items flow as a column of labelled switches. The
 * controller runs only between the fragment's onStart and onStop. Both dismiss and goBack finish
 * the hosting activity, which show() opens through SimpleActivity by naming this fragment's class.
 */
package us.zoom.captions.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.SimpleActivity
import us.zoom.component.businessline.meeting.feature.hosttools.controller.ZmHostToolsCaptionsPageController
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.HostToolsController
import us.zoom.proguard.ToggleMenuItem
import us.zoom.uicommon.fragment.ZMFragment

/** The host's caption settings (allow captions, lock the language): the captions page of the host tools. */
class ZmHostCaptionSettingsFragment : ZMFragment(), HostToolsController {

    private var controller: ZmHostToolsCaptionsPageController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctrl = ZmHostToolsCaptionsPageController(this, ZmMeetingSDKMgr, ConfAppHub.eventBus(), inflater.context.applicationContext, ConfAppHub.scope())
        controller = ctrl
        return ComposeView(inflater.context).apply {
            setContent {
                // collectAsState recomposes the column each time the controller emits a new item
                // list.
                val items by ctrl.items.collectAsState()
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    // Only toggle items are drawn; items of any other kind in the list are
                    // skipped.
                    items.filterIsInstance<ToggleMenuItem>().forEach { item ->
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            Text(stringResource(item.titleRes), Modifier.weight(1f))
                            // The switch shows item.isChecked, so a tap changes it only once the
                            // controller emits an updated item.
                            Switch(checked = item.isChecked, enabled = !item.isDisabled, onCheckedChange = item.onCheckedChange)
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Started after super.onStart and stopped before super.onStop, so the controller runs only
        // while the fragment is started.
        controller?.onStart()
    }

    override fun onStop() {
        controller?.onStop()
        super.onStop()
    }

    override fun dismiss() {
        // The fragment fills its own activity, so closing it means finishing that activity; if the
        // fragment is already detached, nothing happens.
        activity?.finish()
    }

    override fun goBack() = dismiss()

    companion object {
        @JvmStatic
        fun show(activity: FragmentActivity) {
            SimpleActivity.show(activity, ZmHostCaptionSettingsFragment::class.java.name, null, 0)
        }
    }
}
