/*
 * Wraps a layout whose root view is a ZmIconTextGroupView, exposed both by getRoot and as
 * vsAttachments, so bind only checks and casts the root.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.ui.ZmIconTextGroupView;

public final class AreaMessageViewFooterAttachmentsBinding implements ViewBinding {
  @NonNull
  private final ZmIconTextGroupView rootView;

  @NonNull
  public final ZmIconTextGroupView vsAttachments;

  private AreaMessageViewFooterAttachmentsBinding(@NonNull ZmIconTextGroupView rootView,
      @NonNull ZmIconTextGroupView vsAttachments) {
    this.rootView = rootView;
    this.vsAttachments = vsAttachments;
  }

  @Override
  @NonNull
  public ZmIconTextGroupView getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaMessageViewFooterAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaMessageViewFooterAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.area_message_view_footer_attachments, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; only reached when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaMessageViewFooterAttachmentsBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming rootView; a root of another class throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ZmIconTextGroupView vsAttachments = (ZmIconTextGroupView) rootView;

    return new AreaMessageViewFooterAttachmentsBinding((ZmIconTextGroupView) rootView,
        vsAttachments);
  }
}
