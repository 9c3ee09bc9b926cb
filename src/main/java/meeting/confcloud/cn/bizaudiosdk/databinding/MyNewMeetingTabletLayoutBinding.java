/*
 * Binds the my_new_meeting_tablet_layout layout with the same public fields, lookup order and
 * error handling as MyNewMeetingLayoutMutitaskingBinding: a ConstraintLayout root, eight children
 * found by id, and myMeetingActivityLayout set to the root itself. Both inflate methods end in
 * bind, which completes every lookup before calling the private constructor, so no returned field
 * is null. A missing child stops bind with a NullPointerException naming its resource id, and a
 * root of another type throws ClassCastException.
 */
package meeting.confcloud.cn.bizaudiosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import meeting.confcloud.cn.bizaudiosdk.R;

public final class MyNewMeetingTabletLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonMore;

  @NonNull
  public final LinearLayout layoutAudienceAndComment;

  /**
   * Same object as rootView and getRoot(); bind assigns the root to it rather than searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout myMeetingActivityLayout;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView tvChatmessage;

  @NonNull
  public final TextView tvLivestream;

  @NonNull
  public final TextView tvLivestreamStop;

  @NonNull
  public final TextView tvLockMeeting;

  @NonNull
  public final TextView tvNolockMeeting;

  private MyNewMeetingTabletLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonMore, @NonNull LinearLayout layoutAudienceAndComment,
      @NonNull ConstraintLayout myMeetingActivityLayout, @NonNull ProgressBar progressBar2,
      @NonNull TextView tvChatmessage, @NonNull TextView tvLivestream,
      @NonNull TextView tvLivestreamStop, @NonNull TextView tvLockMeeting,
      @NonNull TextView tvNolockMeeting) {
    this.rootView = rootView;
    this.buttonMore = buttonMore;
    this.layoutAudienceAndComment = layoutAudienceAndComment;
    this.myMeetingActivityLayout = myMeetingActivityLayout;
    this.progressBar2 = progressBar2;
    this.tvChatmessage = tvChatmessage;
    this.tvLivestream = tvLivestream;
    this.tvLivestreamStop = tvLivestreamStop;
    this.tvLockMeeting = tvLockMeeting;
    this.tvNolockMeeting = tvNolockMeeting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is returned detached and without container layout params.
   */
  @NonNull
  public static MyNewMeetingTabletLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyNewMeetingTabletLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout params, and the check below adds the
    // view when asked.
    View root = inflater.inflate(R.layout.my_new_meeting_tablet_layout, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyNewMeetingTabletLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The order is buttonMore, layoutAudienceAndComment, progressBar2, then the five tv_ views;
    // the first null breaks out with id on that view, so if only tv_lockMeeting and
    // tv_nolockMeeting are missing, the message names tv_lockMeeting.
    missingId: {
      id = R.id.buttonMore;
      TextView buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.layoutAudienceAndComment;
      LinearLayout layoutAudienceAndComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudienceAndComment == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the root is cast and used directly; a root
      // that is not a ConstraintLayout fails here before progressBar2 is looked up.
      ConstraintLayout myMeetingActivityLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.tv_chatmessage;
      TextView tvChatmessage = ViewBindings.findChildViewById(rootView, id);
      if (tvChatmessage == null) {
        break missingId;
      }

      id = R.id.tv_livestream;
      TextView tvLivestream = ViewBindings.findChildViewById(rootView, id);
      if (tvLivestream == null) {
        break missingId;
      }

      id = R.id.tv_livestreamStop;
      TextView tvLivestreamStop = ViewBindings.findChildViewById(rootView, id);
      if (tvLivestreamStop == null) {
        break missingId;
      }

      id = R.id.tv_lockMeeting;
      TextView tvLockMeeting = ViewBindings.findChildViewById(rootView, id);
      if (tvLockMeeting == null) {
        break missingId;
      }

      id = R.id.tv_nolockMeeting;
      TextView tvNolockMeeting = ViewBindings.findChildViewById(rootView, id);
      if (tvNolockMeeting == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as myMeetingActivityLayout.
      return new MyNewMeetingTabletLayoutBinding((ConstraintLayout) rootView, buttonMore,
          layoutAudienceAndComment, myMeetingActivityLayout, progressBar2, tvChatmessage,
          tvLivestream, tvLivestreamStop, tvLockMeeting, tvNolockMeeting);
    }
    // Builds the message from the full resource name of the id whose lookup broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
