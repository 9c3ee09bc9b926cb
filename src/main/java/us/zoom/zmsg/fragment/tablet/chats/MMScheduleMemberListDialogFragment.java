/*
 * Shows the scheduled member list as a tablet dialog that closes itself when a DialogEvent asks it
 * to. It subscribes to the shared EventBus when its view is created and unsubscribes in
 * onDestroyView, so it handles events only while a view exists. The dialog comes from
 * DialogFactory2, and closing goes through finishFragment. After the base view setup, the view
 * gets small bottom padding, becomes the AlertDialog's content and is resized on each layout
 * change.
 */
package us.zoom.zmsg.fragment.tablet.chats;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.common.eventbus.Subscribe;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.DialogEvent;
import us.zoom.proguard.EventBus;
import us.zoom.proguard.DialogFactory2;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.mm.MMScheduleMemberListFragment;

public abstract class MMScheduleMemberListDialogFragment extends MMScheduleMemberListFragment {

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogFactory2.createDialog(requireContext(), 0.7f);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // This registration pairs with the unregister in onDestroyView, so each view created
        // registers once.
        EventBus.getInstance().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the base teardown means no event arrives after the view is gone.
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onMessageEvent(DialogEvent event) {
        // An event can still arrive after the fragment is detached; in that case it is ignored, so
        // finishFragment is never called on a fragment that is not added.
        if (!isAdded()) {
            return;
        }
        if (event.shouldDismiss()) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
            @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context ctx = ZmBaseApplication.getAppContext();
        if (ctx == null) {
            return;
        }
        view.setPadding(0, 0, 0, ctx.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        // The resize listener is attached only in dialog mode, and its closure keeps this dialog
        // instance.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    adjustDialogSize(dialog);
                }
            });
        }
    }

}
