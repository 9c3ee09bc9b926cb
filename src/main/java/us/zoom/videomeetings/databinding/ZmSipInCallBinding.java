/*
 * Connects the view tree of the zm_sip_in_call layout to typed, final fields, so callers reach
 * each child view without repeated findViewById calls. Callers either start with one of the
 * inflate overloads, which build the tree and hand its root to bind, or call bind directly on a
 * tree already inflated from that layout. bind looks up every id in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException that names that id. Only when every
 * lookup succeeds does it pass the results to the private constructor, which just stores them. The
 * view found at panelTips is wrapped in its own nested binding rather than kept as a raw view, and
 * the root is exposed through getRoot.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Chronometer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.banner.ZMPrismBannerView;
import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.layout.ZMPrismFrameLayout;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.layout.ZMPrismRelativeLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.uicommon.widget.view.DialKeyboardView;
import us.zoom.uicommon.widget.view.ZMAlertView;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.view.IMPresenceStateView;
import us.zoom.zphone.zpbx.ui.SipInCallPanelView;
import us.zoom.zphone.zpbx.ui.SipMMConnectAlertView;

/**
 * Instances cannot change once built: every field is final and set only by the private
 * constructor, and the only way to get one from outside is through inflate or bind. A held binding
 * therefore always refers to a complete set of views found together in one tree.
 */
public final class ZmSipInCallBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts its argument to this type, so the layout's top element
   * must be a ZMPrismRelativeLayout or binding fails with a ClassCastException before any instance
   * exists.
   */
  @NonNull
  private final ZMPrismRelativeLayout rootView;

  @NonNull
  public final ZMPrismButton btnCancelTransfer;

  @NonNull
  public final ZMPrismButton btnCompleteMeetingInvite;

  @NonNull
  public final ZMPrismButton btnCompleteTransfer;

  /**
   * Unlike the other btn fields this is an image view, so the matching layout element must be of
   * that class for the typed lookup in bind to succeed.
   */
  @NonNull
  public final ZMPrismImageView btnEndCall;

  @NonNull
  public final ZMPrismButton btnHideKeyboard;

  @NonNull
  public final ZMPrismButton btnMinimize;

  @NonNull
  public final ZMPrismButton btnMore;

  @NonNull
  public final ZMPrismButton btnMultiAction1;

  @NonNull
  public final ZMPrismButton btnMultiAction2;

  @NonNull
  public final ZMPrismButton btnMultiMore1;

  @NonNull
  public final ZMPrismButton btnMultiMore2;

  @NonNull
  public final ZMPrismButton btnOneMore;

  @NonNull
  public final ZMPrismBannerView feedbackAlert;

  @NonNull
  public final DialKeyboardView keyboard;

  @NonNull
  public final ZMPrismFrameLayout layoutMultiBuddyName1;

  @NonNull
  public final ZMPrismFrameLayout layoutMultiBuddyName2;

  @NonNull
  public final ZMPrismLinearLayout linearMultiActions1;

  @NonNull
  public final ZMPrismLinearLayout linearMultiActions2;

  @NonNull
  public final ZMPrismConstraintLayout linearOneDialState;

  @NonNull
  public final ZMPrismLinearLayout linearTop;

  @NonNull
  public final ZMPrismRelativeLayout mainTopLayout;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup; only its
   * presence is required.
   */
  @NonNull
  public final View midOfLinearTop;

  @NonNull
  public final View midOfPanelInCall;

  @NonNull
  public final IMPresenceStateView multiPresenceStateView1;

  @NonNull
  public final IMPresenceStateView multiPresenceStateView2;

  @NonNull
  public final ZMPrismButton obfuscateInfoIcon;

  /**
   * A ConstraintLayout helper that takes its position from the edge of the views it references and
   * draws nothing itself.
   */
  @NonNull
  public final Barrier oneBarrier;

  @NonNull
  public final ZMPrismButton oneLocalCallMergeBtn;

  @NonNull
  public final IMPresenceStateView onePresenceStateView;

  @NonNull
  public final ZMPrismConstraintLayout panelCallBtns;

  @NonNull
  public final SipMMConnectAlertView panelConnectionAlert;

  /**
   * Kept as the stub itself, not the view it may later inflate. Inflating a ViewStub replaces it
   * in its parent, so after that this field no longer refers to a view inside the tree.
   */
  @NonNull
  public final ViewStub panelEmergencyInfoStub;

  @NonNull
  public final SipInCallPanelView panelInCall;

  @NonNull
  public final ZMPrismConstraintLayout panelMain;

  @NonNull
  public final ZMPrismLinearLayout panelMultiBuddy;

  @NonNull
  public final ZMPrismRelativeLayout panelMultiCall1;

  @NonNull
  public final ZMPrismRelativeLayout panelMultiCall2;

  @NonNull
  public final ZMPrismBannerView panelNetworkAlert;

  @NonNull
  public final ZMPrismRelativeLayout panelOneBuddy;

  @NonNull
  public final ZMPrismFrameLayout panelPopFragments;

  @NonNull
  public final ZMAlertView panelSipError;

  /**
   * Holds a nested binding built inside bind from the view found at panelTips; that view is not
   * stored here as a separate field.
   */
  @NonNull
  public final ZmSnackbarToastBinding panelTips;

  @NonNull
  public final ZMPrismLinearLayout panelTransferOption;

  @NonNull
  public final ZMPrismRelativeLayout rlOneBuddyName;

  @NonNull
  public final ZMPrismTextView txtMultiBuddyName1;

  @NonNull
  public final ZMPrismTextView txtMultiBuddyName2;

  @NonNull
  public final ZMPrismTextView txtMultiDialState1;

  @NonNull
  public final ZMPrismTextView txtMultiDialState2;

  /**
   * Platform Chronometer; it shows time elapsed from the base the caller sets and only ticks after
   * start is called on it.
   */
  @NonNull
  public final Chronometer txtMultiDialTimer1;

  @NonNull
  public final Chronometer txtMultiDialTimer2;

  @NonNull
  public final ZMPrismTextView txtOneBuddyName;

  @NonNull
  public final ZMPrismTextView txtOneDialForwardInfoL1;

  @NonNull
  public final ZMPrismTextView txtOneDialForwardInfoL2;

  @NonNull
  public final ZMPrismTextView txtOneDialForwardInfoL3;

  @NonNull
  public final ZMPrismTextView txtOneDialState;

  @NonNull
  public final Chronometer txtOneDialTimer;

  @NonNull
  public final ZMPrismTextView txtOneE911DialState;

  @NonNull
  public final ZMPrismTextView txtRegisterSipNo;

  private ZmSipInCallBinding(@NonNull ZMPrismRelativeLayout rootView,
      @NonNull ZMPrismButton btnCancelTransfer, @NonNull ZMPrismButton btnCompleteMeetingInvite,
      @NonNull ZMPrismButton btnCompleteTransfer, @NonNull ZMPrismImageView btnEndCall,
      @NonNull ZMPrismButton btnHideKeyboard, @NonNull ZMPrismButton btnMinimize,
      @NonNull ZMPrismButton btnMore, @NonNull ZMPrismButton btnMultiAction1,
      @NonNull ZMPrismButton btnMultiAction2, @NonNull ZMPrismButton btnMultiMore1,
      @NonNull ZMPrismButton btnMultiMore2, @NonNull ZMPrismButton btnOneMore,
      @NonNull ZMPrismBannerView feedbackAlert, @NonNull DialKeyboardView keyboard,
      @NonNull ZMPrismFrameLayout layoutMultiBuddyName1,
      @NonNull ZMPrismFrameLayout layoutMultiBuddyName2,
      @NonNull ZMPrismLinearLayout linearMultiActions1,
      @NonNull ZMPrismLinearLayout linearMultiActions2,
      @NonNull ZMPrismConstraintLayout linearOneDialState,
      @NonNull ZMPrismLinearLayout linearTop, @NonNull ZMPrismRelativeLayout mainTopLayout,
      @NonNull View midOfLinearTop, @NonNull View midOfPanelInCall,
      @NonNull IMPresenceStateView multiPresenceStateView1,
      @NonNull IMPresenceStateView multiPresenceStateView2,
      @NonNull ZMPrismButton obfuscateInfoIcon, @NonNull Barrier oneBarrier,
      @NonNull ZMPrismButton oneLocalCallMergeBtn,
      @NonNull IMPresenceStateView onePresenceStateView,
      @NonNull ZMPrismConstraintLayout panelCallBtns,
      @NonNull SipMMConnectAlertView panelConnectionAlert,
      @NonNull ViewStub panelEmergencyInfoStub, @NonNull SipInCallPanelView panelInCall,
      @NonNull ZMPrismConstraintLayout panelMain, @NonNull ZMPrismLinearLayout panelMultiBuddy,
      @NonNull ZMPrismRelativeLayout panelMultiCall1,
      @NonNull ZMPrismRelativeLayout panelMultiCall2,
      @NonNull ZMPrismBannerView panelNetworkAlert,
      @NonNull ZMPrismRelativeLayout panelOneBuddy,
      @NonNull ZMPrismFrameLayout panelPopFragments, @NonNull ZMAlertView panelSipError,
      @NonNull ZmSnackbarToastBinding panelTips,
      @NonNull ZMPrismLinearLayout panelTransferOption,
      @NonNull ZMPrismRelativeLayout rlOneBuddyName,
      @NonNull ZMPrismTextView txtMultiBuddyName1,
      @NonNull ZMPrismTextView txtMultiBuddyName2,
      @NonNull ZMPrismTextView txtMultiDialState1,
      @NonNull ZMPrismTextView txtMultiDialState2, @NonNull Chronometer txtMultiDialTimer1,
      @NonNull Chronometer txtMultiDialTimer2, @NonNull ZMPrismTextView txtOneBuddyName,
      @NonNull ZMPrismTextView txtOneDialForwardInfoL1,
      @NonNull ZMPrismTextView txtOneDialForwardInfoL2,
      @NonNull ZMPrismTextView txtOneDialForwardInfoL3,
      @NonNull ZMPrismTextView txtOneDialState, @NonNull Chronometer txtOneDialTimer,
      @NonNull ZMPrismTextView txtOneE911DialState,
      @NonNull ZMPrismTextView txtRegisterSipNo) {
    this.rootView = rootView;
    this.btnCancelTransfer = btnCancelTransfer;
    this.btnCompleteMeetingInvite = btnCompleteMeetingInvite;
    this.btnCompleteTransfer = btnCompleteTransfer;
    this.btnEndCall = btnEndCall;
    this.btnHideKeyboard = btnHideKeyboard;
    this.btnMinimize = btnMinimize;
    this.btnMore = btnMore;
    this.btnMultiAction1 = btnMultiAction1;
    this.btnMultiAction2 = btnMultiAction2;
    this.btnMultiMore1 = btnMultiMore1;
    this.btnMultiMore2 = btnMultiMore2;
    this.btnOneMore = btnOneMore;
    this.feedbackAlert = feedbackAlert;
    this.keyboard = keyboard;
    this.layoutMultiBuddyName1 = layoutMultiBuddyName1;
    this.layoutMultiBuddyName2 = layoutMultiBuddyName2;
    this.linearMultiActions1 = linearMultiActions1;
    this.linearMultiActions2 = linearMultiActions2;
    this.linearOneDialState = linearOneDialState;
    this.linearTop = linearTop;
    this.mainTopLayout = mainTopLayout;
    this.midOfLinearTop = midOfLinearTop;
    this.midOfPanelInCall = midOfPanelInCall;
    this.multiPresenceStateView1 = multiPresenceStateView1;
    this.multiPresenceStateView2 = multiPresenceStateView2;
    this.obfuscateInfoIcon = obfuscateInfoIcon;
    this.oneBarrier = oneBarrier;
    this.oneLocalCallMergeBtn = oneLocalCallMergeBtn;
    this.onePresenceStateView = onePresenceStateView;
    this.panelCallBtns = panelCallBtns;
    this.panelConnectionAlert = panelConnectionAlert;
    this.panelEmergencyInfoStub = panelEmergencyInfoStub;
    this.panelInCall = panelInCall;
    this.panelMain = panelMain;
    this.panelMultiBuddy = panelMultiBuddy;
    this.panelMultiCall1 = panelMultiCall1;
    this.panelMultiCall2 = panelMultiCall2;
    this.panelNetworkAlert = panelNetworkAlert;
    this.panelOneBuddy = panelOneBuddy;
    this.panelPopFragments = panelPopFragments;
    this.panelSipError = panelSipError;
    this.panelTips = panelTips;
    this.panelTransferOption = panelTransferOption;
    this.rlOneBuddyName = rlOneBuddyName;
    this.txtMultiBuddyName1 = txtMultiBuddyName1;
    this.txtMultiBuddyName2 = txtMultiBuddyName2;
    this.txtMultiDialState1 = txtMultiDialState1;
    this.txtMultiDialState2 = txtMultiDialState2;
    this.txtMultiDialTimer1 = txtMultiDialTimer1;
    this.txtMultiDialTimer2 = txtMultiDialTimer2;
    this.txtOneBuddyName = txtOneBuddyName;
    this.txtOneDialForwardInfoL1 = txtOneDialForwardInfoL1;
    this.txtOneDialForwardInfoL2 = txtOneDialForwardInfoL2;
    this.txtOneDialForwardInfoL3 = txtOneDialForwardInfoL3;
    this.txtOneDialState = txtOneDialState;
    this.txtOneDialTimer = txtOneDialTimer;
    this.txtOneE911DialState = txtOneE911DialState;
    this.txtRegisterSipNo = txtRegisterSipNo;
  }

  /**
   * Narrows the ViewBinding return type from View to the layout's root class, so callers get the
   * concrete layout type without a cast.
   */
  @Override
  @NonNull
  public ZMPrismRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With no parent to build layout params from,
   * LayoutInflater ignores the root element's layout_ attributes, so a caller that adds the root
   * to a container later gets that container's default params unless it supplies its own.
   */
  @NonNull
  public static ZmSipInCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws a NullPointerException after the tree has already been built.
   */
  @NonNull
  public static ZmSipInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. The parent is still passed so
    // the root gets layout params generated from it, and the inflater returns the layout's own
    // root instead of the parent, which is the view bind needs to search and cast.
    View root = inflater.inflate(R.layout.zm_sip_in_call, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a required view is missing, the root is already a
      // child of parent when bind throws.
      parent.addView(root);
    }
    // The returned binding wraps the root just inflated; with attachToParent true, addView without
    // an index has also made it the last child of parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree came from zm_sip_in_call, not only one produced by inflate.
   * Lookups run in the order written below, so when several ids are missing only the first in that
   * order is reported. For example, if both btnMore and keyboard are absent, btnMore is looked up
   * first and the message names btnMore.
   */
  @NonNull
  public static ZmSipInCallBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return inside it and
    // landing on the throw after it. Control can't fall off the end of the block, because its last
    // statement returns.
    missingId: {
      id = R.id.btnCancelTransfer;
      // findChildViewById is generic with an unchecked cast, so each local's declared type is
      // enforced only when the result is assigned. A view with this id but another class gives a
      // ClassCastException here rather than the NullPointerException at the end.
      ZMPrismButton btnCancelTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelTransfer == null) {
        break missingId;
      }

      id = R.id.btnCompleteMeetingInvite;
      ZMPrismButton btnCompleteMeetingInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteMeetingInvite == null) {
        break missingId;
      }

      id = R.id.btnCompleteTransfer;
      ZMPrismButton btnCompleteTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteTransfer == null) {
        break missingId;
      }

      id = R.id.btnEndCall;
      ZMPrismImageView btnEndCall = ViewBindings.findChildViewById(rootView, id);
      if (btnEndCall == null) {
        break missingId;
      }

      id = R.id.btnHideKeyboard;
      ZMPrismButton btnHideKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnHideKeyboard == null) {
        break missingId;
      }

      id = R.id.btnMinimize;
      ZMPrismButton btnMinimize = ViewBindings.findChildViewById(rootView, id);
      if (btnMinimize == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ZMPrismButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnMultiAction1;
      ZMPrismButton btnMultiAction1 = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiAction1 == null) {
        break missingId;
      }

      id = R.id.btnMultiAction2;
      ZMPrismButton btnMultiAction2 = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiAction2 == null) {
        break missingId;
      }

      id = R.id.btnMultiMore1;
      ZMPrismButton btnMultiMore1 = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiMore1 == null) {
        break missingId;
      }

      id = R.id.btnMultiMore2;
      ZMPrismButton btnMultiMore2 = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiMore2 == null) {
        break missingId;
      }

      id = R.id.btnOneMore;
      ZMPrismButton btnOneMore = ViewBindings.findChildViewById(rootView, id);
      if (btnOneMore == null) {
        break missingId;
      }

      id = R.id.feedbackAlert;
      ZMPrismBannerView feedbackAlert = ViewBindings.findChildViewById(rootView, id);
      if (feedbackAlert == null) {
        break missingId;
      }

      id = R.id.keyboard;
      DialKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.layoutMultiBuddyName1;
      ZMPrismFrameLayout layoutMultiBuddyName1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultiBuddyName1 == null) {
        break missingId;
      }

      id = R.id.layoutMultiBuddyName2;
      ZMPrismFrameLayout layoutMultiBuddyName2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultiBuddyName2 == null) {
        break missingId;
      }

      id = R.id.linearMultiActions1;
      ZMPrismLinearLayout linearMultiActions1 = ViewBindings.findChildViewById(rootView, id);
      if (linearMultiActions1 == null) {
        break missingId;
      }

      id = R.id.linearMultiActions2;
      ZMPrismLinearLayout linearMultiActions2 = ViewBindings.findChildViewById(rootView, id);
      if (linearMultiActions2 == null) {
        break missingId;
      }

      id = R.id.linearOneDialState;
      ZMPrismConstraintLayout linearOneDialState = ViewBindings.findChildViewById(rootView, id);
      if (linearOneDialState == null) {
        break missingId;
      }

      id = R.id.linearTop;
      ZMPrismLinearLayout linearTop = ViewBindings.findChildViewById(rootView, id);
      if (linearTop == null) {
        break missingId;
      }

      id = R.id.mainTopLayout;
      ZMPrismRelativeLayout mainTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTopLayout == null) {
        break missingId;
      }

      id = R.id.midOfLinearTop;
      // For plain View locals like this one, any class passes the assignment, so only the id's
      // presence is checked.
      View midOfLinearTop = ViewBindings.findChildViewById(rootView, id);
      if (midOfLinearTop == null) {
        break missingId;
      }

      id = R.id.midOfPanelInCall;
      View midOfPanelInCall = ViewBindings.findChildViewById(rootView, id);
      if (midOfPanelInCall == null) {
        break missingId;
      }

      id = R.id.multiPresenceStateView1;
      IMPresenceStateView multiPresenceStateView1 = ViewBindings.findChildViewById(rootView, id);
      if (multiPresenceStateView1 == null) {
        break missingId;
      }

      id = R.id.multiPresenceStateView2;
      IMPresenceStateView multiPresenceStateView2 = ViewBindings.findChildViewById(rootView, id);
      if (multiPresenceStateView2 == null) {
        break missingId;
      }

      id = R.id.obfuscateInfoIcon;
      ZMPrismButton obfuscateInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (obfuscateInfoIcon == null) {
        break missingId;
      }

      id = R.id.oneBarrier;
      Barrier oneBarrier = ViewBindings.findChildViewById(rootView, id);
      if (oneBarrier == null) {
        break missingId;
      }

      id = R.id.oneLocalCallMergeBtn;
      ZMPrismButton oneLocalCallMergeBtn = ViewBindings.findChildViewById(rootView, id);
      if (oneLocalCallMergeBtn == null) {
        break missingId;
      }

      id = R.id.onePresenceStateView;
      IMPresenceStateView onePresenceStateView = ViewBindings.findChildViewById(rootView, id);
      if (onePresenceStateView == null) {
        break missingId;
      }

      id = R.id.panelCallBtns;
      ZMPrismConstraintLayout panelCallBtns = ViewBindings.findChildViewById(rootView, id);
      if (panelCallBtns == null) {
        break missingId;
      }

      id = R.id.panelConnectionAlert;
      SipMMConnectAlertView panelConnectionAlert = ViewBindings.findChildViewById(rootView, id);
      if (panelConnectionAlert == null) {
        break missingId;
      }

      id = R.id.panelEmergencyInfoStub;
      // The stub is found only while it is still in the tree, which holds before it has been
      // inflated.
      ViewStub panelEmergencyInfoStub = ViewBindings.findChildViewById(rootView, id);
      if (panelEmergencyInfoStub == null) {
        break missingId;
      }

      id = R.id.panelInCall;
      SipInCallPanelView panelInCall = ViewBindings.findChildViewById(rootView, id);
      if (panelInCall == null) {
        break missingId;
      }

      id = R.id.panelMain;
      ZMPrismConstraintLayout panelMain = ViewBindings.findChildViewById(rootView, id);
      if (panelMain == null) {
        break missingId;
      }

      id = R.id.panelMultiBuddy;
      ZMPrismLinearLayout panelMultiBuddy = ViewBindings.findChildViewById(rootView, id);
      if (panelMultiBuddy == null) {
        break missingId;
      }

      id = R.id.panelMultiCall1;
      ZMPrismRelativeLayout panelMultiCall1 = ViewBindings.findChildViewById(rootView, id);
      if (panelMultiCall1 == null) {
        break missingId;
      }

      id = R.id.panelMultiCall2;
      ZMPrismRelativeLayout panelMultiCall2 = ViewBindings.findChildViewById(rootView, id);
      if (panelMultiCall2 == null) {
        break missingId;
      }

      id = R.id.panelNetworkAlert;
      ZMPrismBannerView panelNetworkAlert = ViewBindings.findChildViewById(rootView, id);
      if (panelNetworkAlert == null) {
        break missingId;
      }

      id = R.id.panelOneBuddy;
      ZMPrismRelativeLayout panelOneBuddy = ViewBindings.findChildViewById(rootView, id);
      if (panelOneBuddy == null) {
        break missingId;
      }

      id = R.id.panelPopFragments;
      ZMPrismFrameLayout panelPopFragments = ViewBindings.findChildViewById(rootView, id);
      if (panelPopFragments == null) {
        break missingId;
      }

      id = R.id.panelSipError;
      ZMAlertView panelSipError = ViewBindings.findChildViewById(rootView, id);
      if (panelSipError == null) {
        break missingId;
      }

      id = R.id.panelTips;
      // Looked up as a plain View because it is not stored directly; it is handed to the nested
      // binding's bind in the call below.
      View panelTips = ViewBindings.findChildViewById(rootView, id);
      if (panelTips == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a non-null view.
      // Any exception raised inside that call propagates straight out of this method rather than
      // reaching the throw at the end, since it is not a break.
      ZmSnackbarToastBinding binding_panelTips = ZmSnackbarToastBinding.bind(panelTips);

      id = R.id.panelTransferOption;
      ZMPrismLinearLayout panelTransferOption = ViewBindings.findChildViewById(rootView, id);
      if (panelTransferOption == null) {
        break missingId;
      }

      id = R.id.rlOneBuddyName;
      ZMPrismRelativeLayout rlOneBuddyName = ViewBindings.findChildViewById(rootView, id);
      if (rlOneBuddyName == null) {
        break missingId;
      }

      id = R.id.txtMultiBuddyName1;
      ZMPrismTextView txtMultiBuddyName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMultiBuddyName1 == null) {
        break missingId;
      }

      id = R.id.txtMultiBuddyName2;
      ZMPrismTextView txtMultiBuddyName2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMultiBuddyName2 == null) {
        break missingId;
      }

      id = R.id.txtMultiDialState1;
      ZMPrismTextView txtMultiDialState1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMultiDialState1 == null) {
        break missingId;
      }

      id = R.id.txtMultiDialState2;
      ZMPrismTextView txtMultiDialState2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMultiDialState2 == null) {
        break missingId;
      }

      id = R.id.txtMultiDialTimer1;
      Chronometer txtMultiDialTimer1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMultiDialTimer1 == null) {
        break missingId;
      }

      id = R.id.txtMultiDialTimer2;
      Chronometer txtMultiDialTimer2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMultiDialTimer2 == null) {
        break missingId;
      }

      id = R.id.txtOneBuddyName;
      ZMPrismTextView txtOneBuddyName = ViewBindings.findChildViewById(rootView, id);
      if (txtOneBuddyName == null) {
        break missingId;
      }

      id = R.id.txtOneDialForwardInfoL1;
      ZMPrismTextView txtOneDialForwardInfoL1 = ViewBindings.findChildViewById(rootView, id);
      if (txtOneDialForwardInfoL1 == null) {
        break missingId;
      }

      id = R.id.txtOneDialForwardInfoL2;
      ZMPrismTextView txtOneDialForwardInfoL2 = ViewBindings.findChildViewById(rootView, id);
      if (txtOneDialForwardInfoL2 == null) {
        break missingId;
      }

      id = R.id.txtOneDialForwardInfoL3;
      ZMPrismTextView txtOneDialForwardInfoL3 = ViewBindings.findChildViewById(rootView, id);
      if (txtOneDialForwardInfoL3 == null) {
        break missingId;
      }

      id = R.id.txtOneDialState;
      ZMPrismTextView txtOneDialState = ViewBindings.findChildViewById(rootView, id);
      if (txtOneDialState == null) {
        break missingId;
      }

      id = R.id.txtOneDialTimer;
      Chronometer txtOneDialTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtOneDialTimer == null) {
        break missingId;
      }

      id = R.id.txtOneE911DialState;
      ZMPrismTextView txtOneE911DialState = ViewBindings.findChildViewById(rootView, id);
      if (txtOneE911DialState == null) {
        break missingId;
      }

      id = R.id.txtRegisterSipNo;
      ZMPrismTextView txtRegisterSipNo = ViewBindings.findChildViewById(rootView, id);
      if (txtRegisterSipNo == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the given root is a
      // ZMPrismRelativeLayout; any other root type throws a ClassCastException here, after all
      // children were found. The argument order mirrors the constructor's parameter list and must
      // be kept in step with it.
      return new ZmSipInCallBinding((ZMPrismRelativeLayout) rootView, btnCancelTransfer,
          btnCompleteMeetingInvite, btnCompleteTransfer, btnEndCall, btnHideKeyboard, btnMinimize,
          btnMore, btnMultiAction1, btnMultiAction2, btnMultiMore1, btnMultiMore2, btnOneMore,
          feedbackAlert, keyboard, layoutMultiBuddyName1, layoutMultiBuddyName2,
          linearMultiActions1, linearMultiActions2, linearOneDialState, linearTop, mainTopLayout,
          midOfLinearTop, midOfPanelInCall, multiPresenceStateView1, multiPresenceStateView2,
          obfuscateInfoIcon, oneBarrier, oneLocalCallMergeBtn, onePresenceStateView, panelCallBtns,
          panelConnectionAlert, panelEmergencyInfoStub, panelInCall, panelMain, panelMultiBuddy,
          panelMultiCall1, panelMultiCall2, panelNetworkAlert, panelOneBuddy, panelPopFragments,
          panelSipError, binding_panelTips, panelTransferOption, rlOneBuddyName, txtMultiBuddyName1,
          txtMultiBuddyName2, txtMultiDialState1, txtMultiDialState2, txtMultiDialTimer1,
          txtMultiDialTimer2, txtOneBuddyName, txtOneDialForwardInfoL1, txtOneDialForwardInfoL2,
          txtOneDialForwardInfoL3, txtOneDialState, txtOneDialTimer, txtOneE911DialState,
          txtRegisterSipNo);
    }
    // Converts the id stored by the failing lookup into its resource name, in the
    // package:type/entry form, so the message names the missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so callers never receive a partly filled instance. The
    // exception means the given tree lacks the named id, for example because the tree came from
    // another layout or a view was removed before bind was called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
