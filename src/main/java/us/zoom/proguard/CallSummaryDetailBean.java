package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A call's AI summary as the summary pages show and edit it: its id, title, texts, next steps (the
 * steps list is the page's own, so edits stay in it until saved), its document and my rating.
 */
public class CallSummaryDetailBean {
    @Nullable
    private final PhoneProtos.CallSummaryDetailProto detail;
    @Nullable
    private List<NextStepInfo> nextStepInfoList;
    @Nullable
    private final DocumentInfo docInfo;

    public CallSummaryDetailBean(@Nullable PhoneProtos.CallSummaryDetailProto detail) {
        this.detail = detail;
        if (detail != null) {
            nextStepInfoList = new ArrayList<>();
            for (PhoneProtos.CallSummaryNextStepProto step : detail.getNextStepsList()) {
                nextStepInfoList.add(new NextStepInfo(step.getText(), step.getActionText().isEmpty() ? null : step.getActionText(), detail.getId()));
            }
        }
        docInfo = detail != null && detail.hasDocInfo() ? new DocumentInfo(detail.getDocInfo()) : null;
    }

    /** The engine's summary this bean shows. */
    @Nullable
    public PhoneProtos.CallSummaryDetailProto getDetail() {
        return detail;
    }

    @Nullable
    public List<NextStepInfo> getNextStepInfoList() {
        return nextStepInfoList;
    }

    public void setNextStepInfoList(@Nullable List<NextStepInfo> list) {
        nextStepInfoList = list;
    }

    /** The next steps to show (none when the summary has none). */
    @NonNull
    public List<NextStepInfo> getNextSteps() {
        return nextStepInfoList != null ? nextStepInfoList : Collections.emptyList();
    }

    @Nullable
    public String getCallSummaryId() {
        return detail != null ? detail.getId() : null;
    }

    @Nullable
    public String getSummaryTitle() {
        return detail != null ? detail.getTitle() : null;
    }

    @Nullable
    public String getLanguage() {
        return detail == null || detail.getLanguage().isEmpty() ? null : detail.getLanguage();
    }

    public int getStatus() {
        return detail != null ? detail.getStatus() : 0;
    }

    /** The quick recap. */
    @Nullable
    public String getSummaryText() {
        return detail != null ? detail.getSummaryText() : null;
    }

    @Nullable
    public String getFullSummaryText() {
        return detail != null ? detail.getFullSummaryText() : null;
    }

    public boolean isEdited() {
        return detail != null && detail.getIsEdited();
    }

    /** When it was edited (seconds). */
    public long getEditTime() {
        return detail != null ? detail.getEditTime() : 0;
    }

    public boolean isDocAvailable() {
        return detail != null && detail.getIsDocAvailable();
    }

    @Nullable
    public DocumentInfo getDocInfo() {
        return docInfo;
    }

    /** My rating: true voted up, false voted down, null not rated. */
    @Nullable
    public Boolean getRateStatus() {
        int status = detail != null ? detail.getRateStatus() : 0;
        return status == 0 ? null : status == 1;
    }

    /** A copy with its own steps list (and own step items), for editing. */
    @NonNull
    public CallSummaryDetailBean clone() {
        CallSummaryDetailBean copy = new CallSummaryDetailBean(detail);
        if (nextStepInfoList == null) {
            copy.nextStepInfoList = null;
        } else {
            copy.nextStepInfoList = new ArrayList<>();
            for (NextStepInfo step : nextStepInfoList) {
                copy.nextStepInfoList.add(new NextStepInfo(step.getText(), step.getActionText(), step.getSummaryId()));
            }
        }
        return copy;
    }
}
