/*
 * Logs every SIP audio file player status and error code under the busy-call base fragment's tag,
 * after the default handling runs.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import us.zoom.proguard.Logger2
import us.zoom.zphone.server.ISIPAudioFilePlayerEventSinkListenerUI

class PlayStatusListener : ISIPAudioFilePlayerEventSinkListenerUI.SimpleListener() {
    override fun onPlayStatus(status: Int, errorCode: Int) {
        super.onPlayStatus(status, errorCode)
        Logger2.log("PhoneSettingBusyCallBaseFragment", "OnPlayStatus status : $status    error code : $errorCode")
    }
}
