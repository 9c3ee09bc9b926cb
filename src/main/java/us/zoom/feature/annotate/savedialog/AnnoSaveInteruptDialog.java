/*
 * Shows a blocking countdown dialog that asks whether to save annotations when sharing is stopped.
 * The countdown lives in the activity-scoped AnnoSaveViewModel, so whichever fragment instance is
 * current shares it. show stores a param value of 0 or 1, which selects the screen-share or
 * whiteboard title, shows the fragment synchronously and starts the countdown. Each tick finds the
 * dialog by TAG in the front activity and rewrites its title, and when the countdown finishes it
 * runs the save path without asking for permission. OK saves or requests storage permission, Do
 * not save defers to the business API, and dismiss cancels the countdown before removing the
 * fragment.
 */
package us.zoom.feature.annotate.savedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import us.zoom.feature.annotate.core.uicallback.IAnnoBizApi;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.AnnoSaveViewModel;
import us.zoom.proguard.AnnoManager;
import us.zoom.proguard.AnnoLiveDataHub;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZmAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.uicommon.utils.ZmPermissionUIUtils;
import us.zoom.videomeetings.R;

public class AnnoSaveInteruptDialog extends ZMDialogFragment {
    private static final String TAG = "AnnoSaveInteruptDialog";
    private static final int TYPE_SAVE_ONLY = 0;
    private static final int TYPE_SHARE_WHITEBOARD = 1;

    /**
     * Reads the param stored by show. A missing bundle or param counts as save-only, the same as
     * value 0.
     */
    private boolean isShareWhiteboard() {
        Bundle args = getArguments();
        if (args != null) {
            ZMDialogFragment.ZMDialogParam fragmentParams =
                    (ZMDialogFragment.ZMDialogParam) args.getParcelable("dialog_fragment_parameters");
            if (fragmentParams != null && fragmentParams.value == TYPE_SHARE_WHITEBOARD) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the activity to bizApi.onClickDoNotSave. It is skipped when the fragment is detached
     * or no API is registered.
     */
    private void onDoNotSave() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            IAnnoBizApi bizApi = AnnoManager.getInstance().getBizApi();
            if (bizApi != null) {
                bizApi.onClickDoNotSave(activity);
            }
        }
    }

    /**
     * When write permission is granted, sets the hub's getSaveAnnotation LiveData to null so its
     * observers are notified. Without permission, a request is made only when isCosync is true, as
     * the OK button passes. The countdown-finish path passes false, so it does nothing when
     * permission is missing.
     */
    private void handleSavePermission(boolean isCosync) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            if (!ZmPermissionUIUtils.checkStoragePermission(fragmentActivity, ZmPermissionUIUtils.StorageType.WRITE)) {
                if (isCosync) {
                    IAnnoBizApi bizApi = AnnoManager.getInstance().getBizApi();
                    if (bizApi != null) {
                        // The request code comes from the business API for the
                        // SAVE_INTERUPT_ANNOTATE case, so the permission result can be matched to
                        // this save.
                        ZmPermissionUIUtils.requestStoragePermission(fragmentActivity,
                                bizApi.getSaveRequestCode(IAnnoBizApi.AnnoSaveRequestType.SAVE_INTERUPT_ANNOTATE));
                    }
                }
            } else {
                AnnoLiveDataHub hub = AnnoManager.getInstance().getLiveDataHub();
                if (hub != null) {
                    hub.getSaveAnnotation().setValue(null);
                }
            }
        }
    }

    /**
     * isShareScreen true becomes TYPE_SHARE_WHITEBOARD, which selects the whiteboard title text.
     */
    public static void show(@NonNull FragmentActivity activity, boolean isShareScreen) {
        Logger2.e(TAG, "show isShareWb=%s", isShareScreen);
        ZMDialogFragment.ZMDialogParam params = new ZMDialogFragment.ZMDialogParam(
                isShareScreen ? TYPE_SHARE_WHITEBOARD : TYPE_SAVE_ONLY
        );
        FragmentManager fm = activity.getSupportFragmentManager();
        if (ZMDialogFragment.shouldShow(fm, TAG, params) || !hasPendingSave(activity)) {
            AnnoSaveInteruptDialog dialog = new AnnoSaveInteruptDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("dialog_fragment_parameters", params);
            dialog.setArguments(bundle);
            // showNow attaches the fragment synchronously, so the countdown callbacks can find it
            // by TAG from the first tick.
            dialog.showNow(fm, TAG);
            dialog.startCountdown(activity);
        }
    }

    /**
     * Cancels the view model's countdown before dismissing. Returns true when any fragment was
     * found under TAG, whatever its type.
     */
    public static boolean dismiss(@NonNull FragmentActivity activity) {
        Logger2.e(TAG, "dismiss");
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment instanceof AnnoSaveInteruptDialog) {
            ((AnnoSaveInteruptDialog) fragment).stopSaveWait(activity);
        }
        ZMDialogFragment.dismiss(fm, TAG);
        return fragment != null;
    }

    public static boolean hasPendingSave(@NonNull FragmentActivity activity) {
        // A ViewModelProvider on the same activity returns the same AnnoSaveViewModel instance, so
        // this reads the shared countdown state.
        return new ViewModelProvider(activity).get(AnnoSaveViewModel.class).isCountingDown();
    }

    private void startCountdown(FragmentActivity activity) {
        AnnoSaveViewModel viewModel = new ViewModelProvider(activity).get(AnnoSaveViewModel.class);
        // Neither callback holds this fragment. Each one looks up the current instance by TAG in
        // the front activity, so it reaches a re-created dialog and does nothing once the dialog
        // is gone.
        viewModel.startCountdown(new Runnable() {
            @Override
            public void run() {
                Logger2.e(TAG, "onFinish, viewModel=%s", viewModel);
                FragmentActivity front = ZMActivity.getFrontActivity();
                if (front != null) {
                    FragmentManager fm = front.getSupportFragmentManager();
                    Fragment fragment = fm.findFragmentByTag(TAG);
                    if (fragment instanceof AnnoSaveInteruptDialog) {
                        ((AnnoSaveInteruptDialog) fragment).handleSavePermission(false);
                    }
                }
            }
        }, new Consumer<Long>() {
            @Override
            public void accept(Long millisUntilFinished) {
                // Integer division truncates, so 4999 ms shows as 4 seconds.
                long seconds = millisUntilFinished / 1000;
                FragmentActivity front = ZMActivity.getFrontActivity();
                if (front != null) {
                    FragmentManager fm = front.getSupportFragmentManager();
                    Fragment fragment = fm.findFragmentByTag(TAG);
                    if (fragment instanceof AnnoSaveInteruptDialog) {
                        Dialog dialog = ((AnnoSaveInteruptDialog) fragment).getDialog();
                        if (dialog instanceof ZmAlertDialog) {
                            ((ZmAlertDialog) dialog).setTitleText(buildCountdownText(front, seconds));
                        }
                    }
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        AnnoSaveViewModel viewModel = new ViewModelProvider(activity).get(AnnoSaveViewModel.class);
        Logger2.e(TAG, "onCreateDialog, viewModel=%s", viewModel);

        // The first title uses the view model's remaining time, so a re-created dialog continues
        // the count already shown.
        Dialog dialog = new ZmAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(buildCountdownText(activity, viewModel.getRemainingMillis() / 1000))
                .setMessage(R.string.zm_bo_msg_stop_share_by_main_session_desc_222609)
                .setNegativeButton(R.string.zm_btn_do_not_save_222609, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDoNotSave();
                    }
                })
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleSavePermission(true);
                    }
                })
                .setCanceledOnTouchOutside(false)
                .create();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming BACK, together with setCancelable(false), keeps back presses from
                // closing the dialog; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK; // 屏蔽返回键
            }
        });

        return dialog;
    }

    /**
     * Formats the remaining seconds into the whiteboard or the screen-share title, chosen by
     * isShareWhiteboard.
     */
    private String buildCountdownText(@NonNull Context context, long remainSeconds) {
        return context.getString(
                isShareWhiteboard()
                        ? R.string.zm_bo_msg_stop_whiteboard_share_by_main_session_title_222609
                        : R.string.zm_bo_msg_stop_share_by_main_session_title_222609,
                remainSeconds
        );
    }

    private void stopSaveWait(FragmentActivity activity) {
        AnnoSaveViewModel viewModel = new ViewModelProvider(activity).get(AnnoSaveViewModel.class);
        viewModel.cancelCountdown();
    }
}
