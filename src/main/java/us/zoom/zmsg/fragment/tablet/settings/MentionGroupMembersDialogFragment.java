/*
 * Tablet dialog version of the mention group members screen. The dialog comes from DialogFactory2
 * with a 0.7f factor, and closing goes through finishFragment. After the base view setup, the
 * content gets small bottom padding and, when shown as a dialog, becomes the AlertDialog's view.
 * Unlike the similar dialog fragments, it adds no layout listener, so the dialog is not resized
 * after layout.
 */
package us.zoom.zmsg.fragment.tablet.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.DialogFactory2;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.fragment.MentionGroupMembersFragment;

/**
 * 弹窗样式的 MentionGroupMembersFragment
 */
public abstract class MentionGroupMembersDialogFragment extends MentionGroupMembersFragment {

    @Override
    public void dismiss() {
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
        // With no application context, both the padding and the attachment to the dialog are
        // skipped.
        if (ctx == null) {
            return;
        }
        view.setPadding(0, 0, 0, ctx.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
