/*
 * Binds a quick-fix page for a reported issue. A LinearLayout root holds a top bar, title and
 * subtitle texts, an illustration and a RecyclerView of fixes, plus an included actions layout
 * held as its own nested binding. Only the three-argument inflate exists: it inflates, optionally
 * attaches, and hands the root to bind, which fills all six fields in one constructor call.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.videomeetings.R;

/** Binding for zm_fragment_report_issue_quick_fix: a reported problem's quick fixes and the report actions. */
public final class ZmFragmentReportIssueQuickFixBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZMPrismImageView ivToolsIllustration;

  /**
   * A nested binding over the included layout, so its inner views are reached through this field
   * rather than looked up from this root.
   */
  @NonNull
  public final ZmLayoutReportProblemActionsBinding layoutReportProblemActions;

  @NonNull
  public final RecyclerView recyclerViewQuickFixes;

  @NonNull
  public final ZMPrismDefaultTopBar topBar;

  @NonNull
  public final ZMPrismTextView tvSubtitle;

  @NonNull
  public final ZMPrismTextView tvTitle;

  private ZmFragmentReportIssueQuickFixBinding(@NonNull LinearLayout rootView,
      @NonNull ZMPrismImageView ivToolsIllustration,
      @NonNull ZmLayoutReportProblemActionsBinding layoutReportProblemActions,
      @NonNull RecyclerView recyclerViewQuickFixes, @NonNull ZMPrismDefaultTopBar topBar,
      @NonNull ZMPrismTextView tvSubtitle, @NonNull ZMPrismTextView tvTitle) {
    this.rootView = rootView;
    this.ivToolsIllustration = ivToolsIllustration;
    this.layoutReportProblemActions = layoutReportProblemActions;
    this.recyclerViewQuickFixes = recyclerViewQuickFixes;
    this.topBar = topBar;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFragmentReportIssueQuickFixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the new root. Attaching is done by hand below, and the parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.zm_fragment_report_issue_quick_fix, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmFragmentReportIssueQuickFixBinding bind(@NonNull View rootView) {
    // The included view is found by the id on its include tag and passed to the nested bind before
    // this constructor runs. The remaining lookups go in by position, so their order must follow
    // the constructor's parameters.
    return new ZmFragmentReportIssueQuickFixBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.ivToolsIllustration),
        ZmLayoutReportProblemActionsBinding.bind(rootView.findViewById(R.id.layoutReportProblemActions)),
        rootView.findViewById(R.id.recyclerViewQuickFixes), rootView.findViewById(R.id.topBar),
        rootView.findViewById(R.id.tvSubtitle), rootView.findViewById(R.id.tvTitle));
  }
}
