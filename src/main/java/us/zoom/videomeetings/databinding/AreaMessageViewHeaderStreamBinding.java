/*
 * Binds the streaming message header: a LinearLayout root with two image views, three text views
 * and an inner LinearLayout among its descendants. Both inflate overloads build the layout and
 * delegate to bind. bind resolves six child IDs in order, uses the root itself for
 * streamHeaderOuterContainer, and builds a holder in which every field is non-null. A missing
 * child makes bind throw a NullPointerException that names the first absent ID.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

public final class AreaMessageViewHeaderStreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgThoughtProcessChevron;

  @NonNull
  public final ImageView imgThoughtProcessIcon;

  /**
   * Typed as TextView, so the layout must put a TextView under this ID or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView linThoughtProcessContent;

  @NonNull
  public final LinearLayout streamHeaderInnerContainer;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout streamHeaderOuterContainer;

  @NonNull
  public final TextView txtThoughtProcessStop;

  @NonNull
  public final TextView txtThoughtProcessTitle;

  private AreaMessageViewHeaderStreamBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgThoughtProcessChevron, @NonNull ImageView imgThoughtProcessIcon,
      @NonNull TextView linThoughtProcessContent, @NonNull LinearLayout streamHeaderInnerContainer,
      @NonNull LinearLayout streamHeaderOuterContainer, @NonNull TextView txtThoughtProcessStop,
      @NonNull TextView txtThoughtProcessTitle) {
    this.rootView = rootView;
    this.imgThoughtProcessChevron = imgThoughtProcessChevron;
    this.imgThoughtProcessIcon = imgThoughtProcessIcon;
    this.linThoughtProcessContent = linThoughtProcessContent;
    this.streamHeaderInnerContainer = streamHeaderInnerContainer;
    this.streamHeaderOuterContainer = streamHeaderOuterContainer;
    this.txtThoughtProcessStop = txtThoughtProcessStop;
    this.txtThoughtProcessTitle = txtThoughtProcessTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaMessageViewHeaderStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaMessageViewHeaderStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.area_message_view_header_stream, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaMessageViewHeaderStreamBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves the failing ID in it. For example, if only
    // txtThoughtProcessStop is missing, the first four lookups succeed and the root cast runs. id
    // then becomes R.id.txtThoughtProcessStop, and the break skips txtThoughtProcessTitle
    // entirely.
    int id;
    missingId: {
      id = R.id.imgThoughtProcessChevron;
      ImageView imgThoughtProcessChevron = ViewBindings.findChildViewById(rootView, id);
      if (imgThoughtProcessChevron == null) {
        break missingId;
      }

      id = R.id.imgThoughtProcessIcon;
      ImageView imgThoughtProcessIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgThoughtProcessIcon == null) {
        break missingId;
      }

      id = R.id.linThoughtProcessContent;
      TextView linThoughtProcessContent = ViewBindings.findChildViewById(rootView, id);
      if (linThoughtProcessContent == null) {
        break missingId;
      }

      id = R.id.streamHeaderInnerContainer;
      LinearLayout streamHeaderInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (streamHeaderInnerContainer == null) {
        break missingId;
      }

      // The root cast sits between lookups without touching id, so it never changes which ID a
      // later failure reports. A root that is not a LinearLayout throws ClassCastException here
      // rather than the missing-ID error.
      LinearLayout streamHeaderOuterContainer = (LinearLayout) rootView;

      id = R.id.txtThoughtProcessStop;
      TextView txtThoughtProcessStop = ViewBindings.findChildViewById(rootView, id);
      if (txtThoughtProcessStop == null) {
        break missingId;
      }

      id = R.id.txtThoughtProcessTitle;
      TextView txtThoughtProcessTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtThoughtProcessTitle == null) {
        break missingId;
      }

      return new AreaMessageViewHeaderStreamBinding((LinearLayout) rootView,
          imgThoughtProcessChevron, imgThoughtProcessIcon, linThoughtProcessContent,
          streamHeaderInnerContainer, streamHeaderOuterContainer, txtThoughtProcessStop,
          txtThoughtProcessTitle);
    }
    // This is reached only through a break, and the resource name gives a readable ID in the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
