/*
 * Wraps the view tree inflated from layout_zm_comm_topbar and exposes its three buttons and the
 * top bar as typed fields. Both inflate overloads end in bind, and bind can also be called
 * directly on a root inflated elsewhere. bind looks up each child once, so later field access
 * needs no view lookups.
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
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.videomeetings.R;

public final class LayoutZmCommTopbarBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. It is the same object as viewTopBar.
     */
    @NonNull
    private final ZMPrismDefaultTopBar rootView;

    @NonNull
    public final ZMPrismButton btnShortcutOne;

    @NonNull
    public final ZMPrismButton btnShortcutTwo;

    @NonNull
    public final ZMPrismButton btnText;

    @NonNull
    public final ZMPrismDefaultTopBar viewTopBar;

    private LayoutZmCommTopbarBinding(@NonNull ZMPrismDefaultTopBar rootView, @NonNull ZMPrismButton btnShortcutOne, @NonNull ZMPrismButton btnShortcutTwo, @NonNull ZMPrismButton btnText, @NonNull ZMPrismDefaultTopBar viewTopBar) {
        this.rootView = rootView;
        this.btnShortcutOne = btnShortcutOne;
        this.btnShortcutTwo = btnShortcutTwo;
        this.btnText = btnText;
        this.viewTopBar = viewTopBar;
    }

    @Override
    @NonNull
    public ZMPrismDefaultTopBar getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutZmCommTopbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutZmCommTopbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from parent
        // without adding the view. The add happens below, so parent must be non-null whenever
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.layout_zm_comm_topbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutZmCommTopbarBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup jumps out of this labeled block with id still holding the missing ID.
        // For example, if btnText is absent, id is R.id.btnText and the exception message names
        // it.
        missingId: {
            id = R.id.btnShortcutOne;
            ZMPrismButton btnShortcutOne = ViewBindings.findChildViewById(rootView, id);
            if (btnShortcutOne == null) {
                break missingId;
            }

            id = R.id.btnShortcutTwo;
            ZMPrismButton btnShortcutTwo = ViewBindings.findChildViewById(rootView, id);
            if (btnShortcutTwo == null) {
                break missingId;
            }

            id = R.id.btnText;
            ZMPrismButton btnText = ViewBindings.findChildViewById(rootView, id);
            if (btnText == null) {
                break missingId;
            }

            // The root itself is the top bar. The cast throws ClassCastException if the layout's
            // root is any other view type.
            ZMPrismDefaultTopBar viewTopBar = (ZMPrismDefaultTopBar) rootView;

            return new LayoutZmCommTopbarBinding((ZMPrismDefaultTopBar) rootView, btnShortcutOne,
                    btnShortcutTwo, btnText, viewTopBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
