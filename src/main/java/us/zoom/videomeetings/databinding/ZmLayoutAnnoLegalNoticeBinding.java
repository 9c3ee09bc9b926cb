/*
 * Inflates or wraps the legal-notice layout and keeps its close button and question text as final
 * fields. inflate creates the view and passes it to bind, which checks the root, casts it and
 * looks up both children.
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

/** Binds zm_layout_anno_legal_notice, the annotation legal notice over a canvas. */
public final class ZmLayoutAnnoLegalNoticeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView tvLegalNoticeQuestion;

    private ZmLayoutAnnoLegalNoticeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
            @NonNull TextView tvLegalNoticeQuestion) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.tvLegalNoticeQuestion = tvLegalNoticeQuestion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmLayoutAnnoLegalNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so parent only supplies layout params; the addView below attaches the
        // view when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.zm_layout_anno_legal_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmLayoutAnnoLegalNoticeBinding bind(@NonNull View rootView) {
        // Rejects a null root with a NullPointerException named rootView before the cast and the
        // lookups.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root must be a LinearLayout. findViewById results are stored as returned, so an id
        // the layout lacks leaves that field null.
        return new ZmLayoutAnnoLegalNoticeBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.btnClose),
                rootView.findViewById(R.id.tvLegalNoticeQuestion));
    }
}
