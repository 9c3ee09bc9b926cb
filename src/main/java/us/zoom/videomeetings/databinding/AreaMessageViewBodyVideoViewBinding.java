/*
 * Gives typed access to a video message body whose root RelativeLayout holds a play button, an
 * upload mask, an upload progress view and a preview image. bind looks up those four children in
 * that order and aborts at the first one absent, reporting its resource name in a
 * NullPointerException. The root is cast only after all four are found and is stored both as
 * rootView and as vsVideoView.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrozo.videobox.view.ZMGifView;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.mm.message.MessageSimpleCircularProgressView;

public final class AreaMessageViewBodyVideoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final View uploadMask;

  @NonNull
  public final MessageSimpleCircularProgressView uploadProgressBar;

  @NonNull
  public final ZMGifView videoPreviewImage;

  /**
   * Same object as rootView, set from the root cast in bind.
   */
  @NonNull
  public final RelativeLayout vsVideoView;

  private AreaMessageViewBodyVideoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnPlay, @NonNull View uploadMask,
      @NonNull MessageSimpleCircularProgressView uploadProgressBar,
      @NonNull ZMGifView videoPreviewImage, @NonNull RelativeLayout vsVideoView) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.uploadMask = uploadMask;
    this.uploadProgressBar = uploadProgressBar;
    this.videoPreviewImage = videoPreviewImage;
    this.vsVideoView = vsVideoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaMessageViewBodyVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaMessageViewBodyVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, so the root is attached at most once, by
    // addView below; a true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.area_message_view_body_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaMessageViewBodyVideoViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.uploadMask;
      // Typed as plain View, so any view class with this ID passes.
      View uploadMask = ViewBindings.findChildViewById(rootView, id);
      if (uploadMask == null) {
        break missingId;
      }

      id = R.id.uploadProgressBar;
      MessageSimpleCircularProgressView uploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      id = R.id.videoPreviewImage;
      ZMGifView videoPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewImage == null) {
        break missingId;
      }

      // Placed after the child lookups, so a missing child is reported before a root of the wrong
      // class would raise ClassCastException.
      RelativeLayout vsVideoView = (RelativeLayout) rootView;

      return new AreaMessageViewBodyVideoViewBinding((RelativeLayout) rootView, btnPlay, uploadMask,
          uploadProgressBar, videoPreviewImage, vsVideoView);
    }
    // Example: with btnPlay and uploadMask found but uploadProgressBar absent, id still holds
    // R.id.uploadProgressBar and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
