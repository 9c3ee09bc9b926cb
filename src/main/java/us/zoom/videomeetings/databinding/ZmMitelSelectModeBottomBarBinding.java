/*
 * Inflates or wraps the selection-mode bottom bar and exposes its three buttons as final fields.
 * The inflate overloads end in bind. bind looks the buttons up in the order select, markAsRead,
 * delete. It stops at the first one missing and throws NullPointerException with that button's
 * resource name. The binding is built only when all three exist.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import us.zoom.prism.button.ZMPrismButton;
import us.zoom.videomeetings.R;

/** Holds the views of zm_mitel_select_mode_bottom_bar, looked up once. */
public final class ZmMitelSelectModeBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZMPrismButton select;

  @NonNull
  public final ZMPrismButton markAsRead;

  @NonNull
  public final ZMPrismButton delete;

  private ZmMitelSelectModeBottomBarBinding(@NonNull LinearLayout rootView, @NonNull ZMPrismButton select, @NonNull ZMPrismButton markAsRead, @NonNull ZMPrismButton delete) {
    this.rootView = rootView;
    this.select = select;
    this.markAsRead = markAsRead;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmMitelSelectModeBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a container and nothing
    // is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmMitelSelectModeBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The addView below attaches the view and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.zm_mitel_select_mode_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first required view that the layout lacks. */
  @NonNull
  public static ZmMitelSelectModeBottomBarBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it holds the id that was not found.
    int id;
    // For example, if markAsRead is absent, select is found, id is then set to markAsRead's id,
    // and the break leads to the throw naming markAsRead. delete is never looked up.
    missingId: {
      id = R.id.select;
      ZMPrismButton select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.markAsRead;
      ZMPrismButton markAsRead = rootView.findViewById(id);
      if (markAsRead == null) {
        break missingId;
      }

      id = R.id.delete;
      ZMPrismButton delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      // Reached only when all three buttons exist; the cast requires a LinearLayout root.
      return new ZmMitelSelectModeBottomBarBinding((LinearLayout) rootView, select, markAsRead, delete);
    }
    // getResourceName turns the recorded id into a readable name in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
