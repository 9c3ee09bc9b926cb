/*
 * Base yes/no dialog that, on confirmation, leaves the current call and then runs a
 * subclass-supplied action once no call is active. Subclasses give the title, tag and action;
 * onYesClicked checks the host activity, leaveCallAndRun forces the leave, and CallWaitRunnable
 * checks every 100 ms until the call is gone.
 */
package com.belrozo.videobox.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.ZmPTApp;

import java.lang.ref.WeakReference;

import us.zoom.proguard.CallManagerProvider;
import us.zoom.proguard.ErrorReporter;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public abstract class AbsSwitchMeetingDialog extends ZMDialogFragment {

    /**
     * Wait in milliseconds, used both for the first check and for each retry.
     */
    private static final int DELAY_MS = 100;

    private static class CallWaitRunnable implements Runnable {
        /**
         * Weak so a pending check does not keep a finished activity alive; once it is cleared,
         * checking stops and the action never runs.
         */
        private final WeakReference<Activity> activityRef;
        private final Runnable action;

        public CallWaitRunnable(Activity activity, Runnable action) {
            this.activityRef = new WeakReference<>(activity);
            this.action = action;
        }

        @Override
        public void run() {
            final Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Re-posts itself on the decor view while a call is still active, so the action runs
            // only once hasActiveCall turns false.
            if (ZmPTApp.getInstance().getConfApp().hasActiveCall()) {
                activity.getWindow().getDecorView().postDelayed(this, DELAY_MS);
                return;
            }
            action.run();
        }
    }

    protected abstract String getDialogTag();

    /**
     * 获取标题ID
     */
    @StringRes
    protected abstract int getTitleResId();

    /**
     * 创建点击确定后的后续动作
     */
    protected abstract Runnable createYesAction(@NonNull Activity activity);

    public AbsSwitchMeetingDialog() {
        setCancelable(true);
    }

    private void leaveCallAndRun(@NonNull Activity activity, @NonNull Runnable action) {
        // The forced leave and idle dispatch happen first; even so, the first check waits 100 ms.
        ZmPTApp.getInstance().getConfApp().forceSyncLeaveCurrentCall();
        CallManagerProvider.getInstance().getMessageDispatcher().dispatchIdleMessage();
        activity.getWindow().getDecorView().postDelayed(new CallWaitRunnable(activity, action), DELAY_MS);
    }

    protected void onYesClicked() {
        final FragmentActivity activity = getActivity();
        // A null activity also fails this check and is reported the same way as a wrong type.
        if (!(activity instanceof ZMActivity)) {
            ErrorReporter.reportException(new ClassCastException(getDialogTag() + "-> onClickYes: " + activity));
            return;
        }
        final Runnable action = createYesAction(activity);
        // A null action means there is nothing to do, and the call is not left.
        if (action == null) {
            return;
        }
        leaveCallAndRun(activity, action);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ZMAlertDialog.Builder(getActivity())
                .setTitle(getTitleResId())
                .setCancelable(true)
                .setNegativeButton(R.string.zm_btn_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(R.string.zm_btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onYesClicked();
                    }
                }).create();
    }
}
