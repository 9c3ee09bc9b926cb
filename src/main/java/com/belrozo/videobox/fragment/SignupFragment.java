package com.belrozo.videobox.fragment;

import us.zoom.uicommon.fragment.ZMDialogFragment;

/**
 * The sign-up page. This app offers no sign-up (accounts come from the sign-in service); pages laid
 * over the content view, like the account switcher, are tagged with this class's name.
 */
public class SignupFragment extends ZMDialogFragment {
}
