/*
 * Binds a page that lists problems to choose from. A LinearLayout root holds a top bar, a title, a
 * description, an illustration and a ZMPrismRecyclerView, with a scroll view among them. inflate
 * creates the layout and passes its root to bind, which looks up all six views and builds the
 * binding in one step. Each field then gives the owning page typed access without further lookups.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismScrollView;
import us.zoom.prism.recyclerview.ZMPrismRecyclerView;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.videomeetings.R;

/** Binding for zm_fragment_report_problem_selection: the problems a call report can be about. */
public final class ZmFragmentReportProblemSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZMPrismImageView ivIllustration;

  @NonNull
  public final ZMPrismRecyclerView recyclerViewProblemList;

  @NonNull
  public final ZMPrismScrollView scrollView;

  @NonNull
  public final ZMPrismDefaultTopBar topBar;

  @NonNull
  public final ZMPrismTextView tvDescription;

  @NonNull
  public final ZMPrismTextView tvTitle;

  private ZmFragmentReportProblemSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ZMPrismImageView ivIllustration, @NonNull ZMPrismRecyclerView recyclerViewProblemList,
      @NonNull ZMPrismScrollView scrollView, @NonNull ZMPrismDefaultTopBar topBar,
      @NonNull ZMPrismTextView tvDescription, @NonNull ZMPrismTextView tvTitle) {
    this.rootView = rootView;
    this.ivIllustration = ivIllustration;
    this.recyclerViewProblemList = recyclerViewProblemList;
    this.scrollView = scrollView;
    this.topBar = topBar;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFragmentReportProblemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the new root. The parent, when given, still supplies layout
    // parameters for it.
    View root = inflater.inflate(R.layout.zm_fragment_report_problem_selection, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmFragmentReportProblemSelectionBinding bind(@NonNull View rootView) {
    // Lookups search the root and every descendant and are passed by position. Their order must
    // match the constructor, where two ZMPrismTextView parameters sit side by side. A view of the
    // wrong class, or a root that is not a LinearLayout, throws ClassCastException.
    return new ZmFragmentReportProblemSelectionBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.ivIllustration), rootView.findViewById(R.id.recyclerViewProblemList),
        rootView.findViewById(R.id.scrollView), rootView.findViewById(R.id.topBar),
        rootView.findViewById(R.id.tvDescription), rootView.findViewById(R.id.tvTitle));
  }
}
