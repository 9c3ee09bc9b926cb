/*
 * Binds a banner layout with a title, a subtitle, an action button and a close button under a
 * LinearLayout root. inflate creates the layout, attaches it by hand only when asked, and passes
 * the root to bind. bind looks up all four views first and then checks them together, so a failure
 * reports the layout rather than the id that was missing.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

/** Binds zm_vocie_recorder_banner_layout: the voice-recorder banner's title, subtitle, action and close button. */
public final class ZmVocieRecorderBannerLayoutBinding implements ViewBinding {
    /**
     * The inflated root, returned with its concrete type by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button navigationBannerAction;
    @NonNull
    public final ImageButton navigationBannerClose;
    @NonNull
    public final TextView navigationBannerSubtitle;
    @NonNull
    public final TextView navigationBannerTitle;

    private ZmVocieRecorderBannerLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button navigationBannerAction,
            @NonNull ImageButton navigationBannerClose, @NonNull TextView navigationBannerSubtitle,
            @NonNull TextView navigationBannerTitle) {
        this.rootView = rootView;
        this.navigationBannerAction = navigationBannerAction;
        this.navigationBannerClose = navigationBannerClose;
        this.navigationBannerSubtitle = navigationBannerSubtitle;
        this.navigationBannerTitle = navigationBannerTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZmVocieRecorderBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params. A true attachToParent
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.zm_vocie_recorder_banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZmVocieRecorderBannerLayoutBinding bind(@NonNull View rootView) {
        // All four lookups run before any check. findViewById also tests the root itself for each
        // id.
        Button action = rootView.findViewById(R.id.navigationBannerAction);
        ImageButton close = rootView.findViewById(R.id.navigationBannerClose);
        TextView subtitle = rootView.findViewById(R.id.navigationBannerSubtitle);
        TextView title = rootView.findViewById(R.id.navigationBannerTitle);
        // One combined test: if any view is missing, which one it was is not recorded.
        if (action == null || close == null || subtitle == null || title == null) {
            // The message names the layout only. For example, a layout lacking just the close
            // button and one lacking all four give the same text.
            throw new NullPointerException("Missing required view in zm_vocie_recorder_banner_layout");
        }
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ZmVocieRecorderBannerLayoutBinding((LinearLayout) rootView, action, close, subtitle, title);
    }
}
