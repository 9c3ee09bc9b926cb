/*
 * Binds a stepper layout made of a ZMPrismFrameLayout root that holds a decrement button and an
 * increment button. inflate builds R.layout.zm_prism_stepper_layout and hands its root to bind.
 * bind finds both buttons by id or throws, then calls the private constructor.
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
import us.zoom.prism.layout.ZMPrismFrameLayout;
import us.zoom.videomeetings.R;

public final class ZmPrismStepperLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, after its cast to ZMPrismFrameLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ZMPrismFrameLayout rootView;

  @NonNull
  public final ZMPrismButton btnDecrement;

  @NonNull
  public final ZMPrismButton btnIncrement;

  private ZmPrismStepperLayoutBinding(@NonNull ZMPrismFrameLayout rootView,
      @NonNull ZMPrismButton btnDecrement, @NonNull ZMPrismButton btnIncrement) {
    this.rootView = rootView;
    this.btnDecrement = btnDecrement;
    this.btnIncrement = btnIncrement;
  }

  @Override
  @NonNull
  public ZMPrismFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPrismStepperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmPrismStepperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent giving LayoutParams only. The addView below does any
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.zm_prism_stepper_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPrismStepperLayoutBinding bind(@NonNull View rootView) {
    int id;
    // btnDecrement is checked first, so if both buttons are absent the error names btnDecrement.
    missingId: {
      id = R.id.btnDecrement;
      ZMPrismButton btnDecrement = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrement == null) {
        break missingId;
      }

      id = R.id.btnIncrement;
      ZMPrismButton btnIncrement = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrement == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ZMPrismFrameLayout.
      return new ZmPrismStepperLayoutBinding((ZMPrismFrameLayout) rootView, btnDecrement,
          btnIncrement);
    }
    // getResourceName turns the int id kept in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
