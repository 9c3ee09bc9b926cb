/*
 * Binds the booking screen layout, a ConstraintLayout root holding a UnifyWebView. The inflate
 * overloads build the layout and hand its root to bind. bind performs the single ID lookup and
 * builds the holder, or throws a NullPointerException naming the ID when the web view is absent.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.unify.webview.UnifyWebView;
import us.zoom.videomeetings.R;

public final class BookingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UnifyWebView unifyWebView;

  private BookingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull UnifyWebView unifyWebView) {
    this.rootView = rootView;
    this.unifyWebView = unifyWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so parent only contributes layout parameters. With
    // attachToParent true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.booking_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unifyWebView;
      UnifyWebView unifyWebView = ViewBindings.findChildViewById(rootView, id);
      if (unifyWebView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-ID error.
      return new BookingFragmentBinding((ConstraintLayout) rootView, unifyWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
