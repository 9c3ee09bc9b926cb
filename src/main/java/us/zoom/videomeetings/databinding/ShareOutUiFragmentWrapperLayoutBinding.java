/*
 * Wraps a layout whose only view is a FragmentContainerView, exposing that same view both as the
 * root and as shareOutUiFragment.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import us.zoom.videomeetings.R;

/** Holds the views of the share_out_ui_fragment_wrapper_layout layout: the share-out page's container. */
public final class ShareOutUiFragmentWrapperLayoutBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView shareOutUiFragment;

  private ShareOutUiFragmentWrapperLayoutBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
    // The container is the root itself, so no child lookup is needed and both fields refer to one
    // object.
    this.shareOutUiFragment = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareOutUiFragmentWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the result is detached and the caller adds it to a hierarchy.
    return bind(inflater.inflate(R.layout.share_out_ui_fragment_wrapper_layout, null, false));
  }

  @NonNull
  public static ShareOutUiFragmentWrapperLayoutBinding bind(@NonNull View rootView) {
    // A root of any other type fails this cast with ClassCastException.
    return new ShareOutUiFragmentWrapperLayoutBinding((FragmentContainerView) rootView);
  }
}
