/*
 * Wraps an inflated zm_captions_display_fragment layout and exposes its LinearLayout root, a
 * RecyclerView and a FrameLayout. Callers either inflate the layout through inflate, which hands
 * the new root to bind, or pass an already inflated view straight to bind. bind resolves both
 * children and builds the instance, which keeps the same views for as long as it lives.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

/** The views of the captions sheet (zm_captions_display_fragment): the caption list and the settings pane over it. */
public final class ZmCaptionsDisplayFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView captionRecyclerView;

  @NonNull
  public final FrameLayout settingsFragmentContainer;

  private ZmCaptionsDisplayFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView captionRecyclerView, @NonNull FrameLayout settingsFragmentContainer) {
    this.rootView = rootView;
    this.captionRecyclerView = captionRecyclerView;
    this.settingsFragmentContainer = settingsFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmCaptionsDisplayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done by hand
    // below, so bind receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.zm_captions_display_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmCaptionsDisplayFragmentBinding bind(@NonNull View rootView) {
    RecyclerView captionRecyclerView = ViewBindings.findChildViewById(rootView, R.id.captionRecyclerView);
    FrameLayout settingsFragmentContainer = ViewBindings.findChildViewById(rootView, R.id.settingsFragmentContainer);
    // Both lookups run before this check. The message names captionRecyclerView when it is absent,
    // even if the container is absent too; otherwise it names settingsFragmentContainer.
    if (captionRecyclerView == null || settingsFragmentContainer == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(captionRecyclerView == null ? R.id.captionRecyclerView : R.id.settingsFragmentContainer));
    }
    return new ZmCaptionsDisplayFragmentBinding((LinearLayout) rootView, captionRecyclerView, settingsFragmentContainer);
  }
}
