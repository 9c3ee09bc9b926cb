/*
 * Binds the common message header layout, a ConstraintLayout holding an avatar, two image buttons,
 * a first-line container, two barriers, a subtitle ViewStub and four text views. The inflate
 * overloads build the layout and pass its root to bind. bind resolves each child in a fixed order
 * and builds the holder with all references, plus the root again as vsHeader. Because every field
 * is final and non-null, a holder exists only if all eleven lookups succeeded; otherwise bind
 * throws before construction.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.avatar.ZMPrismAvatarView;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public final class AreaMessageViewHeaderLayoutCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZMPrismAvatarView avatarView;

  @NonNull
  public final ImageButton btnMoreOpts;

  @NonNull
  public final ImageButton btnStarred;

  @NonNull
  public final LinearLayout firstLineLeft;

  @NonNull
  public final Barrier firstLineVerticalBarrier;

  @NonNull
  public final Barrier horizontalBarrier;

  @NonNull
  public final ViewStub subTitle1;

  @NonNull
  public final TextView tvEditedMark;

  @NonNull
  public final TextView tvUnreadMark;

  @NonNull
  public final ZMEllipsisTextView txtSessionName;

  @NonNull
  public final ZMEllipsisTextView txtTime;

  /**
   * Same object as the private rootView, exposed as a public field; getRoot returns it too.
   */
  @NonNull
  public final ConstraintLayout vsHeader;

  private AreaMessageViewHeaderLayoutCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZMPrismAvatarView avatarView, @NonNull ImageButton btnMoreOpts,
      @NonNull ImageButton btnStarred, @NonNull LinearLayout firstLineLeft,
      @NonNull Barrier firstLineVerticalBarrier, @NonNull Barrier horizontalBarrier,
      @NonNull ViewStub subTitle1, @NonNull TextView tvEditedMark, @NonNull TextView tvUnreadMark,
      @NonNull ZMEllipsisTextView txtSessionName, @NonNull ZMEllipsisTextView txtTime,
      @NonNull ConstraintLayout vsHeader) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.btnMoreOpts = btnMoreOpts;
    this.btnStarred = btnStarred;
    this.firstLineLeft = firstLineLeft;
    this.firstLineVerticalBarrier = firstLineVerticalBarrier;
    this.horizontalBarrier = horizontalBarrier;
    this.subTitle1 = subTitle1;
    this.tvEditedMark = tvEditedMark;
    this.tvUnreadMark = tvUnreadMark;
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
  public static AreaMessageViewHeaderLayoutCommonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout parameters from a container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaMessageViewHeaderLayoutCommonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.area_message_view_header_layout_common, parent, false);
    // parent must be non-null here, because with attachToParent true and a null parent, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaMessageViewHeaderLayoutCommonBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first miss. For example, if avatarView through
    // tvEditedMark are all found but tvUnreadMark is absent, id equals R.id.tvUnreadMark at the
    // break. txtSessionName and txtTime are then never searched, and the thrown message ends with
    // id/tvUnreadMark.
    int id;
    missingId: {
      id = R.id.avatarView;
      ZMPrismAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.btnMoreOpts;
      ImageButton btnMoreOpts = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreOpts == null) {
        break missingId;
      }

      id = R.id.btnStarred;
      ImageButton btnStarred = ViewBindings.findChildViewById(rootView, id);
      if (btnStarred == null) {
        break missingId;
      }

      id = R.id.firstLineLeft;
      LinearLayout firstLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (firstLineLeft == null) {
        break missingId;
      }

      id = R.id.firstLineVerticalBarrier;
      // Barriers are ConstraintLayout helpers, but they are bound the same way, and a missing one
      // stops binding just like a missing visible view.
      Barrier firstLineVerticalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (firstLineVerticalBarrier == null) {
        break missingId;
      }

      id = R.id.horizontalBarrier;
      Barrier horizontalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBarrier == null) {
        break missingId;
      }

      id = R.id.subTitle1;
      // Only the stub itself is bound; the holder has no field for whatever the stub inflates
      // later.
      ViewStub subTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subTitle1 == null) {
        break missingId;
      }

      id = R.id.tvEditedMark;
      TextView tvEditedMark = ViewBindings.findChildViewById(rootView, id);
      if (tvEditedMark == null) {
        break missingId;
      }

      id = R.id.tvUnreadMark;
      TextView tvUnreadMark = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadMark == null) {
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

      // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-ID error.
      ConstraintLayout vsHeader = (ConstraintLayout) rootView;

      return new AreaMessageViewHeaderLayoutCommonBinding((ConstraintLayout) rootView, avatarView,
          btnMoreOpts, btnStarred, firstLineLeft, firstLineVerticalBarrier, horizontalBarrier,
          subTitle1, tvEditedMark, tvUnreadMark, txtSessionName, txtTime, vsHeader);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the exception text
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
