/*
 * Inflates or wraps the set-name dialog layout and exposes its single text field. Both inflate
 * overloads end in bind. bind requires the field to exist, otherwise it throws
 * NullPointerException with the field's resource name. The binding is created only after that
 * check passes.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import us.zoom.prism.text.textfield.ZMPrismTextField;
import us.zoom.videomeetings.R;

/** Holds the views of zm_mitel_dialog_set_name, looked up once. */
public final class ZmMitelDialogSetNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZMPrismTextField etDialogInput;

  private ZmMitelDialogSetNameBinding(@NonNull LinearLayout rootView, @NonNull ZMPrismTextField etDialogInput) {
    this.rootView = rootView;
    this.etDialogInput = etDialogInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmMitelDialogSetNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmMitelDialogSetNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only supplying layout params; the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.zm_mitel_dialog_set_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first required view that the layout lacks. */
  @NonNull
  public static ZmMitelDialogSetNameBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error path can name it after a break.
    int id;
    // A failed lookup breaks past the return to the throw. With one required view, the only way to
    // reach the throw is an absent etDialogInput.
    missingId: {
      id = R.id.etDialogInput;
      // findViewById also matches rootView itself if it carries this id, so the field is searched
      // across the whole tree.
      ZMPrismTextField etDialogInput = rootView.findViewById(id);
      if (etDialogInput == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ZmMitelDialogSetNameBinding((LinearLayout) rootView, etDialogInput);
    }
    // Turns the recorded id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
