/*
 * Binds the views of the zm_sip_sys_in_call layout to typed fields so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root straight to bind. bind looks up each
 * required child by id in a fixed order and, on the first one absent, throws with that id's
 * resource name. Only when every lookup succeeds does it call the private constructor, which just
 * stores the references. getRoot returns the layout root, which is the same object held in
 * panelMain.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.layout.ZMPrismRelativeLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.uicommon.widget.view.DialKeyboardView;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.ui.SipInCallPanelView;

/**
 * Every field is final and filled once by the private constructor, which bind calls only after
 * each lookup has returned non-null, so no field is null on a built instance.
 */
public final class ZmSipSysInCallBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; bind also passes it in as panelMain, so
   * both refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView btnEndCall;

  @NonNull
  public final ZMPrismTextView btnHideKeyboard;

  @NonNull
  public final DialKeyboardView keyboard;

  @NonNull
  public final FrameLayout layoutMultiBuddyName1;

  @NonNull
  public final FrameLayout layoutMultiBuddyName2;

  @NonNull
  public final ConstraintLayout linearOneDialState;

  @NonNull
  public final ZMPrismLinearLayout multiCallPanelLayout;

  @NonNull
  public final ZMPrismLinearLayout oneCallPanelLayout;

  @NonNull
  public final ZMPrismRelativeLayout panelBuddyLayout;

  @NonNull
  public final SipInCallPanelView panelInCall;

  @NonNull
  public final ConstraintLayout panelMain;

  @NonNull
  public final RelativeLayout panelMultiCall1;

  @NonNull
  public final RelativeLayout panelMultiCall2;

  @NonNull
  public final TextView txtMultiBuddyName1;

  @NonNull
  public final TextView txtMultiBuddyName2;

  @NonNull
  public final TextView txtMultiDialState1;

  @NonNull
  public final TextView txtMultiDialState2;

  @NonNull
  public final Chronometer txtMultiDialTimer1;

  @NonNull
  public final Chronometer txtMultiDialTimer2;

  @NonNull
  public final TextView txtOneBuddyName;

  @NonNull
  public final TextView txtOneDialState;

  @NonNull
  public final Chronometer txtOneDialTimer;

  private ZmSipSysInCallBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull ImageView btnEndCall, @NonNull ZMPrismTextView btnHideKeyboard,
      @NonNull DialKeyboardView keyboard, @NonNull FrameLayout layoutMultiBuddyName1,
      @NonNull FrameLayout layoutMultiBuddyName2, @NonNull ConstraintLayout linearOneDialState,
      @NonNull ZMPrismLinearLayout multiCallPanelLayout,
      @NonNull ZMPrismLinearLayout oneCallPanelLayout,
      @NonNull ZMPrismRelativeLayout panelBuddyLayout, @NonNull SipInCallPanelView panelInCall,
      @NonNull ConstraintLayout panelMain, @NonNull RelativeLayout panelMultiCall1,
      @NonNull RelativeLayout panelMultiCall2, @NonNull TextView txtMultiBuddyName1,
      @NonNull TextView txtMultiBuddyName2, @NonNull TextView txtMultiDialState1,
      @NonNull TextView txtMultiDialState2, @NonNull Chronometer txtMultiDialTimer1,
      @NonNull Chronometer txtMultiDialTimer2, @NonNull TextView txtOneBuddyName,
      @NonNull TextView txtOneDialState, @NonNull Chronometer txtOneDialTimer) {
    // Plain stores with no checks; the null checks happen in bind before this constructor runs.
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.btnEndCall = btnEndCall;
    this.btnHideKeyboard = btnHideKeyboard;
    this.keyboard = keyboard;
    this.layoutMultiBuddyName1 = layoutMultiBuddyName1;
    this.layoutMultiBuddyName2 = layoutMultiBuddyName2;
    this.linearOneDialState = linearOneDialState;
    this.multiCallPanelLayout = multiCallPanelLayout;
    this.oneCallPanelLayout = oneCallPanelLayout;
    this.panelBuddyLayout = panelBuddyLayout;
    this.panelInCall = panelInCall;
    this.panelMain = panelMain;
    this.panelMultiCall1 = panelMultiCall1;
    this.panelMultiCall2 = panelMultiCall2;
    this.txtMultiBuddyName1 = txtMultiBuddyName1;
    this.txtMultiBuddyName2 = txtMultiBuddyName2;
    this.txtMultiDialState1 = txtMultiDialState1;
    this.txtMultiDialState2 = txtMultiDialState2;
    this.txtMultiDialTimer1 = txtMultiDialTimer1;
    this.txtMultiDialTimer2 = txtMultiDialTimer2;
    this.txtOneBuddyName = txtOneBuddyName;
    this.txtOneDialState = txtOneDialState;
    this.txtOneDialTimer = txtOneDialTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmSipSysInCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is then
   * called on it directly.
   */
  @NonNull
  public static ZmSipSysInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent still supplies
    // layout parameters, and the call returns the layout's own root instead of the parent, which
    // bind needs for its child lookups and its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.zm_sip_sys_in_call, parent, false);
    // Attaching by hand gives the same result as attachToRoot true while root stays the inflated
    // view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmSipSysInCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so at a break it still names the view just checked; for
    // example, if anchorView and keyboard are both absent, the block exits at the first check with
    // id equal to R.id.anchorView and keyboard is never looked up.
    missingId: {
      id = R.id.anchorView;
      // findChildViewById searches the descendants of rootView, not rootView itself; a null result
      // means no child carries this id.
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.btnEndCall;
      ImageView btnEndCall = ViewBindings.findChildViewById(rootView, id);
      if (btnEndCall == null) {
        break missingId;
      }

      id = R.id.btnHideKeyboard;
      ZMPrismTextView btnHideKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnHideKeyboard == null) {
        break missingId;
      }

      id = R.id.keyboard;
      DialKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.layoutMultiBuddyName1;
      FrameLayout layoutMultiBuddyName1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultiBuddyName1 == null) {
        break missingId;
      }

      id = R.id.layoutMultiBuddyName2;
      FrameLayout layoutMultiBuddyName2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultiBuddyName2 == null) {
        break missingId;
      }

      id = R.id.linearOneDialState;
      ConstraintLayout linearOneDialState = ViewBindings.findChildViewById(rootView, id);
      if (linearOneDialState == null) {
        break missingId;
      }

      id = R.id.multiCallPanelLayout;
      ZMPrismLinearLayout multiCallPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiCallPanelLayout == null) {
        break missingId;
      }

      id = R.id.oneCallPanelLayout;
      ZMPrismLinearLayout oneCallPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneCallPanelLayout == null) {
        break missingId;
      }

      id = R.id.panelBuddyLayout;
      ZMPrismRelativeLayout panelBuddyLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelBuddyLayout == null) {
        break missingId;
      }

      id = R.id.panelInCall;
      SipInCallPanelView panelInCall = ViewBindings.findChildViewById(rootView, id);
      if (panelInCall == null) {
        break missingId;
      }

      // panelMain is the root itself, so it comes from a cast instead of a child lookup that would
      // not search the root; this is also where a root that is not a ConstraintLayout throws
      // ClassCastException, before the remaining lookups run.
      ConstraintLayout panelMain = (ConstraintLayout) rootView;

      id = R.id.panelMultiCall1;
      RelativeLayout panelMultiCall1 = ViewBindings.findChildViewById(rootView, id);
      if (panelMultiCall1 == null) {
        break missingId;
      }

      id = R.id.panelMultiCall2;
      RelativeLayout panelMultiCall2 = ViewBindings.findChildViewById(rootView, id);
      if (panelMultiCall2 == null) {
        break missingId;
      }

      id = R.id.txtMultiBuddyName1;
      TextView txtMultiBuddyName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMultiBuddyName1 == null) {
        break missingId;
      }

      id = R.id.txtMultiBuddyName2;
      TextView txtMultiBuddyName2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMultiBuddyName2 == null) {
        break missingId;
      }

      id = R.id.txtMultiDialState1;
      TextView txtMultiDialState1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMultiDialState1 == null) {
        break missingId;
      }

      id = R.id.txtMultiDialState2;
      TextView txtMultiDialState2 = ViewBindings.findChildViewById(rootView, id);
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
      TextView txtOneBuddyName = ViewBindings.findChildViewById(rootView, id);
      if (txtOneBuddyName == null) {
        break missingId;
      }

      id = R.id.txtOneDialState;
      TextView txtOneDialState = ViewBindings.findChildViewById(rootView, id);
      if (txtOneDialState == null) {
        break missingId;
      }

      id = R.id.txtOneDialTimer;
      Chronometer txtOneDialTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtOneDialTimer == null) {
        break missingId;
      }

      // The root is cast again here and passed both as rootView and, through panelMain, as a
      // public field, so the two names alias one view.
      return new ZmSipSysInCallBinding((ConstraintLayout) rootView, anchorView, btnEndCall,
          btnHideKeyboard, keyboard, layoutMultiBuddyName1, layoutMultiBuddyName2,
          linearOneDialState, multiCallPanelLayout, oneCallPanelLayout, panelBuddyLayout,
          panelInCall, panelMain, panelMultiCall1, panelMultiCall2, txtMultiBuddyName1,
          txtMultiBuddyName2, txtMultiDialState1, txtMultiDialState2, txtMultiDialTimer1,
          txtMultiDialTimer2, txtOneBuddyName, txtOneDialState, txtOneDialTimer);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding means callers never receive an instance with
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
