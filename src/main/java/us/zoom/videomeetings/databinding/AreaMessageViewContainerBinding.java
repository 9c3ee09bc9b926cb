/*
 * Binds four ViewStub fields, vsBody, vsFooter, vsHeader and vsPanel, whose views are placed
 * directly into a caller-supplied parent. inflate adds the layout's content into that parent and
 * then binds the parent itself, so getRoot returns the parent, not a new view. bind requires all
 * four stubs and throws on the first absent one, in the order body, footer, header, panel.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

public final class AreaMessageViewContainerBinding implements ViewBinding {
  /**
   * Set to the parent passed to inflate, or to whatever view the caller passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewStub vsBody;

  @NonNull
  public final ViewStub vsFooter;

  @NonNull
  public final ViewStub vsHeader;

  @NonNull
  public final ViewStub vsPanel;

  private AreaMessageViewContainerBinding(@NonNull View rootView, @NonNull ViewStub vsBody,
      @NonNull ViewStub vsFooter, @NonNull ViewStub vsHeader, @NonNull ViewStub vsPanel) {
    this.rootView = rootView;
    this.vsBody = vsBody;
    this.vsFooter = vsFooter;
    this.vsHeader = vsHeader;
    this.vsPanel = vsPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaMessageViewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the inflated content to parent, so the
    // stubs are then looked up under parent.
    inflater.inflate(R.layout.area_message_view_container, parent);
    return bind(parent);
  }

  @NonNull
  public static AreaMessageViewContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.vsBody;
      ViewStub vsBody = ViewBindings.findChildViewById(rootView, id);
      if (vsBody == null) {
        break missingId;
      }

      id = R.id.vsFooter;
      ViewStub vsFooter = ViewBindings.findChildViewById(rootView, id);
      if (vsFooter == null) {
        break missingId;
      }

      id = R.id.vsHeader;
      ViewStub vsHeader = ViewBindings.findChildViewById(rootView, id);
      if (vsHeader == null) {
        break missingId;
      }

      id = R.id.vsPanel;
      ViewStub vsPanel = ViewBindings.findChildViewById(rootView, id);
      if (vsPanel == null) {
        break missingId;
      }

      // rootView is passed through with no cast, so any View type is accepted as root.
      return new AreaMessageViewContainerBinding(rootView, vsBody, vsFooter, vsHeader, vsPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
