/*
 * Wraps the reaction-labels footer layout, whose root is itself the ReactionLabelsView, so the
 * binding has no child lookups. Both inflate paths end in bind, which casts the root and stores it
 * twice.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.ReactionLabelsView;

public final class AreaMessageViewFooterReactionLabelsBinding implements ViewBinding {
  @NonNull
  private final ReactionLabelsView rootView;

  @NonNull
  public final ReactionLabelsView vsReactionLabel;

  private AreaMessageViewFooterReactionLabelsBinding(@NonNull ReactionLabelsView rootView,
      @NonNull ReactionLabelsView vsReactionLabel) {
    this.rootView = rootView;
    this.vsReactionLabel = vsReactionLabel;
  }

  @Override
  @NonNull
  public ReactionLabelsView getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaMessageViewFooterReactionLabelsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaMessageViewFooterReactionLabelsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.area_message_view_footer_reaction_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaMessageViewFooterReactionLabelsBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of ID lookups here, so a null root fails with the
    // message rootView rather than a missing-ID error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // vsReactionLabel and rootView are the same object, and a root of any other type fails this
    // cast with ClassCastException.
    ReactionLabelsView vsReactionLabel = (ReactionLabelsView) rootView;

    return new AreaMessageViewFooterReactionLabelsBinding((ReactionLabelsView) rootView, vsReactionLabel);
  }
}
