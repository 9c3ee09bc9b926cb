/*
 * Builds the turn-off confirmation from the prompt item that getPromptItem returns, and shows it
 * under a tag taken from the runtime class name.
 */
package us.zoom.aicplus.conf.dialog.receive;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfAppProtos;

import us.zoom.aicplus.conf.data.AicDialogFragmentType;
import us.zoom.aicplus.conf.dialog.ZmAicBaseDialogFragment;
import us.zoom.proguard.AicAlertDialogs;
import us.zoom.proguard.AicPlusStopAction;
import us.zoom.proguard.StringUtils;
import us.zoom.videomeetings.R;

/**
 * Asks to confirm turning the AI Companion off: the engine's prompt (title and text) with a turn-off
 * button that stops it (or asks the host to) and a cancel button. A prompt without text shows no dialog.
 */
public class ZmReceiveAicTurnOffDialogFragment extends ZmAicBaseDialogFragment {

    /**
     * The tag is the runtime class name, so a subclass gets its own tag. The dialog is shown only
     * when shouldShow allows it.
     */
    public static void show(FragmentManager fragmentManager, ZmReceiveAicTurnOffDialogFragment fragment) {
        if (shouldShow(fragmentManager, fragment.getClass().getName(), null)) {
            fragment.show(fragmentManager, fragment.getClass().getName());
        }
    }

    @Override
    protected AicDialogFragmentType getDialogType() {
        // Reports the self-click turn-off type for this dialog.
        return AicDialogFragmentType.ZmAicSelfClickTurnOffDialogFragment;
    }

    /**
     * The proto's default instance has empty content, so buildDialog takes the empty-dialog path
     * unless this method is overridden.
     */
    protected ConfAppProtos.MeetingPromptItem getPromptItem() {
        return ConfAppProtos.MeetingPromptItem.getDefaultInstance();
    }

    @Override
    protected Dialog buildDialog(@Nullable Bundle savedInstanceState) {
        ConfAppProtos.MeetingPromptItem item = getPromptItem();
        // A null item or empty content gives an empty dialog rather than an alert with no text.
        if (item == null || StringUtils.isEmptyOrNull(item.getContent())) {
            return createEmptyDialog();
        }
        // The positive button runs AicPlusStopAction with the activity as it is at click time.
        Dialog dialog = new AicAlertDialogs.Params.Builder().setTitle(item.getTitle())
                .setMessage(item.getContent())
                .setNegativeButton(new AicAlertDialogs.Params.Button(true, R.string.zm_btn_cancel))
                .setPositiveButton(new AicAlertDialogs.Params.Button(true, R.string.zm_turn_off_647125,
                        () -> AicPlusStopAction.perform(getActivity())))
                .build()
                .createDialog(getActivity());
        // createDialog can return null; in that case the empty dialog is returned instead.
        return dialog == null ? createEmptyDialog() : dialog;
    }
}
