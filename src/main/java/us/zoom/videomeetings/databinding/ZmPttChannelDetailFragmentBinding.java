/*
 * Binds the channel detail screen's view tree: a ZMPrismConstraintLayout root and twenty-one
 * children. These include connect, disconnect, transcript and audio-source buttons, title-bar
 * views, two guidelines, a pre-connected panel with ready texts, and the microphone, other-talker
 * and live-caption views from the p2t package. inflate builds
 * R.layout.zm_ptt_channel_detail_fragment and passes its root to bind. bind resolves every child
 * by id in one pass and then calls the private constructor. The binding only holds these
 * references and does not configure any of the views.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.layout.ZMPrismRelativeLayout;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.uicommon.widget.view.ZMIOSStyleTitlebarLayout;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.ui.p2t.PttLiveCaptionsView;
import us.zoom.zphone.zpbx.ui.p2t.PttMicroPhoneView;
import us.zoom.zphone.zpbx.ui.p2t.PttOtherTalkingView;

public final class ZmPttChannelDetailFragmentBinding implements ViewBinding {
  /**
   * Kept with its concrete type so getRoot can return ZMPrismConstraintLayout without callers
   * casting.
   */
  @NonNull
  private final ZMPrismConstraintLayout rootView;

  @NonNull
  public final ZMPrismButton audioSourceImage;

  @NonNull
  public final ZMPrismTextView channelNameTop;

  @NonNull
  public final ZMPrismButton connectBtn;

  @NonNull
  public final ZMPrismRelativeLayout detailStatusBar;

  @NonNull
  public final ZMPrismButton disconnectButton;

  /**
   * Guidelines are required like any other child. A layout without guideline1 or guideline2 fails
   * bind even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * A custom view from the p2t package. bind only locates it by id and neither initialises nor
   * configures it.
   */
  @NonNull
  public final PttLiveCaptionsView liveCaptionsView;

  /**
   * Declared as plain View, so a view of any class with the id mask satisfies bind.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final ZMPrismTextView memberList;

  /**
   * Declared with the platform FrameLayout type. The view with this id must be assignable to
   * FrameLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout micAndSpeakerAvatarLayout;

  @NonNull
  public final PttMicroPhoneView micLayout;

  @NonNull
  public final PttOtherTalkingView otherSpeakingLayout;

  @NonNull
  public final ZMIOSStyleTitlebarLayout panelTitleBar;

  /**
   * Has the same class as the root but is a separate view found below it. The lookup in bind never
   * returns the root itself.
   */
  @NonNull
  public final ZMPrismConstraintLayout panelTitleCenter;

  @NonNull
  public final ZMPrismImageView panelTitleLeft;

  @NonNull
  public final ZMPrismLinearLayout preConnectedLayout;

  @NonNull
  public final ZMPrismImageView titleAicIcon;

  @NonNull
  public final ZMPrismButton transcriptButton;

  @NonNull
  public final ZMPrismTextView txtReadyDescription;

  @NonNull
  public final ZMPrismTextView txtReadyTitle;

  /**
   * Private and reached only from bind, after all twenty-one lookups have succeeded, so no field
   * of a built binding is null.
   */
  private ZmPttChannelDetailFragmentBinding(@NonNull ZMPrismConstraintLayout rootView,
      @NonNull ZMPrismButton audioSourceImage, @NonNull ZMPrismTextView channelNameTop,
      @NonNull ZMPrismButton connectBtn, @NonNull ZMPrismRelativeLayout detailStatusBar,
      @NonNull ZMPrismButton disconnectButton, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull PttLiveCaptionsView liveCaptionsView,
      @NonNull View mask, @NonNull ZMPrismTextView memberList,
      @NonNull FrameLayout micAndSpeakerAvatarLayout, @NonNull PttMicroPhoneView micLayout,
      @NonNull PttOtherTalkingView otherSpeakingLayout,
      @NonNull ZMIOSStyleTitlebarLayout panelTitleBar,
      @NonNull ZMPrismConstraintLayout panelTitleCenter, @NonNull ZMPrismImageView panelTitleLeft,
      @NonNull ZMPrismLinearLayout preConnectedLayout, @NonNull ZMPrismImageView titleAicIcon,
      @NonNull ZMPrismButton transcriptButton, @NonNull ZMPrismTextView txtReadyDescription,
      @NonNull ZMPrismTextView txtReadyTitle) {
    this.rootView = rootView;
    this.audioSourceImage = audioSourceImage;
    this.channelNameTop = channelNameTop;
    this.connectBtn = connectBtn;
    this.detailStatusBar = detailStatusBar;
    this.disconnectButton = disconnectButton;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.liveCaptionsView = liveCaptionsView;
    this.mask = mask;
    this.memberList = memberList;
    this.micAndSpeakerAvatarLayout = micAndSpeakerAvatarLayout;
    this.micLayout = micLayout;
    this.otherSpeakingLayout = otherSpeakingLayout;
    this.panelTitleBar = panelTitleBar;
    this.panelTitleCenter = panelTitleCenter;
    this.panelTitleLeft = panelTitleLeft;
    this.preConnectedLayout = preConnectedLayout;
    this.titleAicIcon = titleAicIcon;
    this.transcriptButton = transcriptButton;
    this.txtReadyDescription = txtReadyDescription;
    this.txtReadyTitle = txtReadyTitle;
  }

  @Override
  @NonNull
  public ZMPrismConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZmPttChannelDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach. The caller is expected to add getRoot to its own
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZmPttChannelDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides LayoutParams; the addView below attaches the
    // root when asked. attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.zm_ptt_channel_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZmPttChannelDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of missingId leaves id naming the absent view. For
    // example, if mic_layout is missing, the first eleven lookups succeed, the last nine are
    // skipped, and the message names mic_layout.
    missingId: {
      id = R.id.audioSourceImage;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // to the declared type at each assignment, so a view with the right id but the wrong class
      // throws ClassCastException instead of breaking out.
      ZMPrismButton audioSourceImage = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceImage == null) {
        break missingId;
      }

      id = R.id.channelNameTop;
      ZMPrismTextView channelNameTop = ViewBindings.findChildViewById(rootView, id);
      if (channelNameTop == null) {
        break missingId;
      }

      id = R.id.connectBtn;
      ZMPrismButton connectBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectBtn == null) {
        break missingId;
      }

      id = R.id.detailStatusBar;
      ZMPrismRelativeLayout detailStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (detailStatusBar == null) {
        break missingId;
      }

      // Resource ids here mix snake_case and camelCase, while every field name is camelCase;
      // disconnect_button, for example, becomes disconnectButton. Search the layout by the id used
      // in bind, not by the field name.
      id = R.id.disconnect_button;
      ZMPrismButton disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.live_captions_view;
      PttLiveCaptionsView liveCaptionsView = ViewBindings.findChildViewById(rootView, id);
      if (liveCaptionsView == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.memberList;
      ZMPrismTextView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.micAndSpeakerAvatarLayout;
      FrameLayout micAndSpeakerAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (micAndSpeakerAvatarLayout == null) {
        break missingId;
      }

      id = R.id.mic_layout;
      PttMicroPhoneView micLayout = ViewBindings.findChildViewById(rootView, id);
      if (micLayout == null) {
        break missingId;
      }

      id = R.id.other_speaking_layout;
      PttOtherTalkingView otherSpeakingLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherSpeakingLayout == null) {
        break missingId;
      }

      id = R.id.panelTitleBar;
      ZMIOSStyleTitlebarLayout panelTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (panelTitleBar == null) {
        break missingId;
      }

      id = R.id.panelTitleCenter;
      ZMPrismConstraintLayout panelTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (panelTitleCenter == null) {
        break missingId;
      }

      id = R.id.panelTitleLeft;
      ZMPrismImageView panelTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (panelTitleLeft == null) {
        break missingId;
      }

      id = R.id.pre_connected_layout;
      ZMPrismLinearLayout preConnectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (preConnectedLayout == null) {
        break missingId;
      }

      id = R.id.title_aic_icon;
      ZMPrismImageView titleAicIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleAicIcon == null) {
        break missingId;
      }

      id = R.id.transcript_button;
      ZMPrismButton transcriptButton = ViewBindings.findChildViewById(rootView, id);
      if (transcriptButton == null) {
        break missingId;
      }

      id = R.id.txt_ready_description;
      ZMPrismTextView txtReadyDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtReadyDescription == null) {
        break missingId;
      }

      id = R.id.txt_ready_title;
      ZMPrismTextView txtReadyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReadyTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ZMPrismConstraintLayout; the constructor then
      // receives the root plus the children in the order they were looked up.
      return new ZmPttChannelDetailFragmentBinding((ZMPrismConstraintLayout) rootView,
          audioSourceImage, channelNameTop, connectBtn, detailStatusBar, disconnectButton,
          guideline1, guideline2, liveCaptionsView, mask, memberList, micAndSpeakerAvatarLayout,
          micLayout, otherSpeakingLayout, panelTitleBar, panelTitleCenter, panelTitleLeft,
          preConnectedLayout, titleAicIcon, transcriptButton, txtReadyDescription, txtReadyTitle);
    }
    // Reports only the first missing id; later ids in the sequence were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
