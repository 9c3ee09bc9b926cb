/*
 * Wraps a layout that exposes no child views by id, so the binding holds only its LinearLayout
 * root. inflate builds the view, optionally attaches it by hand, and passes it to bind, which just
 * checks for null and casts.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

/** Binds zm_snackbar_toast, included by other layouts; its callers use only the root. */
public final class ZmSnackbarToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ZmSnackbarToastBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmSnackbarToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.zm_snackbar_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmSnackbarToastBinding bind(@NonNull View rootView) {
        // The annotation does not stop null at runtime, so this gives a named failure instead of
        // one inside the cast or later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ZmSnackbarToastBinding((LinearLayout) rootView);
    }
}
