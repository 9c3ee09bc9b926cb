/*
 * Binds unify_webview_test_content_fragment, giving typed access to a progress indicator, a
 * FrameLayout container, an error view and a UnifyWebView under a ConstraintLayout root. inflate
 * builds the tree from resources and forwards it to bind. bind looks up the four children in a
 * fixed order and stops at the first missing one, throwing a NullPointerException that names its
 * resource ID. Only when all four are found does it build the binding, so no field is nullable and
 * callers can use each reference without checks.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.indicators.ZMPrismProgressIndicatorView;
import us.zoom.unify.webview.UnifyWebView;
import us.zoom.unite.widget.ZmUniteWebErrorView;
import us.zoom.videomeetings.R;

public final class UnifyWebviewTestContentFragmentBinding implements ViewBinding {
    @NonNull
    public final ZMPrismProgressIndicatorView loadingProgress;
    @NonNull
    public final FrameLayout safeWebviewContainer;
    @NonNull
    public final ZmUniteWebErrorView safeWebviewError;
    @NonNull
    public final UnifyWebView webviewContent;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so every instance comes from bind after all four lookups have succeeded.
     */
    private UnifyWebviewTestContentFragmentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ZMPrismProgressIndicatorView zMPrismProgressIndicatorView, @NonNull FrameLayout frameLayout, @NonNull ZmUniteWebErrorView zmUniteWebErrorView, @NonNull UnifyWebView unifyWebView) {
        this.rootView = constraintLayout;
        this.loadingProgress = zMPrismProgressIndicatorView;
        this.safeWebviewContainer = frameLayout;
        this.safeWebviewError = zmUniteWebErrorView;
        this.webviewContent = unifyWebView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UnifyWebviewTestContentFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static UnifyWebviewTestContentFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the inflated result is the layout's own root. If z is true,
        // addView attaches it, which requires viewGroup to be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.unify_webview_test_content_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static UnifyWebviewTestContentFragmentBinding bind(@NonNull View view) {
        // i tracks the ID being looked up, so the message below names the first missing view. For
        // example, with loading_progress present but safe_webview_container absent, i is
        // R.id.safe_webview_container when the exception is built.
        int i = R.id.loading_progress;
        ZMPrismProgressIndicatorView zMPrismProgressIndicatorView = (ZMPrismProgressIndicatorView) ViewBindings.findChildViewById(view, i);
        if (zMPrismProgressIndicatorView != null) {
            i = R.id.safe_webview_container;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout != null) {
                i = R.id.safe_webview_error;
                ZmUniteWebErrorView zmUniteWebErrorView = (ZmUniteWebErrorView) ViewBindings.findChildViewById(view, i);
                if (zmUniteWebErrorView != null) {
                    i = R.id.webview_content;
                    UnifyWebView unifyWebView = (UnifyWebView) ViewBindings.findChildViewById(view, i);
                    if (unifyWebView != null) {
                        // Casting the root to ConstraintLayout throws ClassCastException if the
                        // layout's root is some other type.
                        return new UnifyWebviewTestContentFragmentBinding((ConstraintLayout) view, zMPrismProgressIndicatorView, frameLayout, zmUniteWebErrorView, unifyWebView);
                    }
                }
            }
        }
        // getResourceName turns the integer ID into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
