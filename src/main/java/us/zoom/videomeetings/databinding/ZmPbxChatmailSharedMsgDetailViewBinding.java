/*
 * Binds a message view that shows a message shared from another group. inflate creates the layout
 * and hands the root to bind, which resolves nineteen children in a fixed order and passes them
 * with the root to the private constructor. The children cover the sender header, a
 * deleted-message area, a shared-body area with the original group, sender and time, the playback
 * controls, and a stub for the transcription. The first absent child ends binding with a
 * NullPointerException naming its id. The root is cast to ZMPrismConstraintLayout only after all
 * children were found, so the object holds only those references.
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

/** Binding for zm_pbx_chatmail_shared_msg_detail_view: a voice message shared from another group: sender, badge, time, the original group, sender and time, the player body and its transcription. */
public final class ZmPbxChatmailSharedMsgDetailViewBinding implements ViewBinding {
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

  /**
   * Required by bind like every other child, so the layout must contain both this deleted-message
   * area and the shared-body area below.
   */
  @NonNull
  public final ZMPrismLinearLayout layoutDeletedMessage;

  @NonNull
  public final ZMPrismTextView tvDeletedMessage;

  /**
   * Container for the original group name, sender and time fields that follow. bind requires each
   * of them as well.
   */
  @NonNull
  public final ZMPrismConstraintLayout layoutSharedMsgBody;

  @NonNull
  public final ZMPrismTextView tvOriginalGroupName;

  @NonNull
  public final ZMPrismTextView tvOriginalName;

  @NonNull
  public final ZMPrismTextView tvOriginalTime;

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
  public final ZMPrismButton btnViewTranscription;

  /**
   * The ViewStub itself, not the transcription content. ViewStub.inflate swaps the stub out of its
   * parent and returns the new view, which callers must keep to reach that content.
   */
  @NonNull
  public final ViewStub vsTranscriptionView;

  /**
   * Private, so instances exist only after bind has found all nineteen children.
   */
  private ZmPbxChatmailSharedMsgDetailViewBinding(@NonNull ZMPrismConstraintLayout rootView, @NonNull ZMPrismImageView ivStatus, @NonNull ZMPrismAvatarView avatar, @NonNull ZMPrismTextView tvName, @NonNull ZMPrismTextBadgeImageView badgeStatus, @NonNull ZMPrismTextView tvTime, @NonNull ZMPrismLinearLayout layoutDeletedMessage, @NonNull ZMPrismTextView tvDeletedMessage, @NonNull ZMPrismConstraintLayout layoutSharedMsgBody, @NonNull ZMPrismTextView tvOriginalGroupName, @NonNull ZMPrismTextView tvOriginalName, @NonNull ZMPrismTextView tvOriginalTime, @NonNull ZMPrismLinearLayout layoutMessageBody, @NonNull ZMPrismImageView iconVoicemail, @NonNull ZMPrismTextView tvDuration, @NonNull ZMPrismTextView tvMessage, @NonNull AudioPlayerControllerButton btnToggle, @NonNull ZMPrismButton btnResume, @NonNull ZMPrismButton btnViewTranscription, @NonNull ViewStub vsTranscriptionView) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.avatar = avatar;
    this.tvName = tvName;
    this.badgeStatus = badgeStatus;
    this.tvTime = tvTime;
    this.layoutDeletedMessage = layoutDeletedMessage;
    this.tvDeletedMessage = tvDeletedMessage;
    this.layoutSharedMsgBody = layoutSharedMsgBody;
    this.tvOriginalGroupName = tvOriginalGroupName;
    this.tvOriginalName = tvOriginalName;
    this.tvOriginalTime = tvOriginalTime;
    this.layoutMessageBody = layoutMessageBody;
    this.iconVoicemail = iconVoicemail;
    this.tvDuration = tvDuration;
    this.tvMessage = tvMessage;
    this.btnToggle = btnToggle;
    this.btnResume = btnResume;
    this.btnViewTranscription = btnViewTranscription;
    this.vsTranscriptionView = vsTranscriptionView;
  }

  @Override
  @NonNull
  public ZMPrismConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxChatmailSharedMsgDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets layout params on the inflated root. Attaching is done by the addView
    // below, which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.zm_pbx_chatmail_shared_msg_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxChatmailSharedMsgDetailViewBinding bind(@NonNull View rootView) {
    int id;
    // The nineteen lookups run top to bottom, each storing its id before the search. On the first
    // miss, the break carries that id to the error message. For example, if tvOriginalName is
    // absent, the walk stops after tvOriginalGroupName, id holds R.id.tvOriginalName, and none of
    // the playback views are searched.
    missingId: {
      id = R.id.ivStatus;
      // The generic lookup is cast at this assignment, so a view with the right id but a different
      // type throws ClassCastException rather than reaching the null check.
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

      // The deleted-message pair is checked before the shared-body group. A layout missing views
      // from both areas reports the deleted-message one first.
      id = R.id.layoutDeletedMessage;
      ZMPrismLinearLayout layoutDeletedMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeletedMessage == null) {
        break missingId;
      }

      id = R.id.tvDeletedMessage;
      ZMPrismTextView tvDeletedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletedMessage == null) {
        break missingId;
      }

      id = R.id.layoutSharedMsgBody;
      ZMPrismConstraintLayout layoutSharedMsgBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutSharedMsgBody == null) {
        break missingId;
      }

      id = R.id.tvOriginalGroupName;
      ZMPrismTextView tvOriginalGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalGroupName == null) {
        break missingId;
      }

      id = R.id.tvOriginalName;
      ZMPrismTextView tvOriginalName = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalName == null) {
        break missingId;
      }

      id = R.id.tvOriginalTime;
      ZMPrismTextView tvOriginalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalTime == null) {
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

      id = R.id.btnViewTranscription;
      ZMPrismButton btnViewTranscription = ViewBindings.findChildViewById(rootView, id);
      if (btnViewTranscription == null) {
        break missingId;
      }

      // Once ViewStub.inflate has run on this stub it is no longer in the tree, so binding the
      // same root again fails at this lookup.
      id = R.id.vsTranscriptionView;
      ViewStub vsTranscriptionView = ViewBindings.findChildViewById(rootView, id);
      if (vsTranscriptionView == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type throws ClassCastException only after
      // all nineteen children were found.
      return new ZmPbxChatmailSharedMsgDetailViewBinding((ZMPrismConstraintLayout) rootView, ivStatus, avatar, tvName, badgeStatus, tvTime, layoutDeletedMessage, tvDeletedMessage, layoutSharedMsgBody, tvOriginalGroupName, tvOriginalName, tvOriginalTime, layoutMessageBody, iconVoicemail, tvDuration, tvMessage, btnToggle, btnResume, btnViewTranscription, vsTranscriptionView);
    }
    // getResourceName converts the id into package:id/name text for the message. It throws
    // Resources.NotFoundException if these resources do not hold the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
