/*
 * Provides typed access to the save button, the switch-account view and the top bar of
 * zm_fragment_pbx_layout_cap_switch_account. inflate builds the layout, adds it to parent on
 * request and passes the root to bind. bind checks each of the three views in order and either
 * constructs the binding or throws, naming the first missing id.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.ui.switchcap.PhoneCAPSwitchAccountView;

/** Binds R.layout.zm_fragment_pbx_layout_cap_switch_account (the common-area phone's switch-account page). */
public final class ZmFragmentPbxLayoutCapSwitchAccountBinding implements ViewBinding {
  /**
   * The root is a ZMPrismLinearLayout, so bind's cast requires the layout root to be that class.
   */
  @NonNull
  private final ZMPrismLinearLayout rootView;

  @NonNull
  public final ZMPrismButton btnSave;

  @NonNull
  public final PhoneCAPSwitchAccountView switchAccountView;

  @NonNull
  public final ZMPrismDefaultTopBar topBar;

  private ZmFragmentPbxLayoutCapSwitchAccountBinding(@NonNull ZMPrismLinearLayout rootView,
      @NonNull ZMPrismButton btnSave, @NonNull PhoneCAPSwitchAccountView switchAccountView,
      @NonNull ZMPrismDefaultTopBar topBar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.switchAccountView = switchAccountView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ZMPrismLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFragmentPbxLayoutCapSwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zm_fragment_pbx_layout_cap_switch_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmFragmentPbxLayoutCapSwitchAccountBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries id out to the throw below. The return is reached only when
    // btnSave, switchAccountView and topBar were all found.
    missingId: {
      id = R.id.btnSave;
      ZMPrismButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.switchAccountView;
      PhoneCAPSwitchAccountView switchAccountView = ViewBindings.findChildViewById(rootView, id);
      if (switchAccountView == null) {
        break missingId;
      }

      // Example: with btnSave and switchAccountView present but topBar absent, id is R.id.topBar
      // when the block ends, and the exception names that id.
      id = R.id.topBar;
      ZMPrismDefaultTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ZmFragmentPbxLayoutCapSwitchAccountBinding((ZMPrismLinearLayout) rootView, btnSave,
          switchAccountView, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
