/*
 * Binds a merge layout whose views become direct children of a parent the caller supplies, giving
 * typed access to a constraint group and three text views. A merge layout has no root of its own,
 * so the parent acts as the binding's root. inflate adds the views into the parent, and bind looks
 * them up beneath it.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.videomeetings.R;

/** The share label panel's views (a merge layout inflated into the panel). */
public final class ShareInfoLabelPanelViewLayoutBinding implements ViewBinding {
  /**
   * Holds the parent view passed to bind, not a view declared in the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Group panelWaitingShare;

  @NonNull
  public final ZMCommonTextView txtMsgPauseShare;

  @NonNull
  public final ZMCommonTextView txtMsgWaitingShare;

  @NonNull
  public final ZMCommonTextView txtSharingTitle;

  private ShareInfoLabelPanelViewLayoutBinding(@NonNull View rootView, @NonNull Group panelWaitingShare,
      @NonNull ZMCommonTextView txtMsgPauseShare, @NonNull ZMCommonTextView txtMsgWaitingShare,
      @NonNull ZMCommonTextView txtSharingTitle) {
    this.rootView = rootView;
    this.panelWaitingShare = panelWaitingShare;
    this.txtMsgPauseShare = txtMsgPauseShare;
    this.txtMsgWaitingShare = txtMsgWaitingShare;
    this.txtSharingTitle = txtSharingTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareInfoLabelPanelViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which a merge layout needs because it cannot be
    // inflated without one.
    inflater.inflate(R.layout.share_info_label_panel_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ShareInfoLabelPanelViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the error below can name whichever view was missing first.
      // Later views are not looked up.
      id = R.id.panelWaitingShare;
      Group panelWaitingShare = ViewBindings.findChildViewById(rootView, id);
      if (panelWaitingShare == null) {
        break missingId;
      }
      id = R.id.txtMsgPauseShare;
      ZMCommonTextView txtMsgPauseShare = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgPauseShare == null) {
        break missingId;
      }
      id = R.id.txtMsgWaitingShare;
      ZMCommonTextView txtMsgWaitingShare = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgWaitingShare == null) {
        break missingId;
      }
      id = R.id.txtSharingTitle;
      ZMCommonTextView txtSharingTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSharingTitle == null) {
        break missingId;
      }
      return new ShareInfoLabelPanelViewLayoutBinding(rootView, panelWaitingShare, txtMsgPauseShare,
          txtMsgWaitingShare, txtSharingTitle);
    }
    // Only reached through a break; the message carries the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
