/*
 * Binds a test settings page: a LinearLayout root holding a top bar and a FrameLayout container
 * for the page's content. Only the three-argument inflate exists. It inflates, attaches when z is
 * true, and passes the root to bind, which needs both children or throws.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.videomeetings.R;

/** Binds zm_fragment_setting_unifywebview_test: the top bar and the container of the test page. */
public final class ZmFragmentSettingUnifywebviewTestBinding implements ViewBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ZMPrismDefaultTopBar unifywebviewTestTopBar;

    @NonNull
    private final LinearLayout rootView;

    private ZmFragmentSettingUnifywebviewTestBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull ZMPrismDefaultTopBar topBar) {
        this.rootView = rootView;
        this.container = container;
        // The constructor's topBar argument is stored in unifywebviewTestTopBar. The field order
        // above does not matter, because all three fields are set here.
        this.unifywebviewTestTopBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ZmFragmentSettingUnifywebviewTestBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // false keeps bind's argument the new root. The parent still lends layout parameters when
        // non-null.
        View view = layoutInflater.inflate(R.layout.zm_fragment_setting_unifywebview_test, viewGroup, false);
        // z true requires a non-null viewGroup, or addView throws NullPointerException.
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ZmFragmentSettingUnifywebviewTestBinding bind(@NonNull View view) {
        // i starts at the container id and moves to the top-bar id only once the container is
        // found. With no container, the top bar is never looked up and the message names the
        // container.
        int i = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(view, i);
        if (container != null) {
            i = R.id.unifywebview_test_top_bar;
            ZMPrismDefaultTopBar topBar = ViewBindings.findChildViewById(view, i);
            if (topBar != null) {
                return new ZmFragmentSettingUnifywebviewTestBinding((LinearLayout) view, container, topBar);
            }
        }
        // Reached when either lookup returned null. getResourceName renders i as
        // package:type/name, or throws Resources.NotFoundException for an id these resources lack.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
