/*
 * Exposes the views of the activity_my_meeting layout, a ConstraintLayout root with several text
 * views, a linear layout and a progress bar, as typed fields. Callers use inflate to build the
 * tree or bind on an existing one; inflate always ends in bind. bind finds each child by id in a
 * fixed order, takes one field straight from the root instead of searching for it, and throws
 * naming the first id it cannot find. The constructor is private, so instances only come from
 * bind.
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

public final class ActivityMyMeetingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonMore;

  @NonNull
  public final LinearLayout layoutAudienceAndComment;

  /**
   * Set to the root itself in bind, so it is the same object that getRoot returns.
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

  private ActivityMyMeetingBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static ActivityMyMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; the caller's attach choice is applied by hand below.
    View root = inflater.inflate(R.layout.activity_my_meeting, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMeetingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so any break leaves id on the failing view, and views
    // after it are not searched.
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

      // Needs no lookup or null check: the field stands for the root view, so it is cast from
      // rootView directly; a root that is not a ConstraintLayout throws ClassCastException here.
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

      // rootView is passed twice, once as the root and once as myMeetingActivityLayout, so both
      // fields refer to one view.
      return new ActivityMyMeetingBinding((ConstraintLayout) rootView, buttonMore,
          layoutAudienceAndComment, myMeetingActivityLayout, progressBar2, tvChatmessage,
          tvLivestream, tvLivestreamStop, tvLockMeeting, tvNolockMeeting);
    }
    // For example, if tv_lockMeeting is absent, the exception names its resource, ending in
    // id/tv_lockMeeting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
