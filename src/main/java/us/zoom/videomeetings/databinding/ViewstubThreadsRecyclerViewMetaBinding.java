/*
 * Binds a layout that is one MMThreadsRecyclerView root with no children to resolve, exposing it
 * only through getRoot. The inflate overloads create the view and hand it to bind, which
 * null-checks and casts it.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.component.features.chat.UI.thread.MMThreadsRecyclerView;
import us.zoom.videomeetings.R;

public final class ViewstubThreadsRecyclerViewMetaBinding implements ViewBinding {
  @NonNull
  private final MMThreadsRecyclerView rootView;

  private ViewstubThreadsRecyclerViewMetaBinding(@NonNull MMThreadsRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MMThreadsRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubThreadsRecyclerViewMetaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubThreadsRecyclerViewMetaBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only determines the root's layout parameters; the optional attach below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.viewstub_threads_recycler_view_meta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubThreadsRecyclerViewMetaBinding bind(@NonNull View rootView) {
    // Null is rejected up front with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root of another class fails here with ClassCastException, so bind accepts only this
    // recycler view type.
    return new ViewstubThreadsRecyclerViewMetaBinding((MMThreadsRecyclerView) rootView);
  }
}
