/*
 * Gives typed access to the views of the template message body layout: inflate builds the tree,
 * bind checks and collects seven child views under the root, and the private constructor stores
 * them. The root must be an AdaptWidthLinearLayout and is stored twice, as rootView and as
 * bodyLayout. Lookups run in a fixed order and stop at the first absent ID, which is turned into a
 * resource name for the NullPointerException message.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.markdown.RoundedSpanBgTextView;
import us.zoom.zmsg.view.AdaptWidthLinearLayout;
import us.zoom.zmsg.view.mm.message.MMMessageTemplateSectionGroupView;
import us.zoom.zmsg.view.mm.message.MMMessageTemplateStreamHeaderView;

public final class AreaMessageViewBodyMessageLayoutTemplateBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as bodyLayout, so both fields reference one view.
   */
  @NonNull
  private final AdaptWidthLinearLayout rootView;

  @NonNull
  public final AdaptWidthLinearLayout bodyLayout;

  @NonNull
  public final RoundedSpanBgTextView subTitleTxt;

  @NonNull
  public final LinearLayout templateCard;

  @NonNull
  public final MMMessageTemplateStreamHeaderView templateStreamHeader;

  @NonNull
  public final LinearLayout templateTitle;

  @NonNull
  public final RoundedSpanBgTextView titleTxt;

  @NonNull
  public final MMMessageTemplateSectionGroupView zmMmSectionGroup;

  @NonNull
  public final ImageView zmMmSidebar;

  /**
   * Private, so every instance comes from bind after all nine references have been resolved.
   */
  private AreaMessageViewBodyMessageLayoutTemplateBinding(
      @NonNull AdaptWidthLinearLayout rootView, @NonNull AdaptWidthLinearLayout bodyLayout,
      @NonNull RoundedSpanBgTextView subTitleTxt, @NonNull LinearLayout templateCard,
      @NonNull MMMessageTemplateStreamHeaderView templateStreamHeader,
      @NonNull LinearLayout templateTitle, @NonNull RoundedSpanBgTextView titleTxt,
      @NonNull MMMessageTemplateSectionGroupView zmMmSectionGroup, @NonNull ImageView zmMmSidebar) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.subTitleTxt = subTitleTxt;
    this.templateCard = templateCard;
    this.templateStreamHeader = templateStreamHeader;
    this.templateTitle = templateTitle;
    this.titleTxt = titleTxt;
    this.zmMmSectionGroup = zmMmSectionGroup;
    this.zmMmSidebar = zmMmSidebar;
  }

  @Override
  @NonNull
  public AdaptWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaMessageViewBodyMessageLayoutTemplateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so layout attributes meant for a container are
    // not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaMessageViewBodyMessageLayoutTemplateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is attached at most once, by the addView below.
    View root = inflater.inflate(R.layout.area_message_view_body_message_layout_template, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaMessageViewBodyMessageLayoutTemplateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // The root cast happens first, so a root of another class fails with ClassCastException
      // before any child is looked up.
      AdaptWidthLinearLayout bodyLayout = (AdaptWidthLinearLayout) rootView;

      id = R.id.subTitleTxt;
      RoundedSpanBgTextView subTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTxt == null) {
        break missingId;
      }

      id = R.id.templateCard;
      LinearLayout templateCard = ViewBindings.findChildViewById(rootView, id);
      if (templateCard == null) {
        break missingId;
      }

      id = R.id.templateStreamHeader;
      MMMessageTemplateStreamHeaderView templateStreamHeader = ViewBindings.findChildViewById(rootView, id);
      if (templateStreamHeader == null) {
        break missingId;
      }

      id = R.id.templateTitle;
      LinearLayout templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      RoundedSpanBgTextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.zm_mm_section_group;
      MMMessageTemplateSectionGroupView zmMmSectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (zmMmSectionGroup == null) {
        break missingId;
      }

      id = R.id.zm_mm_sidebar;
      ImageView zmMmSidebar = ViewBindings.findChildViewById(rootView, id);
      if (zmMmSidebar == null) {
        break missingId;
      }

      return new AreaMessageViewBodyMessageLayoutTemplateBinding((AdaptWidthLinearLayout) rootView,
          bodyLayout, subTitleTxt, templateCard, templateStreamHeader, templateTitle, titleTxt,
          zmMmSectionGroup, zmMmSidebar);
    }
    // id holds the last ID assigned before the break; if subTitleTxt through titleTxt are found
    // but the section group is missing, the message names "<package>:id/zm_mm_section_group", the
    // resource form rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
