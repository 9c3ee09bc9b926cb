/*
 * Shows a bottom sheet with one line about the current poll. Tapping the line opens the polling
 * panel. The line's text depends on whether the poll is a quiz and whether its results are being
 * shared. show() adds the sheet only when shouldShow allows it for TAG.
 */
package com.belrozo.videobox.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.proguard.PollingInfo;
import us.zoom.proguard.PollingUtils;
import us.zoom.uicommon.fragment.ZMBaseBottomSheetFragment;
import us.zoom.videomeetings.R;

public class ZmTopIndicatorBottomSheet extends ZMBaseBottomSheetFragment {
    private static final String TAG = "ZmTopIndicatorBottomSheet";

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates without attaching; the base bottom sheet fragment places the view.
        return inflater.inflate(R.layout.zm_top_indicator_sheet, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        bindPollText(v);
    }
    /**
     * With no current poll, the return leaves the layout's own text and sets no click listener.
     */
    private void bindPollText(View v) {
        TextView pollingText = v.findViewById(R.id.pollText);
        PollingInfo pollItem = PollingUtils.getCurrentPoll();
        if (pollItem == null) {
            return;
        }
        // This starting value is always replaced by one of the two branches below.
        int strRes = R.string.zm_polling_btn_view_poll_progress_159402;
        boolean isQuiz = pollItem.isQuiz();
        boolean isShareResult = pollItem.isSharingResult();
        // Each pair of flags maps to its own string. A quiz gives the quiz share-result string
        // when sharing, else the quiz sheet string. A poll gives the poll share-result string when
        // sharing, else the view-progress string.
        if (isQuiz) {
            strRes = isShareResult ? R.string.zm_msg_bottom_quiz_share_result_233656 : R.string.zm_msg_bootom_sheet_quiz_233656;
        } else {
            strRes = isShareResult ? R.string.zm_msg_bottom_poll_share_result_233656 : R.string.zm_polling_btn_view_poll_progress_159402;
        }
        pollingText.setText(strRes);
        pollingText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PollingUtils.openPollingPanel();
                    }
                }
        );
    }

    /**
     * Adds the sheet with showNow only when shouldShow permits one for TAG.
     */
    public static void show(FragmentManager fm) {
        if (shouldShow(fm, TAG, null)) {
            ZmTopIndicatorBottomSheet zmTopIndicatorBottomSheet = new ZmTopIndicatorBottomSheet();
            zmTopIndicatorBottomSheet.showNow(fm, TAG);
        }
    }

}
