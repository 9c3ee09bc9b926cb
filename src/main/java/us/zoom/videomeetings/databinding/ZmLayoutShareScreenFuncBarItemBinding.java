/*
 * Inflates a bar item's views straight into the given parent and binds the icon and label found
 * there. inflate attaches the views to parent and then calls bind with parent, so parent becomes
 * the root. bind requires both views and throws if either is absent.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

/** Holds the views of the zm_layout_share_screen_func_bar_item layout, a merge layout: its views go into the parent. */
public final class ZmLayoutShareScreenFuncBarItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvBottomName;

  private ZmLayoutShareScreenFuncBarItemBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvBottomName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvBottomName = tvBottomName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmLayoutShareScreenFuncBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the layout's views to parent, so parent, not a new view,
    // serves as the root passed to bind.
    inflater.inflate(R.layout.zm_layout_share_screen_func_bar_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ZmLayoutShareScreenFuncBarItemBinding bind(@NonNull View rootView) {
    // Both lookups run before any check.
    ImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
    TextView tvBottomName = ViewBindings.findChildViewById(rootView, R.id.tvBottomName);
    // A single combined check: an absent icon, an absent label or both give the same message,
    // which names the layout rather than an id.
    if (ivIcon == null || tvBottomName == null) {
      throw new NullPointerException("Missing required view in zm_layout_share_screen_func_bar_item");
    }
    // Reached only when both views were found; rootView is stored without a cast.
    return new ZmLayoutShareScreenFuncBarItemBinding(rootView, ivIcon, tvBottomName);
  }
}
