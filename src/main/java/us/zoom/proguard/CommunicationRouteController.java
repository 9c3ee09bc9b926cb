package us.zoom.proguard;

import org.webrtc.audiomgr.ZmAudioManager;

/** The process's communication controller: the audio manager. */
public final class CommunicationRouteController {

    private CommunicationRouteController() {
    }

    public static CommunicationController getInstance() {
        return ZmAudioManager.getInstance();
    }
}
