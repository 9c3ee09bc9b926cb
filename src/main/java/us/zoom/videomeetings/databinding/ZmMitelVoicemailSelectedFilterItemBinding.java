/*
 * Wraps one selected-filter row: inflate creates the row from its layout resource and passes the
 * root to bind, which looks up the title text child and keeps it beside the root. bind is public,
 * so it can also wrap a row that was inflated elsewhere.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import us.zoom.videomeetings.R;

/** Binds zm_mitel_voicemail_selected_filter_item: filterTitleText. */
public final class ZmMitelVoicemailSelectedFilterItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView filterTitleText;

    private ZmMitelVoicemailSelectedFilterItemBinding(@NonNull LinearLayout rootView, @NonNull TextView filterTitleText) {
        this.rootView = rootView;
        this.filterTitleText = filterTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmMitelVoicemailSelectedFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmMitelVoicemailSelectedFilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done by hand below, so a null parent with attachToParent true makes addView
        // throw NullPointerException.
        View root = inflater.inflate(R.layout.zm_mitel_voicemail_selected_filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmMitelVoicemailSelectedFilterItemBinding bind(@NonNull View rootView) {
        TextView filterTitleText = ViewBindings.findChildViewById(rootView, R.id.filterTitleText);
        // A root without this child stops binding here, and the message names the id in
        // package:id/name form. The cast on the next line throws ClassCastException if the root is
        // not a LinearLayout.
        if (filterTitleText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.filterTitleText));
        return new ZmMitelVoicemailSelectedFilterItemBinding((LinearLayout) rootView, filterTitleText);
    }
}
