/*
 * Shows a webinar-start message with an OK button and a neutral "start now" button. The neutral
 * button opens a second alert explaining practice mode, and its Start button asks the SDK practice
 * service to start practice for the current conference. The fragment also dismisses itself
 * whenever the activity-level practice session state emits, on top of the base class's
 * conversion-mode dismissal.
 */
package us.zoom.aicplus.conf.dialog.ohter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.aicplus.conf.data.AicDialogFragmentType;
import us.zoom.aicplus.conf.dialog.ZmAicBaseDialogFragment;
import us.zoom.aicplus.conf.viewmodel.AicPlusReceiveConfViewModel;
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr;
import us.zoom.proguard.AicConfHelper;
import us.zoom.proguard.AicDialogManager;
import us.zoom.proguard.AicViewModelProvider;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.uicommon.dialog.ZmAlertDialog;
import us.zoom.videomeetings.R;

public class ZmAicPracticeSessionStartDialogFragment extends ZmAicBaseDialogFragment {

    /**
     * The arguments bundle is empty. The class name is used as the tag, so lookups by that tag
     * find this instance.
     */
    public static void show2(FragmentManager fm) {
        Bundle args = new Bundle();
        ZmAicPracticeSessionStartDialogFragment fragment = new ZmAicPracticeSessionStartDialogFragment();
        fragment.setArguments(args);
        fragment.show(fm, ZmAicPracticeSessionStartDialogFragment.class.getName());
    }

    @Override
    protected AicDialogFragmentType getDialogType() {
        return AicDialogFragmentType.ZmAicPracticeSessionStartDialogFragment;
    }

    @Override
    protected Dialog buildDialog(@Nullable Bundle savedInstanceState) {
        // The neutral callback reads getActivity() at click time; if the fragment is detached it
        // gets null, and showPracticeStartDialog then does nothing.
        return new AicDialogManager.DialogConfig.Builder()
                .setMessageRes(R.string.zm_aic_plus_webinar_start_title_793510)
                .setNeutralButton(new AicDialogManager.DialogConfig.ButtonConfig(true, R.string.zm_aic_plus_webinar_start_button_now_793510, () -> showPracticeStartDialog(getActivity())))
                .setPositiveButton(new AicDialogManager.DialogConfig.ButtonConfig(true, R.string.zm_btn_ok))
                .build()
                .createDialog(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is requested with the activity as owner, unlike the base class, which
        // passes the fragment. Without an activity no observer is registered at all.
        FragmentActivity actvity = getActivity();
        if (actvity == null) return;
        // Observed on the fragment's lifecycle. Every emitted state closes
        // this dialog, whatever its value.
        AicViewModelProvider.getInstance().get(actvity, AicPlusReceiveConfViewModel.class).getPracticeSessionState().observe(this, answerResult -> {
            //无论结果如何，都关闭当前的对话框
            dismissAllowingStateLoss();
        });
    }

    /**
     * 展示 试跑模式提示对话框
     */
    private void showPracticeStartDialog(Activity act) {
        if (act == null) {
            return;
        }

        String txt = act.getString(R.string.zm_webinar_practice_mode_dlg_txt_244724);
        AicConfHelper instance = AicConfHelper.INSTANCE;
        // The plain text is replaced by the formatted variant only when AicConfHelper reports
        // practice session info, which fills the format argument.
        if (instance.hasPracticeSessionInfo()) {
            txt = act.getString(R.string.zm_webinar_practice_mode_dlg_txt_377018, instance.getPracticeSessionInfo());
        }
        new ZmAlertDialog.Builder(act)
                .setTitle(R.string.zm_webinar_practice_mode_dlg_title_244724)
                .setMessage(txt).setPositiveButton(R.string.zm_btn_start, (di, i) -> {
                    ZmMeetingSDKMgr instance1 = ZmMeetingSDKMgr.INSTANCE;
                    // Uses the SDK's current getConfInfo, because this class never sets
                    // activityConfInfo.
                    ConfInstInfo confInfo = instance1.core().conf().getConfInfo();
                    instance1.core().conf().practiceService()
                            .startPractice(confInfo, 133);
                })
                .setNegativeButton(R.string.zm_btn_cancel, (di, i) -> {
                })
                .create()
                .show();
    }

}
