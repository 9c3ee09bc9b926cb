/*
 * Binds the switch-call bottom sheet layout, a ConstraintLayout holding a title, a close text, a
 * list view and a divider. inflate loads the layout, optionally adds it to a parent, and delegates
 * to bind. bind resolves the four children by id in order and returns a binding only when all are
 * found; otherwise it throws, naming the first missing id.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.videomeetings.R;

public final class ZmPbxSwitchCallBottomSheetDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider2;

    @NonNull
    public final ListView listView;

    @NonNull
    public final ZMPrismTextView tvClose;

    @NonNull
    public final ZMCommonTextView tvTitle;

    private ZmPbxSwitchCallBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull View divider2,
            @NonNull ListView listView,
            @NonNull ZMPrismTextView tvClose,
            @NonNull ZMCommonTextView tvTitle) {
        this.rootView = rootView;
        this.divider2 = divider2;
        this.listView = listView;
        this.tvClose = tvClose;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmPbxSwitchCallBottomSheetDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmPbxSwitchCallBottomSheetDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. It only uses parent, when given, for layout params,
        // and the explicit addView below does the attaching. A true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.zm_pbx_switch_call_bottom_sheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmPbxSwitchCallBottomSheetDialogBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the error.
        int id;
        // Each null result jumps past the return to the error code after this block, and id then
        // holds the id whose lookup failed. For example, if divider2 and listView were found but
        // tvClose was not, id is R.id.tvClose.
        missingId: {
            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.tvClose;
            ZMPrismTextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            ZMCommonTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind is given a view that is not a
            // ConstraintLayout, even after all four children were found.
            return new ZmPbxSwitchCallBottomSheetDialogBinding((ConstraintLayout) rootView, divider2,
                    listView, tvClose, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
