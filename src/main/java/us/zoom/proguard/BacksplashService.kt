package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** The meeting's backsplash (the image behind shared content), as the engine downloads it. */
class BacksplashService {
    /** The downloaded backsplash image's path, or null while there is none. */
    fun getBacksplashPath(): String? =
        nativeGetBacksplashPath(ZmMeetingSDKMgr.service().getCurrentConfInstInfo().confInstType)?.takeIf { it.isNotEmpty() }

    private external fun nativeGetBacksplashPath(confInstType: Int): String?
}
