/*
 * Binds the fax note screen layout, zm_pbx_fax_note_fragment, to typed references. inflate builds
 * the view tree and hands it to bind, which finds the three required child views by ID and wraps
 * them with the root in a holder whose fields are all final. Callers then use the public fields
 * and getRoot instead of repeating lookups. If the layout lacks any of the views, bind throws, so
 * a holder is never built with a view missing.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.recyclerview.ZMPrismRecyclerView;
import us.zoom.prism.text.textfield.ZMPrismTextField;
import us.zoom.videomeetings.R;

public final class ZmPbxFaxNoteFragmentBinding implements ViewBinding {
  @NonNull
  private final ZMPrismConstraintLayout rootView;

  @NonNull
  public final ZMPrismLinearLayout layoutAddNote;

  @NonNull
  public final ZMPrismRecyclerView listView;

  @NonNull
  public final ZMPrismTextField textField;

  private ZmPbxFaxNoteFragmentBinding(@NonNull ZMPrismConstraintLayout rootView,
      @NonNull ZMPrismLinearLayout layoutAddNote, @NonNull ZMPrismRecyclerView listView,
      @NonNull ZMPrismTextField textField) {
    this.rootView = rootView;
    this.layoutAddNote = layoutAddNote;
    this.listView = listView;
    this.textField = textField;
  }

  @Override
  @NonNull
  public ZMPrismConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPbxFaxNoteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmPbxFaxNoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply, and attaching happens separately
    // below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.zm_pbx_fax_note_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPbxFaxNoteFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutAddNote;
      ZMPrismLinearLayout layoutAddNote = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddNote == null) {
        break missingId;
      }

      id = R.id.listView;
      ZMPrismRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.textField;
      ZMPrismTextField textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ZMPrismConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ZmPbxFaxNoteFragmentBinding((ZMPrismConstraintLayout) rootView, layoutAddNote,
          listView, textField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
