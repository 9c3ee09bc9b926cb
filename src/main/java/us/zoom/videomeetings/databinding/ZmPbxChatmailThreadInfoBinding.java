/*
 * Inflates or binds the zm_pbx_chatmail_thread_info layout and holds typed references to its root
 * and eleven child views. Both inflate and bind end in bind. bind looks up each child by id in a
 * fixed order and stops at the first one it cannot find. It builds the binding only when all
 * eleven are present, so a caller never gets a partly filled object. The references never change
 * after construction, and the binding keeps no other state.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.videomeetings.R;

/** Binding for zm_pbx_chatmail_thread_info: a chat-mail thread's info: top bar, topic, members, and the owner's and members' actions. */
public final class ZmPbxChatmailThreadInfoBinding implements ViewBinding {
  /**
   * getRoot returns this field, typed as the layout's root class. The layout's children are
   * reached through the public final fields below.
   */
  @NonNull
  private final ZMPrismLinearLayout rootView;

  @NonNull
  public final ZMPrismDefaultTopBar topBar;

  @NonNull
  public final LinearLayout catTopics;

  @NonNull
  public final LinearLayout optionDisplayLocation;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final LinearLayout optionMembers;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final TextView btnAddMembers;

  @NonNull
  public final LinearLayout catAssignOwner;

  @NonNull
  public final TextView btnAssignOwner;

  @NonNull
  public final TextView btnLeaveConversation;

  @NonNull
  public final TextView btnDeleteConversation;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ZmPbxChatmailThreadInfoBinding(@NonNull ZMPrismLinearLayout rootView, @NonNull ZMPrismDefaultTopBar topBar, @NonNull LinearLayout catTopics, @NonNull LinearLayout optionDisplayLocation, @NonNull TextView tvTopic, @NonNull LinearLayout optionMembers, @NonNull TextView tvMembers, @NonNull TextView btnAddMembers, @NonNull LinearLayout catAssignOwner, @NonNull TextView btnAssignOwner, @NonNull TextView btnLeaveConversation, @NonNull TextView btnDeleteConversation) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.catTopics = catTopics;
    this.optionDisplayLocation = optionDisplayLocation;
    this.tvTopic = tvTopic;
    this.optionMembers = optionMembers;
    this.tvMembers = tvMembers;
    this.btnAddMembers = btnAddMembers;
    this.catAssignOwner = catAssignOwner;
    this.btnAssignOwner = btnAssignOwner;
    this.btnLeaveConversation = btnLeaveConversation;
    this.btnDeleteConversation = btnDeleteConversation;
  }

  @Override
  @NonNull
  public ZMPrismLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxChatmailThreadInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the inflater use parent to build layout
    // params that fit the parent's type. The view is then added by hand only when asked, so both
    // cases share one path to bind.
    View root = inflater.inflate(R.layout.zm_pbx_chatmail_thread_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns the binding for the inflated root, not for parent, even when the root has been
    // attached.
    return bind(root);
  }

  @NonNull
  public static ZmPbxChatmailThreadInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found. The success path returns from inside the block, so control falls through to the
    // throw below only after a break.
    missingId: {
      id = R.id.topBar;
      // ViewBindings.findChildViewById searches the root's child views and their subtrees, not the
      // root view itself.
      ZMPrismDefaultTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.catTopics;
      LinearLayout catTopics = ViewBindings.findChildViewById(rootView, id);
      if (catTopics == null) {
        break missingId;
      }

      id = R.id.optionDisplayLocation;
      LinearLayout optionDisplayLocation = ViewBindings.findChildViewById(rootView, id);
      if (optionDisplayLocation == null) {
        break missingId;
      }

      id = R.id.tvTopic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.optionMembers;
      LinearLayout optionMembers = ViewBindings.findChildViewById(rootView, id);
      if (optionMembers == null) {
        break missingId;
      }

      id = R.id.tvMembers;
      TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.btnAddMembers;
      TextView btnAddMembers = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMembers == null) {
        break missingId;
      }

      id = R.id.catAssignOwner;
      LinearLayout catAssignOwner = ViewBindings.findChildViewById(rootView, id);
      if (catAssignOwner == null) {
        break missingId;
      }

      id = R.id.btnAssignOwner;
      TextView btnAssignOwner = ViewBindings.findChildViewById(rootView, id);
      if (btnAssignOwner == null) {
        break missingId;
      }

      id = R.id.btnLeaveConversation;
      TextView btnLeaveConversation = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaveConversation == null) {
        break missingId;
      }

      id = R.id.btnDeleteConversation;
      TextView btnDeleteConversation = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteConversation == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups pass, so a root of another type fails here
      // with ClassCastException rather than with the missing-view message.
      return new ZmPbxChatmailThreadInfoBinding((ZMPrismLinearLayout) rootView, topBar, catTopics, optionDisplayLocation, tvTopic, optionMembers, tvMembers, btnAddMembers, catAssignOwner, btnAssignOwner, btnLeaveConversation, btnDeleteConversation);
    }
    // Suppose tvTopic is absent. Then topBar, catTopics and optionDisplayLocation were found, id
    // equals R.id.tvTopic, and the message ends with that id's full resource name in
    // package:id/tvTopic form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
