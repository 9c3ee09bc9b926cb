/*
 * Binds the meeting-settings layout to typed view references. The static inflate methods build the
 * view tree from R.layout.fragment_setting_meeting_v2 and hand its root to bind. bind looks up
 * each required child by its ID, stops at the first one it cannot find, and throws with that ID's
 * resource name. When every lookup succeeds, bind passes the views to the private constructor,
 * which stores them in public final fields. Callers then reach the checkboxes, option rows, panels
 * and texts through those fields and attach the tree via getRoot.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrozo.videobox.view.RoundedPrismLinearLayout;
import com.belrozo.videobox.view.RoundedPrismListLinearLayout;

import us.zoom.prism.banner.ZMPrismBannerView;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.layout.ZMPrismScrollView;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.uicommon.widget.view.ZMCheckedTextView;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.uicommon.widget.view.ZMSettingsCategory;
import us.zoom.videomeetings.R;

/**
 * Instances are made only through bind, because the constructor is private, so every field is set
 * exactly once and is non-null from the moment the object exists. The class keeps no other state.
 * It holds strong references into one view tree, so a binding shares the lifetime of the views it
 * points to.
 */
public final class FragmentSettingMeetingV2Binding implements ViewBinding {
  /**
   * Kept as the concrete layout type rather than View, so getRoot can return ZMPrismLinearLayout
   * without a cast at the call site; bind performs the cast once when it builds the object.
   */
  @NonNull
  private final ZMPrismLinearLayout rootView;

  /**
   * Like every public field below, this is guaranteed non-null, because bind throws before
   * construction if the matching ID is absent from the tree.
   */
  @NonNull
  public final ZMPrismBannerView bannerBluetoothPermission;

  /**
   * The chk fields are all ZMCheckedTextView, matching the option rows below by name, for example
   * chkDriveMode with optionDriveMode; bind checks only that each ID exists and has this class,
   * not how rows and checkboxes are nested in the layout.
   */
  @NonNull
  public final ZMCheckedTextView chkAlwaysShowCaptions;

  @NonNull
  public final ZMCheckedTextView chkAnimatedReaction;

  @NonNull
  public final ZMCheckedTextView chkAutoDetectZR;

  @NonNull
  public final ZMCheckedTextView chkAutoMuteMic;

  @NonNull
  public final ZMCheckedTextView chkDriveMode;

  @NonNull
  public final ZMCheckedTextView chkEnableAskLeave;

  @NonNull
  public final ZMCheckedTextView chkEnableKubiRobot;

  @NonNull
  public final ZMCheckedTextView chkMeetingControl;

  @NonNull
  public final ZMCheckedTextView chkMeetingReminderAutoCallMe;

  @NonNull
  public final ZMCheckedTextView chkMuteAudioTone;

  @NonNull
  public final ZMCheckedTextView chkNotOpenCamera;

  @NonNull
  public final ZMCheckedTextView chkShowJoinLeaveTip;

  @NonNull
  public final ZMCheckedTextView chkShowNoVideo;

  @NonNull
  public final ZMCheckedTextView chkShowPairRoomIcon;

  @NonNull
  public final ZMCheckedTextView chkShowTimer;

  @NonNull
  public final ZMCheckedTextView chkTurnOnAutoCopyMeetingLink;

  @NonNull
  public final ZMCheckedTextView chkTurnOnVideoWithoutPreview;

  /**
   * The two image fields share ZMPrismImageView with nothing else here, so a layout change to
   * another image class would fail at bind time with a ClassCastException rather than with the
   * missing-view error.
   */
  @NonNull
  public final ZMPrismImageView imgAlwaysShow;

  @NonNull
  public final ZMPrismImageView imgOnlyNearby;

  /**
   * Most option and panel fields share RoundedPrismLinearLayout, which means the constructor
   * cannot catch a mix-up between two of them by type; only the argument order keeps each field
   * tied to its own ID.
   */
  @NonNull
  public final RoundedPrismLinearLayout optionAlwaysShowCaptions;

  @NonNull
  public final RoundedPrismLinearLayout optionAnimatedReaction;

  /**
   * Unlike its neighbours, this field is filled from the ID optionAnimatedReaction_layout; the
   * underscore in the ID becomes camel case in the field name, so searching the layout for the
   * field name as written will not find it.
   */
  @NonNull
  public final RoundedPrismLinearLayout optionAnimatedReactionLayout;

  @NonNull
  public final RoundedPrismLinearLayout optionAutoConnectAudio;

  @NonNull
  public final RoundedPrismLinearLayout optionAutoMuteMic;

  @NonNull
  public final RoundedPrismLinearLayout optionDeviceConnectionBehavior;

  @NonNull
  public final RoundedPrismLinearLayout optionDriveMode;

  @NonNull
  public final RoundedPrismLinearLayout optionEnableAskLeaving;

  @NonNull
  public final RoundedPrismLinearLayout optionEnableAutoDetectZR;

  @NonNull
  public final RoundedPrismLinearLayout optionEnableKubiRobot;

  @NonNull
  public final RoundedPrismLinearLayout optionEnableMuteAudioTone;

  @NonNull
  public final RoundedPrismLinearLayout optionMeetingControls;

  @NonNull
  public final RoundedPrismLinearLayout optionMeetingReminderAutoCallMe;

  @NonNull
  public final RoundedPrismLinearLayout optionNotOpenCamera;

  @NonNull
  public final RoundedPrismLinearLayout optionReactionSkinTone;

  @NonNull
  public final RoundedPrismLinearLayout optionShowJoinLeaveTip;

  @NonNull
  public final RoundedPrismLinearLayout optionShowNoVideo;

  @NonNull
  public final RoundedPrismLinearLayout optionShowPairRoomIcon;

  @NonNull
  public final RoundedPrismLinearLayout optionShowTimer;

  @NonNull
  public final RoundedPrismLinearLayout optionTurnOnAutoCopyMeetingLink;

  @NonNull
  public final RoundedPrismLinearLayout optionTurnOnVideoWithoutPreview;

  /**
   * panelAlwaysShow and panelOnlyNearby are plain ZMPrismLinearLayout while the other panels are
   * rounded layouts; bind relies on these exact classes, so swapping the XML element type here
   * needs the field type changed to match.
   */
  @NonNull
  public final ZMPrismLinearLayout panelAlwaysShow;

  @NonNull
  public final RoundedPrismLinearLayout panelAvailableKubis;

  @NonNull
  public final RoundedPrismLinearLayout panelEnableKubiRobot;

  /**
   * The only ZMSettingsCategory field; it is found by ID anywhere under the root, so it may sit at
   * any depth, not only as a direct child.
   */
  @NonNull
  public final ZMSettingsCategory panelKubisContainer;

  @NonNull
  public final ZMPrismLinearLayout panelOnlyNearby;

  /**
   * Although the scroll view likely wraps most other children, bind still looks each of them up
   * from the root, not from this view, so moving children in or out of it does not affect binding.
   */
  @NonNull
  public final ZMPrismScrollView panelOptions;

  /**
   * Declared as RoundedPrismListLinearLayout, a different class from the other rounded layouts, so
   * its XML element must stay that class for the cast in bind to succeed.
   */
  @NonNull
  public final RoundedPrismListLinearLayout panelShowPairRoomIconOptions;

  @NonNull
  public final ZMPrismDefaultTopBar panelTitleBar;

  @NonNull
  public final RoundedPrismLinearLayout panelZoomRoom;

  /**
   * A stock Android ProgressBar rather than a themed widget; any subclass in the layout still
   * binds, since the assignment only requires ProgressBar or a subtype.
   */
  @NonNull
  public final ProgressBar progressScanKubi;

  /**
   * The field name matches the resource ID settingsLatout exactly, so renaming either one alone
   * breaks the lookup in bind.
   */
  @NonNull
  public final RoundedPrismLinearLayout settingsLatout;

  @NonNull
  public final ZMPrismTextView txtAutoConnectAudioSelection;

  /**
   * Typed ZMCommonTextView while the other txt fields are ZMPrismTextView; the two are not
   * interchangeable here, as bind casts to the declared class.
   */
  @NonNull
  public final ZMCommonTextView txtAvailableKubis;

  @NonNull
  public final ZMPrismTextView txtShowPairRoomIcon;

  @NonNull
  public final ZMPrismTextView txtZoomRoom;

  /**
   * Takes the root plus one argument per field, in the same order as the field declarations.
   * Because many arguments share a type, swapping two of the same class still compiles but wires
   * each field to the other's view, so new parameters must keep the order used by the call in
   * bind.
   */
  private FragmentSettingMeetingV2Binding(@NonNull ZMPrismLinearLayout rootView,
      @NonNull ZMPrismBannerView bannerBluetoothPermission,
      @NonNull ZMCheckedTextView chkAlwaysShowCaptions,
      @NonNull ZMCheckedTextView chkAnimatedReaction, @NonNull ZMCheckedTextView chkAutoDetectZR,
      @NonNull ZMCheckedTextView chkAutoMuteMic, @NonNull ZMCheckedTextView chkDriveMode,
      @NonNull ZMCheckedTextView chkEnableAskLeave, @NonNull ZMCheckedTextView chkEnableKubiRobot,
      @NonNull ZMCheckedTextView chkMeetingControl,
      @NonNull ZMCheckedTextView chkMeetingReminderAutoCallMe,
      @NonNull ZMCheckedTextView chkMuteAudioTone, @NonNull ZMCheckedTextView chkNotOpenCamera,
      @NonNull ZMCheckedTextView chkShowJoinLeaveTip, @NonNull ZMCheckedTextView chkShowNoVideo,
      @NonNull ZMCheckedTextView chkShowPairRoomIcon, @NonNull ZMCheckedTextView chkShowTimer,
      @NonNull ZMCheckedTextView chkTurnOnAutoCopyMeetingLink,
      @NonNull ZMCheckedTextView chkTurnOnVideoWithoutPreview,
      @NonNull ZMPrismImageView imgAlwaysShow, @NonNull ZMPrismImageView imgOnlyNearby,
      @NonNull RoundedPrismLinearLayout optionAlwaysShowCaptions,
      @NonNull RoundedPrismLinearLayout optionAnimatedReaction,
      @NonNull RoundedPrismLinearLayout optionAnimatedReactionLayout,
      @NonNull RoundedPrismLinearLayout optionAutoConnectAudio,
      @NonNull RoundedPrismLinearLayout optionAutoMuteMic,
      @NonNull RoundedPrismLinearLayout optionDeviceConnectionBehavior,
      @NonNull RoundedPrismLinearLayout optionDriveMode,
      @NonNull RoundedPrismLinearLayout optionEnableAskLeaving,
      @NonNull RoundedPrismLinearLayout optionEnableAutoDetectZR,
      @NonNull RoundedPrismLinearLayout optionEnableKubiRobot,
      @NonNull RoundedPrismLinearLayout optionEnableMuteAudioTone,
      @NonNull RoundedPrismLinearLayout optionMeetingControls,
      @NonNull RoundedPrismLinearLayout optionMeetingReminderAutoCallMe,
      @NonNull RoundedPrismLinearLayout optionNotOpenCamera,
      @NonNull RoundedPrismLinearLayout optionReactionSkinTone,
      @NonNull RoundedPrismLinearLayout optionShowJoinLeaveTip,
      @NonNull RoundedPrismLinearLayout optionShowNoVideo,
      @NonNull RoundedPrismLinearLayout optionShowPairRoomIcon,
      @NonNull RoundedPrismLinearLayout optionShowTimer,
      @NonNull RoundedPrismLinearLayout optionTurnOnAutoCopyMeetingLink,
      @NonNull RoundedPrismLinearLayout optionTurnOnVideoWithoutPreview,
      @NonNull ZMPrismLinearLayout panelAlwaysShow,
      @NonNull RoundedPrismLinearLayout panelAvailableKubis,
      @NonNull RoundedPrismLinearLayout panelEnableKubiRobot,
      @NonNull ZMSettingsCategory panelKubisContainer, @NonNull ZMPrismLinearLayout panelOnlyNearby,
      @NonNull ZMPrismScrollView panelOptions,
      @NonNull RoundedPrismListLinearLayout panelShowPairRoomIconOptions,
      @NonNull ZMPrismDefaultTopBar panelTitleBar, @NonNull RoundedPrismLinearLayout panelZoomRoom,
      @NonNull ProgressBar progressScanKubi, @NonNull RoundedPrismLinearLayout settingsLatout,
      @NonNull ZMPrismTextView txtAutoConnectAudioSelection,
      @NonNull ZMCommonTextView txtAvailableKubis,
      @NonNull ZMPrismTextView txtShowPairRoomIcon, @NonNull ZMPrismTextView txtZoomRoom) {
    // The root is stored as passed, already cast by bind, so it is the same object the caller
    // handed to bind or received from the inflater.
    this.rootView = rootView;
    this.bannerBluetoothPermission = bannerBluetoothPermission;
    this.chkAlwaysShowCaptions = chkAlwaysShowCaptions;
    this.chkAnimatedReaction = chkAnimatedReaction;
    this.chkAutoDetectZR = chkAutoDetectZR;
    this.chkAutoMuteMic = chkAutoMuteMic;
    this.chkDriveMode = chkDriveMode;
    this.chkEnableAskLeave = chkEnableAskLeave;
    this.chkEnableKubiRobot = chkEnableKubiRobot;
    this.chkMeetingControl = chkMeetingControl;
    this.chkMeetingReminderAutoCallMe = chkMeetingReminderAutoCallMe;
    this.chkMuteAudioTone = chkMuteAudioTone;
    this.chkNotOpenCamera = chkNotOpenCamera;
    this.chkShowJoinLeaveTip = chkShowJoinLeaveTip;
    this.chkShowNoVideo = chkShowNoVideo;
    this.chkShowPairRoomIcon = chkShowPairRoomIcon;
    this.chkShowTimer = chkShowTimer;
    this.chkTurnOnAutoCopyMeetingLink = chkTurnOnAutoCopyMeetingLink;
    this.chkTurnOnVideoWithoutPreview = chkTurnOnVideoWithoutPreview;
    this.imgAlwaysShow = imgAlwaysShow;
    this.imgOnlyNearby = imgOnlyNearby;
    this.optionAlwaysShowCaptions = optionAlwaysShowCaptions;
    this.optionAnimatedReaction = optionAnimatedReaction;
    this.optionAnimatedReactionLayout = optionAnimatedReactionLayout;
    this.optionAutoConnectAudio = optionAutoConnectAudio;
    this.optionAutoMuteMic = optionAutoMuteMic;
    this.optionDeviceConnectionBehavior = optionDeviceConnectionBehavior;
    this.optionDriveMode = optionDriveMode;
    this.optionEnableAskLeaving = optionEnableAskLeaving;
    this.optionEnableAutoDetectZR = optionEnableAutoDetectZR;
    this.optionEnableKubiRobot = optionEnableKubiRobot;
    this.optionEnableMuteAudioTone = optionEnableMuteAudioTone;
    this.optionMeetingControls = optionMeetingControls;
    this.optionMeetingReminderAutoCallMe = optionMeetingReminderAutoCallMe;
    this.optionNotOpenCamera = optionNotOpenCamera;
    this.optionReactionSkinTone = optionReactionSkinTone;
    this.optionShowJoinLeaveTip = optionShowJoinLeaveTip;
    this.optionShowNoVideo = optionShowNoVideo;
    this.optionShowPairRoomIcon = optionShowPairRoomIcon;
    this.optionShowTimer = optionShowTimer;
    this.optionTurnOnAutoCopyMeetingLink = optionTurnOnAutoCopyMeetingLink;
    this.optionTurnOnVideoWithoutPreview = optionTurnOnVideoWithoutPreview;
    this.panelAlwaysShow = panelAlwaysShow;
    this.panelAvailableKubis = panelAvailableKubis;
    this.panelEnableKubiRobot = panelEnableKubiRobot;
    this.panelKubisContainer = panelKubisContainer;
    this.panelOnlyNearby = panelOnlyNearby;
    this.panelOptions = panelOptions;
    this.panelShowPairRoomIconOptions = panelShowPairRoomIconOptions;
    this.panelTitleBar = panelTitleBar;
    this.panelZoomRoom = panelZoomRoom;
    this.progressScanKubi = progressScanKubi;
    this.settingsLatout = settingsLatout;
    this.txtAutoConnectAudioSelection = txtAutoConnectAudioSelection;
    this.txtAvailableKubis = txtAvailableKubis;
    this.txtShowPairRoomIcon = txtShowPairRoomIcon;
    this.txtZoomRoom = txtZoomRoom;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to the layout class, which Java
   * allows for overriding methods.
   */
  @Override
  @NonNull
  public ZMPrismLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build LayoutParams from and the
   * root's layout_ width, height and margin attributes are not applied until the caller adds it to
   * a parent.
   */
  @NonNull
  public static FragmentSettingMeetingV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater create LayoutParams of the parent's type from the root's
   * XML attributes, even when attachToParent is false. Passing true with a null parent fails with
   * a NullPointerException at parent.addView.
   */
  @NonNull
  public static FragmentSettingMeetingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater.inflate returns
    // the parent rather than the new root, and bind must receive the layout's own root to cast it
    // and find its children.
    View root = inflater.inflate(R.layout.fragment_setting_meeting_v2, parent, false);
    // The view is added to the parent before bind runs, so if a required child is missing the
    // exception is thrown with the partly usable tree already attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree, for example one a fragment inflated itself. Each lookup
   * uses ViewBindings.findChildViewById, which searches the root's descendants by ID, and the
   * result is cast to the local's declared type. The first null result leaves the labeled block
   * with id still naming the view that was not found. The root itself must be a
   * ZMPrismLinearLayout, or the cast at the constructor call throws a ClassCastException.
   */
  @NonNull
  public static FragmentSettingMeetingV2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, the code below still sees which
    // ID failed.
    int id;
    // The labeled block gives one shared exit for every failed lookup; reaching its closing brace
    // is only possible through a break, since its last statement returns.
    missingId: {
      // The order of the lookups decides which ID is reported when several are absent. Example: if
      // chkDriveMode and txtZoomRoom were both missing, the five checks before chkDriveMode pass,
      // id becomes R.id.chkDriveMode, the block breaks there, and only chkDriveMode appears in the
      // message.
      id = R.id.bannerBluetoothPermission;
      // The lookup returns a generic type, so the cast happens at this assignment: a view with the
      // right ID but an unrelated class throws a ClassCastException here instead of breaking to
      // the missing-view error.
      ZMPrismBannerView bannerBluetoothPermission = ViewBindings.findChildViewById(rootView, id);
      if (bannerBluetoothPermission == null) {
        break missingId;
      }

      id = R.id.chkAlwaysShowCaptions;
      ZMCheckedTextView chkAlwaysShowCaptions = ViewBindings.findChildViewById(rootView, id);
      if (chkAlwaysShowCaptions == null) {
        break missingId;
      }

      id = R.id.chkAnimatedReaction;
      ZMCheckedTextView chkAnimatedReaction = ViewBindings.findChildViewById(rootView, id);
      if (chkAnimatedReaction == null) {
        break missingId;
      }

      id = R.id.chkAutoDetectZR;
      ZMCheckedTextView chkAutoDetectZR = ViewBindings.findChildViewById(rootView, id);
      if (chkAutoDetectZR == null) {
        break missingId;
      }

      id = R.id.chkAutoMuteMic;
      ZMCheckedTextView chkAutoMuteMic = ViewBindings.findChildViewById(rootView, id);
      if (chkAutoMuteMic == null) {
        break missingId;
      }

      id = R.id.chkDriveMode;
      ZMCheckedTextView chkDriveMode = ViewBindings.findChildViewById(rootView, id);
      if (chkDriveMode == null) {
        break missingId;
      }

      id = R.id.chkEnableAskLeave;
      ZMCheckedTextView chkEnableAskLeave = ViewBindings.findChildViewById(rootView, id);
      if (chkEnableAskLeave == null) {
        break missingId;
      }

      id = R.id.chkEnableKubiRobot;
      ZMCheckedTextView chkEnableKubiRobot = ViewBindings.findChildViewById(rootView, id);
      if (chkEnableKubiRobot == null) {
        break missingId;
      }

      id = R.id.chkMeetingControl;
      ZMCheckedTextView chkMeetingControl = ViewBindings.findChildViewById(rootView, id);
      if (chkMeetingControl == null) {
        break missingId;
      }

      id = R.id.chkMeetingReminderAutoCallMe;
      ZMCheckedTextView chkMeetingReminderAutoCallMe = ViewBindings.findChildViewById(rootView, id);
      if (chkMeetingReminderAutoCallMe == null) {
        break missingId;
      }

      id = R.id.chkMuteAudioTone;
      ZMCheckedTextView chkMuteAudioTone = ViewBindings.findChildViewById(rootView, id);
      if (chkMuteAudioTone == null) {
        break missingId;
      }

      id = R.id.chkNotOpenCamera;
      ZMCheckedTextView chkNotOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (chkNotOpenCamera == null) {
        break missingId;
      }

      id = R.id.chkShowJoinLeaveTip;
      ZMCheckedTextView chkShowJoinLeaveTip = ViewBindings.findChildViewById(rootView, id);
      if (chkShowJoinLeaveTip == null) {
        break missingId;
      }

      id = R.id.chkShowNoVideo;
      ZMCheckedTextView chkShowNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (chkShowNoVideo == null) {
        break missingId;
      }

      id = R.id.chkShowPairRoomIcon;
      ZMCheckedTextView chkShowPairRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (chkShowPairRoomIcon == null) {
        break missingId;
      }

      id = R.id.chkShowTimer;
      ZMCheckedTextView chkShowTimer = ViewBindings.findChildViewById(rootView, id);
      if (chkShowTimer == null) {
        break missingId;
      }

      id = R.id.chkTurnOnAutoCopyMeetingLink;
      ZMCheckedTextView chkTurnOnAutoCopyMeetingLink = ViewBindings.findChildViewById(rootView, id);
      if (chkTurnOnAutoCopyMeetingLink == null) {
        break missingId;
      }

      id = R.id.chkTurnOnVideoWithoutPreview;
      ZMCheckedTextView chkTurnOnVideoWithoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (chkTurnOnVideoWithoutPreview == null) {
        break missingId;
      }

      id = R.id.imgAlwaysShow;
      ZMPrismImageView imgAlwaysShow = ViewBindings.findChildViewById(rootView, id);
      if (imgAlwaysShow == null) {
        break missingId;
      }

      id = R.id.imgOnlyNearby;
      ZMPrismImageView imgOnlyNearby = ViewBindings.findChildViewById(rootView, id);
      if (imgOnlyNearby == null) {
        break missingId;
      }

      id = R.id.optionAlwaysShowCaptions;
      RoundedPrismLinearLayout optionAlwaysShowCaptions = ViewBindings.findChildViewById(rootView, id);
      if (optionAlwaysShowCaptions == null) {
        break missingId;
      }

      id = R.id.optionAnimatedReaction;
      RoundedPrismLinearLayout optionAnimatedReaction = ViewBindings.findChildViewById(rootView, id);
      if (optionAnimatedReaction == null) {
        break missingId;
      }

      // This is the one lookup whose ID differs from its field name; the local and field use camel
      // case while the ID keeps the underscore.
      id = R.id.optionAnimatedReaction_layout;
      RoundedPrismLinearLayout optionAnimatedReactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionAnimatedReactionLayout == null) {
        break missingId;
      }

      id = R.id.optionAutoConnectAudio;
      RoundedPrismLinearLayout optionAutoConnectAudio = ViewBindings.findChildViewById(rootView, id);
      if (optionAutoConnectAudio == null) {
        break missingId;
      }

      id = R.id.optionAutoMuteMic;
      RoundedPrismLinearLayout optionAutoMuteMic = ViewBindings.findChildViewById(rootView, id);
      if (optionAutoMuteMic == null) {
        break missingId;
      }

      id = R.id.optionDeviceConnectionBehavior;
      RoundedPrismLinearLayout optionDeviceConnectionBehavior = ViewBindings.findChildViewById(rootView, id);
      if (optionDeviceConnectionBehavior == null) {
        break missingId;
      }

      id = R.id.optionDriveMode;
      RoundedPrismLinearLayout optionDriveMode = ViewBindings.findChildViewById(rootView, id);
      if (optionDriveMode == null) {
        break missingId;
      }

      id = R.id.optionEnableAskLeaving;
      RoundedPrismLinearLayout optionEnableAskLeaving = ViewBindings.findChildViewById(rootView, id);
      if (optionEnableAskLeaving == null) {
        break missingId;
      }

      id = R.id.optionEnableAutoDetectZR;
      RoundedPrismLinearLayout optionEnableAutoDetectZR = ViewBindings.findChildViewById(rootView, id);
      if (optionEnableAutoDetectZR == null) {
        break missingId;
      }

      id = R.id.optionEnableKubiRobot;
      RoundedPrismLinearLayout optionEnableKubiRobot = ViewBindings.findChildViewById(rootView, id);
      if (optionEnableKubiRobot == null) {
        break missingId;
      }

      id = R.id.optionEnableMuteAudioTone;
      RoundedPrismLinearLayout optionEnableMuteAudioTone = ViewBindings.findChildViewById(rootView, id);
      if (optionEnableMuteAudioTone == null) {
        break missingId;
      }

      id = R.id.optionMeetingControls;
      RoundedPrismLinearLayout optionMeetingControls = ViewBindings.findChildViewById(rootView, id);
      if (optionMeetingControls == null) {
        break missingId;
      }

      id = R.id.optionMeetingReminderAutoCallMe;
      RoundedPrismLinearLayout optionMeetingReminderAutoCallMe = ViewBindings.findChildViewById(rootView, id);
      if (optionMeetingReminderAutoCallMe == null) {
        break missingId;
      }

      id = R.id.optionNotOpenCamera;
      RoundedPrismLinearLayout optionNotOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (optionNotOpenCamera == null) {
        break missingId;
      }

      id = R.id.optionReactionSkinTone;
      RoundedPrismLinearLayout optionReactionSkinTone = ViewBindings.findChildViewById(rootView, id);
      if (optionReactionSkinTone == null) {
        break missingId;
      }

      id = R.id.optionShowJoinLeaveTip;
      RoundedPrismLinearLayout optionShowJoinLeaveTip = ViewBindings.findChildViewById(rootView, id);
      if (optionShowJoinLeaveTip == null) {
        break missingId;
      }

      id = R.id.optionShowNoVideo;
      RoundedPrismLinearLayout optionShowNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (optionShowNoVideo == null) {
        break missingId;
      }

      id = R.id.optionShowPairRoomIcon;
      RoundedPrismLinearLayout optionShowPairRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionShowPairRoomIcon == null) {
        break missingId;
      }

      id = R.id.optionShowTimer;
      RoundedPrismLinearLayout optionShowTimer = ViewBindings.findChildViewById(rootView, id);
      if (optionShowTimer == null) {
        break missingId;
      }

      id = R.id.optionTurnOnAutoCopyMeetingLink;
      RoundedPrismLinearLayout optionTurnOnAutoCopyMeetingLink = ViewBindings.findChildViewById(rootView, id);
      if (optionTurnOnAutoCopyMeetingLink == null) {
        break missingId;
      }

      id = R.id.optionTurnOnVideoWithoutPreview;
      RoundedPrismLinearLayout optionTurnOnVideoWithoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (optionTurnOnVideoWithoutPreview == null) {
        break missingId;
      }

      id = R.id.panelAlwaysShow;
      ZMPrismLinearLayout panelAlwaysShow = ViewBindings.findChildViewById(rootView, id);
      if (panelAlwaysShow == null) {
        break missingId;
      }

      id = R.id.panelAvailableKubis;
      RoundedPrismLinearLayout panelAvailableKubis = ViewBindings.findChildViewById(rootView, id);
      if (panelAvailableKubis == null) {
        break missingId;
      }

      id = R.id.panelEnableKubiRobot;
      RoundedPrismLinearLayout panelEnableKubiRobot = ViewBindings.findChildViewById(rootView, id);
      if (panelEnableKubiRobot == null) {
        break missingId;
      }

      id = R.id.panelKubisContainer;
      ZMSettingsCategory panelKubisContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelKubisContainer == null) {
        break missingId;
      }

      id = R.id.panelOnlyNearby;
      ZMPrismLinearLayout panelOnlyNearby = ViewBindings.findChildViewById(rootView, id);
      if (panelOnlyNearby == null) {
        break missingId;
      }

      // Found from the root like every other view, so its position among the lookups has no effect
      // on which views it contains.
      id = R.id.panelOptions;
      ZMPrismScrollView panelOptions = ViewBindings.findChildViewById(rootView, id);
      if (panelOptions == null) {
        break missingId;
      }

      id = R.id.panelShowPairRoomIconOptions;
      RoundedPrismListLinearLayout panelShowPairRoomIconOptions = ViewBindings.findChildViewById(rootView, id);
      if (panelShowPairRoomIconOptions == null) {
        break missingId;
      }

      id = R.id.panelTitleBar;
      ZMPrismDefaultTopBar panelTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (panelTitleBar == null) {
        break missingId;
      }

      id = R.id.panelZoomRoom;
      RoundedPrismLinearLayout panelZoomRoom = ViewBindings.findChildViewById(rootView, id);
      if (panelZoomRoom == null) {
        break missingId;
      }

      id = R.id.progressScanKubi;
      ProgressBar progressScanKubi = ViewBindings.findChildViewById(rootView, id);
      if (progressScanKubi == null) {
        break missingId;
      }

      // Looked up with the same spelling as the field; both must change together.
      id = R.id.settingsLatout;
      RoundedPrismLinearLayout settingsLatout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLatout == null) {
        break missingId;
      }

      id = R.id.txtAutoConnectAudioSelection;
      ZMPrismTextView txtAutoConnectAudioSelection = ViewBindings.findChildViewById(rootView, id);
      if (txtAutoConnectAudioSelection == null) {
        break missingId;
      }

      id = R.id.txtAvailableKubis;
      ZMCommonTextView txtAvailableKubis = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailableKubis == null) {
        break missingId;
      }

      id = R.id.txtShowPairRoomIcon;
      ZMPrismTextView txtShowPairRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (txtShowPairRoomIcon == null) {
        break missingId;
      }

      id = R.id.txtZoomRoom;
      ZMPrismTextView txtZoomRoom = ViewBindings.findChildViewById(rootView, id);
      if (txtZoomRoom == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every argument is non-null. The root is cast
      // here, after the children are found; a root of the wrong class therefore fails only after a
      // complete set of lookups.
      return new FragmentSettingMeetingV2Binding((ZMPrismLinearLayout) rootView,
          bannerBluetoothPermission, chkAlwaysShowCaptions, chkAnimatedReaction, chkAutoDetectZR,
          chkAutoMuteMic, chkDriveMode, chkEnableAskLeave, chkEnableKubiRobot, chkMeetingControl,
          chkMeetingReminderAutoCallMe, chkMuteAudioTone, chkNotOpenCamera, chkShowJoinLeaveTip,
          chkShowNoVideo, chkShowPairRoomIcon, chkShowTimer, chkTurnOnAutoCopyMeetingLink,
          chkTurnOnVideoWithoutPreview, imgAlwaysShow, imgOnlyNearby, optionAlwaysShowCaptions,
          optionAnimatedReaction, optionAnimatedReactionLayout, optionAutoConnectAudio,
          optionAutoMuteMic, optionDeviceConnectionBehavior, optionDriveMode,
          optionEnableAskLeaving, optionEnableAutoDetectZR, optionEnableKubiRobot,
          optionEnableMuteAudioTone, optionMeetingControls, optionMeetingReminderAutoCallMe,
          optionNotOpenCamera, optionReactionSkinTone, optionShowJoinLeaveTip, optionShowNoVideo,
          optionShowPairRoomIcon, optionShowTimer, optionTurnOnAutoCopyMeetingLink,
          optionTurnOnVideoWithoutPreview, panelAlwaysShow, panelAvailableKubis,
          panelEnableKubiRobot, panelKubisContainer, panelOnlyNearby, panelOptions,
          panelShowPairRoomIconOptions, panelTitleBar, panelZoomRoom, progressScanKubi,
          settingsLatout, txtAutoConnectAudioSelection, txtAvailableKubis, txtShowPairRoomIcon,
          txtZoomRoom);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, in package:type/entry form, so the message names the view instead of showing a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a binding with missing views;
    // the failure shows up at inflate or bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
