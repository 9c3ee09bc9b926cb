/*
 * Wraps the SMS delegate warning banner layout, whose root is itself a SmsDelegateBannerView, so
 * callers get it typed without any child lookups. Both inflate overloads load the layout and pass
 * the result to bind, which only checks for null and casts.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.ui.sms.SmsDelegateBannerView;

public final class ZmPbxSmsDelegateWarningBannerLayoutBinding implements ViewBinding {
    @NonNull
    private final SmsDelegateBannerView rootView;

    private ZmPbxSmsDelegateWarningBannerLayoutBinding(@NonNull SmsDelegateBannerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public SmsDelegateBannerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmPbxSmsDelegateWarningBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZmPbxSmsDelegateWarningBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so parent only supplies layout params and attaching happens
        // separately below. With attachToParent true, a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.zm_pbx_sms_delegate_warning_banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmPbxSmsDelegateWarningBannerLayoutBinding bind(@NonNull View rootView) {
        // A null view is rejected with a NullPointerException whose message is the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view is not a SmsDelegateBannerView.
        return new ZmPbxSmsDelegateWarningBannerLayoutBinding((SmsDelegateBannerView) rootView);
    }
}
