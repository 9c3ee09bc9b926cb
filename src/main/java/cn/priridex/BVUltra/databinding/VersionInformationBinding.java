/*
 * Binds the version_information layout under a LinearLayout root: an image view, a radio group,
 * three radio buttons and six text views. Both inflate overloads end in bind. Its constructor
 * finds each view by id and throws at the first one missing.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.version_information. */
public final class VersionInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field below is filled by find in the constructor, so none is null once construction
   * returns.
   */
  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final RadioGroup radiogroup;

  @NonNull
  public final RadioButton rbAip;

  @NonNull
  public final RadioButton rbRelease;

  @NonNull
  public final RadioButton rbRelease1;

  @NonNull
  public final TextView tvAppbuilddate;

  @NonNull
  public final TextView tvAppbuildversion;

  @NonNull
  public final TextView tvBsdkversion;

  @NonNull
  public final TextView tvGitbranch;

  @NonNull
  public final TextView tvGitcv;

  @NonNull
  public final TextView tvZsdkversion;

  private VersionInformationBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    ivFinish = find(rootView, R.id.iv_finish);
    // The buttons are looked up from the root, not from radiogroup. findViewById searches the
    // whole subtree, so this works wherever they sit.
    radiogroup = find(rootView, R.id.radiogroup);
    rbAip = find(rootView, R.id.rb_aip);
    rbRelease = find(rootView, R.id.rb_release);
    rbRelease1 = find(rootView, R.id.rb_release1);
    tvAppbuilddate = find(rootView, R.id.tv_appbuilddate);
    tvAppbuildversion = find(rootView, R.id.tv_appbuildversion);
    tvBsdkversion = find(rootView, R.id.tv_bsdkversion);
    tvGitbranch = find(rootView, R.id.tv_gitbranch);
    tvGitcv = find(rootView, R.id.tv_gitcv);
    tvZsdkversion = find(rootView, R.id.tv_zsdkversion);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionInformationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. The view is attached only in the branch
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.version_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionInformationBinding bind(@NonNull View rootView) {
    return new VersionInformationBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    // The cast to T is unchecked here; a view of the wrong class surfaces as ClassCastException at
    // the field assignment in the constructor.
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
