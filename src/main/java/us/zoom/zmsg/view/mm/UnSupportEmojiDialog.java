package us.zoom.zmsg.view.mm;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.uicommon.dialog.ZmAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Tells the user that a message held an emoji this client cannot show. Each chat module binds
 * it to its own messenger and navigation context.
 */
public abstract class UnSupportEmojiDialog extends ZMDialogFragment {

    @Nullable
    protected abstract Messenger getMessengerInst();

    protected abstract NavContext getNavContext();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZmAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_mm_msg_unsupported_emoji_chat9)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
