/*
 * Wraps the views of the zm_zapp_error_tip_layout resource in typed fields. Both inflate overloads
 * build the view tree and hand its root to bind. bind looks up each required child by ID and
 * either returns a populated binding or throws naming the first ID it could not find. The root
 * ConstraintLayout is exposed twice: as getRoot() and as the zmZappErrorTips field.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

public final class ZmZappErrorTipLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnRefresh;
    @NonNull
    public final AppCompatImageView ivTip;
    @NonNull
    public final TextView tvErrorTip;
    /**
     * Holds the same object as rootView; it is not a separate child found by ID.
     */
    @NonNull
    public final ConstraintLayout zmZappErrorTips;

    private ZmZappErrorTipLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRefresh, @NonNull AppCompatImageView ivTip, @NonNull TextView tvErrorTip, @NonNull ConstraintLayout zmZappErrorTips) {
        this.rootView = rootView;
        this.btnRefresh = btnRefresh;
        this.ivTip = ivTip;
        this.tvErrorTip = tvErrorTip;
        this.zmZappErrorTips = zmZappErrorTips;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmZappErrorTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the new root gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmZappErrorTipLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and attaches by hand afterwards; when attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.zm_zapp_error_tip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmZappErrorTipLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id still set to the ID that was
        // missing. Lookups run in the order btnRefresh, ivTip, tvErrorTip, so only the first
        // absent view is reported.
        missingId: {
            id = R.id.btnRefresh;
            Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            id = R.id.ivTip;
            AppCompatImageView ivTip = ViewBindings.findChildViewById(rootView, id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.tvErrorTip;
            TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTip == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; any other view type makes these casts
            // throw ClassCastException.
            ConstraintLayout zmZappErrorTips = (ConstraintLayout) rootView;

            return new ZmZappErrorTipLayoutBinding((ConstraintLayout) rootView, btnRefresh,
                    ivTip, tvErrorTip, zmZappErrorTips);
        }
        // Turns the numeric ID left by the failed lookup into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
