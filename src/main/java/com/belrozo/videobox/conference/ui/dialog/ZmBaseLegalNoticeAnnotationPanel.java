package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.feature.annotate.core.uicallback.IAnnoBizApi;
import us.zoom.feature.annotate.legal.AnnoLegalNoticePanelView;
import us.zoom.proguard.AnnoManager;

/**
 * The annotation legal-notice panel of the share screen: the annotation notice panel whose text
 * and visibility follow the meeting's notice (for instance when the meeting starts recording).
 */
public class ZmBaseLegalNoticeAnnotationPanel extends AnnoLegalNoticePanelView {

    public ZmBaseLegalNoticeAnnotationPanel(@NonNull Context context) {
        super(context);
    }

    public ZmBaseLegalNoticeAnnotationPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmBaseLegalNoticeAnnotationPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Reads the notice's text again from the meeting. */
    protected void refreshLegalNoticeItems() {
        updateQuestionText();
    }

    /** Shows the panel while the meeting has a notice for annotators, else hides it. */
    protected void refreshPanelVisibility() {
        IAnnoBizApi bizApi = AnnoManager.getInstance().getBizApi();
        int[] strRes = bizApi == null ? null : bizApi.getLegalNoticeStrRes();
        setVisibility(strRes != null && strRes.length > 0 && strRes[0] != 0 ? VISIBLE : GONE);
    }
}
