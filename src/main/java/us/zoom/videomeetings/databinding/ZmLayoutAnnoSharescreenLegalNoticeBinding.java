/*
 * Inflates or wraps the share-screen legal-notice layout and keeps three children as final fields:
 * the close button, the question text and the tip text. inflate creates the view and passes it to
 * bind. bind checks the root for null, casts it and looks up each child once.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

/** Binds zm_layout_anno_sharescreen_legal_notice, the share-screen annotation legal notice. */
public final class ZmLayoutAnnoSharescreenLegalNoticeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView tvLegalNoticeQuestion;
    @NonNull
    public final TextView tvLegalNoticeTip;

    private ZmLayoutAnnoSharescreenLegalNoticeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
            @NonNull TextView tvLegalNoticeQuestion, @NonNull TextView tvLegalNoticeTip) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.tvLegalNoticeQuestion = tvLegalNoticeQuestion;
        this.tvLegalNoticeTip = tvLegalNoticeTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmLayoutAnnoSharescreenLegalNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params during inflation. Attachment happens through the
        // addView below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.zm_layout_anno_sharescreen_legal_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflated and externally supplied roots both go through bind, so the lookup logic is in
        // one place.
        return bind(root);
    }

    @NonNull
    public static ZmLayoutAnnoSharescreenLegalNoticeBinding bind(@NonNull View rootView) {
        // Fails with the message rootView before the cast, which would otherwise pass null through
        // and fail at the first lookup.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Requires a LinearLayout root. Each child is found with findViewById and stored as
        // returned, so an id the layout lacks leaves that field null.
        return new ZmLayoutAnnoSharescreenLegalNoticeBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.btnClose),
                rootView.findViewById(R.id.tvLegalNoticeQuestion),
                rootView.findViewById(R.id.tvLegalNoticeTip));
    }
}
