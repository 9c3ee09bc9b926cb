/*
 * Binds a message transcription layout, whose root is a custom transcription view, to typed fields
 * for its transcript title and content, its task block, the title, content and icon of that block,
 * its edit and close controls, and its up and down vote images inside a flow layout of buttons.
 * The inflate methods produce the view and pass it to bind, which requires all eleven children,
 * casts the root to the transcription view type and builds the binding. The first child that is
 * missing throws a NullPointerException with its resource name, so every returned binding has all
 * fields set.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.uicommon.widget.view.ZMFlowLayout;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.ui.chatmail.thread.PBXChatMailMessageTranscriptionView;

public final class ZmPbxChatmailMsgTranscriptionViewBinding implements ViewBinding {
  /**
   * The root is the transcription view itself, so getRoot hands callers that custom type directly
   * and the layout must declare it as its root element.
   */
  @NonNull
  private final PBXChatMailMessageTranscriptionView rootView;

  @NonNull
  public final ImageView btnCloseTask;

  @NonNull
  public final ImageView btnDownVote;

  /**
   * btnEditTask is typed as a TextView, not an image, so the layout's view for this id must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnEditTask;

  @NonNull
  public final ImageView btnUpVote;

  @NonNull
  public final ZMPrismConstraintLayout clTask;

  @NonNull
  public final ZMFlowLayout flowLayoutButtons;

  @NonNull
  public final ZMPrismImageView iconTaskIQ;

  @NonNull
  public final TextView tvTaskContent;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final ZMPrismTextView tvTranscriptContent;

  @NonNull
  public final ZMPrismTextView tvTranscriptionTitle;

  /**
   * Private, so bind is the only path to an instance; the order of arguments must match the call
   * in bind, because several share a type, such as the three ImageViews and three TextViews, and a
   * swap would compile unnoticed.
   */
  private ZmPbxChatmailMsgTranscriptionViewBinding(
      @NonNull PBXChatMailMessageTranscriptionView rootView, @NonNull ImageView btnCloseTask,
      @NonNull ImageView btnDownVote, @NonNull TextView btnEditTask, @NonNull ImageView btnUpVote,
      @NonNull ZMPrismConstraintLayout clTask, @NonNull ZMFlowLayout flowLayoutButtons,
      @NonNull ZMPrismImageView iconTaskIQ, @NonNull TextView tvTaskContent,
      @NonNull TextView tvTaskTitle, @NonNull ZMPrismTextView tvTranscriptContent,
      @NonNull ZMPrismTextView tvTranscriptionTitle) {
    this.rootView = rootView;
    this.btnCloseTask = btnCloseTask;
    this.btnDownVote = btnDownVote;
    this.btnEditTask = btnEditTask;
    this.btnUpVote = btnUpVote;
    this.clTask = clTask;
    this.flowLayoutButtons = flowLayoutButtons;
    this.iconTaskIQ = iconTaskIQ;
    this.tvTaskContent = tvTaskContent;
    this.tvTaskTitle = tvTaskTitle;
    this.tvTranscriptContent = tvTranscriptContent;
    this.tvTranscriptionTitle = tvTranscriptionTitle;
  }

  @Override
  @NonNull
  public PBXChatMailMessageTranscriptionView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxChatmailMsgTranscriptionViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the view is inflated detached and without parent layout
    // params, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmPbxChatmailMsgTranscriptionViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attachment happens only through
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.zm_pbx_chatmail_msg_transcription_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxChatmailMsgTranscriptionViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in field order, so with several ids absent, the one reported is the earliest
      // here, btnCloseTask first and tvTranscriptionTitle last.
      id = R.id.btnCloseTask;
      ImageView btnCloseTask = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseTask == null) {
        break missingId;
      }

      id = R.id.btnDownVote;
      ImageView btnDownVote = ViewBindings.findChildViewById(rootView, id);
      if (btnDownVote == null) {
        break missingId;
      }

      id = R.id.btnEditTask;
      TextView btnEditTask = ViewBindings.findChildViewById(rootView, id);
      if (btnEditTask == null) {
        break missingId;
      }

      id = R.id.btnUpVote;
      ImageView btnUpVote = ViewBindings.findChildViewById(rootView, id);
      if (btnUpVote == null) {
        break missingId;
      }

      id = R.id.clTask;
      ZMPrismConstraintLayout clTask = ViewBindings.findChildViewById(rootView, id);
      if (clTask == null) {
        break missingId;
      }

      id = R.id.flowLayoutButtons;
      // The flow layout must carry this id in the layout even if the vote buttons inside it are
      // also looked up on their own.
      ZMFlowLayout flowLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (flowLayoutButtons == null) {
        break missingId;
      }

      id = R.id.iconTaskIQ;
      ZMPrismImageView iconTaskIQ = ViewBindings.findChildViewById(rootView, id);
      if (iconTaskIQ == null) {
        break missingId;
      }

      id = R.id.tvTaskContent;
      TextView tvTaskContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskContent == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tvTranscriptContent;
      ZMPrismTextView tvTranscriptContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTranscriptContent == null) {
        break missingId;
      }

      id = R.id.tvTranscriptionTitle;
      ZMPrismTextView tvTranscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTranscriptionTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups pass; the root must be a
      // PBXChatMailMessageTranscriptionView, or this cast throws ClassCastException.
      return new ZmPbxChatmailMsgTranscriptionViewBinding((PBXChatMailMessageTranscriptionView) rootView,
          btnCloseTask, btnDownVote, btnEditTask, btnUpVote, clTask, flowLayoutButtons, iconTaskIQ,
          tvTaskContent, tvTaskTitle, tvTranscriptContent, tvTranscriptionTitle);
    }
    // If only clTask were missing, the four earlier lookups would pass, id would stay R.id.clTask,
    // and the message would end with a resource name of the form package:id/clTask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
