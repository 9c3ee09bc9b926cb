package com.belrozo.videobox;

import us.zoom.uicommon.activity.ZMActivity;

/** The screen that takes a meeting link opened from outside the app; no path of this build starts it. */
public class JoinByURLActivity extends ZMActivity {
}
