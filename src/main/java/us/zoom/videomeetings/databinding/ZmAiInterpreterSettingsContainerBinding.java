/*
 * Exposes the single frame container of a settings container layout under its linear layout root.
 * inflate builds the tree, and bind makes sure that child exists before it builds the binding.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

/** Holds the views of the zm_ai_interpreter_settings_container layout. */
public final class ZmAiInterpreterSettingsContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout aiInterpreterFragmentContainer;

  private ZmAiInterpreterSettingsContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout aiInterpreterFragmentContainer) {
    this.rootView = rootView;
    this.aiInterpreterFragmentContainer = aiInterpreterFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmAiInterpreterSettingsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. With attachToParent true it is added here, so
    // parent must not be null.
    View root = inflater.inflate(R.layout.zm_ai_interpreter_settings_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmAiInterpreterSettingsContainerBinding bind(@NonNull View rootView) {
    // Searches only below the root for the container.
    FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.aiInterpreterFragmentContainer);
    if (container == null) {
      // Only one view is required, so the message names the layout instead of the ID.
      throw new NullPointerException("Missing required view in zm_ai_interpreter_settings_container");
    }
    // The cast requires the layout root to be a LinearLayout.
    return new ZmAiInterpreterSettingsContainerBinding((LinearLayout) rootView, container);
  }
}
