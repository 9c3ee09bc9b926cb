/*
 * Gives typed access to the views of the rich message body layout: inflate builds the view tree
 * and passes it to bind, and bind finds each required child and hands them all to the private
 * constructor. The root must be a LinearLayout and is also stored as bodyLayout, so two fields
 * hold the same object. Every field is final and set once, so one binding describes one inflated
 * tree; another tree needs another bind call. Any absent child ends bind with a
 * NullPointerException naming that child's resource.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.AdaptWidthLinearLayout;
import us.zoom.zmsg.view.emoji.CommonEmojiTextView;
import us.zoom.zmsg.view.mm.message.MessageMultiFileImprovementsLayout;
import us.zoom.zmsg.view.mm.message.MessageMultiImageImprovementsLayout;
import us.zoom.zmsg.view.mm.message.MessagePlayableVideoView;
import us.zoom.zmsg.view.mm.message.MessageRestrictionFileImprovementsLayout;

public final class AreaMessageViewBodyMessageLayoutRichBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final AdaptWidthLinearLayout linksLayout;

  @NonNull
  public final MessageMultiFileImprovementsLayout multiFileLayout;

  @NonNull
  public final MessageMultiImageImprovementsLayout multiImageLayout;

  @NonNull
  public final AdaptWidthLinearLayout panelLinkPreview;

  @NonNull
  public final ZMPrismTextView previewLabel;

  @NonNull
  public final MessageRestrictionFileImprovementsLayout restrictionFileLayout;

  /**
   * Holds the stub as found at bind time; once inflated, a ViewStub removes itself from its
   * parent, so this field then no longer points into the displayed tree.
   */
  @NonNull
  public final ViewStub stubFileCardContainer;

  @NonNull
  public final CommonEmojiTextView tvMessage;

  @NonNull
  public final MessagePlayableVideoView vsVideoView;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private AreaMessageViewBodyMessageLayoutRichBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull AdaptWidthLinearLayout linksLayout,
      @NonNull MessageMultiFileImprovementsLayout multiFileLayout,
      @NonNull MessageMultiImageImprovementsLayout multiImageLayout,
      @NonNull AdaptWidthLinearLayout panelLinkPreview, @NonNull ZMPrismTextView previewLabel,
      @NonNull MessageRestrictionFileImprovementsLayout restrictionFileLayout,
      @NonNull ViewStub stubFileCardContainer, @NonNull CommonEmojiTextView tvMessage,
      @NonNull MessagePlayableVideoView vsVideoView) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.linksLayout = linksLayout;
    this.multiFileLayout = multiFileLayout;
    this.multiImageLayout = multiImageLayout;
    this.panelLinkPreview = panelLinkPreview;
    this.previewLabel = previewLabel;
    this.restrictionFileLayout = restrictionFileLayout;
    this.stubFileCardContainer = stubFileCardContainer;
    this.tvMessage = tvMessage;
    this.vsVideoView = vsVideoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaMessageViewBodyMessageLayoutRichBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout attributes on the root have no container to build
    // LayoutParams from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaMessageViewBodyMessageLayoutRichBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for the root from the parent's type,
    // while false keeps the root detached so attaching depends only on attachToParent.
    View root = inflater.inflate(R.layout.area_message_view_body_message_layout_rich, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null; a null parent
      // makes addView throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaMessageViewBodyMessageLayoutRichBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing-ID check.
      LinearLayout bodyLayout = (LinearLayout) rootView;

      id = R.id.linksLayout;
      // The lookup itself is untyped; the declared type casts the result, so a view with this ID
      // but another class fails here with ClassCastException.
      AdaptWidthLinearLayout linksLayout = ViewBindings.findChildViewById(rootView, id);
      if (linksLayout == null) {
        break missingId;
      }

      id = R.id.multiFileLayout;
      MessageMultiFileImprovementsLayout multiFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiFileLayout == null) {
        break missingId;
      }

      id = R.id.multiImageLayout;
      MessageMultiImageImprovementsLayout multiImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiImageLayout == null) {
        break missingId;
      }

      id = R.id.panelLinkPreview;
      AdaptWidthLinearLayout panelLinkPreview = ViewBindings.findChildViewById(rootView, id);
      if (panelLinkPreview == null) {
        break missingId;
      }

      id = R.id.previewLabel;
      ZMPrismTextView previewLabel = ViewBindings.findChildViewById(rootView, id);
      if (previewLabel == null) {
        break missingId;
      }

      id = R.id.restrictionFileLayout;
      MessageRestrictionFileImprovementsLayout restrictionFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (restrictionFileLayout == null) {
        break missingId;
      }

      id = R.id.stubFileCardContainer;
      ViewStub stubFileCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (stubFileCardContainer == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CommonEmojiTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.vsVideoView;
      MessagePlayableVideoView vsVideoView = ViewBindings.findChildViewById(rootView, id);
      if (vsVideoView == null) {
        break missingId;
      }

      return new AreaMessageViewBodyMessageLayoutRichBinding((LinearLayout) rootView, bodyLayout,
          linksLayout, multiFileLayout, multiImageLayout, panelLinkPreview, previewLabel,
          restrictionFileLayout, stubFileCardContainer, tvMessage, vsVideoView);
    }
    // Reached only through a break, with id still holding the ID just looked up; e.g. if
    // linksLayout and multiFileLayout are found but multiImageLayout is not, the message ends with
    // a name such as "<package>:id/multiImageLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
