/*
 * Wraps the unread-panel layout, whose whole content is a single ImageView root, so binding
 * involves no ID lookups: bind checks for null, casts the root and stores it as both rootView and
 * vsPanel.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

public final class AreaMessageViewPanelUnreadBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView vsPanel;

  private AreaMessageViewPanelUnreadBinding(@NonNull ImageView rootView, @NonNull ImageView vsPanel) {
    this.rootView = rootView;
    this.vsPanel = vsPanel;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaMessageViewPanelUnreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaMessageViewPanelUnreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.area_message_view_panel_unread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaMessageViewPanelUnreadBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, and a root that is not an ImageView fails
    // the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView vsPanel = (ImageView) rootView;

    return new AreaMessageViewPanelUnreadBinding((ImageView) rootView, vsPanel);
  }
}
