/*
 * Binds the zm_fragment_passkey_for_bind layout, a LinearLayout root with three required buttons
 * and a scroll panel, to final fields. Both inflate overloads lead into bind. bind looks the
 * children up in field order and throws a NullPointerException naming the first id it cannot find,
 * so a returned instance always has every field set.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.videomeetings.R;

public final class ZmFragmentPasskeyForBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZMPrismButton btnNext;

  @NonNull
  public final ZMPrismButton btnNotInterest;

  @NonNull
  public final ZMPrismButton btnSkipBind;

  /**
   * Typed as ScrollView; if the element with this id is another view type, the assignment in bind
   * fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ScrollView panelOptions;

  private ZmFragmentPasskeyForBindBinding(@NonNull LinearLayout rootView,
      @NonNull ZMPrismButton btnNext, @NonNull ZMPrismButton btnNotInterest,
      @NonNull ZMPrismButton btnSkipBind, @NonNull ScrollView panelOptions) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnNotInterest = btnNotInterest;
    this.btnSkipBind = btnSkipBind;
    this.panelOptions = panelOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFragmentPasskeyForBindBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmFragmentPasskeyForBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. addView below attaches
    // it only when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.zm_fragment_passkey_for_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmFragmentPasskeyForBindBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnNext;
      ZMPrismButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnNotInterest;
      ZMPrismButton btnNotInterest = ViewBindings.findChildViewById(rootView, id);
      if (btnNotInterest == null) {
        break missingId;
      }

      // Example: if btnNext and btnNotInterest exist but btnSkipBind does not, the block exits
      // here with id = R.id.btnSkipBind, and panelOptions is never looked up.
      id = R.id.btnSkipBind;
      ZMPrismButton btnSkipBind = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipBind == null) {
        break missingId;
      }

      id = R.id.panelOptions;
      ScrollView panelOptions = ViewBindings.findChildViewById(rootView, id);
      if (panelOptions == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root cast requires the passed view to be
      // a LinearLayout.
      return new ZmFragmentPasskeyForBindBinding((LinearLayout) rootView, btnNext, btnNotInterest,
          btnSkipBind, panelOptions);
    }
    // The message carries the full resource name of the first missing id, not just its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
