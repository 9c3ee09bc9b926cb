/*
 * Binds the message item layout zm_pbx_message_multiple_receive to twelve typed view fields: text
 * views, status and progress indicators, file and image attachment layouts, a deferred ViewStub
 * and several containers. inflate builds the tree and delegates to bind, which resolves each child
 * in a fixed order and stops at the first missing ID, naming it in the exception. The LinearLayout
 * root also serves as panelMsgLayout, so two references point at one view. Once built, the
 * holder's fields never change, and callers fill and show the views through them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.ZMSimpleEmojiTextView;
import us.zoom.zmsg.view.emoji.CommonEmojiTextView;
import us.zoom.zphone.zpbx.ui.sms.PBXMessageMultiFileLayout;
import us.zoom.zphone.zpbx.ui.sms.PBXMessageMultiImageLayout;

public final class ZmPbxMessageMultipleReceiveBinding implements ViewBinding {
  /**
   * rootView and panelMsgLayout are the same LinearLayout instance, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZMPrismTextView btnShowOriginal;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final PBXMessageMultiFileLayout multiFileLayout;

  @NonNull
  public final PBXMessageMultiImageLayout multiImageLayout;

  @NonNull
  public final TextView newMessage;

  @NonNull
  public final LinearLayout panelMsgLayout;

  @NonNull
  public final LinearLayout panelTextMessage;

  @NonNull
  public final ProgressBar progressBar1;

  /**
   * This holds the stub itself, not its inflated content; after ViewStub.inflate the stub leaves
   * the hierarchy, so the field then points to a detached view.
   */
  @NonNull
  public final ViewStub smsHideLayout;

  @NonNull
  public final CommonEmojiTextView txtMessage;

  @NonNull
  public final ZMSimpleEmojiTextView txtScreenName;

  @NonNull
  public final LinearLayout zmMessageListItemTitleLinear;

  private ZmPbxMessageMultipleReceiveBinding(@NonNull LinearLayout rootView,
      @NonNull ZMPrismTextView btnShowOriginal, @NonNull ImageView imgStatus,
      @NonNull PBXMessageMultiFileLayout multiFileLayout,
      @NonNull PBXMessageMultiImageLayout multiImageLayout, @NonNull TextView newMessage,
      @NonNull LinearLayout panelMsgLayout, @NonNull LinearLayout panelTextMessage,
      @NonNull ProgressBar progressBar1, @NonNull ViewStub smsHideLayout,
      @NonNull CommonEmojiTextView txtMessage, @NonNull ZMSimpleEmojiTextView txtScreenName,
      @NonNull LinearLayout zmMessageListItemTitleLinear) {
    this.rootView = rootView;
    this.btnShowOriginal = btnShowOriginal;
    this.imgStatus = imgStatus;
    this.multiFileLayout = multiFileLayout;
    this.multiImageLayout = multiImageLayout;
    this.newMessage = newMessage;
    this.panelMsgLayout = panelMsgLayout;
    this.panelTextMessage = panelTextMessage;
    this.progressBar1 = progressBar1;
    this.smsHideLayout = smsHideLayout;
    this.txtMessage = txtMessage;
    this.txtScreenName = txtScreenName;
    this.zmMessageListItemTitleLinear = zmMessageListItemTitleLinear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxMessageMultipleReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmPbxMessageMultipleReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding happens below, which needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.zm_pbx_message_multiple_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxMessageMultipleReceiveBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnShowOriginal;
      ZMPrismTextView btnShowOriginal = ViewBindings.findChildViewById(rootView, id);
      if (btnShowOriginal == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.multiFileLayout;
      PBXMessageMultiFileLayout multiFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiFileLayout == null) {
        break missingId;
      }

      id = R.id.multiImageLayout;
      PBXMessageMultiImageLayout multiImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiImageLayout == null) {
        break missingId;
      }

      id = R.id.newMessage;
      TextView newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      // No lookup here: the root itself fills the panelMsgLayout role, so a plain cast is used and
      // id is not updated, and a later failure reports the next ID that is tried.
      LinearLayout panelMsgLayout = (LinearLayout) rootView;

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

      // Binding must run before the stub is inflated, because an inflated ViewStub is removed from
      // its parent, and this lookup would then return null and throw.
      id = R.id.smsHideLayout;
      ViewStub smsHideLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsHideLayout == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      CommonEmojiTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtScreenName;
      ZMSimpleEmojiTextView txtScreenName = ViewBindings.findChildViewById(rootView, id);
      if (txtScreenName == null) {
        break missingId;
      }

      // This is the last lookup; if only this title container is missing, the message names
      // zm_message_list_item_title_linear, since id was set just before.
      id = R.id.zm_message_list_item_title_linear;
      LinearLayout zmMessageListItemTitleLinear = ViewBindings.findChildViewById(rootView, id);
      if (zmMessageListItemTitleLinear == null) {
        break missingId;
      }

      // rootView is cast twice, once above for panelMsgLayout and again here; a root that is not a
      // LinearLayout already fails at the first cast with ClassCastException.
      return new ZmPbxMessageMultipleReceiveBinding((LinearLayout) rootView, btnShowOriginal,
          imgStatus, multiFileLayout, multiImageLayout, newMessage, panelMsgLayout, panelTextMessage,
          progressBar1, smsHideLayout, txtMessage, txtScreenName, zmMessageListItemTitleLinear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
