/*
 * Binds the activity_availabletime layout, which holds a grid, a spinner, an image and a status
 * text under a LinearLayout root. No public field refers to the root; it is reached only through
 * getRoot. bind resolves the four child IDs in order, then throws naming the first missing one.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.priridex.BVUltra.R;

public final class ActivityAvailabletimeBinding implements ViewBinding {
  /**
   * Set from the cast in bind; the only reference this class keeps to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridview;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final ImageView turnNumberPeopleArrow;

  @NonNull
  public final TextView tvConfStatus;

  private ActivityAvailabletimeBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gridview, @NonNull Spinner spinner,
      @NonNull ImageView turnNumberPeopleArrow, @NonNull TextView tvConfStatus) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.spinner = spinner;
    this.turnNumberPeopleArrow = turnNumberPeopleArrow;
    this.tvConfStatus = tvConfStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvailabletimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvailabletimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; the addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.activity_availabletime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvailabletimeBinding bind(@NonNull View rootView) {
    int id;
    // The first statement is a lookup, not a cast, so a root of the wrong type fails with
    // ClassCastException only at the constructor call, after all four children were found.
    missingId: {
      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.turn_number_people_arrow;
      ImageView turnNumberPeopleArrow = ViewBindings.findChildViewById(rootView, id);
      if (turnNumberPeopleArrow == null) {
        break missingId;
      }

      // The ID is tv_confStatus, in mixed case, while the field is tvConfStatus.
      id = R.id.tv_confStatus;
      TextView tvConfStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConfStatus == null) {
        break missingId;
      }

      return new ActivityAvailabletimeBinding((LinearLayout) rootView, gridview, spinner,
          turnNumberPeopleArrow, tvConfStatus);
    }
    // Reached only by a break; id holds the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
