/*
 * Holds direct references to the views of the common message footer layout, so callers need not
 * look them up by ID each time. Either inflate method builds the layout and hands it to bind. bind
 * can also be called on a view inflated elsewhere. It looks up the three ViewStub children, reuses
 * the root LinearLayout as vsFooter and builds the holder. Lookups fail fast with an exception
 * naming the first absent ID.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

public final class AreaMessageViewFooterLayoutCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewStub vsAttachments;

  @NonNull
  public final ViewStub vsExtInfo;

  @NonNull
  public final LinearLayout vsFooter;

  @NonNull
  public final ViewStub vsReactionLabel;

  private AreaMessageViewFooterLayoutCommonBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub vsAttachments, @NonNull ViewStub vsExtInfo, @NonNull LinearLayout vsFooter,
      @NonNull ViewStub vsReactionLabel) {
    this.rootView = rootView;
    this.vsAttachments = vsAttachments;
    this.vsExtInfo = vsExtInfo;
    this.vsFooter = vsFooter;
    this.vsReactionLabel = vsReactionLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaMessageViewFooterLayoutCommonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaMessageViewFooterLayoutCommonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so parent only supplies layout
    // parameters. Attaching is done separately below, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.area_message_view_footer_layout_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaMessageViewFooterLayoutCommonBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup so that, after a break out of the labelled block, it
    // still holds the ID whose view was not found.
    int id;
    missingId: {
      id = R.id.vsAttachments;
      ViewStub vsAttachments = ViewBindings.findChildViewById(rootView, id);
      if (vsAttachments == null) {
        break missingId;
      }

      id = R.id.vsExtInfo;
      ViewStub vsExtInfo = ViewBindings.findChildViewById(rootView, id);
      if (vsExtInfo == null) {
        break missingId;
      }

      LinearLayout vsFooter = (LinearLayout) rootView;

      id = R.id.vsReactionLabel;
      ViewStub vsReactionLabel = ViewBindings.findChildViewById(rootView, id);
      if (vsReactionLabel == null) {
        break missingId;
      }

      return new AreaMessageViewFooterLayoutCommonBinding((LinearLayout) rootView, vsAttachments,
          vsExtInfo, vsFooter, vsReactionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
