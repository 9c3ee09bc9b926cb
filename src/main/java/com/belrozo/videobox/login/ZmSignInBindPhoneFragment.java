/*
 * Shows the sign-in step layout with a bind-phone title and message and a Next button. Next and
 * onBackPressed take the same path: they open the next page through ZmPasswordUtil, then finish
 * the hosting activity.
 */
package com.belrozo.videobox.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import us.zoom.proguard.ZmPasswordUtil;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

/** Asks the signed-in account for a phone number; going on (or back) leads to the next page. */
public class ZmSignInBindPhoneFragment extends ZMFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_activity_sign_in_step, container, false);
        ((TextView) view.findViewById(R.id.txtStepTitle)).setText(R.string.zm_signin_bind_phone_title);
        ((TextView) view.findViewById(R.id.txtStepMessage)).setText(R.string.zm_signin_bind_phone_message);
        Button next = view.findViewById(R.id.btnStepPrimary);
        next.setText(R.string.videobox_login_next);
        // Next deliberately runs the back handler, so both exits go to the same next page.
        next.setOnClickListener(v -> onBackPressed());
        return view;
    }

    public void onBackPressed() {
        // Missing arguments or a missing key both fall back to 102, so only an explicit 100 makes
        // the flag true.
        int snsType = getArguments() == null ? 102 : getArguments().getInt("login_sns_type", 102);
        ZmPasswordUtil.showNextPage(getContext(), snsType == 100);
        // Finishing comes after showNextPage, so the next page is started before this screen
        // closes; a detached fragment skips the finish.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
