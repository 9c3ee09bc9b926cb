/*
 * Inflates or wraps the team-chat layout and exposes its five required children as final fields.
 * inflate builds the view tree and hands it to bind. bind looks up each child in a fixed order and
 * builds the binding only when all five are found; otherwise it throws. The labeled block gives
 * every failed lookup one shared error path, which reports the id assigned last.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import us.zoom.prism.chip.tab.ZMPrismChipTabLayout;
import us.zoom.videomeetings.R;

/** Holds typed references to the views of the team-chat page (zm_im_team_chat). */
public final class ZmImTeamChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewStub personalNoteViewStub;

  @NonNull
  public final ZMPrismChipTabLayout tabBarLayout;

  @NonNull
  public final FrameLayout teamChatContainer;

  @NonNull
  public final ViewPager2 teamChatPager;

  @NonNull
  public final FrameLayout secondaryPageContainer;

  private ZmImTeamChatBinding(@NonNull LinearLayout rootView, @NonNull ViewStub personalNoteViewStub,
      @NonNull ZMPrismChipTabLayout tabBarLayout, @NonNull FrameLayout teamChatContainer,
      @NonNull ViewPager2 teamChatPager, @NonNull FrameLayout secondaryPageContainer) {
    this.rootView = rootView;
    this.personalNoteViewStub = personalNoteViewStub;
    this.tabBarLayout = tabBarLayout;
    this.teamChatContainer = teamChatContainer;
    this.teamChatPager = teamChatPager;
    this.secondaryPageContainer = secondaryPageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmImTeamChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView lets parent supply layout params while
    // attachment is decided here. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.zm_im_team_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated views go through the same checks as views passed to bind directly, so a layout that
    // lacks a child fails at inflate time.
    return bind(root);
  }

  /** Throws NullPointerException naming the first required child it cannot find. */
  @NonNull
  public static ZmImTeamChatBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It is reassigned before each lookup, so after a break the
    // error path names exactly the view that was not found.
    int id;
    // Any break jumps past the return to the throw below. Only a pass through all five null checks
    // reaches the constructor. For example, if teamChatPager is absent, the first three lookups
    // succeed, id is left at teamChatPager, and secondaryPageContainer is never looked up.
    missingId: {
      id = R.id.personalNoteViewStub;
      ViewStub personalNoteViewStub = ViewBindings.findChildViewById(rootView, id);
      if (personalNoteViewStub == null) {
        break missingId;
      }

      id = R.id.tabBarLayout;
      ZMPrismChipTabLayout tabBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabBarLayout == null) {
        break missingId;
      }

      id = R.id.teamChatContainer;
      FrameLayout teamChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (teamChatContainer == null) {
        break missingId;
      }

      id = R.id.teamChatPager;
      ViewPager2 teamChatPager = ViewBindings.findChildViewById(rootView, id);
      if (teamChatPager == null) {
        break missingId;
      }

      id = R.id.secondaryPageContainer;
      FrameLayout secondaryPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryPageContainer == null) {
        break missingId;
      }

      // Reached only when every child exists. The cast requires the root to be a LinearLayout.
      return new ZmImTeamChatBinding((LinearLayout) rootView, personalNoteViewStub, tabBarLayout,
          teamChatContainer, teamChatPager, secondaryPageContainer);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/name, so the
    // exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
