/*
 * Binds the channels page of a shared space. inflate builds the view tree from its layout and
 * passes the root to bind. bind resolves the top bar as a nested binding, then finds the list and
 * the empty-state text, and wraps all of them with the root. The object holds only these
 * references and keeps no other state.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;

/** Holds typed references to the views of a shared space's channels page (zm_mm_navigation_shared_space_channels_fragment). */
public final class ZmMmNavigationSharedSpaceChannelsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over the included top bar, so that bar's children are reached through this
   * object rather than as fields here.
   */
  @NonNull
  public final LayoutZmCommTopbarBinding topBar;

  @NonNull
  public final RecyclerView sharedSpacesChannelsRecyclerview;

  @NonNull
  public final TextView emptySharedSpacesChannelsView;

  private ZmMmNavigationSharedSpaceChannelsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutZmCommTopbarBinding topBar, @NonNull RecyclerView sharedSpacesChannelsRecyclerview,
      @NonNull TextView emptySharedSpacesChannelsView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.sharedSpacesChannelsRecyclerview = sharedSpacesChannelsRecyclerview;
    this.emptySharedSpacesChannelsView = emptySharedSpacesChannelsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmMmNavigationSharedSpaceChannelsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmMmNavigationSharedSpaceChannelsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below, not by the inflater. Passing true with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.zm_mm_navigation_shared_space_channels_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first required child it cannot find. */
  @NonNull
  public static ZmMmNavigationSharedSpaceChannelsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block runs the lookups in a fixed order. Each lookup first stores its id in id,
    // so a break leaves id naming exactly the view that was not found. For example, if the top bar
    // is found and the list is absent, id equals R.id.sharedSpacesChannelsRecyclerview and the
    // message names the list.
    missingId: {
      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The nested bind runs before the list is searched. Any exception it throws propagates
      // before the later checks are reached.
      LayoutZmCommTopbarBinding topBarBinding = LayoutZmCommTopbarBinding.bind(topBar);

      id = R.id.sharedSpacesChannelsRecyclerview;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.emptySharedSpacesChannelsView;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every child was found, so a root of another type
      // throws ClassCastException at this point.
      return new ZmMmNavigationSharedSpaceChannelsFragmentBinding((LinearLayout) rootView, topBarBinding, list, empty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
