/*
 * Binds a search top bar that is inflated straight into a caller's container, exposing a back
 * button, a clear button, an edit text and a Space. The container itself becomes the binding's
 * root, so getRoot returns the caller's ViewGroup, not a view from the layout. inflate attaches
 * the layout first and then calls bind on the parent, which finds each child by id.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.text.ZMPrismEditText;
import us.zoom.videomeetings.R;

public final class ZmPrismSearchTopBarLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whichever container was passed to bind, not a view created
   * by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ZMPrismButton prismBtnBack;

  @NonNull
  public final ZMPrismButton prismBtnClear;

  @NonNull
  public final ZMPrismEditText prismEditText;

  @NonNull
  public final Space space;

  private ZmPrismSearchTopBarLayoutBinding(@NonNull View rootView,
      @NonNull ZMPrismButton prismBtnBack, @NonNull ZMPrismButton prismBtnClear,
      @NonNull ZMPrismEditText prismEditText, @NonNull Space space) {
    this.rootView = rootView;
    this.prismBtnBack = prismBtnBack;
    this.prismBtnClear = prismBtnClear;
    this.prismEditText = prismEditText;
    this.space = space;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPrismSearchTopBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time as well as by the annotation: a null parent throws NullPointerException
    // with the message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout to parent. Its return value is ignored because
    // bind searches from parent.
    inflater.inflate(R.layout.zm_prism_search_top_bar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ZmPrismSearchTopBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Stops at the first absent id. For example, a missing prismEditText leaves id at
    // R.id.prismEditText, and space is never looked up.
    missingId: {
      id = R.id.prismBtnBack;
      ZMPrismButton prismBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (prismBtnBack == null) {
        break missingId;
      }

      id = R.id.prismBtnClear;
      ZMPrismButton prismBtnClear = ViewBindings.findChildViewById(rootView, id);
      if (prismBtnClear == null) {
        break missingId;
      }

      id = R.id.prismEditText;
      ZMPrismEditText prismEditText = ViewBindings.findChildViewById(rootView, id);
      if (prismEditText == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // No cast is made: rootView is stored as given, so bind works on any view that holds these
      // four ids below it.
      return new ZmPrismSearchTopBarLayoutBinding(rootView, prismBtnBack, prismBtnClear,
          prismEditText, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
