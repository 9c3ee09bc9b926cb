/*
 * Gives typed access to a recycler view inside the frame root of a list container layout. inflate
 * creates the tree, and bind resolves the list once, refusing to build a binding without it.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

/** Holds the views of the zm_ai_interpreter_list_container layout. */
public final class ZmAiInterpreterListContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView aiInterpreterRecyclerView;

  private ZmAiInterpreterListContainerBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView aiInterpreterRecyclerView) {
    this.rootView = rootView;
    this.aiInterpreterRecyclerView = aiInterpreterRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmAiInterpreterListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.zm_ai_interpreter_list_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmAiInterpreterListContainerBinding bind(@NonNull View rootView) {
    // The lookup searches below the root, so the root itself never matches this ID.
    RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.aiInterpreterRecyclerView);
    if (list == null) {
      // Only one view is required, so the message names the layout rather than the ID.
      throw new NullPointerException("Missing required view in zm_ai_interpreter_list_container");
    }
    return new ZmAiInterpreterListContainerBinding((FrameLayout) rootView, list);
  }
}
