/*
 * Binds the thumbnail variant of the message header: a ConstraintLayout root with an avatar, a
 * first-line LinearLayout, a presence indicator, a subtitle ViewStub and two ellipsizing text
 * views. The inflate overloads build the view tree and delegate to bind. bind performs six ID
 * lookups in order and then reuses the root as vsHeader. A holder is returned only when all six
 * lookups succeed; the first miss ends binding with a NullPointerException naming that ID.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.avatar.ZMPrismAvatarView;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.view.IMPresenceStateView;

public final class AreaMessageViewHeaderLayoutThumbnailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZMPrismAvatarView avatarView;

  @NonNull
  public final LinearLayout firstLine;

  @NonNull
  public final IMPresenceStateView imgPresence;

  @NonNull
  public final ViewStub subTitle1;

  @NonNull
  public final ZMEllipsisTextView txtSessionName;

  @NonNull
  public final ZMEllipsisTextView txtTime;

  /**
   * Refers to the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout vsHeader;

  private AreaMessageViewHeaderLayoutThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZMPrismAvatarView avatarView, @NonNull LinearLayout firstLine,
      @NonNull IMPresenceStateView imgPresence, @NonNull ViewStub subTitle1,
      @NonNull ZMEllipsisTextView txtSessionName, @NonNull ZMEllipsisTextView txtTime,
      @NonNull ConstraintLayout vsHeader) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.firstLine = firstLine;
    this.imgPresence = imgPresence;
    this.subTitle1 = subTitle1;
    this.txtSessionName = txtSessionName;
    this.txtTime = txtTime;
    this.vsHeader = vsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaMessageViewHeaderLayoutThumbnailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaMessageViewHeaderLayoutThumbnailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets the parent's layout parameters apply to the root; the
    // attach step follows separately.
    View root = inflater.inflate(R.layout.area_message_view_header_layout_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaMessageViewHeaderLayoutThumbnailBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if imgPresence is missing, the block breaks
    // with id equal to R.id.imgPresence, and subTitle1, txtSessionName and txtTime are never
    // searched.
    int id;
    missingId: {
      id = R.id.avatarView;
      ZMPrismAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.firstLine;
      LinearLayout firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.imgPresence;
      // findChildViewById is generic, so assigning its result to this typed local inserts a cast;
      // a view of another class under this ID throws ClassCastException here.
      IMPresenceStateView imgPresence = ViewBindings.findChildViewById(rootView, id);
      if (imgPresence == null) {
        break missingId;
      }

      id = R.id.subTitle1;
      ViewStub subTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subTitle1 == null) {
        break missingId;
      }

      id = R.id.txtSessionName;
      ZMEllipsisTextView txtSessionName = ViewBindings.findChildViewById(rootView, id);
      if (txtSessionName == null) {
        break missingId;
      }

      id = R.id.txtTime;
      ZMEllipsisTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The header container is the layout root, so it is cast instead of looked up; a root that
      // is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout vsHeader = (ConstraintLayout) rootView;

      return new AreaMessageViewHeaderLayoutThumbnailBinding((ConstraintLayout) rootView, avatarView,
          firstLine, imgPresence, subTitle1, txtSessionName, txtTime, vsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
