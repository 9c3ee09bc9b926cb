/*
 * Binds a layout that is a single MMCommentsRecyclerView with no child views to resolve, so
 * getRoot is the only accessor. Both inflate overloads end in bind, which checks for null and
 * casts the root.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.component.features.chat.UI.comments.MMCommentsRecyclerView;
import us.zoom.videomeetings.R;

public final class ViewstubCommentRecyclerViewMetaBinding implements ViewBinding {
  @NonNull
  private final MMCommentsRecyclerView rootView;

  private ViewstubCommentRecyclerViewMetaBinding(@NonNull MMCommentsRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MMCommentsRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubCommentRecyclerViewMetaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubCommentRecyclerViewMetaBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent gives the new root its layout parameters; attachment happens separately and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewstub_comment_recycler_view_meta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubCommentRecyclerViewMetaBinding bind(@NonNull View rootView) {
    // Explicit null check, throwing NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    return new ViewstubCommentRecyclerViewMetaBinding((MMCommentsRecyclerView) rootView);
  }
}
