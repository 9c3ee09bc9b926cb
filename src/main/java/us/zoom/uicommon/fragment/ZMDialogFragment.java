package us.zoom.uicommon.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** The base class of the app's dialog fragments. */
public class ZMDialogFragment extends AppCompatDialogFragment {
    /** A dialog with no content, for onCreateDialog when there is nothing to show. */
    protected Dialog createEmptyDialog() {
        return new Dialog(requireContext());
    }

    /** Dismisses the dialog fragment shown under tag, if there is one. */
    public static void dismiss(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    /**
     * True when a dialog may be shown under tag: the manager can still commit and none shows under
     * that tag. args are handed to the one showing, if any.
     */
    public static boolean shouldShow(FragmentManager fm, String tag, Bundle args) {
        if (fm.isStateSaved()) {
            return false;
        }
        Fragment existing = fm.findFragmentByTag(tag);
        if (existing == null) {
            return true;
        }
        if (args != null && !existing.isStateSaved()) {
            existing.setArguments(args);
        }
        return false;
    }

    /**
     * Closes this page: a dialog is dismissed; a page hosted in an activity of its own finishes that
     * activity with resultCode.
     */
    public void finishFragment(int resultCode) {
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }

    /** True keeps this dialog out of screen-capture blocking. */
    public boolean ignoreCapturePreventer() {
        return false;
    }
}
