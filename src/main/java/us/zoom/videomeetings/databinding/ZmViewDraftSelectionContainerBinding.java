/*
 * Wraps a LinearLayout holding two buttons, one for selecting all items and one for deleting the
 * selected ones. inflate builds the layout, attaches it by hand only when asked, and passes it to
 * bind. bind fetches the two buttons by id and stores them with the root in final fields.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import us.zoom.videomeetings.R;

/** Binding for zm_view_draft_selection_container: the drafts selection bar: select all and delete the selected. */
public final class ZmViewDraftSelectionContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button selectAllButton;

  @NonNull
  public final Button selectDeleteButton;

  private ZmViewDraftSelectionContainerBinding(@NonNull LinearLayout rootView, @NonNull Button selectAllButton, @NonNull Button selectDeleteButton) {
    this.rootView = rootView;
    this.selectAllButton = selectAllButton;
    this.selectDeleteButton = selectDeleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmViewDraftSelectionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmViewDraftSelectionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; if attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.zm_view_draft_selection_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmViewDraftSelectionContainerBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the root is not a LinearLayout. findViewById is
    // generic, so each result is typed as Button from the constructor parameter it is passed to.
    return new ZmViewDraftSelectionContainerBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.selectAllButton),
        rootView.findViewById(R.id.selectDeleteButton));
  }
}
