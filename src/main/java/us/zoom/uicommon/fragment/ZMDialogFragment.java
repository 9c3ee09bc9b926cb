package us.zoom.uicommon.fragment;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatDialogFragment;

/** The base class of the app's dialog fragments. */
public class ZMDialogFragment extends AppCompatDialogFragment {
    /** A dialog with no content, for onCreateDialog when there is nothing to show. */
    protected Dialog createEmptyDialog() {
        return new Dialog(requireContext());
    }
}
