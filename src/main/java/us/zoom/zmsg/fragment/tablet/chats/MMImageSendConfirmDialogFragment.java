/*
 * Shows the image-send confirmation screen as a floating dialog for tablet layouts. Callers build
 * its arguments with createArguments, which also stores the request key and code through
 * FragmentResultHelper. Results go back to the requester through the same helper in
 * setTabletFragmentResult. The dialog comes from DialogFactory2 with a 0.7f factor. Once the view
 * exists, it gets small bottom padding, becomes the AlertDialog's content and is resized each time
 * its layout changes.
 */
package us.zoom.zmsg.fragment.tablet.chats;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.FragmentResultHelper;
import us.zoom.proguard.DialogFactory2;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.fragment.MMImageSendConfirmFragment;

public abstract class MMImageSendConfirmDialogFragment extends MMImageSendConfirmFragment {
    private static final String ARG_DELETE_ORIGIN_FILE = "deleteOriginFile";
    private static final String ARG_IMG_URI = "imageUri";
    private static final String ARG_TRANS_IMG_URI = "transPath";

    /**
     * Stores the image URI, the transformed path and the delete flag under this class's keys; a
     * null URI or path is stored as a null entry. The request key and code are added so the result
     * can be sent back to the requester.
     */
    public static Bundle createArguments(
            @Nullable String imageUri, @Nullable String transPath,
            boolean deleteOriginFile,
            @NonNull String requestKey, int requestCode) {
        Bundle args = new Bundle();
        args.putString(ARG_IMG_URI, imageUri);
        args.putString(ARG_TRANS_IMG_URI, transPath);
        args.putBoolean(ARG_DELETE_ORIGIN_FILE, deleteOriginFile);
        FragmentResultHelper.putRequestInfo(args, requestKey, requestCode);
        return args;
    }

    @Override
    public void dismiss() {
        // Closing goes through the base fragment's finishFragment instead of the plain dialog
        // dismissal.
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogFactory2.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view,
            @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context ctx = ZmBaseApplication.getAppContext();
        // Without an application context, the padding, the view attachment and the resize listener
        // are all skipped.
        if (ctx == null) {
            return;
        }
        view.setPadding(0, 0, 0, ctx.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        // Runs only when the fragment is really shown as a dialog and that dialog is an
        // AlertDialog; when the fragment is embedded, its view stays where it is.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
            // Sizing runs again after every layout change of the content, and the listener uses
            // the dialog captured here.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    adjustDialogSize(dialog);
                }
            });
        }
    }

    @Override
    public void setTabletFragmentResult(@Nullable Bundle resultBundle) {
        // A null result bundle is dropped and not forwarded.
        if (resultBundle == null) {
            return;
        }
        FragmentResultHelper.setResult(this, resultBundle);
    }
}
