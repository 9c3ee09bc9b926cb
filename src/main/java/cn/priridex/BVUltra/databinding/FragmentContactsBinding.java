/*
 * Binds the contacts fragment layout: an EditText, an ImageView, two RecyclerViews, a
 * SwipeRefreshLayout and four TextViews, all looked up under a LinearLayout root. Both inflate
 * overloads feed bind, and only bind reaches the private constructor, so every binding either has
 * all nine children resolved or is never created.
 */
package cn.priridex.BVUltra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.priridex.BVUltra.R;

/** The views of R.layout.fragment_contacts. */
public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editSearchInput;

  @NonNull
  public final ImageView ivClearContent;

  @NonNull
  public final RecyclerView recyclerViewContacts;

  @NonNull
  public final RecyclerView recyclerViewSideslip;

  /**
   * rlFramework is typed TextView, so the view under rl_framework must be a TextView or a
   * subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView rlFramework;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNoUser;

  @NonNull
  public final TextView tvSearchData;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Nine lookups run in field order. A layout lacking swipe_refresh_layout, for example, throws at
   * the sixth lookup, after the first five fields are already set, and the object is never
   * returned.
   */
  private FragmentContactsBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    editSearchInput = find(rootView, R.id.edit_search_input);
    ivClearContent = find(rootView, R.id.iv_clear_content);
    recyclerViewContacts = find(rootView, R.id.recycler_view_contacts);
    recyclerViewSideslip = find(rootView, R.id.recycler_view_sideslip);
    rlFramework = find(rootView, R.id.rl_framework);
    swipeRefreshLayout = find(rootView, R.id.swipe_refresh_layout);
    tvNoUser = find(rootView, R.id.tv_no_user);
    tvSearchData = find(rootView, R.id.tv_search_data);
    tvSelectAll = find(rootView, R.id.tv_select_all);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout parameters from
    // parent while still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    return new FragmentContactsBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
