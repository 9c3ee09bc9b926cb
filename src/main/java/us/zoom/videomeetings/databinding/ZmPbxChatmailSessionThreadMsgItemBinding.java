/*
 * Binds one message row of a chat thread. inflate creates the row from its layout, and bind
 * resolves fourteen children in a fixed order before wrapping them with the root, typed as
 * ZMPrismConstraintLayout. The children cover sender details, the message body with its playback
 * controls, a detail container, and a stub for the transcription. The first absent child ends
 * binding with a NullPointerException that names its id. bind is public, so it can also wrap a row
 * inflated by other code, as long as that row has every id and the expected root type.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.avatar.ZMPrismAvatarView;
import us.zoom.prism.badge.ZMPrismTextBadgeImageView;
import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.zphone.zpbx.ui.AudioPlayerControllerButton;
import us.zoom.videomeetings.R;

/** Binding for zm_pbx_chatmail_session_thread_msg_item: one voice message of a thread: sender, badge, time, the player body and its transcription. */
public final class ZmPbxChatmailSessionThreadMsgItemBinding implements ViewBinding {
  @NonNull
  private final ZMPrismConstraintLayout rootView;

  @NonNull
  public final ZMPrismImageView ivStatus;

  @NonNull
  public final ZMPrismAvatarView avatar;

  @NonNull
  public final ZMPrismTextView tvName;

  @NonNull
  public final ZMPrismTextBadgeImageView badgeStatus;

  @NonNull
  public final ZMPrismTextView tvTime;

  @NonNull
  public final ZMPrismLinearLayout layoutMessageBody;

  @NonNull
  public final ZMPrismImageView iconVoicemail;

  @NonNull
  public final ZMPrismTextView tvDuration;

  @NonNull
  public final ZMPrismTextView tvMessage;

  @NonNull
  public final AudioPlayerControllerButton btnToggle;

  @NonNull
  public final ZMPrismButton btnResume;

  @NonNull
  public final ZMPrismButton btnToggleTranscription;

  @NonNull
  public final ZMPrismConstraintLayout layoutDetail;

  /**
   * Holds the ViewStub itself, not the transcription content it can produce. ViewStub.inflate
   * replaces the stub in its parent with the new view, so callers must keep the view that inflate
   * returns to reach that content.
   */
  @NonNull
  public final ViewStub vsTranscriptionView;

  /**
   * Private, so each instance comes from bind after all fourteen children were found.
   */
  private ZmPbxChatmailSessionThreadMsgItemBinding(@NonNull ZMPrismConstraintLayout rootView, @NonNull ZMPrismImageView ivStatus, @NonNull ZMPrismAvatarView avatar, @NonNull ZMPrismTextView tvName, @NonNull ZMPrismTextBadgeImageView badgeStatus, @NonNull ZMPrismTextView tvTime, @NonNull ZMPrismLinearLayout layoutMessageBody, @NonNull ZMPrismImageView iconVoicemail, @NonNull ZMPrismTextView tvDuration, @NonNull ZMPrismTextView tvMessage, @NonNull AudioPlayerControllerButton btnToggle, @NonNull ZMPrismButton btnResume, @NonNull ZMPrismButton btnToggleTranscription, @NonNull ZMPrismConstraintLayout layoutDetail, @NonNull ViewStub vsTranscriptionView) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.avatar = avatar;
    this.tvName = tvName;
    this.badgeStatus = badgeStatus;
    this.tvTime = tvTime;
    this.layoutMessageBody = layoutMessageBody;
    this.iconVoicemail = iconVoicemail;
    this.tvDuration = tvDuration;
    this.tvMessage = tvMessage;
    this.btnToggle = btnToggle;
    this.btnResume = btnResume;
    this.btnToggleTranscription = btnToggleTranscription;
    this.layoutDetail = layoutDetail;
    this.vsTranscriptionView = vsTranscriptionView;
  }

  @Override
  @NonNull
  public ZMPrismConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxChatmailSessionThreadMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root during inflation. The attach is done
    // here, and a null parent with attachToParent true throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.zm_pbx_chatmail_session_thread_msg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxChatmailSessionThreadMsgItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break out of the block leaves id pointing
    // at the view that was not found. For example, if the row lacks layoutDetail but has every
    // earlier child, the search stops there, vsTranscriptionView is never looked up, and the
    // message names layoutDetail. Reordering these steps changes which missing id is reported
    // first.
    missingId: {
      id = R.id.ivStatus;
      // The generic return is cast at this assignment, so a view with this id but another type
      // throws ClassCastException here, not NullPointerException.
      ZMPrismImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.avatar;
      ZMPrismAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      ZMPrismTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.badgeStatus;
      ZMPrismTextBadgeImageView badgeStatus = ViewBindings.findChildViewById(rootView, id);
      if (badgeStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      ZMPrismTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.layoutMessageBody;
      ZMPrismLinearLayout layoutMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageBody == null) {
        break missingId;
      }

      id = R.id.iconVoicemail;
      ZMPrismImageView iconVoicemail = ViewBindings.findChildViewById(rootView, id);
      if (iconVoicemail == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      ZMPrismTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      ZMPrismTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      AudioPlayerControllerButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnResume;
      ZMPrismButton btnResume = ViewBindings.findChildViewById(rootView, id);
      if (btnResume == null) {
        break missingId;
      }

      id = R.id.btnToggleTranscription;
      ZMPrismButton btnToggleTranscription = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleTranscription == null) {
        break missingId;
      }

      id = R.id.layoutDetail;
      ZMPrismConstraintLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      // ViewStub.inflate removes the stub from its parent. A later bind of this same root
      // therefore cannot return the stub at this id and fails here.
      id = R.id.vsTranscriptionView;
      ViewStub vsTranscriptionView = ViewBindings.findChildViewById(rootView, id);
      if (vsTranscriptionView == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup succeeded, so a root that is not a
      // ZMPrismConstraintLayout throws ClassCastException at this point.
      return new ZmPbxChatmailSessionThreadMsgItemBinding((ZMPrismConstraintLayout) rootView, ivStatus, avatar, tvName, badgeStatus, tvTime, layoutMessageBody, iconVoicemail, tvDuration, tvMessage, btnToggle, btnResume, btnToggleTranscription, layoutDetail, vsTranscriptionView);
    }
    // getResourceName yields the id in package:id/name form for the message. An id unknown to
    // these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
