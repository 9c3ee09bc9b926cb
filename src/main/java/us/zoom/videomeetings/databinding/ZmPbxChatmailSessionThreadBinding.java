/*
 * Resolves the nine child views of a chat thread screen into typed fields. inflate creates the
 * layout and hands its root to bind, which finds each child by id in a fixed order and passes them
 * all to the private constructor. The first child that is absent stops binding with a
 * NullPointerException naming its id. The root is cast to LinearLayout only after every child is
 * found. The object keeps just these references, reached through the public fields and getRoot.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.avatar.ZMPrismAvatarView;
import us.zoom.zphone.zpbx.ui.chatmail.PBXChatMailVoiceRecordView;
import us.zoom.videomeetings.R;

/** Binding for zm_pbx_chatmail_session_thread: the thread's header (back, group avatar, title and member count, meeting and AI buttons) over its messages and the recorder. */
public final class ZmPbxChatmailSessionThreadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ZMPrismAvatarView avatarView;

  @NonNull
  public final LinearLayout panelTitleCenter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final ImageButton btnMeeting;

  @NonNull
  public final ImageButton btnAIC;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final PBXChatMailVoiceRecordView recordView;

  /**
   * Private, so instances come only from bind, where each argument has already been checked for
   * presence.
   */
  private ZmPbxChatmailSessionThreadBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull ZMPrismAvatarView avatarView, @NonNull LinearLayout panelTitleCenter, @NonNull TextView tvTitle, @NonNull TextView tvInfo, @NonNull ImageButton btnMeeting, @NonNull ImageButton btnAIC, @NonNull RecyclerView rvData, @NonNull PBXChatMailVoiceRecordView recordView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.avatarView = avatarView;
    this.panelTitleCenter = panelTitleCenter;
    this.tvTitle = tvTitle;
    this.tvInfo = tvInfo;
    this.btnMeeting = btnMeeting;
    this.btnAIC = btnAIC;
    this.rvData = rvData;
    this.recordView = recordView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxChatmailSessionThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root its layout params. attachToParent is applied by the
    // addView below, which throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.zm_pbx_chatmail_session_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxChatmailSessionThreadBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run from the back button down to the recorder. id is set before each search, so
    // when one fails the break carries that id out of the block. For example, if btnMeeting and
    // btnAIC are both absent, the walk stops at btnMeeting and btnAIC is never searched. Fixing
    // one missing id can therefore reveal the next.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById is generic, so a view with the right id but another type throws
      // ClassCastException at this assignment rather than returning null.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.avatarView;
      ZMPrismAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.panelTitleCenter;
      LinearLayout panelTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (panelTitleCenter == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.btnMeeting;
      ImageButton btnMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btnMeeting == null) {
        break missingId;
      }

      id = R.id.btnAIC;
      ImageButton btnAIC = ViewBindings.findChildViewById(rootView, id);
      if (btnAIC == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.recordView;
      PBXChatMailVoiceRecordView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      // The root is cast only here, after all nine children were found, so a root of another type
      // throws ClassCastException at the end.
      return new ZmPbxChatmailSessionThreadBinding((LinearLayout) rootView, btnBack, avatarView, panelTitleCenter, tvTitle, tvInfo, btnMeeting, btnAIC, rvData, recordView);
    }
    // getResourceName turns the int id into package:id/name text. It throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
