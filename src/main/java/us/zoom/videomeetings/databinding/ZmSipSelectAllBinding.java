/*
 * Holds the four action buttons of a selection bar (select all, clear all, recover and delete)
 * together with their LinearLayout root. inflate builds the layout and passes the root to bind,
 * attaching it to the parent by hand only when asked. bind finds each button by id in that order
 * and builds the binding only when all four are present.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;
import us.zoom.videomeetings.R;

/** Holds the views of zm_sip_select_all (the select-mode bar of the PSI call history), looked up once. */
public final class ZmSipSelectAllBinding implements ViewBinding {
  /**
   * The inflated root, cast from View by bind and returned with its concrete type by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button selectAll;

  @NonNull
  public final Button clearAll;

  @NonNull
  public final Button recover;

  @NonNull
  public final Button delete;

  private ZmSipSelectAllBinding(@NonNull LinearLayout rootView, @NonNull Button selectAll, @NonNull Button clearAll, @NonNull Button recover, @NonNull Button delete) {
    this.rootView = rootView;
    this.selectAll = selectAll;
    this.clearAll = clearAll;
    this.recover = recover;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmSipSelectAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmSipSelectAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view joins parent only through the addView below. That call
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.zm_sip_select_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first required view that the layout lacks. */
  @NonNull
  public static ZmSipSelectAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order sets which id the message reports when several buttons are missing; selectAll
      // comes first.
      id = R.id.selectAll;
      // findViewById also matches the root itself, so a root carrying this id would be returned in
      // place of a child.
      Button selectAll = rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.clearAll;
      Button clearAll = rootView.findViewById(id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.recover;
      Button recover = rootView.findViewById(id);
      if (recover == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ZmSipSelectAllBinding((LinearLayout) rootView, selectAll, clearAll, recover, delete);
    }
    // id is the one that broke out of the block, reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
