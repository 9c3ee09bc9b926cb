/*
 * Holds typed references to the views of the zm_sip_income_pop layout, so callers can reach them
 * without repeated lookups. Instances come only from inflate or bind. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind looks up each required child by id and
 * passes them all to the private constructor. Every reference is final and set once, so a binding
 * stays tied to the one tree it was built from, and bind throws rather than returning a binding
 * with a missing view.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.badge.ZMPrismTextBadgeImageView;
import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.view.IMPresenceStateView;
import us.zoom.zphone.zpbx.ui.SipIncomeAvatar;

public final class ZmSipIncomePopBinding implements ViewBinding {
  /**
   * The inflated root itself, not one of its children; it is exposed only through getRoot, which
   * returns it with its concrete layout type.
   */
  @NonNull
  private final ZMPrismLinearLayout rootView;

  /**
   * Each public field from here on is a child that bind found under the root by its own R.id
   * value. None of them is null once the constructor runs, because bind stops at the first id it
   * cannot find.
   */
  @NonNull
  public final SipIncomeAvatar avatar;

  @NonNull
  public final ZMPrismTextBadgeImageView badgeCallType;

  @NonNull
  public final ZMPrismImageView btnAcceptCall;

  @NonNull
  public final ZMPrismButton btnDeclineWithMes;

  @NonNull
  public final ZMPrismImageView btnEndAcceptCall;

  @NonNull
  public final ZMPrismImageView btnEndCall;

  @NonNull
  public final ZMPrismImageView ivClose;

  @NonNull
  public final ZMPrismTextView lastFromLine;

  @NonNull
  public final ZMPrismLinearLayout panelAcceptCall;

  @NonNull
  public final ZMPrismLinearLayout panelCallBtns;

  @NonNull
  public final ZMPrismLinearLayout panelCallType;

  @NonNull
  public final ZMPrismLinearLayout panelEndAcceptCall;

  @NonNull
  public final ZMPrismLinearLayout panelEndCall;

  @NonNull
  public final IMPresenceStateView presenceStateView;

  @NonNull
  public final ZMPrismTextView toLineName;

  @NonNull
  public final ZMPrismTextView toLineNumber;

  @NonNull
  public final ZMPrismTextView tvBuddyName;

  @NonNull
  public final ZMPrismTextView tvStatus;

  @NonNull
  public final ZMPrismTextView tvTitle;

  @NonNull
  public final ZMPrismTextView txtAccpetCall;

  @NonNull
  public final ZMPrismTextView txtEndAcceptCall;

  @NonNull
  public final ZMPrismTextView txtEndCall;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * the arguments follow the same order as the lookups in bind.
   */
  private ZmSipIncomePopBinding(@NonNull ZMPrismLinearLayout rootView,
      @NonNull SipIncomeAvatar avatar, @NonNull ZMPrismTextBadgeImageView badgeCallType,
      @NonNull ZMPrismImageView btnAcceptCall, @NonNull ZMPrismButton btnDeclineWithMes,
      @NonNull ZMPrismImageView btnEndAcceptCall, @NonNull ZMPrismImageView btnEndCall,
      @NonNull ZMPrismImageView ivClose, @NonNull ZMPrismTextView lastFromLine,
      @NonNull ZMPrismLinearLayout panelAcceptCall, @NonNull ZMPrismLinearLayout panelCallBtns,
      @NonNull ZMPrismLinearLayout panelCallType, @NonNull ZMPrismLinearLayout panelEndAcceptCall,
      @NonNull ZMPrismLinearLayout panelEndCall, @NonNull IMPresenceStateView presenceStateView,
      @NonNull ZMPrismTextView toLineName, @NonNull ZMPrismTextView toLineNumber,
      @NonNull ZMPrismTextView tvBuddyName, @NonNull ZMPrismTextView tvStatus,
      @NonNull ZMPrismTextView tvTitle, @NonNull ZMPrismTextView txtAccpetCall,
      @NonNull ZMPrismTextView txtEndAcceptCall, @NonNull ZMPrismTextView txtEndCall) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badgeCallType = badgeCallType;
    this.btnAcceptCall = btnAcceptCall;
    this.btnDeclineWithMes = btnDeclineWithMes;
    this.btnEndAcceptCall = btnEndAcceptCall;
    this.btnEndCall = btnEndCall;
    this.ivClose = ivClose;
    this.lastFromLine = lastFromLine;
    this.panelAcceptCall = panelAcceptCall;
    this.panelCallBtns = panelCallBtns;
    this.panelCallType = panelCallType;
    this.panelEndAcceptCall = panelEndAcceptCall;
    this.panelEndCall = panelEndCall;
    this.presenceStateView = presenceStateView;
    this.toLineName = toLineName;
    this.toLineNumber = toLineNumber;
    this.tvBuddyName = tvBuddyName;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.txtAccpetCall = txtAccpetCall;
    this.txtEndAcceptCall = txtEndAcceptCall;
    this.txtEndCall = txtEndCall;
  }

  /**
   * Narrows the ViewBinding return type to ZMPrismLinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ZMPrismLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent and
   * the caller must add it to a container itself.
   */
  @NonNull
  public static ZmSipIncomePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and then adds the root by hand, so parent only
   * supplies layout params during inflation. When attachToParent is true, parent must not be null
   * or addView throws a NullPointerException.
   */
  @NonNull
  public static ZmSipIncomePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zm_sip_income_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so a missing child still throws even though the
    // root may already sit inside parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ZMPrismLinearLayout whose subtree holds every listed id with
   * the expected view type. A wrong root type fails at the cast in the return, and a missing id
   * fails with the NullPointerException below.
   */
  @NonNull
  public static ZmSipIncomePopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if avatar and badgeCallType are found but btnAcceptCall is not, the code after this
    // block reports R.id.btnAcceptCall. Lookups run in field order, so only the first missing id
    // is named.
    missingId: {
      id = R.id.avatar;
      // Searches below rootView for the id; a null result leads to the break that skips every
      // remaining lookup.
      SipIncomeAvatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badgeCallType;
      ZMPrismTextBadgeImageView badgeCallType = ViewBindings.findChildViewById(rootView, id);
      if (badgeCallType == null) {
        break missingId;
      }

      id = R.id.btnAcceptCall;
      ZMPrismImageView btnAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptCall == null) {
        break missingId;
      }

      id = R.id.btnDeclineWithMes;
      ZMPrismButton btnDeclineWithMes = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclineWithMes == null) {
        break missingId;
      }

      id = R.id.btnEndAcceptCall;
      ZMPrismImageView btnEndAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (btnEndAcceptCall == null) {
        break missingId;
      }

      id = R.id.btnEndCall;
      ZMPrismImageView btnEndCall = ViewBindings.findChildViewById(rootView, id);
      if (btnEndCall == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ZMPrismImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.last_from_line;
      ZMPrismTextView lastFromLine = ViewBindings.findChildViewById(rootView, id);
      if (lastFromLine == null) {
        break missingId;
      }

      id = R.id.panelAcceptCall;
      ZMPrismLinearLayout panelAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (panelAcceptCall == null) {
        break missingId;
      }

      id = R.id.panelCallBtns;
      ZMPrismLinearLayout panelCallBtns = ViewBindings.findChildViewById(rootView, id);
      if (panelCallBtns == null) {
        break missingId;
      }

      id = R.id.panelCallType;
      ZMPrismLinearLayout panelCallType = ViewBindings.findChildViewById(rootView, id);
      if (panelCallType == null) {
        break missingId;
      }

      id = R.id.panelEndAcceptCall;
      ZMPrismLinearLayout panelEndAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (panelEndAcceptCall == null) {
        break missingId;
      }

      id = R.id.panelEndCall;
      ZMPrismLinearLayout panelEndCall = ViewBindings.findChildViewById(rootView, id);
      if (panelEndCall == null) {
        break missingId;
      }

      id = R.id.presence_state_view;
      IMPresenceStateView presenceStateView = ViewBindings.findChildViewById(rootView, id);
      if (presenceStateView == null) {
        break missingId;
      }

      id = R.id.to_line_name;
      ZMPrismTextView toLineName = ViewBindings.findChildViewById(rootView, id);
      if (toLineName == null) {
        break missingId;
      }

      id = R.id.to_line_number;
      ZMPrismTextView toLineNumber = ViewBindings.findChildViewById(rootView, id);
      if (toLineNumber == null) {
        break missingId;
      }

      id = R.id.tvBuddyName;
      ZMPrismTextView tvBuddyName = ViewBindings.findChildViewById(rootView, id);
      if (tvBuddyName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      ZMPrismTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ZMPrismTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtAccpetCall;
      ZMPrismTextView txtAccpetCall = ViewBindings.findChildViewById(rootView, id);
      if (txtAccpetCall == null) {
        break missingId;
      }

      id = R.id.txtEndAcceptCall;
      ZMPrismTextView txtEndAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (txtEndAcceptCall == null) {
        break missingId;
      }

      id = R.id.txtEndCall;
      ZMPrismTextView txtEndCall = ViewBindings.findChildViewById(rootView, id);
      if (txtEndCall == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded; this cast is the only check that the root
      // itself has the expected type.
      return new ZmSipIncomePopBinding((ZMPrismLinearLayout) rootView, avatar, badgeCallType,
          btnAcceptCall, btnDeclineWithMes, btnEndAcceptCall, btnEndCall, ivClose, lastFromLine,
          panelAcceptCall, panelCallBtns, panelCallType, panelEndAcceptCall, panelEndCall,
          presenceStateView, toLineName, toLineNumber, tvBuddyName, tvStatus, tvTitle,
          txtAccpetCall, txtEndAcceptCall, txtEndCall);
    }
    // Turns the failing numeric id into its full resource name, in package:type/entry form, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull contract of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
