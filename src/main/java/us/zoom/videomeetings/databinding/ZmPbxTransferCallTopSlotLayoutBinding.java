/*
 * Binds the transfer-call top slot, a title bar with a title text and a close button. inflate
 * loads the layout and hands the root to bind. bind finds the two children by id and exposes the
 * root twice, as rootView and as titleBar.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class ZmPbxTransferCallTopSlotLayoutBinding implements ViewBinding {
    @NonNull
    private final ZMPrismLinearLayout rootView;

    @NonNull
    public final ZMPrismButton close;

    @NonNull
    public final ZMPrismTextView title;

    /**
     * The root layout itself, not a child. It is the same instance getRoot returns.
     */
    @NonNull
    public final ZMPrismLinearLayout titleBar;

    private ZmPbxTransferCallTopSlotLayoutBinding(@NonNull ZMPrismLinearLayout rootView,
            @NonNull ZMPrismButton close,
            @NonNull ZMPrismTextView title,
            @NonNull ZMPrismLinearLayout titleBar) {
        this.rootView = rootView;
        this.close = close;
        this.title = title;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ZMPrismLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmPbxTransferCallTopSlotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmPbxTransferCallTopSlotLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left out of inflation so parent can lend layout params without the view
        // being added twice. attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.zm_pbx_transfer_call_top_slot_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmPbxTransferCallTopSlotLayoutBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.close;
            ZMPrismButton close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.title;
            ZMPrismTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Taken by cast because findChildViewById searches only the root's descendants. The
            // cast runs only after close and title were found, so a missing child is reported
            // before a wrong root type could throw ClassCastException.
            ZMPrismLinearLayout titleBar = (ZMPrismLinearLayout) rootView;

            return new ZmPbxTransferCallTopSlotLayoutBinding((ZMPrismLinearLayout) rootView, close,
                    title, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
