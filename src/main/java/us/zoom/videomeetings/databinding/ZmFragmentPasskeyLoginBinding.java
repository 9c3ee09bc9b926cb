/*
 * Binds the zm_fragment_passkey_login layout, a LinearLayout holding two required buttons and a
 * scroll panel, to final fields. The inflate methods delegate to bind. bind resolves btnNext,
 * btnTryAnotherWay and panelOptions in that order and throws a NullPointerException naming the
 * first one that is absent, so callers get either every view or no binding.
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

public final class ZmFragmentPasskeyLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZMPrismButton btnNext;

  @NonNull
  public final ZMPrismButton btnTryAnotherWay;

  @NonNull
  public final ScrollView panelOptions;

  private ZmFragmentPasskeyLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ZMPrismButton btnNext, @NonNull ZMPrismButton btnTryAnotherWay,
      @NonNull ScrollView panelOptions) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnTryAnotherWay = btnTryAnotherWay;
    this.panelOptions = panelOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFragmentPasskeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached, and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmFragmentPasskeyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that the returned view stays this layout's root. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.zm_fragment_passkey_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmFragmentPasskeyLoginBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnNext;
      ZMPrismButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Example: if btnNext is found but btnTryAnotherWay is not, the break leaves id =
      // R.id.btnTryAnotherWay, and panelOptions is skipped.
      id = R.id.btnTryAnotherWay;
      ZMPrismButton btnTryAnotherWay = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAnotherWay == null) {
        break missingId;
      }

      id = R.id.panelOptions;
      ScrollView panelOptions = ViewBindings.findChildViewById(rootView, id);
      if (panelOptions == null) {
        break missingId;
      }

      // All three children were found at this point. The cast fails with a ClassCastException if
      // the root is not a LinearLayout.
      return new ZmFragmentPasskeyLoginBinding((LinearLayout) rootView, btnNext, btnTryAnotherWay,
          panelOptions);
    }
    // Turns the remembered id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
