/*
 * Gives typed access to a LinearLayout whose children include two TextViews, tvPinDes and
 * tvReplyInfo. bind finds them in that order under the root, stops at the first absent ID with a
 * NullPointerException naming its resource, and only then casts the root, which is stored as both
 * rootView and vsExtInfo.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

public final class AreaMessageViewFooterExtInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPinDes;

  @NonNull
  public final TextView tvReplyInfo;

  @NonNull
  public final LinearLayout vsExtInfo;

  private AreaMessageViewFooterExtInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPinDes, @NonNull TextView tvReplyInfo, @NonNull LinearLayout vsExtInfo) {
    this.rootView = rootView;
    this.tvPinDes = tvPinDes;
    this.tvReplyInfo = tvReplyInfo;
    this.vsExtInfo = vsExtInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaMessageViewFooterExtInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, any layout attributes on the root have no container to build LayoutParams
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaMessageViewFooterExtInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Stays detached here even when attachToParent is true; addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.area_message_view_footer_ext_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaMessageViewFooterExtInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.tvPinDes;
      TextView tvPinDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPinDes == null) {
        break missingId;
      }

      id = R.id.tvReplyInfo;
      TextView tvReplyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyInfo == null) {
        break missingId;
      }

      // Cast only after both children are found, so a wrong root class surfaces as
      // ClassCastException only when no child is missing.
      LinearLayout vsExtInfo = (LinearLayout) rootView;

      return new AreaMessageViewFooterExtInfoBinding((LinearLayout) rootView, tvPinDes, tvReplyInfo,
          vsExtInfo);
    }
    // Example: if tvPinDes is found and tvReplyInfo is not, id is R.id.tvReplyInfo and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
