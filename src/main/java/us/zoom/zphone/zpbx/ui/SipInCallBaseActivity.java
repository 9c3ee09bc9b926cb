package us.zoom.zphone.zpbx.ui;

import us.zoom.uicommon.activity.ZMActivity;

/** Base of the phone's in-call screens. */
public abstract class SipInCallBaseActivity extends ZMActivity {
}
