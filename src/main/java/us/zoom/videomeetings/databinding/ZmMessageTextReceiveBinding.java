/*
 * Holds typed references to the views of the received text-message layout, so callers can reach
 * them without repeated lookups. The inflate overloads build the view tree from that layout and
 * hand its root to bind. bind looks up each required child by resource ID in a fixed order, stops
 * at the first one that is absent, and throws with that ID's resource name. Two children, the
 * footer info area and the reaction panel, are wrapped in their own binding objects, and the root
 * itself also serves as the message panel. All references are fixed at construction, so the
 * binding reflects the tree as it was when bind ran.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.avatar.ZMPrismAvatarView;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.emoji.CommonEmojiTextView;
import us.zoom.zmsg.view.mm.message.messageHeader.CommMsgMetaInfoView;

public final class ZmMessageTextReceiveBinding implements ViewBinding {
  /**
   * Same object as panelMsgLayout, since bind assigns both from the root passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZMPrismAvatarView avatarView;

  @NonNull
  public final Barrier barrierBottom;

  /**
   * Nested binding over the footer info child, so its inner views are reached through that object
   * rather than through fields of this class.
   */
  @NonNull
  public final AreaMessageViewFooterExtInfoBinding extInfoPanel;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final LinearLayout msgViewBody;

  @NonNull
  public final ConstraintLayout panelMsgLayout;

  @NonNull
  public final LinearLayout panelTextMessage;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ZmMessageReactionLabelsViewLayoutBinding reactionPanel;

  @NonNull
  public final CommMsgMetaInfoView subMsgMetaView;

  @NonNull
  public final CommonEmojiTextView subtxtMessage;

  @NonNull
  public final TextView txtMessageEditTimeOld;

  /**
   * Captured as a stub at bind time; once the stub is inflated, the platform replaces it in the
   * tree, so this reference no longer points at a view in the layout.
   */
  @NonNull
  public final ViewStub vsHeader;

  @NonNull
  public final ImageView zmMmStarred;

  private ZmMessageTextReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZMPrismAvatarView avatarView, @NonNull Barrier barrierBottom,
      @NonNull AreaMessageViewFooterExtInfoBinding extInfoPanel, @NonNull ImageView imgStatus,
      @NonNull LinearLayout msgViewBody, @NonNull ConstraintLayout panelMsgLayout,
      @NonNull LinearLayout panelTextMessage, @NonNull ProgressBar progressBar1,
      @NonNull ZmMessageReactionLabelsViewLayoutBinding reactionPanel,
      @NonNull CommMsgMetaInfoView subMsgMetaView, @NonNull CommonEmojiTextView subtxtMessage,
      @NonNull TextView txtMessageEditTimeOld, @NonNull ViewStub vsHeader,
      @NonNull ImageView zmMmStarred) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.barrierBottom = barrierBottom;
    this.extInfoPanel = extInfoPanel;
    this.imgStatus = imgStatus;
    this.msgViewBody = msgViewBody;
    this.panelMsgLayout = panelMsgLayout;
    this.panelTextMessage = panelTextMessage;
    this.progressBar1 = progressBar1;
    this.reactionPanel = reactionPanel;
    this.subMsgMetaView = subMsgMetaView;
    this.subtxtMessage = subtxtMessage;
    this.txtMessageEditTimeOld = txtMessageEditTimeOld;
    this.vsHeader = vsHeader;
    this.zmMmStarred = zmMmStarred;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmMessageTextReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmMessageTextReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the layout take parent's layout params
    // without being added to it. The add happens below only when requested, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.zm_message_text_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmMessageTextReceiveBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was absent.
    int id;
    // The labeled block acts as a single failure exit: any lookup that returns null breaks out to
    // the throw below, and the constructor is skipped.
    missingId: {
      id = R.id.avatarView;
      ZMPrismAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.barrierBottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.extInfoPanel;
      View extInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (extInfoPanel == null) {
        break missingId;
      }
      // Binding the footer child hands its inner lookups to that class's own bind, which runs
      // before the remaining lookups here.
      AreaMessageViewFooterExtInfoBinding binding_extInfoPanel = AreaMessageViewFooterExtInfoBinding.bind(extInfoPanel);

      id = R.id.imgStatus;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.msgViewBody;
      LinearLayout msgViewBody = ViewBindings.findChildViewById(rootView, id);
      if (msgViewBody == null) {
        break missingId;
      }

      // There is no lookup here: the root is taken as the message panel, so a root that is not a
      // ConstraintLayout fails this cast with ClassCastException before any later lookups run.
      ConstraintLayout panelMsgLayout = (ConstraintLayout) rootView;

      id = R.id.panel_textMessage;
      LinearLayout panelTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (panelTextMessage == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.reactionPanel;
      View reactionPanel = ViewBindings.findChildViewById(rootView, id);
      if (reactionPanel == null) {
        break missingId;
      }
      ZmMessageReactionLabelsViewLayoutBinding binding_reactionPanel = ZmMessageReactionLabelsViewLayoutBinding.bind(reactionPanel);

      id = R.id.subMsgMetaView;
      CommMsgMetaInfoView subMsgMetaView = ViewBindings.findChildViewById(rootView, id);
      if (subMsgMetaView == null) {
        break missingId;
      }

      id = R.id.subtxtMessage;
      CommonEmojiTextView subtxtMessage = ViewBindings.findChildViewById(rootView, id);
      if (subtxtMessage == null) {
        break missingId;
      }

      id = R.id.txtMessage_edit_time_old;
      TextView txtMessageEditTimeOld = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageEditTimeOld == null) {
        break missingId;
      }

      id = R.id.vsHeader;
      ViewStub vsHeader = ViewBindings.findChildViewById(rootView, id);
      if (vsHeader == null) {
        break missingId;
      }

      id = R.id.zm_mm_starred;
      ImageView zmMmStarred = ViewBindings.findChildViewById(rootView, id);
      if (zmMmStarred == null) {
        break missingId;
      }

      return new ZmMessageTextReceiveBinding((ConstraintLayout) rootView, avatarView, barrierBottom,
          binding_extInfoPanel, imgStatus, msgViewBody, panelMsgLayout, panelTextMessage,
          progressBar1, binding_reactionPanel, subMsgMetaView, subtxtMessage, txtMessageEditTimeOld,
          vsHeader, zmMmStarred);
    }
    // For example, if the status image is absent, id still holds R.id.imgStatus, and the message
    // ends with that ID's full name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
