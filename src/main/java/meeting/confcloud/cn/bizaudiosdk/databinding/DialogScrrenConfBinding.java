/*
 * Gives typed access to the dialog_scrren_conf layout: a FrameLayout root plus six child views
 * found by id. Both inflate methods end in bind, and bind can also be called on a view inflated
 * elsewhere, so every instance passes through the same lookups. bind resolves all six children
 * before the private constructor runs, so a returned object never holds a null field; the first
 * missing child instead stops construction with a NullPointerException that names its resource id.
 */
package meeting.confcloud.cn.bizaudiosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import meeting.confcloud.cn.bizaudiosdk.R;

public final class DialogScrrenConfBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot, which returns it as a FrameLayout so callers need no
   * cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout bt;

  @NonNull
  public final TextView tvCancelConf;

  /**
   * A LinearLayout, unlike the TextView fields around it; bind looks it up with that type.
   */
  @NonNull
  public final LinearLayout tvEndConf;

  @NonNull
  public final TextView tvEndConfBtn;

  @NonNull
  public final TextView tvLeaveConf;

  @NonNull
  public final TextView tvLeaveConfBo;

  private DialogScrrenConfBinding(@NonNull FrameLayout rootView, @NonNull CoordinatorLayout bt,
      @NonNull TextView tvCancelConf, @NonNull LinearLayout tvEndConf,
      @NonNull TextView tvEndConfBtn, @NonNull TextView tvLeaveConf,
      @NonNull TextView tvLeaveConfBo) {
    this.rootView = rootView;
    this.bt = bt;
    this.tvCancelConf = tvCancelConf;
    this.tvEndConf = tvEndConf;
    this.tvEndConfBtn = tvEndConfBtn;
    this.tvLeaveConf = tvLeaveConf;
    this.tvLeaveConfBo = tvLeaveConfBo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root gets no layout params from a container and stays detached
   * until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static DialogScrrenConfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScrrenConfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // happens in the addView below instead.
    View root = inflater.inflate(R.layout.dialog_scrren_conf, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScrrenConfBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was looking
    // for, so only the first missing view is reported; for example, if bt exists but
    // tv_cancel_conf does not, id is R.id.tv_cancel_conf when the break runs. A view that is found
    // but has the wrong type fails on assignment with a ClassCastException instead.
    missingId: {
      id = R.id.bt;
      CoordinatorLayout bt = ViewBindings.findChildViewById(rootView, id);
      if (bt == null) {
        break missingId;
      }

      id = R.id.tv_cancel_conf;
      TextView tvCancelConf = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelConf == null) {
        break missingId;
      }

      id = R.id.tv_end_conf;
      LinearLayout tvEndConf = ViewBindings.findChildViewById(rootView, id);
      if (tvEndConf == null) {
        break missingId;
      }

      id = R.id.tv_end_conf_btn;
      TextView tvEndConfBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvEndConfBtn == null) {
        break missingId;
      }

      id = R.id.tv_leave_conf;
      TextView tvLeaveConf = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveConf == null) {
        break missingId;
      }

      id = R.id.tv_leave_conf_bo;
      TextView tvLeaveConfBo = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveConfBo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogScrrenConfBinding((FrameLayout) rootView, bt, tvCancelConf, tvEndConf,
          tvEndConfBtn, tvLeaveConf, tvLeaveConfBo);
    }
    // Turns the numeric id into its full resource name, so the message shows the view's name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
