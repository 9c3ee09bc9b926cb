/*
 * Shows a short-lived dialog that reports an annotation save result with an icon and a title, then
 * closes itself after a delay. show stores the AnnoSaveResultType ordinal in the fragment's params
 * and shows it synchronously; when shouldShow declines, it shows nothing and returns null.
 * onCreateView decodes the ordinal, picks failure or success visuals and posts a delayed dismiss
 * on the fragment's Handler, and onDestroyView clears that Handler. onStart sizes the window to
 * 60% of the display width by 65% of its height, and both dismiss overrides hide the soft keyboard
 * first.
 */
package us.zoom.feature.annotate.savedialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import us.zoom.component.sdk.annotatedef.def.AnnoSaveResultType;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class AnnoSavePageResultDialog extends ZMDialogFragment {
    private static final String TAG = "AnnoSavePageResultDialog";
    private static final int SUCCESS_DISMISS_DELAY_MS = 1500; // 成功消失时间间隔
    private static final int ERROR_DISMISS_DELAY_MS = 2000; // 失败消失时间间隔

    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment, and
     * dismissRunnable runs there.
     */
    private final Handler handler = new Handler();
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Allows state loss because the timer can fire after the host has saved its state,
            // where plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    };
    private ImageView iconView;
    private TextView titleView;
    private AnnoSaveResultType resultType;

    /**
     * Hides the soft keyboard for whichever view has focus in the dialog window. It does nothing
     * when there is no dialog, no window or no focused view.
     */
    private void hideKeyboard() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                View view = window.getCurrentFocus();
                if (view != null) {
                    KeyboardUtils.hideSoftKeyboard(view.getContext(), view, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    public static AnnoSavePageResultDialog show(@NonNull FragmentManager fm, AnnoSaveResultType resultType) {
        // The enum ordinal is stored as an int and mapped back to the enum in onCreateView.
        ZMDialogFragment.ZMDialogParam params = new ZMDialogFragment.ZMDialogParam(resultType.ordinal());
        if (!ZMDialogFragment.shouldShow(fm, TAG, params)) {
            return null;
        }
        AnnoSavePageResultDialog dialog = new AnnoSavePageResultDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("dialog_fragment_parameters", params);
        dialog.setArguments(bundle);
        dialog.showNow(fm, TAG);
        return dialog;
    }

    private void startTimer(int delayMs) {
        // Removing the pending callback first means a second call restarts the delay instead of
        // queuing another dismiss.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, delayMs);
    }

    @Override
    public void dismiss() {
        hideKeyboard();
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        hideKeyboard();
        super.dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.zm_transparent);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_layout_anno_save_result_dialog, container, false);
        iconView = root.findViewById(R.id.id_wb_dialog_icon);
        titleView = root.findViewById(R.id.id_wb_dialog_title);
        Bundle args = getArguments();
        if (args != null) {
            ZMDialogFragment.ZMDialogParam fragmentParams =
                    (ZMDialogFragment.ZMDialogParam) args.getParcelable("dialog_fragment_parameters");
            if (fragmentParams != null) {
                int type = fragmentParams.value;
                // Values at or past the enum length are skipped, leaving resultType null, which
                // falls into the else branch below.
                if (type < AnnoSaveResultType.values().length) {
                    resultType = AnnoSaveResultType.values()[type];
                }
            }
        }
        // ERROR_FULL shows the fail icon and waits 2000 ms. Every other type, null included, gets
        // the success icon and 1500 ms. Only SAVE_SUCCESS is titled as saved; the rest get the
        // save-failed string.
        if (resultType == AnnoSaveResultType.ERROR_FULL) {
            if (iconView != null) {
                iconView.setImageResource(R.drawable.icon_anno_save_fail);
            }
            if (titleView != null) {
                titleView.setText(R.string.zm_anno_dialog_error_tip_46296);
            }
            startTimer(ERROR_DISMISS_DELAY_MS);
        } else {
            if (iconView != null) {
                iconView.setImageResource(R.drawable.icon_anno_save_success);
            }
            if (titleView != null) {
                titleView.setText(resultType == AnnoSaveResultType.SAVE_SUCCESS ?
                        R.string.zm_mm_msg_saved_to_album : R.string.zm_mm_msg_saved_to_album_failed_102727);
            }
            startTimer(SUCCESS_DISMISS_DELAY_MS);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Drops the pending dismiss so it can't run after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        if (context != null) {
            float widthPercent = 0.6f;
            float heightPercent = 0.65f;
            // Example: a 1080×2340 display gives a 648×1521 window, since the casts truncate
            // toward zero.
            int width = (int) (ActivityUtils.getDisplayWidth(context) * widthPercent);
            int height = (int) (ActivityUtils.getDisplayHeight(context) * heightPercent);

            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.getWindow().setLayout(width, height);
            }
        }
    }
}
