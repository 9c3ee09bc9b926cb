/*
 * Holds direct references to the views of the zm_fragment_mitel_voicemail layout so that a
 * fragment can reach them without repeated lookups. Callers either inflate the layout with one of
 * the two inflate methods or pass an already inflated tree to bind, and both paths end in bind.
 * bind resolves every child id once and then builds the holder. A missing child aborts the whole
 * binding with a NullPointerException naming the first absent id, so no partly filled instance is
 * ever returned. After construction the final fields never change, and each points into the tree
 * that getRoot returns.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.recyclerview.ZMPrismRecyclerView;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;

public final class ZmFragmentMitelVoicemailBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to LinearLayout, so a layout with a
   * different top element fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ZMPrismButton btnCancel;

  @NonNull
  public final ZMPrismButton btnFilter;

  @NonNull
  public final ZMPrismButton btnSelect;

  @NonNull
  public final ZMPrismImageView emptyImage;

  @NonNull
  public final ZMPrismRecyclerView filterHorizontalRecycler;

  @NonNull
  public final ZMPrismImageView ivFilterNotifierVoicemail;

  @NonNull
  public final ZMPrismConstraintLayout layoutEmpty;

  @NonNull
  public final ZMPrismConstraintLayout layoutFilter;

  @NonNull
  public final ZMPrismTextView textHint;

  @NonNull
  public final RecyclerView voicemailRecyclerView;

  /**
   * Private, so instances come only from bind, and every argument has already been found in the
   * tree.
   */
  private ZmFragmentMitelVoicemailBinding(@NonNull LinearLayout rootView,
      @NonNull Barrier barrier, @NonNull ZMPrismButton btnCancel, @NonNull ZMPrismButton btnFilter,
      @NonNull ZMPrismButton btnSelect, @NonNull ZMPrismImageView emptyImage,
      @NonNull ZMPrismRecyclerView filterHorizontalRecycler,
      @NonNull ZMPrismImageView ivFilterNotifierVoicemail,
      @NonNull ZMPrismConstraintLayout layoutEmpty, @NonNull ZMPrismConstraintLayout layoutFilter,
      @NonNull ZMPrismTextView textHint, @NonNull RecyclerView voicemailRecyclerView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnCancel = btnCancel;
    this.btnFilter = btnFilter;
    this.btnSelect = btnSelect;
    this.emptyImage = emptyImage;
    this.filterHorizontalRecycler = filterHorizontalRecycler;
    this.ivFilterNotifierVoicemail = ivFilterNotifierVoicemail;
    this.layoutEmpty = layoutEmpty;
    this.layoutFilter = layoutFilter;
    this.textHint = textHint;
    this.voicemailRecyclerView = voicemailRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmFragmentMitelVoicemailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes get no container to size against,
    // and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmFragmentMitelVoicemailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root and not the parent.
    // Passing parent still lets the inflater build layout params that suit that container.
    View root = inflater.inflate(R.layout.zm_fragment_mitel_voicemail, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmFragmentMitelVoicemailBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches the descendants of rootView. The order of lookups only decides
      // which id gets reported when several are missing.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Example: if barrier is found but btnCancel is not, the block exits here with id =
      // R.id.btnCancel, and the nine later lookups never run.
      id = R.id.btnCancel;
      ZMPrismButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ZMPrismButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      ZMPrismButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ZMPrismImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.filterHorizontalRecycler;
      ZMPrismRecyclerView filterHorizontalRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filterHorizontalRecycler == null) {
        break missingId;
      }

      id = R.id.ivFilterNotifierVoicemail;
      ZMPrismImageView ivFilterNotifierVoicemail = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterNotifierVoicemail == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      ZMPrismConstraintLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      // The id is snake case (layout_filter) while the field is layoutFilter, so renaming the id
      // in the layout means changing this line too.
      id = R.id.layout_filter;
      ZMPrismConstraintLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.textHint;
      ZMPrismTextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.voicemailRecyclerView;
      RecyclerView voicemailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (voicemailRecyclerView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, and each local is then non-null, which
      // matches the @NonNull fields.
      return new ZmFragmentMitelVoicemailBinding((LinearLayout) rootView, barrier, btnCancel,
          btnFilter, btnSelect, emptyImage, filterHorizontalRecycler, ivFilterNotifierVoicemail,
          layoutEmpty, layoutFilter, textHint, voicemailRecyclerView);
    }
    // getResourceName returns the full package:type/entry name, so for the btnCancel case above
    // the message ends in id/btnCancel rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
