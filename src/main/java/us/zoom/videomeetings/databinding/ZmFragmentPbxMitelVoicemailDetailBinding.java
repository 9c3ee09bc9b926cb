/*
 * Gives a page typed handles to the eighteen views of a voicemail detail screen, all under one
 * LinearLayout root. Callers either inflate the layout, which hands the new root to bind, or call
 * bind on a root they already have. bind resolves every id before the private constructor runs, so
 * a binding exists only once all eighteen views are found, and each field then stays non-null for
 * the binding's life.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.belrozo.videobox.view.ZMSeekBar;
import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.emptystate.ZMPrismEmptyStateView;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.layout.ZMPrismScrollView;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.videomeetings.R;

/** Holds the views of zm_fragment_pbx_mitel_voicemail_detail, looked up once. */
public final class ZmFragmentPbxMitelVoicemailDetailBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the root it is given to LinearLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZMPrismDefaultTopBar topBar;

  @NonNull
  public final ZMPrismTextView tvUserName;

  @NonNull
  public final ZMPrismTextView tvTime;

  @NonNull
  public final ZMSeekBar seekBar;

  @NonNull
  public final ZMPrismTextView tvProgressCurrent;

  @NonNull
  public final ZMPrismTextView tvProgressTotal;

  @NonNull
  public final ZMPrismButton btnToggle;

  @NonNull
  public final ZMPrismImageView ivLoading;

  @NonNull
  public final ZMPrismTextView tvErrorMessage;

  @NonNull
  public final ZMPrismButton btnSpeaker;

  @NonNull
  public final ZMPrismButton btnCall;

  @NonNull
  public final ZMPrismButton btnReadStatus;

  @NonNull
  public final ZMPrismButton btnDelete;

  @NonNull
  public final ZMPrismEmptyStateView emptyView;

  @NonNull
  public final ZMPrismConstraintLayout panelTranscription;

  @NonNull
  public final ZMPrismScrollView scrollView;

  @NonNull
  public final ZMPrismTextView tvTranscription;

  @NonNull
  public final View bottomMask;

  /**
   * Private, so bind is the only way to build an instance. It stores the references without checks
   * because bind has already rejected a null for each one.
   */
  private ZmFragmentPbxMitelVoicemailDetailBinding(@NonNull LinearLayout rootView, @NonNull ZMPrismDefaultTopBar topBar, @NonNull ZMPrismTextView tvUserName, @NonNull ZMPrismTextView tvTime, @NonNull ZMSeekBar seekBar, @NonNull ZMPrismTextView tvProgressCurrent, @NonNull ZMPrismTextView tvProgressTotal, @NonNull ZMPrismButton btnToggle, @NonNull ZMPrismImageView ivLoading, @NonNull ZMPrismTextView tvErrorMessage, @NonNull ZMPrismButton btnSpeaker, @NonNull ZMPrismButton btnCall, @NonNull ZMPrismButton btnReadStatus, @NonNull ZMPrismButton btnDelete, @NonNull ZMPrismEmptyStateView emptyView, @NonNull ZMPrismConstraintLayout panelTranscription, @NonNull ZMPrismScrollView scrollView, @NonNull ZMPrismTextView tvTranscription, @NonNull View bottomMask) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.tvUserName = tvUserName;
    this.tvTime = tvTime;
    this.seekBar = seekBar;
    this.tvProgressCurrent = tvProgressCurrent;
    this.tvProgressTotal = tvProgressTotal;
    this.btnToggle = btnToggle;
    this.ivLoading = ivLoading;
    this.tvErrorMessage = tvErrorMessage;
    this.btnSpeaker = btnSpeaker;
    this.btnCall = btnCall;
    this.btnReadStatus = btnReadStatus;
    this.btnDelete = btnDelete;
    this.emptyView = emptyView;
    this.panelTranscription = panelTranscription;
    this.scrollView = scrollView;
    this.tvTranscription = tvTranscription;
    this.bottomMask = bottomMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that bind received as its root, not a copy or a child.
    return rootView;
  }

  @NonNull
  public static ZmFragmentPbxMitelVoicemailDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The XML layout parameters of the root are not
    // resolved against any container, and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmFragmentPbxMitelVoicemailDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. The parent still supplies layout parameters,
    // but the view is added by hand below, so bind always receives the new root. With true,
    // inflate would return the parent instead.
    View root = inflater.inflate(R.layout.zm_fragment_pbx_mitel_voicemail_detail, parent, false);
    // attachToParent true requires a non-null parent. With a null parent this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first required view that the layout lacks. */
  @NonNull
  public static ZmFragmentPbxMitelVoicemailDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the block it still holds the id that
    // was not found. For example, if topBar and tvUserName resolve but tvTime does not, id is
    // R.id.tvTime when control reaches the throw.
    int id;
    missingId: {
      id = R.id.topBar;
      // findViewById searches the root itself as well as its descendants. A view found with the
      // right id but a different class fails at this assignment with ClassCastException, not with
      // the missing-view message.
      ZMPrismDefaultTopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      ZMPrismTextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      ZMPrismTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.seekBar;
      ZMSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvProgressCurrent;
      ZMPrismTextView tvProgressCurrent = rootView.findViewById(id);
      if (tvProgressCurrent == null) {
        break missingId;
      }

      id = R.id.tvProgressTotal;
      ZMPrismTextView tvProgressTotal = rootView.findViewById(id);
      if (tvProgressTotal == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ZMPrismButton btnToggle = rootView.findViewById(id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ZMPrismImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      ZMPrismTextView tvErrorMessage = rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.btnSpeaker;
      ZMPrismButton btnSpeaker = rootView.findViewById(id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.btnCall;
      ZMPrismButton btnCall = rootView.findViewById(id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnReadStatus;
      ZMPrismButton btnReadStatus = rootView.findViewById(id);
      if (btnReadStatus == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ZMPrismButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ZMPrismEmptyStateView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.panelTranscription;
      ZMPrismConstraintLayout panelTranscription = rootView.findViewById(id);
      if (panelTranscription == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ZMPrismScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvTranscription;
      ZMPrismTextView tvTranscription = rootView.findViewById(id);
      if (tvTranscription == null) {
        break missingId;
      }

      id = R.id.bottomMask;
      View bottomMask = rootView.findViewById(id);
      if (bottomMask == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. Arguments are positional and several
      // share a type, so they must follow the constructor's parameter order; a swapped pair would
      // still compile.
      return new ZmFragmentPbxMitelVoicemailDetailBinding((LinearLayout) rootView, topBar, tvUserName, tvTime, seekBar, tvProgressCurrent, tvProgressTotal, btnToggle, ivLoading, tvErrorMessage, btnSpeaker, btnCall, btnReadStatus, btnDelete, emptyView, panelTranscription, scrollView, tvTranscription, bottomMask);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
