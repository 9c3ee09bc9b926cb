/*
 * Inflates or wraps the problem-report action layout and keeps two buttons and one text view as
 * final fields. inflate builds the view detached, optionally attaches it, then hands it to bind.
 * bind casts the root and looks up the three children once.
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
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

/** Binding for zm_layout_report_problem_actions: a problem report's submit, diagnostics and quick-fix actions. */
public final class ZmLayoutReportProblemActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZMPrismButton btnRunDiagnostics;

  @NonNull
  public final ZMPrismButton btnSubmitReport;

  @NonNull
  public final ZMPrismTextView tvTryQuickFix;

  private ZmLayoutReportProblemActionsBinding(@NonNull LinearLayout rootView,
      @NonNull ZMPrismButton btnRunDiagnostics, @NonNull ZMPrismButton btnSubmitReport,
      @NonNull ZMPrismTextView tvTryQuickFix) {
    this.rootView = rootView;
    this.btnRunDiagnostics = btnRunDiagnostics;
    this.btnSubmitReport = btnSubmitReport;
    this.tvTryQuickFix = tvTryQuickFix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmLayoutReportProblemActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so parent only contributes layout params; the explicit
    // addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.zm_layout_report_problem_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All three children are resolved in bind, so a view passed in from elsewhere is bound the
    // same way as a freshly inflated one.
    return bind(root);
  }

  @NonNull
  public static ZmLayoutReportProblemActionsBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout. A null rootView passes the cast and then fails with
    // NullPointerException at the first findViewById. Lookup results are stored as returned.
    return new ZmLayoutReportProblemActionsBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.btnRunDiagnostics), rootView.findViewById(R.id.btnSubmitReport),
        rootView.findViewById(R.id.tvTryQuickFix));
  }
}
