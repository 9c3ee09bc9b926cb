/*
 * Binds the sent text-message layout, which has a ConstraintLayout root, to typed fields so the
 * row can be filled without repeated lookups. inflate builds the tree and passes the root to bind,
 * which checks each required child by ID in a fixed order. The first absent child ends the search
 * and is reported by resource name in a NullPointerException. The footer info area and the
 * reaction panel become nested bindings over their own children, and the root also serves as the
 * message panel. Compared with the receive layout, it carries no header stub and no bottom
 * barrier.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.avatar.ZMPrismAvatarView;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.emoji.CommonEmojiTextView;
import us.zoom.zmsg.view.mm.message.messageHeader.CommMsgMetaInfoView;

public final class ZmMessageTextSendBinding implements ViewBinding {
  /**
   * Same object as panelMsgLayout; bind fills both from its argument.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZMPrismAvatarView avatarView;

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

  /**
   * Nested binding whose own children are resolved by that class's bind at the moment this binding
   * is built.
   */
  @NonNull
  public final ZmMessageReactionLabelsViewLayoutBinding reactionPanel;

  @NonNull
  public final CommMsgMetaInfoView subMsgMetaView;

  @NonNull
  public final CommonEmojiTextView subtxtMessage;

  @NonNull
  public final TextView txtMessageEditTimeOld;

  @NonNull
  public final ImageView zmMmStarred;

  private ZmMessageTextSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZMPrismAvatarView avatarView,
      @NonNull AreaMessageViewFooterExtInfoBinding extInfoPanel, @NonNull ImageView imgStatus,
      @NonNull LinearLayout msgViewBody, @NonNull ConstraintLayout panelMsgLayout,
      @NonNull LinearLayout panelTextMessage, @NonNull ProgressBar progressBar1,
      @NonNull ZmMessageReactionLabelsViewLayoutBinding reactionPanel,
      @NonNull CommMsgMetaInfoView subMsgMetaView, @NonNull CommonEmojiTextView subtxtMessage,
      @NonNull TextView txtMessageEditTimeOld, @NonNull ImageView zmMmStarred) {
    this.rootView = rootView;
    this.avatarView = avatarView;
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
    this.zmMmStarred = zmMmStarred;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmMessageTextSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmMessageTextSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching is left to the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.zm_message_text_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmMessageTextSendBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this labeled block leaves id naming the view
    // that was not found, and the constructor is never reached.
    missingId: {
      id = R.id.avatarView;
      ZMPrismAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.extInfoPanel;
      View extInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (extInfoPanel == null) {
        break missingId;
      }
      // The nested bind runs here, between this class's own lookups, so any failure inside it
      // surfaces before imgStatus is checked.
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

      // Taken from the root without a lookup, so a root of another layout type fails this cast
      // rather than the missing-view check.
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

      id = R.id.zm_mm_starred;
      ImageView zmMmStarred = ViewBindings.findChildViewById(rootView, id);
      if (zmMmStarred == null) {
        break missingId;
      }

      return new ZmMessageTextSendBinding((ConstraintLayout) rootView, avatarView,
          binding_extInfoPanel, imgStatus, msgViewBody, panelMsgLayout, panelTextMessage,
          progressBar1, binding_reactionPanel, subMsgMetaView, subtxtMessage, txtMessageEditTimeOld,
          zmMmStarred);
    }
    // For example, a layout without the starred icon leaves id at R.id.zm_mm_starred, and the
    // exception text is the prefix followed by that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
