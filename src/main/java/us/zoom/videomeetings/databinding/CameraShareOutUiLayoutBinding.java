/*
 * Binds a camera-share layout that is inflated straight into a caller-supplied container rather
 * than into a root of its own. The only inflate overload attaches the layout's views to parent and
 * then binds against parent. As a result, getRoot returns that container, and the render and
 * control views are looked up beneath it.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.component.businessline.meeting.feature.share.outer.ui.view.CameraRenderView;
import us.zoom.component.businessline.meeting.feature.share.outer.ui.view.CameraShareControlView;
import us.zoom.videomeetings.R;

public final class CameraShareOutUiLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CameraRenderView cameraRenderView;

  @NonNull
  public final CameraShareControlView controlView;

  private CameraShareOutUiLayoutBinding(@NonNull View rootView,
      @NonNull CameraRenderView cameraRenderView, @NonNull CameraShareControlView controlView) {
    this.rootView = rootView;
    this.cameraRenderView = cameraRenderView;
    this.controlView = controlView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraShareOutUiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because it becomes the root of the binding, and a null parent fails at
    // once with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated views to it; this
    // class offers no overload that inflates detached.
    inflater.inflate(R.layout.camera_share_out_ui_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CameraShareOutUiLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cameraRenderView;
      CameraRenderView cameraRenderView = ViewBindings.findChildViewById(rootView, id);
      if (cameraRenderView == null) {
        break missingId;
      }

      id = R.id.controlView;
      CameraShareControlView controlView = ViewBindings.findChildViewById(rootView, id);
      if (controlView == null) {
        break missingId;
      }

      // rootView is kept as the plain View it was passed as, with no cast to a specific layout
      // type.
      return new CameraShareOutUiLayoutBinding(rootView, cameraRenderView, controlView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
