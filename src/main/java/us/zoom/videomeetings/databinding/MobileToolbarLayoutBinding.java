/*
 * Binds the mobile_toolbar_layout tree: a LinearLayout root whose one required child is the
 * bottom-control layout held in mobileToolbarLayout. inflate builds the tree and forwards its root
 * to bind, which can also be called on a view inflated elsewhere. bind throws rather than return a
 * binding with a null field.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrozo.videobox.conference.ui.view.bottomui.ZmRecycleMobileMeetingBottomControlLayout;

import us.zoom.videomeetings.R;

public final class MobileToolbarLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ZmRecycleMobileMeetingBottomControlLayout mobileToolbarLayout;

    private MobileToolbarLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ZmRecycleMobileMeetingBottomControlLayout mobileToolbarLayout) {
        this.rootView = rootView;
        this.mobileToolbarLayout = mobileToolbarLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MobileToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MobileToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, so parent only supplies layout params. Attachment, if
        // asked for, comes from the explicit addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.mobile_toolbar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobileToolbarLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before the lookup so the exception below can report the resource name of the
        // missing child.
        missingId: {
            id = R.id.mobileToolbarLayout;
            ZmRecycleMobileMeetingBottomControlLayout mobileToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (mobileToolbarLayout == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new MobileToolbarLayoutBinding((LinearLayout) rootView, mobileToolbarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
