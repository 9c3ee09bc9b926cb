package us.zoom.uicommon.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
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

    /** True keeps this dialog out of screen-capture blocking. */
    public boolean ignoreCapturePreventer() {
        return false;
    }

    /**
     * Hands a tablet page's result to the page that opened it. Pages shown as tablet dialogs
     * override it; a page on its own has no one to hand it to.
     */
    public void setTabletFragmentResult(Bundle result) {
    }
}
