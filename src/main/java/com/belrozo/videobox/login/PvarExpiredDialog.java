/*
 * Shows a two-button alert telling the user their password has expired, naming the account in the
 * message. The login name travels in the fragment arguments, so it is still there when the dialog
 * is recreated. OK hands that name to ForgetPasswordActivity; Cancel only closes the dialog.
 */
package com.belrozo.videobox.login;

import android.app.Dialog;
import android.os.Bundle;

import com.belrozo.videobox.ForgetPasswordActivity;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/** Tells the user the password has expired; OK opens the password reset. */
public class PvarExpiredDialog extends ZMDialogFragment {
    private static final String ARG_LOGIN_NAME = "login_name";

    /**
     * The fragment tag is the class name, so at most one lookup name is used for every instance
     * shown this way.
     */
    public static void show(ZMActivity activity, String loginName) {
        PvarExpiredDialog dialog = new PvarExpiredDialog();
        Bundle args = new Bundle();
        args.putString(ARG_LOGIN_NAME, loginName);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), PvarExpiredDialog.class.getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the dialog was created without show(), because arguments are
        // set only there.
        String loginName = requireArguments().getString(ARG_LOGIN_NAME);
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_signin_password_expired_title)
                .setMessage(getString(R.string.zm_signin_password_expired_message, loginName))
                .setPositiveButton(R.string.zm_btn_ok, (d, which) -> {
                    // The instanceof test also returns false when the fragment is no longer
                    // attached and getActivity() is null, so OK then does nothing.
                    if (getActivity() instanceof ZMActivity) {
                        // Passes the fixed values 100 and "+1" unchanged, next to the login name.
                        ForgetPasswordActivity.show((ZMActivity) getActivity(), loginName, 100, "+1");
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }
}
