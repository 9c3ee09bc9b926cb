/*
 * Wraps one inflated copy of the layout resource zm_intergreated_phone and exposes its root plus
 * 104 required child views as typed, final, non-null fields, so callers read views directly
 * instead of searching the tree themselves. Control runs one way: either inflate overload builds
 * the view tree with a LayoutInflater and hands its root to bind. bind then looks up every child
 * id in a fixed order and stops at the first one it cannot find. Only when every lookup succeeds
 * does bind call the private constructor, which stores the views in fields in that same order. A
 * missing view surfaces as a NullPointerException naming the first absent id, so no instance ever
 * holds a partial set of views. Nothing changes after construction; the fields hold references to
 * views that belong to the tree, not copies of them.
 */
package us.zoom.videomeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.zoom.prism.button.ZMPrismButton;
import us.zoom.prism.image.ZMPrismImageView;
import us.zoom.prism.layout.ZMPrismConstraintLayout;
import us.zoom.prism.layout.ZMPrismFrameLayout;
import us.zoom.prism.layout.ZMPrismLinearLayout;
import us.zoom.prism.layout.ZMPrismScrollView;
import us.zoom.prism.prismswitch.ZMPrismSwitch;
import us.zoom.prism.recyclerview.ZMPrismRecyclerView;
import us.zoom.prism.segmentedcontrol.ZMPrismSegmentedControl;
import us.zoom.prism.text.ZMPrismTextView;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.uicommon.widget.view.ZMDynTextSizeTextView;
import us.zoom.videomeetings.R;
import us.zoom.zphone.view.RoundedPrismLinearLayout;

/**
 * Implements the ViewBinding contract, whose only required member is getRoot. The class is final
 * and its constructor private, so bind is the only place an instance is created, and its per-view
 * null checks always run before any field is set.
 */
public final class ZmIntergreatedPhoneBinding implements ViewBinding {
    /**
     * Root of the bound tree. It is typed ZMPrismLinearLayout because bind casts the view it
     * receives to that class. It stays private and is read through getRoot, unlike the child
     * views, which are public final fields.
     */
    @NonNull
    private final ZMPrismLinearLayout rootView;

    /**
     * Despite the btn prefix, this field is typed ZMPrismLinearLayout, not a button class, so
     * click handling goes through the general View API. bind looks this id up first, so a layout
     * that lacks it fails before any other id is checked.
     */
    @NonNull
    public final ZMPrismLinearLayout btnDiagnoistic;

    /**
     * First of the RoundedPrismLinearLayout fields whose names begin with cat. Each is found by
     * its own id under the root, and bind treats every one as required. A layout variant that
     * omits any of them cannot be bound at all.
     */
    @NonNull
    public final RoundedPrismLinearLayout catAutoLiveTranscript;

    @NonNull
    public final RoundedPrismLinearLayout catBusinessHours;

    @NonNull
    public final RoundedPrismLinearLayout catBusinessHoursItem;

    /**
     * Unlike its cat-prefixed neighbours, this field is a ZMPrismSegmentedControl, not a
     * RoundedPrismLinearLayout. If the layout element with this id changes class without this
     * declaration changing too, bind fails with a ClassCastException at the lookup rather than
     * with the missing-view NullPointerException.
     */
    @NonNull
    public final ZMPrismSegmentedControl catBusinessHoursTab;

    @NonNull
    public final RoundedPrismLinearLayout catCallControls;

    @NonNull
    public final RoundedPrismLinearLayout catCallForward;

    @NonNull
    public final RoundedPrismLinearLayout catCallOut;

    /**
     * The field name is camelCase, but the layout id it comes from is cat_delegate, as bind shows.
     * Renaming either side means updating the R.id reference in bind, not just this declaration.
     */
    @NonNull
    public final RoundedPrismLinearLayout catDelegate;

    @NonNull
    public final RoundedPrismLinearLayout catEmergencyCalling;

    @NonNull
    public final RoundedPrismLinearLayout catFaxShow;

    @NonNull
    public final RoundedPrismLinearLayout catHideZRACallLog;

    @NonNull
    public final RoundedPrismLinearLayout catLocation;

    @NonNull
    public final RoundedPrismLinearLayout catRingtone;

    @NonNull
    public final RoundedPrismLinearLayout catTranslationLanguage;

    @NonNull
    public final RoundedPrismLinearLayout catVideoGreeting;

    @NonNull
    public final RoundedPrismLinearLayout catVoicemailPrioritization;

    @NonNull
    public final RoundedPrismLinearLayout catVoicemailTranscription;

    /**
     * Four ZMPrismSwitch fields follow, each looked up by an id of the same name. The binding
     * stores only the view references and keeps no copy of their checked state, so reading a
     * switch always means asking the view itself.
     */
    @NonNull
    public final ZMPrismSwitch chkAutoLiveTranscript;

    @NonNull
    public final ZMPrismSwitch chkFaxShow;

    @NonNull
    public final ZMPrismSwitch chkHideZRACallLog;

    @NonNull
    public final ZMPrismSwitch chkSMSDelegate;

    @NonNull
    public final ZMPrismLinearLayout directContainer;

    /**
     * Three ZMPrismImageView fields. They are required like every other child, so a layout variant
     * that drops one of them makes bind throw, even if the caller never touches that image.
     */
    @NonNull
    public final ZMPrismImageView icoBusinessHoursArrow;

    @NonNull
    public final ZMPrismImageView icoBusyCallArrow;

    @NonNull
    public final ZMPrismImageView icoUnansweredArrow;

    /**
     * The only ZMPrismFrameLayout field in the binding. The other containers are
     * ZMPrismLinearLayout, RoundedPrismLinearLayout, ZMPrismConstraintLayout, ZMPrismScrollView or
     * ZMPrismRecyclerView, and each declared class must match the layout element exactly or be one
     * of its superclasses.
     */
    @NonNull
    public final ZMPrismFrameLayout layoutActionSMSDelegate;

    @NonNull
    public final ZMPrismLinearLayout layoutDelegate;

    @NonNull
    public final ZMPrismLinearLayout layoutTabManager;

    /**
     * The only ZMPrismRecyclerView field. bind sets no adapter or layout manager on it, so
     * whatever it shows comes from code that runs after bind returns.
     */
    @NonNull
    public final ZMPrismRecyclerView listReceiveSharedCalls;

    @NonNull
    public final ZMPrismLinearLayout optionAreaCode;

    @NonNull
    public final ZMPrismLinearLayout optionAutoLiveTranscript;

    /**
     * The option fields use two container types. Most are ZMPrismLinearLayout, while
     * optionBusinessHours, optionBusyCall, optionCallForwardTurnOnState, optionSMSDelegate and
     * optionUnansweredCall are ZMPrismConstraintLayout. Changing a container in the layout
     * therefore means changing the matching declaration, constructor parameter and bind local.
     */
    @NonNull
    public final ZMPrismConstraintLayout optionBusinessHours;

    @NonNull
    public final ZMPrismConstraintLayout optionBusyCall;

    @NonNull
    public final ZMPrismLinearLayout optionCallForward;

    @NonNull
    public final ZMPrismConstraintLayout optionCallForwardTurnOnState;

    @NonNull
    public final ZMPrismLinearLayout optionCallOut;

    @NonNull
    public final ZMPrismLinearLayout optionCompanyNumber;

    @NonNull
    public final ZMPrismLinearLayout optionDeleteVideoGreeting;

    @NonNull
    public final ZMPrismLinearLayout optionDirectNumber;

    @NonNull
    public final ZMPrismLinearLayout optionEmergencyCalling;

    @NonNull
    public final ZMPrismLinearLayout optionFaxShow;

    @NonNull
    public final ZMPrismLinearLayout optionHideZRACallLog;

    @NonNull
    public final ZMPrismLinearLayout optionLocalDialing;

    @NonNull
    public final ZMPrismLinearLayout optionLocation;

    @NonNull
    public final ZMPrismLinearLayout optionRingtone;

    @NonNull
    public final ZMPrismConstraintLayout optionSMSDelegate;

    @NonNull
    public final ZMPrismLinearLayout optionShortcuts;

    @NonNull
    public final ZMPrismLinearLayout optionTranslationLanguage;

    @NonNull
    public final ZMPrismConstraintLayout optionUnansweredCall;

    @NonNull
    public final ZMPrismLinearLayout optionVideoGreeting;

    @NonNull
    public final ZMPrismLinearLayout optionVoicemailPrioritization;

    @NonNull
    public final ZMPrismLinearLayout optionVoicemailTranscription;

    /**
     * The only scroll container among the fields. It cannot be the root view, because bind casts
     * the root to ZMPrismLinearLayout and finds this view through a child search.
     */
    @NonNull
    public final ZMPrismScrollView panelOptions;

    @NonNull
    public final ZMPrismLinearLayout panelVideoGreeting;

    /**
     * Shares the ZMPrismLinearLayout type with rootView, but it is a different view. bind's
     * lookups search below the root and never match the root itself, so this id must sit on a
     * descendant.
     */
    @NonNull
    public final ZMPrismLinearLayout settingsParentLayout;

    /**
     * Shares the RoundedPrismLinearLayout type with the cat-prefixed fields, but it is looked up
     * under the plain id shortcuts.
     */
    @NonNull
    public final RoundedPrismLinearLayout shortcuts;

    /**
     * Typed ZMPrismTextView despite the tab prefix. It is a different kind of view from the
     * segmented control held in catBusinessHoursTab.
     */
    @NonNull
    public final ZMPrismTextView tabManagement;

    /**
     * Typed ZMPrismDefaultTopBar. As with every field here, the binding only holds the reference
     * and configures nothing on it.
     */
    @NonNull
    public final ZMPrismDefaultTopBar topBar;

    /**
     * The tv prefix does not match the type. This is a ZMPrismLinearLayout container, so code
     * written as if it were a text view will not compile against this field.
     */
    @NonNull
    public final ZMPrismLinearLayout tvCallControl;

    /**
     * Comes from the id tv_Delegate_tag, whose underscores and capitals differ from the field
     * name. Searching the layout for the field name alone will not find the element.
     */
    @NonNull
    public final ZMPrismTextView tvDelegateTag;

    @NonNull
    public final ZMPrismTextView txtAreaCode;

    @NonNull
    public final ZMPrismTextView txtAreaCodeTitle;

    /**
     * One of four ZMDynTextSizeTextView fields, together with txtDeleteVideoGreeting,
     * txtHideZRACallLog and txtVideoGreeting. The other txt-prefixed fields are ZMPrismTextView,
     * except for the plain TextView txtBusinessDescription and the ZMPrismButton
     * txtSetUpSMSDelegate.
     */
    @NonNull
    public final ZMDynTextSizeTextView txtAutoLiveTranscript;

    @NonNull
    public final ZMPrismTextView txtAutoLiveTranscriptTips;

    @NonNull
    public final ZMPrismTextView txtBannerInfo;

    /**
     * The only field typed as the platform TextView rather than a ZMPrism or ZMDyn class.
     * Narrowing this type later would make bind reject any layout whose element is only a plain
     * TextView.
     */
    @NonNull
    public final TextView txtBusinessDescription;

    @NonNull
    public final ZMPrismTextView txtBusinessHoursSubTitle;

    @NonNull
    public final ZMPrismTextView txtBusinessHoursTitle;

    @NonNull
    public final ZMPrismTextView txtBusyCallSubTitle;

    @NonNull
    public final ZMPrismTextView txtBusyCallTitle;

    @NonNull
    public final ZMPrismTextView txtCallForwardDescription;

    @NonNull
    public final ZMPrismTextView txtCallForwardState;

    @NonNull
    public final ZMPrismTextView txtCallForwardTitle;

    @NonNull
    public final ZMPrismTextView txtCallForwardTurnOff;

    @NonNull
    public final ZMPrismTextView txtCallOutDescription;

    @NonNull
    public final ZMPrismTextView txtCallOutState;

    @NonNull
    public final ZMPrismTextView txtCompanyNumber;

    @NonNull
    public final ZMPrismTextView txtCompanyNumberTitle;

    @NonNull
    public final ZMPrismTextView txtDelegateSettingLinkDescription;

    @NonNull
    public final ZMDynTextSizeTextView txtDeleteVideoGreeting;

    @NonNull
    public final ZMPrismTextView txtDescVideoGreeting;

    @NonNull
    public final ZMPrismTextView txtFaxShowdDescription;

    @NonNull
    public final ZMDynTextSizeTextView txtHideZRACallLog;

    @NonNull
    public final ZMPrismTextView txtIncomingCall;

    @NonNull
    public final ZMPrismTextView txtLocalDialing;

    @NonNull
    public final ZMPrismTextView txtLocalDialingTitle;

    @NonNull
    public final ZMPrismTextView txtLocationDescription;

    @NonNull
    public final ZMPrismTextView txtLocationState;

    @NonNull
    public final ZMPrismTextView txtPBXTips;

    @NonNull
    public final ZMPrismTextView txtReceiveSharedCalls;

    @NonNull
    public final ZMPrismTextView txtRegionAndArea;

    @NonNull
    public final ZMPrismTextView txtSMSDelegateSubTitle;

    @NonNull
    public final ZMPrismTextView txtSMSDelegateTitle;

    /**
     * Named with the txt prefix but typed ZMPrismButton. bind looks it up into a ZMPrismButton
     * local, so the layout element with this id must be that class or a subclass of it.
     */
    @NonNull
    public final ZMPrismButton txtSetUpSMSDelegate;

    @NonNull
    public final ZMPrismTextView txtTitleDirectNumber;

    @NonNull
    public final ZMPrismTextView txtTitleVideoGreeting;

    @NonNull
    public final ZMPrismTextView txtTranslationLanguage;

    @NonNull
    public final ZMPrismTextView txtUnansweredSubTitle;

    @NonNull
    public final ZMPrismTextView txtUnansweredTitle;

    @NonNull
    public final ZMDynTextSizeTextView txtVideoGreeting;

    @NonNull
    public final ZMPrismTextView txtVoicemailPrioritizationDescription;

    @NonNull
    public final ZMPrismTextView txtVoicemailPrioritizationState;

    /**
     * Last of the 104 public view fields. Each appears once as a field, once as a constructor
     * parameter, once as an assignment, once as a lookup and once in the constructor call. Adding
     * or removing a view means changing all five places together.
     */
    @NonNull
    public final ZMPrismTextView txtVoicemailTranscription;

    /**
     * Private and called only from bind, which passes the views in exactly this parameter order.
     * Many adjacent parameters share a type, so swapping two arguments of the same type would
     * still compile and would bind the wrong view to a field.
     */
    private ZmIntergreatedPhoneBinding(@NonNull ZMPrismLinearLayout rootView,
            @NonNull ZMPrismLinearLayout btnDiagnoistic,
            @NonNull RoundedPrismLinearLayout catAutoLiveTranscript,
            @NonNull RoundedPrismLinearLayout catBusinessHours,
            @NonNull RoundedPrismLinearLayout catBusinessHoursItem,
            @NonNull ZMPrismSegmentedControl catBusinessHoursTab,
            @NonNull RoundedPrismLinearLayout catCallControls,
            @NonNull RoundedPrismLinearLayout catCallForward,
            @NonNull RoundedPrismLinearLayout catCallOut, @NonNull RoundedPrismLinearLayout catDelegate,
            @NonNull RoundedPrismLinearLayout catEmergencyCalling,
            @NonNull RoundedPrismLinearLayout catFaxShow,
            @NonNull RoundedPrismLinearLayout catHideZRACallLog,
            @NonNull RoundedPrismLinearLayout catLocation,
            @NonNull RoundedPrismLinearLayout catRingtone,
            @NonNull RoundedPrismLinearLayout catTranslationLanguage,
            @NonNull RoundedPrismLinearLayout catVideoGreeting,
            @NonNull RoundedPrismLinearLayout catVoicemailPrioritization,
            @NonNull RoundedPrismLinearLayout catVoicemailTranscription,
            @NonNull ZMPrismSwitch chkAutoLiveTranscript, @NonNull ZMPrismSwitch chkFaxShow,
            @NonNull ZMPrismSwitch chkHideZRACallLog,
            @NonNull ZMPrismSwitch chkSMSDelegate,
            @NonNull ZMPrismLinearLayout directContainer,
            @NonNull ZMPrismImageView icoBusinessHoursArrow,
            @NonNull ZMPrismImageView icoBusyCallArrow,
            @NonNull ZMPrismImageView icoUnansweredArrow,
            @NonNull ZMPrismFrameLayout layoutActionSMSDelegate,
            @NonNull ZMPrismLinearLayout layoutDelegate,
            @NonNull ZMPrismLinearLayout layoutTabManager,
            @NonNull ZMPrismRecyclerView listReceiveSharedCalls,
            @NonNull ZMPrismLinearLayout optionAreaCode,
            @NonNull ZMPrismLinearLayout optionAutoLiveTranscript,
            @NonNull ZMPrismConstraintLayout optionBusinessHours,
            @NonNull ZMPrismConstraintLayout optionBusyCall,
            @NonNull ZMPrismLinearLayout optionCallForward,
            @NonNull ZMPrismConstraintLayout optionCallForwardTurnOnState,
            @NonNull ZMPrismLinearLayout optionCallOut,
            @NonNull ZMPrismLinearLayout optionCompanyNumber,
            @NonNull ZMPrismLinearLayout optionDeleteVideoGreeting,
            @NonNull ZMPrismLinearLayout optionDirectNumber,
            @NonNull ZMPrismLinearLayout optionEmergencyCalling,
            @NonNull ZMPrismLinearLayout optionFaxShow,
            @NonNull ZMPrismLinearLayout optionHideZRACallLog,
            @NonNull ZMPrismLinearLayout optionLocalDialing,
            @NonNull ZMPrismLinearLayout optionLocation,
            @NonNull ZMPrismLinearLayout optionRingtone,
            @NonNull ZMPrismConstraintLayout optionSMSDelegate,
            @NonNull ZMPrismLinearLayout optionShortcuts,
            @NonNull ZMPrismLinearLayout optionTranslationLanguage,
            @NonNull ZMPrismConstraintLayout optionUnansweredCall,
            @NonNull ZMPrismLinearLayout optionVideoGreeting,
            @NonNull ZMPrismLinearLayout optionVoicemailPrioritization,
            @NonNull ZMPrismLinearLayout optionVoicemailTranscription,
            @NonNull ZMPrismScrollView panelOptions,
            @NonNull ZMPrismLinearLayout panelVideoGreeting,
            @NonNull ZMPrismLinearLayout settingsParentLayout,
            @NonNull RoundedPrismLinearLayout shortcuts, @NonNull ZMPrismTextView tabManagement,
            @NonNull ZMPrismDefaultTopBar topBar,
            @NonNull ZMPrismLinearLayout tvCallControl,
            @NonNull ZMPrismTextView tvDelegateTag, @NonNull ZMPrismTextView txtAreaCode,
            @NonNull ZMPrismTextView txtAreaCodeTitle,
            @NonNull ZMDynTextSizeTextView txtAutoLiveTranscript,
            @NonNull ZMPrismTextView txtAutoLiveTranscriptTips,
            @NonNull ZMPrismTextView txtBannerInfo,
            @NonNull TextView txtBusinessDescription,
            @NonNull ZMPrismTextView txtBusinessHoursSubTitle,
            @NonNull ZMPrismTextView txtBusinessHoursTitle,
            @NonNull ZMPrismTextView txtBusyCallSubTitle,
            @NonNull ZMPrismTextView txtBusyCallTitle,
            @NonNull ZMPrismTextView txtCallForwardDescription,
            @NonNull ZMPrismTextView txtCallForwardState,
            @NonNull ZMPrismTextView txtCallForwardTitle,
            @NonNull ZMPrismTextView txtCallForwardTurnOff,
            @NonNull ZMPrismTextView txtCallOutDescription,
            @NonNull ZMPrismTextView txtCallOutState,
            @NonNull ZMPrismTextView txtCompanyNumber,
            @NonNull ZMPrismTextView txtCompanyNumberTitle,
            @NonNull ZMPrismTextView txtDelegateSettingLinkDescription,
            @NonNull ZMDynTextSizeTextView txtDeleteVideoGreeting,
            @NonNull ZMPrismTextView txtDescVideoGreeting,
            @NonNull ZMPrismTextView txtFaxShowdDescription,
            @NonNull ZMDynTextSizeTextView txtHideZRACallLog,
            @NonNull ZMPrismTextView txtIncomingCall, @NonNull ZMPrismTextView txtLocalDialing,
            @NonNull ZMPrismTextView txtLocalDialingTitle,
            @NonNull ZMPrismTextView txtLocationDescription,
            @NonNull ZMPrismTextView txtLocationState, @NonNull ZMPrismTextView txtPBXTips,
            @NonNull ZMPrismTextView txtReceiveSharedCalls,
            @NonNull ZMPrismTextView txtRegionAndArea,
            @NonNull ZMPrismTextView txtSMSDelegateSubTitle,
            @NonNull ZMPrismTextView txtSMSDelegateTitle,
            @NonNull ZMPrismButton txtSetUpSMSDelegate,
            @NonNull ZMPrismTextView txtTitleDirectNumber,
            @NonNull ZMPrismTextView txtTitleVideoGreeting,
            @NonNull ZMPrismTextView txtTranslationLanguage,
            @NonNull ZMPrismTextView txtUnansweredSubTitle,
            @NonNull ZMPrismTextView txtUnansweredTitle,
            @NonNull ZMDynTextSizeTextView txtVideoGreeting,
            @NonNull ZMPrismTextView txtVoicemailPrioritizationDescription,
            @NonNull ZMPrismTextView txtVoicemailPrioritizationState,
            @NonNull ZMPrismTextView txtVoicemailTranscription) {
        // The assignments do no null checks of their own. The NonNull annotations hold because
        // bind exits through its error path on any missing view before this constructor can be
        // reached.
        this.rootView = rootView;
        this.btnDiagnoistic = btnDiagnoistic;
        this.catAutoLiveTranscript = catAutoLiveTranscript;
        this.catBusinessHours = catBusinessHours;
        this.catBusinessHoursItem = catBusinessHoursItem;
        this.catBusinessHoursTab = catBusinessHoursTab;
        this.catCallControls = catCallControls;
        this.catCallForward = catCallForward;
        this.catCallOut = catCallOut;
        this.catDelegate = catDelegate;
        this.catEmergencyCalling = catEmergencyCalling;
        this.catFaxShow = catFaxShow;
        this.catHideZRACallLog = catHideZRACallLog;
        this.catLocation = catLocation;
        this.catRingtone = catRingtone;
        this.catTranslationLanguage = catTranslationLanguage;
        this.catVideoGreeting = catVideoGreeting;
        this.catVoicemailPrioritization = catVoicemailPrioritization;
        this.catVoicemailTranscription = catVoicemailTranscription;
        this.chkAutoLiveTranscript = chkAutoLiveTranscript;
        this.chkFaxShow = chkFaxShow;
        this.chkHideZRACallLog = chkHideZRACallLog;
        this.chkSMSDelegate = chkSMSDelegate;
        this.directContainer = directContainer;
        this.icoBusinessHoursArrow = icoBusinessHoursArrow;
        this.icoBusyCallArrow = icoBusyCallArrow;
        this.icoUnansweredArrow = icoUnansweredArrow;
        this.layoutActionSMSDelegate = layoutActionSMSDelegate;
        this.layoutDelegate = layoutDelegate;
        this.layoutTabManager = layoutTabManager;
        this.listReceiveSharedCalls = listReceiveSharedCalls;
        this.optionAreaCode = optionAreaCode;
        this.optionAutoLiveTranscript = optionAutoLiveTranscript;
        this.optionBusinessHours = optionBusinessHours;
        this.optionBusyCall = optionBusyCall;
        this.optionCallForward = optionCallForward;
        this.optionCallForwardTurnOnState = optionCallForwardTurnOnState;
        this.optionCallOut = optionCallOut;
        this.optionCompanyNumber = optionCompanyNumber;
        this.optionDeleteVideoGreeting = optionDeleteVideoGreeting;
        this.optionDirectNumber = optionDirectNumber;
        this.optionEmergencyCalling = optionEmergencyCalling;
        this.optionFaxShow = optionFaxShow;
        this.optionHideZRACallLog = optionHideZRACallLog;
        this.optionLocalDialing = optionLocalDialing;
        this.optionLocation = optionLocation;
        this.optionRingtone = optionRingtone;
        this.optionSMSDelegate = optionSMSDelegate;
        this.optionShortcuts = optionShortcuts;
        this.optionTranslationLanguage = optionTranslationLanguage;
        this.optionUnansweredCall = optionUnansweredCall;
        this.optionVideoGreeting = optionVideoGreeting;
        this.optionVoicemailPrioritization = optionVoicemailPrioritization;
        this.optionVoicemailTranscription = optionVoicemailTranscription;
        this.panelOptions = panelOptions;
        this.panelVideoGreeting = panelVideoGreeting;
        this.settingsParentLayout = settingsParentLayout;
        this.shortcuts = shortcuts;
        this.tabManagement = tabManagement;
        this.topBar = topBar;
        this.tvCallControl = tvCallControl;
        this.tvDelegateTag = tvDelegateTag;
        this.txtAreaCode = txtAreaCode;
        this.txtAreaCodeTitle = txtAreaCodeTitle;
        this.txtAutoLiveTranscript = txtAutoLiveTranscript;
        this.txtAutoLiveTranscriptTips = txtAutoLiveTranscriptTips;
        this.txtBannerInfo = txtBannerInfo;
        this.txtBusinessDescription = txtBusinessDescription;
        this.txtBusinessHoursSubTitle = txtBusinessHoursSubTitle;
        this.txtBusinessHoursTitle = txtBusinessHoursTitle;
        this.txtBusyCallSubTitle = txtBusyCallSubTitle;
        this.txtBusyCallTitle = txtBusyCallTitle;
        this.txtCallForwardDescription = txtCallForwardDescription;
        this.txtCallForwardState = txtCallForwardState;
        this.txtCallForwardTitle = txtCallForwardTitle;
        this.txtCallForwardTurnOff = txtCallForwardTurnOff;
        this.txtCallOutDescription = txtCallOutDescription;
        this.txtCallOutState = txtCallOutState;
        this.txtCompanyNumber = txtCompanyNumber;
        this.txtCompanyNumberTitle = txtCompanyNumberTitle;
        this.txtDelegateSettingLinkDescription = txtDelegateSettingLinkDescription;
        this.txtDeleteVideoGreeting = txtDeleteVideoGreeting;
        this.txtDescVideoGreeting = txtDescVideoGreeting;
        this.txtFaxShowdDescription = txtFaxShowdDescription;
        this.txtHideZRACallLog = txtHideZRACallLog;
        this.txtIncomingCall = txtIncomingCall;
        this.txtLocalDialing = txtLocalDialing;
        this.txtLocalDialingTitle = txtLocalDialingTitle;
        this.txtLocationDescription = txtLocationDescription;
        this.txtLocationState = txtLocationState;
        this.txtPBXTips = txtPBXTips;
        this.txtReceiveSharedCalls = txtReceiveSharedCalls;
        this.txtRegionAndArea = txtRegionAndArea;
        this.txtSMSDelegateSubTitle = txtSMSDelegateSubTitle;
        this.txtSMSDelegateTitle = txtSMSDelegateTitle;
        this.txtSetUpSMSDelegate = txtSetUpSMSDelegate;
        this.txtTitleDirectNumber = txtTitleDirectNumber;
        this.txtTitleVideoGreeting = txtTitleVideoGreeting;
        this.txtTranslationLanguage = txtTranslationLanguage;
        this.txtUnansweredSubTitle = txtUnansweredSubTitle;
        this.txtUnansweredTitle = txtUnansweredTitle;
        this.txtVideoGreeting = txtVideoGreeting;
        this.txtVoicemailPrioritizationDescription = txtVoicemailPrioritizationDescription;
        this.txtVoicemailPrioritizationState = txtVoicemailPrioritizationState;
        this.txtVoicemailTranscription = txtVoicemailTranscription;
    }

    /**
     * Returns the same view that bind received. When it came from inflate, that is the inflated
     * layout root, which the caller still has to place in a parent if attachToParent was false.
     */
    @Override
    @NonNull
    public ZMPrismLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. Because there is no parent, the
     * LayoutInflater ignores the root element's layout_ attributes, and the caller must add
     * getRoot to a container before the views can be shown.
     */
    @NonNull
    public static ZmIntergreatedPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach branch calls
     * parent.addView without checking it first. A non-null parent also supplies the LayoutParams
     * for the inflated root.
     */
    @NonNull
    public static ZmIntergreatedPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false as the attach flag, even when the caller asked to attach. That way
        // LayoutInflater returns the layout's own root rather than the parent. Example: with a
        // FrameLayout parent and attachToParent true, root is the inflated ZMPrismLinearLayout, it
        // is added to the FrameLayout below, and bind receives that root, which its cast requires.
        View root = inflater.inflate(R.layout.zm_intergreated_phone, parent, false);
        if (attachToParent) {
            // Attaching happens before bind runs. If bind then throws for a missing view, the root
            // has already been added to parent.
            parent.addView(root);
        }
        // Hands the root to bind, so views from inflate pass the same lookups and checks as a tree
        // the caller inflated some other way.
        return bind(root);
    }

    /**
     * Accepts any view tree, not only one from inflate, as long as its root is a
     * ZMPrismLinearLayout and all 104 ids resolve beneath it to views of the declared classes. It
     * either returns a fully populated binding or throws a NullPointerException or
     * ClassCastException.
     */
    @NonNull
    public static ZmIntergreatedPhoneBinding bind(@NonNull View rootView) {
        // Holds the id being looked up at each step. After a break it still names the id that
        // failed, which is how the error path below the labeled block reports the right view.
        int id;
        // A labeled block takes the place of deep nesting. Any failed lookup breaks out to the
        // shared error path after the block, while the success path returns from inside it, so the
        // code after the block runs only on failure.
        missingId: {
            // ViewBindings.findChildViewById searches the children of rootView and their subtrees,
            // but not rootView itself. A rootView that is not a ViewGroup yields null here, so
            // bind fails on this first id.
            id = R.id.btnDiagnoistic;
            // findChildViewById is generic, so its result is cast to this local's declared type at
            // the assignment. A view with this id but of an unrelated class throws
            // ClassCastException here instead of producing null.
            ZMPrismLinearLayout btnDiagnoistic = ViewBindings.findChildViewById(rootView, id);
            // Null means no view with this id exists below rootView. Checking right after each
            // lookup makes the first absent id, in this fixed order, the one that gets reported.
            if (btnDiagnoistic == null) {
                break missingId;
            }

            id = R.id.catAutoLiveTranscript;
            RoundedPrismLinearLayout catAutoLiveTranscript = ViewBindings.findChildViewById(rootView, id);
            if (catAutoLiveTranscript == null) {
                break missingId;
            }

            id = R.id.catBusinessHours;
            RoundedPrismLinearLayout catBusinessHours = ViewBindings.findChildViewById(rootView, id);
            if (catBusinessHours == null) {
                break missingId;
            }

            id = R.id.catBusinessHoursItem;
            RoundedPrismLinearLayout catBusinessHoursItem = ViewBindings.findChildViewById(rootView, id);
            if (catBusinessHoursItem == null) {
                break missingId;
            }

            // Order matters for the error message. If both this id and catCallForward were absent,
            // the break here would come first, the message would name catBusinessHoursTab, and
            // catCallForward would never be looked up.
            id = R.id.catBusinessHoursTab;
            ZMPrismSegmentedControl catBusinessHoursTab = ViewBindings.findChildViewById(rootView, id);
            if (catBusinessHoursTab == null) {
                break missingId;
            }

            id = R.id.catCallControls;
            RoundedPrismLinearLayout catCallControls = ViewBindings.findChildViewById(rootView, id);
            if (catCallControls == null) {
                break missingId;
            }

            id = R.id.catCallForward;
            RoundedPrismLinearLayout catCallForward = ViewBindings.findChildViewById(rootView, id);
            if (catCallForward == null) {
                break missingId;
            }

            id = R.id.catCallOut;
            RoundedPrismLinearLayout catCallOut = ViewBindings.findChildViewById(rootView, id);
            if (catCallOut == null) {
                break missingId;
            }

            // The id is cat_delegate, while the local and the field are named catDelegate. The
            // R.id name on this line is what has to match the layout.
            id = R.id.cat_delegate;
            RoundedPrismLinearLayout catDelegate = ViewBindings.findChildViewById(rootView, id);
            if (catDelegate == null) {
                break missingId;
            }

            id = R.id.catEmergencyCalling;
            RoundedPrismLinearLayout catEmergencyCalling = ViewBindings.findChildViewById(rootView, id);
            if (catEmergencyCalling == null) {
                break missingId;
            }

            id = R.id.catFaxShow;
            RoundedPrismLinearLayout catFaxShow = ViewBindings.findChildViewById(rootView, id);
            if (catFaxShow == null) {
                break missingId;
            }

            id = R.id.catHideZRACallLog;
            RoundedPrismLinearLayout catHideZRACallLog = ViewBindings.findChildViewById(rootView, id);
            if (catHideZRACallLog == null) {
                break missingId;
            }

            id = R.id.catLocation;
            RoundedPrismLinearLayout catLocation = ViewBindings.findChildViewById(rootView, id);
            if (catLocation == null) {
                break missingId;
            }

            id = R.id.catRingtone;
            RoundedPrismLinearLayout catRingtone = ViewBindings.findChildViewById(rootView, id);
            if (catRingtone == null) {
                break missingId;
            }

            id = R.id.catTranslationLanguage;
            RoundedPrismLinearLayout catTranslationLanguage = ViewBindings.findChildViewById(rootView, id);
            if (catTranslationLanguage == null) {
                break missingId;
            }

            id = R.id.catVideoGreeting;
            RoundedPrismLinearLayout catVideoGreeting = ViewBindings.findChildViewById(rootView, id);
            if (catVideoGreeting == null) {
                break missingId;
            }

            id = R.id.catVoicemailPrioritization;
            RoundedPrismLinearLayout catVoicemailPrioritization = ViewBindings.findChildViewById(rootView, id);
            if (catVoicemailPrioritization == null) {
                break missingId;
            }

            id = R.id.catVoicemailTranscription;
            RoundedPrismLinearLayout catVoicemailTranscription = ViewBindings.findChildViewById(rootView, id);
            if (catVoicemailTranscription == null) {
                break missingId;
            }

            // The switch lookups start here, after the cat ids. The lookups follow the field
            // order, which is sorted by field name, so a view's place in this sequence says
            // nothing about where it sits in the layout.
            id = R.id.chkAutoLiveTranscript;
            ZMPrismSwitch chkAutoLiveTranscript = ViewBindings.findChildViewById(rootView, id);
            if (chkAutoLiveTranscript == null) {
                break missingId;
            }

            id = R.id.chkFaxShow;
            ZMPrismSwitch chkFaxShow = ViewBindings.findChildViewById(rootView, id);
            if (chkFaxShow == null) {
                break missingId;
            }

            id = R.id.chkHideZRACallLog;
            ZMPrismSwitch chkHideZRACallLog = ViewBindings.findChildViewById(rootView, id);
            if (chkHideZRACallLog == null) {
                break missingId;
            }

            id = R.id.chkSMSDelegate;
            ZMPrismSwitch chkSMSDelegate = ViewBindings.findChildViewById(rootView, id);
            if (chkSMSDelegate == null) {
                break missingId;
            }

            id = R.id.directContainer;
            ZMPrismLinearLayout directContainer = ViewBindings.findChildViewById(rootView, id);
            if (directContainer == null) {
                break missingId;
            }

            id = R.id.icoBusinessHoursArrow;
            ZMPrismImageView icoBusinessHoursArrow = ViewBindings.findChildViewById(rootView, id);
            if (icoBusinessHoursArrow == null) {
                break missingId;
            }

            id = R.id.icoBusyCallArrow;
            ZMPrismImageView icoBusyCallArrow = ViewBindings.findChildViewById(rootView, id);
            if (icoBusyCallArrow == null) {
                break missingId;
            }

            id = R.id.icoUnansweredArrow;
            ZMPrismImageView icoUnansweredArrow = ViewBindings.findChildViewById(rootView, id);
            if (icoUnansweredArrow == null) {
                break missingId;
            }

            id = R.id.layoutActionSMSDelegate;
            ZMPrismFrameLayout layoutActionSMSDelegate = ViewBindings.findChildViewById(rootView, id);
            if (layoutActionSMSDelegate == null) {
                break missingId;
            }

            id = R.id.layoutDelegate;
            ZMPrismLinearLayout layoutDelegate = ViewBindings.findChildViewById(rootView, id);
            if (layoutDelegate == null) {
                break missingId;
            }

            id = R.id.layoutTabManager;
            ZMPrismLinearLayout layoutTabManager = ViewBindings.findChildViewById(rootView, id);
            if (layoutTabManager == null) {
                break missingId;
            }

            id = R.id.listReceiveSharedCalls;
            ZMPrismRecyclerView listReceiveSharedCalls = ViewBindings.findChildViewById(rootView, id);
            if (listReceiveSharedCalls == null) {
                break missingId;
            }

            id = R.id.optionAreaCode;
            ZMPrismLinearLayout optionAreaCode = ViewBindings.findChildViewById(rootView, id);
            if (optionAreaCode == null) {
                break missingId;
            }

            id = R.id.optionAutoLiveTranscript;
            ZMPrismLinearLayout optionAutoLiveTranscript = ViewBindings.findChildViewById(rootView, id);
            if (optionAutoLiveTranscript == null) {
                break missingId;
            }

            id = R.id.optionBusinessHours;
            ZMPrismConstraintLayout optionBusinessHours = ViewBindings.findChildViewById(rootView, id);
            if (optionBusinessHours == null) {
                break missingId;
            }

            id = R.id.optionBusyCall;
            ZMPrismConstraintLayout optionBusyCall = ViewBindings.findChildViewById(rootView, id);
            if (optionBusyCall == null) {
                break missingId;
            }

            id = R.id.optionCallForward;
            ZMPrismLinearLayout optionCallForward = ViewBindings.findChildViewById(rootView, id);
            if (optionCallForward == null) {
                break missingId;
            }

            id = R.id.optionCallForwardTurnOnState;
            ZMPrismConstraintLayout optionCallForwardTurnOnState = ViewBindings.findChildViewById(rootView, id);
            if (optionCallForwardTurnOnState == null) {
                break missingId;
            }

            id = R.id.optionCallOut;
            ZMPrismLinearLayout optionCallOut = ViewBindings.findChildViewById(rootView, id);
            if (optionCallOut == null) {
                break missingId;
            }

            id = R.id.optionCompanyNumber;
            ZMPrismLinearLayout optionCompanyNumber = ViewBindings.findChildViewById(rootView, id);
            if (optionCompanyNumber == null) {
                break missingId;
            }

            id = R.id.optionDeleteVideoGreeting;
            ZMPrismLinearLayout optionDeleteVideoGreeting = ViewBindings.findChildViewById(rootView, id);
            if (optionDeleteVideoGreeting == null) {
                break missingId;
            }

            id = R.id.optionDirectNumber;
            ZMPrismLinearLayout optionDirectNumber = ViewBindings.findChildViewById(rootView, id);
            if (optionDirectNumber == null) {
                break missingId;
            }

            id = R.id.optionEmergencyCalling;
            ZMPrismLinearLayout optionEmergencyCalling = ViewBindings.findChildViewById(rootView, id);
            if (optionEmergencyCalling == null) {
                break missingId;
            }

            id = R.id.optionFaxShow;
            ZMPrismLinearLayout optionFaxShow = ViewBindings.findChildViewById(rootView, id);
            if (optionFaxShow == null) {
                break missingId;
            }

            id = R.id.optionHideZRACallLog;
            ZMPrismLinearLayout optionHideZRACallLog = ViewBindings.findChildViewById(rootView, id);
            if (optionHideZRACallLog == null) {
                break missingId;
            }

            id = R.id.optionLocalDialing;
            ZMPrismLinearLayout optionLocalDialing = ViewBindings.findChildViewById(rootView, id);
            if (optionLocalDialing == null) {
                break missingId;
            }

            id = R.id.optionLocation;
            ZMPrismLinearLayout optionLocation = ViewBindings.findChildViewById(rootView, id);
            if (optionLocation == null) {
                break missingId;
            }

            id = R.id.optionRingtone;
            ZMPrismLinearLayout optionRingtone = ViewBindings.findChildViewById(rootView, id);
            if (optionRingtone == null) {
                break missingId;
            }

            id = R.id.optionSMSDelegate;
            ZMPrismConstraintLayout optionSMSDelegate = ViewBindings.findChildViewById(rootView, id);
            if (optionSMSDelegate == null) {
                break missingId;
            }

            id = R.id.optionShortcuts;
            ZMPrismLinearLayout optionShortcuts = ViewBindings.findChildViewById(rootView, id);
            if (optionShortcuts == null) {
                break missingId;
            }

            id = R.id.optionTranslationLanguage;
            ZMPrismLinearLayout optionTranslationLanguage = ViewBindings.findChildViewById(rootView, id);
            if (optionTranslationLanguage == null) {
                break missingId;
            }

            id = R.id.optionUnansweredCall;
            ZMPrismConstraintLayout optionUnansweredCall = ViewBindings.findChildViewById(rootView, id);
            if (optionUnansweredCall == null) {
                break missingId;
            }

            id = R.id.optionVideoGreeting;
            ZMPrismLinearLayout optionVideoGreeting = ViewBindings.findChildViewById(rootView, id);
            if (optionVideoGreeting == null) {
                break missingId;
            }

            id = R.id.optionVoicemailPrioritization;
            ZMPrismLinearLayout optionVoicemailPrioritization = ViewBindings.findChildViewById(rootView, id);
            if (optionVoicemailPrioritization == null) {
                break missingId;
            }

            id = R.id.optionVoicemailTranscription;
            ZMPrismLinearLayout optionVoicemailTranscription = ViewBindings.findChildViewById(rootView, id);
            if (optionVoicemailTranscription == null) {
                break missingId;
            }

            // A view nested inside other containers is still found, because each child of the root
            // is searched through its whole subtree, not just at the first level.
            id = R.id.panelOptions;
            ZMPrismScrollView panelOptions = ViewBindings.findChildViewById(rootView, id);
            if (panelOptions == null) {
                break missingId;
            }

            id = R.id.panelVideoGreeting;
            ZMPrismLinearLayout panelVideoGreeting = ViewBindings.findChildViewById(rootView, id);
            if (panelVideoGreeting == null) {
                break missingId;
            }

            id = R.id.settingsParentLayout;
            ZMPrismLinearLayout settingsParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingsParentLayout == null) {
                break missingId;
            }

            id = R.id.shortcuts;
            RoundedPrismLinearLayout shortcuts = ViewBindings.findChildViewById(rootView, id);
            if (shortcuts == null) {
                break missingId;
            }

            id = R.id.tabManagement;
            ZMPrismTextView tabManagement = ViewBindings.findChildViewById(rootView, id);
            if (tabManagement == null) {
                break missingId;
            }

            id = R.id.topBar;
            ZMPrismDefaultTopBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tvCallControl;
            ZMPrismLinearLayout tvCallControl = ViewBindings.findChildViewById(rootView, id);
            if (tvCallControl == null) {
                break missingId;
            }

            // Looks up tv_Delegate_tag and stores the result as tvDelegateTag. This is one of two
            // ids in bind whose spelling differs from the field it fills.
            id = R.id.tv_Delegate_tag;
            ZMPrismTextView tvDelegateTag = ViewBindings.findChildViewById(rootView, id);
            if (tvDelegateTag == null) {
                break missingId;
            }

            id = R.id.txtAreaCode;
            ZMPrismTextView txtAreaCode = ViewBindings.findChildViewById(rootView, id);
            if (txtAreaCode == null) {
                break missingId;
            }

            id = R.id.txtAreaCodeTitle;
            ZMPrismTextView txtAreaCodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtAreaCodeTitle == null) {
                break missingId;
            }

            id = R.id.txtAutoLiveTranscript;
            ZMDynTextSizeTextView txtAutoLiveTranscript = ViewBindings.findChildViewById(rootView, id);
            if (txtAutoLiveTranscript == null) {
                break missingId;
            }

            id = R.id.txtAutoLiveTranscriptTips;
            ZMPrismTextView txtAutoLiveTranscriptTips = ViewBindings.findChildViewById(rootView, id);
            if (txtAutoLiveTranscriptTips == null) {
                break missingId;
            }

            id = R.id.txtBannerInfo;
            ZMPrismTextView txtBannerInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtBannerInfo == null) {
                break missingId;
            }

            // The lookup goes into a plain TextView local, so any TextView subclass carrying this
            // id in the layout passes this step.
            id = R.id.txtBusinessDescription;
            TextView txtBusinessDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtBusinessDescription == null) {
                break missingId;
            }

            id = R.id.txtBusinessHoursSubTitle;
            ZMPrismTextView txtBusinessHoursSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtBusinessHoursSubTitle == null) {
                break missingId;
            }

            id = R.id.txtBusinessHoursTitle;
            ZMPrismTextView txtBusinessHoursTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtBusinessHoursTitle == null) {
                break missingId;
            }

            id = R.id.txtBusyCallSubTitle;
            ZMPrismTextView txtBusyCallSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtBusyCallSubTitle == null) {
                break missingId;
            }

            id = R.id.txtBusyCallTitle;
            ZMPrismTextView txtBusyCallTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtBusyCallTitle == null) {
                break missingId;
            }

            id = R.id.txtCallForwardDescription;
            ZMPrismTextView txtCallForwardDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtCallForwardDescription == null) {
                break missingId;
            }

            id = R.id.txtCallForwardState;
            ZMPrismTextView txtCallForwardState = ViewBindings.findChildViewById(rootView, id);
            if (txtCallForwardState == null) {
                break missingId;
            }

            id = R.id.txtCallForwardTitle;
            ZMPrismTextView txtCallForwardTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtCallForwardTitle == null) {
                break missingId;
            }

            id = R.id.txtCallForwardTurnOff;
            ZMPrismTextView txtCallForwardTurnOff = ViewBindings.findChildViewById(rootView, id);
            if (txtCallForwardTurnOff == null) {
                break missingId;
            }

            id = R.id.txtCallOutDescription;
            ZMPrismTextView txtCallOutDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtCallOutDescription == null) {
                break missingId;
            }

            id = R.id.txtCallOutState;
            ZMPrismTextView txtCallOutState = ViewBindings.findChildViewById(rootView, id);
            if (txtCallOutState == null) {
                break missingId;
            }

            id = R.id.txtCompanyNumber;
            ZMPrismTextView txtCompanyNumber = ViewBindings.findChildViewById(rootView, id);
            if (txtCompanyNumber == null) {
                break missingId;
            }

            id = R.id.txtCompanyNumberTitle;
            ZMPrismTextView txtCompanyNumberTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtCompanyNumberTitle == null) {
                break missingId;
            }

            id = R.id.txtDelegateSettingLinkDescription;
            ZMPrismTextView txtDelegateSettingLinkDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDelegateSettingLinkDescription == null) {
                break missingId;
            }

            id = R.id.txtDeleteVideoGreeting;
            ZMDynTextSizeTextView txtDeleteVideoGreeting = ViewBindings.findChildViewById(rootView, id);
            if (txtDeleteVideoGreeting == null) {
                break missingId;
            }

            id = R.id.txtDescVideoGreeting;
            ZMPrismTextView txtDescVideoGreeting = ViewBindings.findChildViewById(rootView, id);
            if (txtDescVideoGreeting == null) {
                break missingId;
            }

            id = R.id.txtFaxShowdDescription;
            ZMPrismTextView txtFaxShowdDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtFaxShowdDescription == null) {
                break missingId;
            }

            id = R.id.txtHideZRACallLog;
            ZMDynTextSizeTextView txtHideZRACallLog = ViewBindings.findChildViewById(rootView, id);
            if (txtHideZRACallLog == null) {
                break missingId;
            }

            id = R.id.txtIncomingCall;
            ZMPrismTextView txtIncomingCall = ViewBindings.findChildViewById(rootView, id);
            if (txtIncomingCall == null) {
                break missingId;
            }

            id = R.id.txtLocalDialing;
            ZMPrismTextView txtLocalDialing = ViewBindings.findChildViewById(rootView, id);
            if (txtLocalDialing == null) {
                break missingId;
            }

            id = R.id.txtLocalDialingTitle;
            ZMPrismTextView txtLocalDialingTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtLocalDialingTitle == null) {
                break missingId;
            }

            id = R.id.txtLocationDescription;
            ZMPrismTextView txtLocationDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtLocationDescription == null) {
                break missingId;
            }

            id = R.id.txtLocationState;
            ZMPrismTextView txtLocationState = ViewBindings.findChildViewById(rootView, id);
            if (txtLocationState == null) {
                break missingId;
            }

            id = R.id.txtPBXTips;
            ZMPrismTextView txtPBXTips = ViewBindings.findChildViewById(rootView, id);
            if (txtPBXTips == null) {
                break missingId;
            }

            id = R.id.txtReceiveSharedCalls;
            ZMPrismTextView txtReceiveSharedCalls = ViewBindings.findChildViewById(rootView, id);
            if (txtReceiveSharedCalls == null) {
                break missingId;
            }

            id = R.id.txtRegionAndArea;
            ZMPrismTextView txtRegionAndArea = ViewBindings.findChildViewById(rootView, id);
            if (txtRegionAndArea == null) {
                break missingId;
            }

            id = R.id.txtSMSDelegateSubTitle;
            ZMPrismTextView txtSMSDelegateSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtSMSDelegateSubTitle == null) {
                break missingId;
            }

            id = R.id.txtSMSDelegateTitle;
            ZMPrismTextView txtSMSDelegateTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtSMSDelegateTitle == null) {
                break missingId;
            }

            // The local is a ZMPrismButton, so the element with this id must be a button of that
            // class. A text view here would fail the cast on this assignment before the null check
            // runs.
            id = R.id.txtSetUpSMSDelegate;
            ZMPrismButton txtSetUpSMSDelegate = ViewBindings.findChildViewById(rootView, id);
            if (txtSetUpSMSDelegate == null) {
                break missingId;
            }

            id = R.id.txtTitleDirectNumber;
            ZMPrismTextView txtTitleDirectNumber = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleDirectNumber == null) {
                break missingId;
            }

            id = R.id.txtTitleVideoGreeting;
            ZMPrismTextView txtTitleVideoGreeting = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleVideoGreeting == null) {
                break missingId;
            }

            id = R.id.txtTranslationLanguage;
            ZMPrismTextView txtTranslationLanguage = ViewBindings.findChildViewById(rootView, id);
            if (txtTranslationLanguage == null) {
                break missingId;
            }

            id = R.id.txtUnansweredSubTitle;
            ZMPrismTextView txtUnansweredSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtUnansweredSubTitle == null) {
                break missingId;
            }

            id = R.id.txtUnansweredTitle;
            ZMPrismTextView txtUnansweredTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtUnansweredTitle == null) {
                break missingId;
            }

            id = R.id.txtVideoGreeting;
            ZMDynTextSizeTextView txtVideoGreeting = ViewBindings.findChildViewById(rootView, id);
            if (txtVideoGreeting == null) {
                break missingId;
            }

            id = R.id.txtVoicemailPrioritizationDescription;
            ZMPrismTextView txtVoicemailPrioritizationDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtVoicemailPrioritizationDescription == null) {
                break missingId;
            }

            id = R.id.txtVoicemailPrioritizationState;
            ZMPrismTextView txtVoicemailPrioritizationState = ViewBindings.findChildViewById(rootView, id);
            if (txtVoicemailPrioritizationState == null) {
                break missingId;
            }

            // Last required lookup. Getting past this check means every one of the 104 ids
            // resolved, and the binding is built immediately below.
            id = R.id.txtVoicemailTranscription;
            ZMPrismTextView txtVoicemailTranscription = ViewBindings.findChildViewById(rootView, id);
            if (txtVoicemailTranscription == null) {
                break missingId;
            }

            // The cast of rootView is the only check bind makes on the root itself. A root that is
            // not a ZMPrismLinearLayout throws ClassCastException here, after all child lookups
            // have already succeeded. The arguments follow the constructor's parameter list one to
            // one.
            return new ZmIntergreatedPhoneBinding((ZMPrismLinearLayout) rootView, btnDiagnoistic,
                    catAutoLiveTranscript, catBusinessHours, catBusinessHoursItem,
                    catBusinessHoursTab, catCallControls, catCallForward, catCallOut, catDelegate,
                    catEmergencyCalling, catFaxShow, catHideZRACallLog, catLocation, catRingtone,
                    catTranslationLanguage, catVideoGreeting, catVoicemailPrioritization,
                    catVoicemailTranscription, chkAutoLiveTranscript, chkFaxShow,
                    chkHideZRACallLog, chkSMSDelegate, directContainer, icoBusinessHoursArrow,
                    icoBusyCallArrow, icoUnansweredArrow, layoutActionSMSDelegate, layoutDelegate,
                    layoutTabManager, listReceiveSharedCalls, optionAreaCode,
                    optionAutoLiveTranscript, optionBusinessHours, optionBusyCall,
                    optionCallForward, optionCallForwardTurnOnState, optionCallOut,
                    optionCompanyNumber, optionDeleteVideoGreeting, optionDirectNumber,
                    optionEmergencyCalling, optionFaxShow, optionHideZRACallLog,
                    optionLocalDialing, optionLocation, optionRingtone, optionSMSDelegate,
                    optionShortcuts, optionTranslationLanguage, optionUnansweredCall,
                    optionVideoGreeting, optionVoicemailPrioritization, optionVoicemailTranscription,
                    panelOptions, panelVideoGreeting, settingsParentLayout, shortcuts, tabManagement,
                    topBar, tvCallControl, tvDelegateTag, txtAreaCode, txtAreaCodeTitle,
                    txtAutoLiveTranscript, txtAutoLiveTranscriptTips, txtBannerInfo,
                    txtBusinessDescription, txtBusinessHoursSubTitle, txtBusinessHoursTitle,
                    txtBusyCallSubTitle, txtBusyCallTitle, txtCallForwardDescription,
                    txtCallForwardState, txtCallForwardTitle, txtCallForwardTurnOff,
                    txtCallOutDescription, txtCallOutState, txtCompanyNumber,
                    txtCompanyNumberTitle, txtDelegateSettingLinkDescription,
                    txtDeleteVideoGreeting, txtDescVideoGreeting, txtFaxShowdDescription,
                    txtHideZRACallLog, txtIncomingCall, txtLocalDialing, txtLocalDialingTitle,
                    txtLocationDescription, txtLocationState, txtPBXTips, txtReceiveSharedCalls,
                    txtRegionAndArea, txtSMSDelegateSubTitle, txtSMSDelegateTitle,
                    txtSetUpSMSDelegate, txtTitleDirectNumber, txtTitleVideoGreeting,
                    txtTranslationLanguage, txtUnansweredSubTitle, txtUnansweredTitle,
                    txtVideoGreeting, txtVoicemailPrioritizationDescription,
                    txtVoicemailPrioritizationState, txtVoicemailTranscription);
        }
        // Reached only through a break, so id holds the first absent id. getResourceName turns it
        // into the package:type/entry form. For example, if txtPBXTips is the first absent view,
        // the message ends with id/txtPBXTips.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws here instead of returning null, which keeps both inflate overloads and bind
        // true to their NonNull return. Callers see the failure at bind time rather than on a
        // later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
