/*
 * Binds the views of the zm_sip_sys_income_call layout, including two Guideline views and a
 * SimpleAnimCloseView, to typed public fields. Both inflate overloads end in bind, which looks up
 * the sixteen required children in declaration order and throws with the resource name of the
 * first one absent. When all are found it hands them to the private constructor along with the
 * root cast to ConstraintLayout. No field aliases the root here; the root is reached only through
 * getRoot.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrozo.videobox.view.AvatarView;

import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.ui.SimpleAnimCloseView;

public final class ZmSipSysIncomeCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView btnAcceptCall;

  @NonNull
  public final ImageView btnEndAcceptCall;

  @NonNull
  public final ImageView btnEndCall;

  @NonNull
  public final SimpleAnimCloseView btnIgnore;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final LinearLayout panelAcceptCall;

  @NonNull
  public final LinearLayout panelCallBtns;

  @NonNull
  public final LinearLayout panelEndAcceptCall;

  @NonNull
  public final LinearLayout panelEndCall;

  @NonNull
  public final TextView peerNumber;

  @NonNull
  public final TextView tvBuddyName;

  @NonNull
  public final TextView txtAccpetCall;

  @NonNull
  public final TextView txtEndAcceptCall;

  @NonNull
  public final TextView txtEndCall;

  private ZmSipSysIncomeCallBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull ImageView btnAcceptCall, @NonNull ImageView btnEndAcceptCall,
      @NonNull ImageView btnEndCall, @NonNull SimpleAnimCloseView btnIgnore,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull LinearLayout panelAcceptCall, @NonNull LinearLayout panelCallBtns,
      @NonNull LinearLayout panelEndAcceptCall, @NonNull LinearLayout panelEndCall,
      @NonNull TextView peerNumber, @NonNull TextView tvBuddyName, @NonNull TextView txtAccpetCall,
      @NonNull TextView txtEndAcceptCall, @NonNull TextView txtEndCall) {
    // Plain stores with no checks; bind has already rejected any null view before calling this
    // constructor.
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnAcceptCall = btnAcceptCall;
    this.btnEndAcceptCall = btnEndAcceptCall;
    this.btnEndCall = btnEndCall;
    this.btnIgnore = btnIgnore;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.panelAcceptCall = panelAcceptCall;
    this.panelCallBtns = panelCallBtns;
    this.panelEndAcceptCall = panelEndAcceptCall;
    this.panelEndCall = panelEndCall;
    this.peerNumber = peerNumber;
    this.tvBuddyName = tvBuddyName;
    this.txtAccpetCall = txtAccpetCall;
    this.txtEndAcceptCall = txtEndAcceptCall;
    this.txtEndCall = txtEndCall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmSipSysIncomeCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is then
   * called on it directly.
   */
  @NonNull
  public static ZmSipSysIncomeCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than the parent,
    // while a given parent still supplies layout parameters; bind needs that root for its lookups
    // and cast.
    View root = inflater.inflate(R.layout.zm_sip_sys_income_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmSipSysIncomeCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if only txtEndCall is missing, fifteen lookups succeed, id ends as
    // R.id.txtEndCall, and the thrown message names that id.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the descendants of rootView, not rootView itself; null means no
      // child carries this id.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnAcceptCall;
      ImageView btnAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptCall == null) {
        break missingId;
      }

      id = R.id.btnEndAcceptCall;
      ImageView btnEndAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (btnEndAcceptCall == null) {
        break missingId;
      }

      id = R.id.btnEndCall;
      ImageView btnEndCall = ViewBindings.findChildViewById(rootView, id);
      if (btnEndCall == null) {
        break missingId;
      }

      // The lookup id is btn_ignore while the field is btnIgnore, so renaming the field does not
      // change which view is found.
      id = R.id.btn_ignore;
      SimpleAnimCloseView btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
        break missingId;
      }

      // Guideline views are required like any other; a layout without guideline3 fails here even
      // though a guideline draws nothing.
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.panelAcceptCall;
      LinearLayout panelAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (panelAcceptCall == null) {
        break missingId;
      }

      id = R.id.panelCallBtns;
      LinearLayout panelCallBtns = ViewBindings.findChildViewById(rootView, id);
      if (panelCallBtns == null) {
        break missingId;
      }

      id = R.id.panelEndAcceptCall;
      LinearLayout panelEndAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (panelEndAcceptCall == null) {
        break missingId;
      }

      id = R.id.panelEndCall;
      LinearLayout panelEndCall = ViewBindings.findChildViewById(rootView, id);
      if (panelEndCall == null) {
        break missingId;
      }

      id = R.id.peerNumber;
      TextView peerNumber = ViewBindings.findChildViewById(rootView, id);
      if (peerNumber == null) {
        break missingId;
      }

      id = R.id.tvBuddyName;
      TextView tvBuddyName = ViewBindings.findChildViewById(rootView, id);
      if (tvBuddyName == null) {
        break missingId;
      }

      id = R.id.txtAccpetCall;
      TextView txtAccpetCall = ViewBindings.findChildViewById(rootView, id);
      if (txtAccpetCall == null) {
        break missingId;
      }

      id = R.id.txtEndAcceptCall;
      TextView txtEndAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (txtEndAcceptCall == null) {
        break missingId;
      }

      id = R.id.txtEndCall;
      TextView txtEndCall = ViewBindings.findChildViewById(rootView, id);
      if (txtEndCall == null) {
        break missingId;
      }

      return new ZmSipSysIncomeCallBinding((ConstraintLayout) rootView, avatar, btnAcceptCall,
          btnEndAcceptCall, btnEndCall, btnIgnore, guideline3, guideline4, panelAcceptCall,
          panelCallBtns, panelEndAcceptCall, panelEndCall, peerNumber, tvBuddyName, txtAccpetCall,
          txtEndAcceptCall, txtEndCall);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
