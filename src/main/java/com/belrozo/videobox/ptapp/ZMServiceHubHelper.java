package com.belrozo.videobox.ptapp;

import us.zoom.proguard.Logger2;

/** Joins meetings on the user's Zoom Room through the service hub. No room is paired with this client. */
public final class ZMServiceHubHelper {
    private static final ZMServiceHubHelper INSTANCE = new ZMServiceHubHelper();

    public static ZMServiceHubHelper getInstance() {
        return INSTANCE;
    }

    public void joinMeetingOnZROnly(String meetingNo, String password, String personalLink, boolean isStart) {
        Logger2.info("ZMServiceHubHelper", "joinMeetingOnZROnly: no paired room, meeting " + meetingNo);
    }
}
