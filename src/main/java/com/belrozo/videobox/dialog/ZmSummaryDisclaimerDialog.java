/*
 * Shows the smart summary disclaimer, with a positive button that records agreement. The negative
 * button either stops the summary or declines and leaves the conference. Which one it does depends
 * on whether the user is host or co-host while the summary is on. Text comes from the conference
 * context's summary disclaimer info when its description is non-empty, otherwise from three
 * built-in paragraphs. Observers registered in onCreateView watch two user events, re-check the
 * role, and swap the negative button's label and action live. onDestroyView removes them and drops
 * the dialog reference. The back key is consumed, and the shown text is reported to
 * DisclaimerTracker under code 8.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.userhelper.ZmCmmUserMultiHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;

import us.zoom.proguard.BaseAddOrRemoveConfLiveData;
import us.zoom.proguard.ConfExitHelper;
import us.zoom.proguard.ConfInstanceManager;
import us.zoom.proguard.DisclaimerTracker;
import us.zoom.proguard.IConfActivity;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.SmartSummaryHelper;
import us.zoom.proguard.SmartSummaryManager;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.UserEventParam;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ZmSummaryDisclaimerDialog extends ZMDialogFragment {
    private final static String TAG = "ZmSummaryDisclaimerDialog";
    /**
     * Plain-text copy of the body shown to the user, handed to DisclaimerTracker.
     * populateDisclaimerContent fills it before onCreateDialog reads it.
     */
    private String summaryText = null;

    protected BaseAddOrRemoveConfLiveData observerHelper = new BaseAddOrRemoveConfLiveData();

    /**
     * Kept so refreshButtons can reach the negative button after creation. It is null before
     * onCreateDialog and after onDestroyView, and then refreshButtons does nothing.
     */
    private ZMAlertDialog dialog;
    /**
     * The last role seen. refreshButtons only rewrites the button when a new reading differs from
     * this value.
     */
    private boolean hostCoHost = false;

    /**
     * Both event keys, 1 and 54, lead to the same refreshButtons call. When the activity is not a
     * ZMActivity, nothing is registered and the buttons stay as built.
     */
    private void registerObservers() {
        SparseArray<Observer> observers = new SparseArray<>();

        FragmentActivity activity = getActivity();
        if (!(activity instanceof ZMActivity)) {
            return;
        }

        observers.put(1, new Observer<UserEventParam>() {
            @Override
            public void onChanged(UserEventParam event) {
                refreshButtons();
            }
        });

        observers.put(54, new Observer<UserEventParam>() {
            @Override
            public void onChanged(UserEventParam event) {
                refreshButtons();
            }
        });

        observerHelper.addObservers(activity, activity, observers);
    }

    /**
     * Both conditions must hold. A host whose summary is off still gets the leave button.
     */
    private boolean isSummaryStoppable() {
        return hostCoHost && SmartSummaryManager.INSTANCE.isSummaryOn();
    }

    public ZmSummaryDisclaimerDialog() {
        super();
        setCancelable(false);
    }

    public static ZmSummaryDisclaimerDialog newInstance() {
        return new ZmSummaryDisclaimerDialog();
    }

    private void agreeDisclaimer() {
        ConfInstanceManager.getInstance().getConfInst().agreeSmartSummaryDisclaimer(true);
    }

    /**
     * Reports false for the disclaimer, exits the conference when the activity is an
     * IConfActivity, and dismisses in every case.
     */
    private void declineAndLeave() {
        ConfInstanceManager.getInstance().getConfInst().agreeSmartSummaryDisclaimer(false);

        FragmentActivity fragActivity = getActivity();
        if (fragActivity instanceof IConfActivity) {
            ConfExitHelper.exitConf((IConfActivity) fragActivity);
        }
        dismiss();
    }

    /**
     * Turns the summary off and closes the dialog without recording agreement or declining.
     */
    private void stopSummary() {
        SmartSummaryHelper.setSummaryOn(false);
        dismiss();
    }

    /**
     * The listener is set on the Button view itself, not through the builder, so stopSummary and
     * declineAndLeave must close the dialog themselves, which both do. Example: the user is made
     * co-host while the summary is on, hostCoHost goes from false to true, and the button becomes
     * Stop.
     */
    private void refreshButtons() {
        if (dialog != null) {
            boolean newHostCoHost = ZmCmmUserMultiHelper.getInstance().getDefaultInstUserSetting().isHostCoHost();
            if (hostCoHost != newHostCoHost) {
                hostCoHost = newHostCoHost;

                Button negativeBt = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negativeBt != null) {
                    if (isSummaryStoppable()) {
                        negativeBt.setText(R.string.zm_iq_summary_stop_647125);
                        negativeBt.setOnClickListener(v -> stopSummary());
                    } else {
                        negativeBt.setText(R.string.zm_btn_leave_conference);
                        negativeBt.setOnClickListener(v -> declineAndLeave());
                    }
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) return createEmptyDialog();
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(fragmentActivity);
        Logger2.info(TAG, "onCreateDialog, customizeInfo.isEmpty() ");

        IDefaultConfContext confCtx = ConfInstanceManager.getInstance().getConfContext();
        if (confCtx == null) return createEmptyDialog();

        // This must run before setDisclaimerText below, because it is what fills summaryText.
        populateDisclaimerContent(fragmentActivity, confCtx, builder);

        // The role is read before the buttons are chosen, so isSummaryStoppable sees it. This
        // value is also the baseline refreshButtons later compares against.
        hostCoHost = ZmCmmUserMultiHelper.getInstance().getDefaultInstUserSetting().isHostCoHost();

        builder.setVerticalOptionStyle(true);
        builder.setLinkClickable(true);
        builder.setCancelable(false)
                .setPositiveButton(R.string.zm_btn_got_it, ((dialog, which) -> agreeDisclaimer()));

        if (isSummaryStoppable()) {
            builder.setNegativeButton(R.string.zm_iq_summary_stop_647125, ((dialog, which) -> stopSummary()));
        } else {
            builder.setNegativeButton(R.string.zm_btn_leave_conference, ((dialog, which) -> declineAndLeave()));
        }

        dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);


        // Returns true for the back key on both press and release, so back never reaches the
        // dialog. Other keys pass through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                int keyCode = i;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        DisclaimerTracker.getInstance().setDisclaimerText(summaryText, 8);
        // Uses the same code, 8, as setDisclaimerText above, so the tracker pairs the shown event
        // with this text.
        dialog.setOnShowListener(dialogInterface ->  DisclaimerTracker.getInstance().onDisclaimerShown(this, 8));
        dialog.show();

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here pairs with removal in onDestroyView, so a recreated view does not keep
        // stale observers.
        registerObservers();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        observerHelper.removeObservers();
        super.onDestroyView();
        // Cleared after the base teardown so late observer callbacks find no dialog to change.
        dialog = null;
    }

    /**
     * A non-empty server title replaces the default title even when the description is empty.
     * Example: server title set with an empty description gives the server title over the three
     * built-in paragraphs. A non-empty description is rendered as HTML and returns early.
     */
    private void populateDisclaimerContent(FragmentActivity fragmentActivity,
                                           IDefaultConfContext confCtx,
                                           ZMAlertDialog.Builder builder) {
        String confirmTitle = getResources().getString(R.string.zm_summary_disclaimer_title_576027);
        SpannableStringBuilder summaryDisclaimerStrContent = new SpannableStringBuilder();
        ConfAppProtos.RecordingReminderInfo summaryDisclaimerInfo = confCtx.getSmartSummaryDisclaimerInfo();
        if (summaryDisclaimerInfo != null) {
            Logger2.info(TAG, " refreshSummaryTitleAndStrContent summaryDisclaimerInfo==" + summaryDisclaimerInfo.toString());
            String disclaimerTitle = summaryDisclaimerInfo.getTitle();
            if (!StringUtils.isEmptyOrNull(disclaimerTitle)) {
                confirmTitle = disclaimerTitle;
            }
            String disclaimerContent = summaryDisclaimerInfo.getDescription();
            if (!StringUtils.isEmptyOrNull(disclaimerContent)) {
                builder.setMessage(Html.fromHtml(disclaimerContent));
                // The tracker receives the raw description string, while the dialog shows the
                // HTML-rendered form.
                summaryText = disclaimerContent;
                builder.setTitle(confirmTitle);
                return;
            }
        }
        summaryDisclaimerStrContent.append(getResources().getString(R.string.zm_ai_summary_msg1_576027))
                .append("\n\n")
                .append(getResources().getString(R.string.zm_ai_summary_msg2_576027))
                .append("\n\n")
                .append(getResources().getString(R.string.zm_ai_summary_msg3_576027));

        // Builds the same three paragraphs again as a plain String, because the builder gets the
        // spannable and the tracker needs text.
        summaryText = getResources().getString(R.string.zm_ai_summary_msg1_576027)
                + "\n\n"
                + getResources().getString(R.string.zm_ai_summary_msg2_576027)
                + "\n\n"
                + getResources().getString(R.string.zm_ai_summary_msg3_576027);

        builder.setMessage(summaryDisclaimerStrContent);
        builder.setTitle(confirmTitle);
    }
}
