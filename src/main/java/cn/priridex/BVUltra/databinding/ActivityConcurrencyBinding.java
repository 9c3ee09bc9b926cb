/*
 * Inflates the concurrency layout and finds eleven views: four TextViews for adding and
 * subtracting duration and parties, a button, two text fields, two linear containers, a radio
 * group and a max-parties label. The constructor looks each up once, in order, and throws on the
 * first missing one.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.activity_concurrency. */
public final class ActivityConcurrencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The btn-prefixed duration and parties fields are TextViews, not Buttons. The view at each id
   * must be a TextView or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView btnAddDuration;

  @NonNull
  public final TextView btnAddParties;

  @NonNull
  public final Button btnPromote;

  @NonNull
  public final TextView btnSubtractDuration;

  @NonNull
  public final TextView btnSubtractParties;

  @NonNull
  public final EditText etDuration;

  @NonNull
  public final EditText etParties;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final LinearLayout llParties;

  /**
   * find's type comes from this field, so the view at radio_group must be a RadioGroup.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView tvMaxParties;

  private ActivityConcurrencyBinding(@NonNull View rootView) {
    // The layout's root must be a LinearLayout, or this cast fails before any lookup runs.
    this.rootView = (LinearLayout) rootView;
    // The lookups run in the order written. The first id not found throws, and the binding is
    // never built.
    btnAddDuration = find(rootView, R.id.btn_add_duration);
    btnAddParties = find(rootView, R.id.btn_add_parties);
    btnPromote = find(rootView, R.id.btn_promote);
    btnSubtractDuration = find(rootView, R.id.btn_subtract_duration);
    btnSubtractParties = find(rootView, R.id.btn_subtract_parties);
    etDuration = find(rootView, R.id.et_duration);
    etParties = find(rootView, R.id.et_parties);
    llDuration = find(rootView, R.id.ll_duration);
    llParties = find(rootView, R.id.ll_parties);
    radioGroup = find(rootView, R.id.radio_group);
    tvMaxParties = find(rootView, R.id.tv_max_parties);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConcurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConcurrencyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The view is attached below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_concurrency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConcurrencyBinding bind(@NonNull View rootView) {
    return new ActivityConcurrencyBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
