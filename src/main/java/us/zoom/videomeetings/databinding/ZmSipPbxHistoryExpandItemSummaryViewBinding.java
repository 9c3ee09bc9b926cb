/*
 * Binds the summary block of an expanded history item: its action and vote buttons, three
 * constraint groups, tag and text views, and a next-steps view. inflate builds the layout and
 * passes its root to bind. bind looks up eighteen of the nineteen views among the root's
 * descendants in a fixed order and throws on the first one missing. The last field, layoutSummary,
 * is not looked up: it is the root itself, cast a second time. Every field is final and set once
 * by the private constructor.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.button.ZMPrismLoadingButton;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;
import us.zoom.zphone.ui.common.NextStepInfoView;

/** Binds R.layout.zm_sip_pbx_history_expand_item_summary_view (a call's AI summary in its history cover). */
public final class ZmSipPbxHistoryExpandItemSummaryViewBinding implements ViewBinding {
  /**
   * The same ConstraintLayout object that layoutSummary holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZMPrismButton btnDownVote;

  @NonNull
  public final ZMPrismButton btnShowOriginal;

  @NonNull
  public final ZMPrismButton btnSummaryCopy;

  @NonNull
  public final ZMPrismButton btnSummaryDelete;

  @NonNull
  public final ZMPrismLoadingButton btnSummaryDoc;

  @NonNull
  public final ZMPrismButton btnSummaryEdit;

  @NonNull
  public final ZMPrismButton btnSummaryShare;

  @NonNull
  public final ZMPrismButton btnUpVote;

  /**
   * A ConstraintLayout Group has no visual content of its own; it controls the visibility of the
   * views whose ids it references, so these fields toggle sets of views together.
   */
  @NonNull
  public final Group groupBtns;

  @NonNull
  public final Group groupNextSteps;

  @NonNull
  public final Group groupVote;

  /**
   * Not found by id; bind fills it with the root view, so it and getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout layoutSummary;

  @NonNull
  public final ZMPrismTextView tvEditedTag;

  @NonNull
  public final NextStepInfoView tvNextSteps;

  @NonNull
  public final ZMPrismTextView tvNextStepsTag;

  @NonNull
  public final ZMPrismTextView tvSummary;

  @NonNull
  public final ZMPrismTextView tvSummaryTag;

  @NonNull
  public final ZMPrismTextView tvViewFullSummary;

  /**
   * The argument order follows the field order, with layoutSummary placed between the groups and
   * the text views even though it is not one of the lookups.
   */
  private ZmSipPbxHistoryExpandItemSummaryViewBinding(@NonNull ConstraintLayout rootView, @NonNull ZMPrismButton btnDownVote, @NonNull ZMPrismButton btnShowOriginal, @NonNull ZMPrismButton btnSummaryCopy, @NonNull ZMPrismButton btnSummaryDelete, @NonNull ZMPrismLoadingButton btnSummaryDoc, @NonNull ZMPrismButton btnSummaryEdit, @NonNull ZMPrismButton btnSummaryShare, @NonNull ZMPrismButton btnUpVote, @NonNull Group groupBtns, @NonNull Group groupNextSteps, @NonNull Group groupVote, @NonNull ConstraintLayout layoutSummary, @NonNull ZMPrismTextView tvEditedTag, @NonNull NextStepInfoView tvNextSteps, @NonNull ZMPrismTextView tvNextStepsTag, @NonNull ZMPrismTextView tvSummary, @NonNull ZMPrismTextView tvSummaryTag, @NonNull ZMPrismTextView tvViewFullSummary) {
    this.rootView = rootView;
    this.btnDownVote = btnDownVote;
    this.btnShowOriginal = btnShowOriginal;
    this.btnSummaryCopy = btnSummaryCopy;
    this.btnSummaryDelete = btnSummaryDelete;
    this.btnSummaryDoc = btnSummaryDoc;
    this.btnSummaryEdit = btnSummaryEdit;
    this.btnSummaryShare = btnSummaryShare;
    this.btnUpVote = btnUpVote;
    this.groupBtns = groupBtns;
    this.groupNextSteps = groupNextSteps;
    this.groupVote = groupVote;
    this.layoutSummary = layoutSummary;
    this.tvEditedTag = tvEditedTag;
    this.tvNextSteps = tvNextSteps;
    this.tvNextStepsTag = tvNextStepsTag;
    this.tvSummary = tvSummary;
    this.tvSummaryTag = tvSummaryTag;
    this.tvViewFullSummary = tvViewFullSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmSipPbxHistoryExpandItemSummaryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params. If attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.zm_sip_pbx_history_expand_item_summary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmSipPbxHistoryExpandItemSummaryViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the view that was missing.
    missingId: {
      id = R.id.btnDownVote;
      // findChildViewById returns null if the root is not a ViewGroup, and it never matches the
      // root itself, which is why the root's own id is not looked up here.
      ZMPrismButton btnDownVote = ViewBindings.findChildViewById(rootView, id);
      if (btnDownVote == null) {
        break missingId;
      }

      id = R.id.btnShowOriginal;
      ZMPrismButton btnShowOriginal = ViewBindings.findChildViewById(rootView, id);
      if (btnShowOriginal == null) {
        break missingId;
      }

      id = R.id.btnSummaryCopy;
      ZMPrismButton btnSummaryCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnSummaryCopy == null) {
        break missingId;
      }

      id = R.id.btnSummaryDelete;
      ZMPrismButton btnSummaryDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnSummaryDelete == null) {
        break missingId;
      }

      id = R.id.btnSummaryDoc;
      // The one button of the loading variant type; a view of the plain button type under this id
      // would fail the cast at this assignment.
      ZMPrismLoadingButton btnSummaryDoc = ViewBindings.findChildViewById(rootView, id);
      if (btnSummaryDoc == null) {
        break missingId;
      }

      id = R.id.btnSummaryEdit;
      ZMPrismButton btnSummaryEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnSummaryEdit == null) {
        break missingId;
      }

      id = R.id.btnSummaryShare;
      ZMPrismButton btnSummaryShare = ViewBindings.findChildViewById(rootView, id);
      if (btnSummaryShare == null) {
        break missingId;
      }

      id = R.id.btnUpVote;
      ZMPrismButton btnUpVote = ViewBindings.findChildViewById(rootView, id);
      if (btnUpVote == null) {
        break missingId;
      }

      id = R.id.groupBtns;
      Group groupBtns = ViewBindings.findChildViewById(rootView, id);
      if (groupBtns == null) {
        break missingId;
      }

      id = R.id.groupNextSteps;
      Group groupNextSteps = ViewBindings.findChildViewById(rootView, id);
      if (groupNextSteps == null) {
        break missingId;
      }

      id = R.id.groupVote;
      Group groupVote = ViewBindings.findChildViewById(rootView, id);
      if (groupVote == null) {
        break missingId;
      }

      id = R.id.tvEditedTag;
      ZMPrismTextView tvEditedTag = ViewBindings.findChildViewById(rootView, id);
      if (tvEditedTag == null) {
        break missingId;
      }

      id = R.id.tvNextSteps;
      // Typed as NextStepInfoView despite the tv prefix, so the layout must declare that class for
      // this id.
      NextStepInfoView tvNextSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvNextSteps == null) {
        break missingId;
      }

      id = R.id.tvNextStepsTag;
      ZMPrismTextView tvNextStepsTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStepsTag == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      ZMPrismTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tvSummaryTag;
      ZMPrismTextView tvSummaryTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTag == null) {
        break missingId;
      }

      id = R.id.tvViewFullSummary;
      ZMPrismTextView tvViewFullSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvViewFullSummary == null) {
        break missingId;
      }

      // The root plays both roles. Example: getRoot() == layoutSummary holds for any binding that
      // bind returns.
      ConstraintLayout layoutSummary = (ConstraintLayout) rootView;
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ZmSipPbxHistoryExpandItemSummaryViewBinding((ConstraintLayout) rootView, btnDownVote, btnShowOriginal, btnSummaryCopy, btnSummaryDelete, btnSummaryDoc, btnSummaryEdit, btnSummaryShare, btnUpVote, groupBtns, groupNextSteps, groupVote, layoutSummary, tvEditedTag, tvNextSteps, tvNextStepsTag, tvSummary, tvSummaryTag, tvViewFullSummary);
    }
    // Turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
