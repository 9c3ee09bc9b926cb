/*
 * Binds a layout with a LinearLayout root that holds one ComposeView, exposed as
 * aanrtmsDialogLayerForCompose. The inflate overloads create the tree and hand it to bind, which
 * requires that child and throws a NullPointerException naming its id if it is absent. The root is
 * cast to LinearLayout only once the child has been found.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

public final class ZmAanrtmsDialogLayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView aanrtmsDialogLayerForCompose;

  private ZmAanrtmsDialogLayerBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView aanrtmsDialogLayerForCompose) {
    this.rootView = rootView;
    this.aanrtmsDialogLayerForCompose = aanrtmsDialogLayerForCompose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmAanrtmsDialogLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without container layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmAanrtmsDialogLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; addView below attaches when asked, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.zm_aanrtms_dialog_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmAanrtmsDialogLayerBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      // The sole required child; with only one lookup, the error message can only ever name this
      // id.
      id = R.id.aanrtms_dialog_layer_for_compose;
      ComposeView aanrtmsDialogLayerForCompose = ViewBindings.findChildViewById(rootView, id);
      if (aanrtmsDialogLayerForCompose == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after the child
      // lookup has already succeeded.
      return new ZmAanrtmsDialogLayerBinding((LinearLayout) rootView, aanrtmsDialogLayerForCompose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
