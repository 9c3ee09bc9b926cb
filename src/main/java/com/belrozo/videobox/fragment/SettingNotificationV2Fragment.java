/*
 * Shows and edits notification settings on a screen that appears either as a full page or as a
 * dialog. onViewCreated finds the rows and wires their clicks. Each click stores a value through a
 * helper or the common app and then usually redraws. refreshUi decides which panels show, based on
 * a policy lock, login state, messenger availability and whether the system allows the app's
 * notifications. onResume redraws and registers the settings and app-event listeners, and onPause
 * removes them. The team-docs listener lives from view creation to view destruction.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.fragment.settings.TeamDocsSettingsHelper;
import com.belrozo.videobox.fragment.settings.ringtone.SettingRingtoneConfigFragment;
import com.belrozo.videobox.fragment.tablet.settings.MMNotificationExceptionGroupsSettingsDialogFragment;
import com.belrozo.videobox.fragment.tablet.settings.MMNotificationsAddContactDialogFragment;
import com.belrozo.videobox.fragment.tablet.settings.MMNotificationsAddKeyWordsDialogFragment;
import com.belrozo.videobox.fragment.tablet.settings.ZmSelectMeetingReminderDialogFragment;
import com.belrozo.videobox.fragment.tablet.settings.ringtone.SettingRingtoneConfigDialogFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.ZmMainBoardMgr;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import java.util.List;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.prism.topbar.ZMPrismDefaultTopBar;
import us.zoom.proguard.AccessibilityAnnouncer;
import us.zoom.proguard.AccessibilityHelper;
import us.zoom.proguard.ActivityLauncher2;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.BuddyConverter;
import us.zoom.proguard.ChatInputFactory;
import us.zoom.proguard.DocsFragmentHost;
import us.zoom.proguard.EventAction;
import us.zoom.proguard.EventTarget;
import us.zoom.proguard.FormatPolicy;
import us.zoom.proguard.MeetingReminderHelper;
import us.zoom.proguard.MeetingSettingsHelper;
import us.zoom.proguard.NotificationOptionsHelper;
import us.zoom.proguard.NotificationSettingHelper;
import us.zoom.proguard.PTAppListener;
import us.zoom.proguard.PTUIListener;
import us.zoom.proguard.PhoneFormatter;
import us.zoom.proguard.SchedulerHelper;
import us.zoom.proguard.SettingsViewModel;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.ZmLoginApp;
import us.zoom.telemetry.jni.TelemetryHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.uicommon.widget.view.ZMCheckedTextView;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zmsg.ptapp.NotificationSettingUI;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.mm.NotificationSettingMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.ZmViewWrapper;
import us.zoom.zphone.server.CmmSIPCallManager;

/**
 * Runs inside SimpleActivity when started through open(). The show_as_dialog argument changes only
 * the top bar's navigation action. Closing is decided by onBack: it dismisses when getShowsDialog
 * is true and otherwise finishes the host activity.
 */
public class SettingNotificationV2Fragment extends ZMDialogFragment implements DocsFragmentHost {
    /**
     * Boolean argument read once in onViewCreated; when it is true the top bar gets navigation
     * action 2. open() passes an empty bundle, so on that path it reads as its false default.
     */
    public static final String showAsDialogKey = "show_as_dialog";
    public static final String logTag = "SettingNotificationFragment";

    /**
     * Key passed to setMobilePushNotificationOption by togglePromotionsNotification. The
     * checkbox's first state comes from a separate getter on the common app, not from this key.
     */
    public static final String promotionsSettingKey = "enable_promotions_notification_setting_on_client";
    /**
     * Key used by toggleOthersNotification in the same way. The initial state is read through
     * isOtherClientPromotionNotificationSettingEnabled.
     */
    public static final String othersSettingKey = "enable_others_notification_setting_on_client";
    public static final String onboardingSettingKey = "enable_notification_setting_on_onboarding";

    @Nullable
    private ZMPrismDefaultTopBar topBar;

    @Nullable
    private View meetingSettingsLayout;

    @Nullable
    private View ringtoneOption;

    @Nullable
    private CheckedTextView promotionsCheckBox;
    @Nullable
    private CheckedTextView othersCheckBox;

    @Nullable
    private View promotionsOption;
    @Nullable
    private View othersOption;

    @Nullable
    private View turnOnNotificationPanel;

    @Nullable
    private View newMessageSettingsView;

    @Nullable
    private View meetingReminderOption;

    @Nullable
    private TextView meetingReminderText;

    @Nullable
    private View callsPanel;

    @Nullable
    private View hideIncomingCallOption;

    @Nullable
    private ZMCheckedTextView hideIncomingCallCheckBox;

    @Nullable
    private View notificationForPanel;

    @Nullable
    private View otherSettingsPanel;

    @Nullable
    private View alertOptionsPanel;

    @Nullable
    private CheckedTextView alertSoundCheckBox;

    @Nullable
    private CheckedTextView alertVibrateCheckBox;

    @Nullable
    private View informationalLayout;

    @Nullable
    private View allMsgPanel;

    @Nullable
    private View privateMsgPanel;

    @Nullable
    private View noMsgPanel;

    @Nullable
    private View allDocsPanel;

    @Nullable
    private View noDocsPanel;

    @Nullable
    private ImageView allMsgIcon;

    @Nullable
    private ImageView allDocsIcon;

    @Nullable
    private ImageView privateMsgIcon;

    @Nullable
    private ImageView noMsgIcon;

    @Nullable
    private ImageView noDocsIcon;

    @Nullable
    private View disableInMeetingPanel;

    @Nullable
    private CheckedTextView disableInMeetingCheckBox;

    @Nullable
    private TextView contactsText;

    @Nullable
    private TextView keywordsText;

    @Nullable
    private TextView groupNumberText;

    @Nullable
    private View whenPanel;

    @Nullable
    private View instantIcon;

    @Nullable
    private View idleIcon;

    @Nullable
    private CheckedTextView schedulerCheckView;

    /**
     * Assigned in onViewCreated and handed to TeamDocsSettingsHelper. onDestroyView removes the
     * instance stored here, so the field must still hold the lambda that was added, or the old one
     * stays registered.
     */
    private Runnable teamDocsChangeListener;

    /**
     * Both callbacks redraw the whole screen. The listener is registered in onResume and removed
     * in onPause, so updates that arrive while paused show up through the refresh in the next
     * onResume.
     */
    private final NotificationSettingUI.INotificationSettingUIListener notificationListener = new NotificationSettingUI.SimpleNotificationSettingUIListener() {

        @Override
        public void OnInCallSettingUpdated() {
            refreshUi();
        }

        @Override
        public void OnBlockAllSettingsUpdated() {
            refreshUi();
        }
    };

    private final PTUIListener ptuiListener = new PTAppListener() {
        @Override
        public void onPTAppEvent(int eventType, long lParam) {
            // Only event type 0 is handled; every other type returns at once.
            if (eventType != 0) {
                return;
            }
            // Instead of refreshing directly, an action named onWebLogin is pushed onto the
            // fragment's event task manager. The instanceof check means the queued action
            // refreshes only when it is run against a SettingNotificationV2Fragment.
            SettingNotificationV2Fragment.this.getNonNullEventTaskManagerOrThrowException().push(new EventAction("onWebLogin") {
                @Override
                public void run(@NonNull EventTarget target) {
                    if (target instanceof SettingNotificationV2Fragment) {
                        ((SettingNotificationV2Fragment) target).refreshUi();
                    }
                }
            });
        }
    };

    /**
     * A null caller is ignored. The bundle is left empty, so show_as_dialog is absent and the
     * screen opens with its default navigation action.
     */
    public static void open(@Nullable Fragment fragment) {
        if (fragment == null) {
            return;
        }

        Bundle args = new Bundle();

        SimpleActivity.show(fragment, SettingNotificationV2Fragment.class.getName(), args, 0, 3, false, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zm_setting_notification_v2, container, false);
        return v;
    }

    @Override
    public void onPause() {
        // Removes the two listeners added in onResume, which keeps registrations balanced across
        // pause and resume cycles.
        NotificationSettingUI.getInstance().removeListener(this.notificationListener);
        PTUI.getInstance().removePTUIListener(this.ptuiListener);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pairs with addChangeListener in onViewCreated, so each view registers one listener and
        // drops it when the view goes away.
        TeamDocsSettingsHelper.removeChangeListener(teamDocsChangeListener);
        super.onDestroyView();
    }

    /**
     * Stops the ringtone only when three things hold: the mainboard exists and is initialized,
     * ZMRingtoneMgr reports playing, and the common app returns a manager. Any failed check
     * returns silently. refreshCallsPanel calls this, so a refresh that reaches the calls panel
     * stops a playing ringtone.
     */
    private void stopRingtoneIfActive() {
        Mainboard mainboard = ZmMainBoardMgr.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            return;
        }

        boolean isPlaying = ZMRingtoneMgr.isPlaying();
        if (!isPlaying) {
            return;
        }

        ZMRingtoneMgr ringtoneMgr = ZmPTApp.getInstance().getCommonApp().getZMRingtoneMgr();
        if (ringtoneMgr == null) {
            return;
        }

        ringtoneMgr.stopPlaying(true);
    }

    /**
     * Leaves the row untouched when the sign service or the row is missing. Otherwise the row
     * shows only when the user is web signed on and a ringtone manager exists, and is hidden in
     * both other cases. Only onResume calls this, so refreshUi alone never re-evaluates it.
     */
    private void updateRingtoneOptionVisibility() {
        IZmSignService zmSignService = ServiceLocator3.getInstance().getService(IZmSignService.class);
        if (zmSignService == null || ringtoneOption == null) {
            return;
        }

        ZmLoginApp app = zmSignService.getLoginApp();
        if (!app.isWebSignedOn()) {
            ringtoneOption.setVisibility(View.GONE);
            return;
        }

        ZMRingtoneMgr ringtoneMgr = ZmPTApp.getInstance().getCommonApp().getZMRingtoneMgr();
        if (ringtoneMgr == null) {
            ringtoneOption.setVisibility(View.GONE);
            return;
        }

        ringtoneOption.setVisibility(View.VISIBLE);
    }

    /**
     * Reports false when no sign service is registered, so a missing service counts as logged out.
     */
    private boolean isLoggedIn() {
        IZmSignService zmSignService = ServiceLocator3.getInstance().getService(IZmSignService.class);
        if (zmSignService == null) {
            return false;
        }

        return zmSignService.getLoginApp().isLoggedIn();
    }

    /**
     * Same fallback as isLoggedIn: with no sign service it returns false, otherwise the login
     * app's web sign-on state.
     */
    private boolean checkWebSignedOn() {
        IZmSignService zmSignService = ServiceLocator3.getInstance().getService(IZmSignService.class);
        if (zmSignService == null) {
            return false;
        }

        return zmSignService.getLoginApp().isWebSignedOn();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The redraw runs before the listeners are registered. The screen therefore reflects
        // changes made while paused, such as notifications being turned on in the system settings
        // page this screen can open.
        updateRingtoneOptionVisibility();
        refreshUi();
        NotificationSettingUI.getInstance().addListener(this.notificationListener);
        PTUI.getInstance().addPTUIListener(this.ptuiListener);
        // refreshUi already updates this text when the meeting settings are visible. This call
        // also covers the case where they are hidden.
        updateMeetingReminderText();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topBar = view.findViewById(R.id.topBar);

        Bundle args = getArguments();
        // Navigation action 2 applies only when the arguments exist, the flag is true and the
        // layout has a top bar.
        if (args != null && args.getBoolean(showAsDialogKey, false) && topBar != null) {
           topBar.setNavigationAction(2);
        }

        if (topBar != null) {
            // Back and cancel both go through goBack to onBack, so they behave the same in page
            // and dialog modes.
            topBar.setActionListener(new ZMPrismDefaultTopBar.TopBarActionListener() {
                @Override
                public void onBack() {
                    goBack();
                }

                @Override
                public void onCancel() {
                    goBack();
                }

            });
        }

        promotionsOption = view.findViewById(R.id.optionPromotions);
        if (promotionsOption != null) {
            promotionsOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePromotionsNotification();
                }
            });
        }

        promotionsCheckBox = view.findViewById(R.id.chkPromotions);
        if (promotionsCheckBox != null) {
            // The first state comes from the common app. Later clicks flip the box first and then
            // store the flipped value.
            promotionsCheckBox.setChecked(ZmPTApp.getInstance().getCommonApp().isClientPromotionNotificationSettingEnabled());
        }

        othersOption = view.findViewById(R.id.optionOthers);
        if (othersOption != null) {
            othersOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleOthersNotification();
                }
            });
        }
        othersCheckBox = view.findViewById(R.id.chkOthers);
        if (othersCheckBox != null) {
            othersCheckBox.setChecked(ZmPTApp.getInstance().getCommonApp().isOtherClientPromotionNotificationSettingEnabled());
        }

        turnOnNotificationPanel = view.findViewById(R.id.panelTurnOnNotification);
        newMessageSettingsView = view.findViewById(R.id.new_message_notification_settings);
        meetingSettingsLayout = view.findViewById(R.id.meetingSettingsLayout);

        // The button opens the app's system details page when notifications are blocked. If they
        // were turned on in the meantime, it only redraws.
        ZmViewWrapper.setOnClickListener(view.findViewById(R.id.btnTurnOnNotification), new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNotificationPermission();
            }
        });

        // refreshUi shows this row only when isAtLeastO is true and settings are not policy
        // locked. That is the opposite OS condition from the alert options panel in
        // refreshNotificationOptions.
        ZmViewWrapper.setOnClickListener(newMessageSettingsView, v -> openSystemNotificationSettings());

        meetingReminderOption = view.findViewById(R.id.option_upcoming_meeting_reminder);
        if (meetingReminderOption != null) {
            meetingReminderOption.setOnClickListener(v -> showMeetingReminderSelection());
        }

        meetingReminderText = view.findViewById(R.id.txt_meeting_reminder_selection);
        // On tablets the reminder picker opens as a dialog over this screen. The activity-scoped
        // SettingsViewModel lets the picker signal an update, and the observer is bound to the
        // view lifecycle, so it stops with this view.
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            SettingsViewModel viewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(SettingsViewModel.class);
            viewModel.getMeetingReminderUpdated().observe(getViewLifecycleOwner(), (value) -> updateMeetingReminderText());
        }
        callsPanel = view.findViewById(R.id.panelCalls);
        ringtoneOption = view.findViewById(R.id.optionRingtone);
        hideIncomingCallOption = view.findViewById(R.id.optionHideIncomingCallInMeeting);
        hideIncomingCallCheckBox = view.findViewById(R.id.chkHideIncomingCallInMeeting);

        // Tablets open the ringtone configuration as a dialog and phones as a full fragment.
        // showRingtoneConfig makes that choice.
        ZmViewWrapper.setOnClickListener(ringtoneOption, new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRingtoneConfig();
            }
        });
        // Flips the box and writes the new value to policy data; see toggleHideIncomingCall.
        ZmViewWrapper.setOnClickListener(hideIncomingCallOption, new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHideIncomingCall();
            }
        });

        notificationForPanel = view.findViewById(R.id.panelNotificationForLayout);
        otherSettingsPanel = view.findViewById(R.id.panelNotificationOtherSettingsLayout);

        allDocsPanel = view.findViewById(R.id.panelAllDocs);
        // Logs a telemetry event, stores the all-docs flag, redraws the two docs icons at once and
        // announces the selection. The team-docs change listener may redraw them again afterwards.
        allDocsPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelemetryHelper.getInstance().trackEvent(2208, 501, 367, 1006, 1);

                TeamDocsSettingsHelper.setNotifyAllDocsEnabled(true);
                updateTeamDocsOptions();
                AccessibilityHelper.announceForAccessibility(
                        allDocsPanel, getString(R.string.zm_accessibility_icon_item_selected_19247));
            }
        });


        noDocsPanel = view.findViewById(R.id.panelNoDocs);
        // Mirror of the all-docs row: stores false, so updateTeamDocsOptions shows only the
        // no-docs icon.
        noDocsPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelemetryHelper.getInstance().trackEvent(2209, 501, 367, 1006, 1);

                TeamDocsSettingsHelper.setNotifyAllDocsEnabled(false);
                updateTeamDocsOptions();
                AccessibilityHelper.announceForAccessibility(
                        noDocsPanel, getString(R.string.zm_accessibility_icon_item_selected_19247));
            }
        });


        allDocsIcon = view.findViewById(R.id.imgAllDocs);
        noDocsIcon = view.findViewById(R.id.imgDocsNotificationNo);
        // Draws the docs icons from the stored flag before the change listener is registered, so
        // the first state does not wait for a change event.
        updateTeamDocsOptions();
        // This callback can fire off the main thread. It bails out when the fragment is not added
        // or the activity is gone or finishing, and otherwise posts the update to the UI thread.
        // onDestroyView removes it, so each view adds one listener and none outlives its view.
        teamDocsChangeListener = () -> {
            if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            getActivity().runOnUiThread(this::updateTeamDocsOptions);
        };
        TeamDocsSettingsHelper.addChangeListener(teamDocsChangeListener);


        allMsgPanel = view.findViewById(R.id.panelAllMsg);
        // Each of the three message-scope rows stores its scope, then sets
        // NEW_USER_SET_MESSAGES_PREFERENCES_KEY to false, then redraws. refreshNotificationOptions
        // sets that key to true when it applies the new-user highlight.
        ZmViewWrapper.setOnClickListener(allMsgPanel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationSettingHelper.notifyAllMessages();
                PreferenceUtil.saveBooleanValue(
                        "NEW_USER_SET_MESSAGES_PREFERENCES_KEY", false);
                refreshUi();
                AccessibilityHelper.announceForAccessibility(
                        allMsgIcon, getString(R.string.zm_accessibility_icon_item_selected_19247));
            }
        });

        privateMsgPanel = view.findViewById(R.id.panelPrivateMsg);
        ZmViewWrapper.setOnClickListener(privateMsgPanel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationSettingHelper.notifyPrivateMessages();
                PreferenceUtil.saveBooleanValue(
                        "NEW_USER_SET_MESSAGES_PREFERENCES_KEY", false);
                refreshUi();
                AccessibilityHelper.announceForAccessibility(
                        privateMsgPanel, getString(R.string.zm_accessibility_icon_item_selected_19247));

            }
        });

        noMsgPanel =  view.findViewById(R.id.panelNoMsg);
        ZmViewWrapper.setOnClickListener(noMsgPanel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationSettingHelper.notifyNoMessages();
                PreferenceUtil.saveBooleanValue(
                        "NEW_USER_SET_MESSAGES_PREFERENCES_KEY", false);
                refreshUi();
                AccessibilityHelper.announceForAccessibility(
                        noMsgPanel, getString(R.string.zm_accessibility_icon_item_selected_19247));

            }
        });

        disableInMeetingCheckBox = view.findViewById(R.id.chkDisableInMeeting);
        disableInMeetingPanel = view.findViewById(R.id.panelDisableInMeeting);
        // Flips the box and stores its new state through NotificationSettingHelper. If the
        // checkbox was not found, a click changes nothing.
        ZmViewWrapper.setOnClickListener(disableInMeetingPanel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disableInMeetingCheckBox != null) {
                    disableInMeetingCheckBox.setChecked(!disableInMeetingCheckBox.isChecked());
                    NotificationSettingHelper.setDisableInMeeting(disableInMeetingCheckBox.isChecked());
                }
            }
        });



        // The keyword, contact and exception-group editors share one pattern: a dialog on a tablet
        // through getFragmentManagerByType(1), otherwise a full fragment opened from this one.
        ZmViewWrapper.setOnClickListener(view.findViewById(R.id.panelNotificationKeywords), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                    MMNotificationsAddKeyWordsDialogFragment.show(getFragmentManagerByType(1), 0);
                } else {
                    MMNotificationsAddKeyWordsFragment.show(SettingNotificationV2Fragment.this);
                }
            }
        });

        ZmViewWrapper.setOnClickListener(view.findViewById(R.id.panelNotificationContacts), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                    MMNotificationsAddContactDialogFragment.show(getFragmentManagerByType(1), 0);
                } else {
                    MMNotificationsAddContactFragment.show(SettingNotificationV2Fragment.this);
                }
            }
        });

        ZmViewWrapper.setOnClickListener(view.findViewById(R.id.panelExceptionGroups), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                    MMNotificationExceptionGroupsSettingsDialogFragment.show(getFragmentManagerByType(1), 0);
                } else {
                    MMNotificationExceptionGroupsSettingsFragment.show(SettingNotificationV2Fragment.this, 0);

                }
            }
        });

        allMsgIcon = view.findViewById(R.id.imgAllMsg);
        privateMsgIcon = view.findViewById(R.id.imgNotificationPrivate);
        noMsgIcon = view.findViewById(R.id.imgNotificationNo);
        groupNumberText = view.findViewById(R.id.txtGroupNumber);
        keywordsText = view.findViewById(R.id.txtNotificationKeywords);
        contactsText = view.findViewById(R.id.txtNotificationContacts);

        whenPanel = view.findViewById(R.id.panelNotificationWhen);
        instantIcon = view.findViewById(R.id.imgNotificationInstant);
        // Hides the keyboard, stores instant reminders, redraws and announces the choice for
        // accessibility.
        ZmViewWrapper.setOnClickListener(view.findViewById(R.id.panelNotificationInstant), new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.hideSoftKeyboard(v);
                NotificationSettingHelper.remindInstantly();
                refreshUi();

                AccessibilityAnnouncer.announce(v, getString(R.string.zm_lbl_notification_im_alert_always_19898), true);

                // After 500 ms the tapped row takes focus again and receives an accessibility
                // focus event. This happens after the refresh and the announcement have been
                // issued.
                v.postDelayed(() -> {
                    v.requestFocus();
                    AccessibilityHelper.sendAccessibilityFocusEvent(v);
                }, 500L);

            }
        });

        idleIcon = view.findViewById(R.id.imgNotificationIdle);
        // Same sequence as the instant row, storing idle reminders instead.
        // refreshNotificationOptions then checks the idle icon when index 2 of the block-all
        // settings is 2.
        ZmViewWrapper.setOnClickListener(view.findViewById(R.id.panelNotificationIdle), new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.hideSoftKeyboard(v);
                NotificationSettingHelper.remindWhenIdle();
                refreshUi();
                AccessibilityAnnouncer.announce(v, getString(R.string.zm_lbl_notification_im_alert_idle_19898), true);

                v.postDelayed(() -> {
                    v.requestFocus();
                    AccessibilityHelper.sendAccessibilityFocusEvent(v);
                }, 500L);
            }
        });

        alertOptionsPanel = view.findViewById(R.id.panelAlertOptions);
        alertSoundCheckBox = view.findViewById(R.id.chkAlertSound);
        // Flips the box and stores the new sound preference through NotificationOptionsHelper.
        // This row is visible only when refreshNotificationOptions shows the alert options panel.
        ZmViewWrapper.setOnClickListener(view.findViewById(R.id.optionAlertSound), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertSoundCheckBox != null) {
                    alertSoundCheckBox.setChecked(!alertSoundCheckBox.isChecked());
                    NotificationOptionsHelper.setAlertSoundEnabled(alertSoundCheckBox.isChecked());
                }
            }
        });

        View schedulerParent = view.findViewById(R.id.scheduler_parent);
        schedulerCheckView = view.findViewById(R.id.panelSchedulerCheckView);
        // The helper instance is captured once and reused by the click handler. With no instance,
        // the parent row keeps its layout visibility and a click only flips the box without
        // storing anything.
        SchedulerHelper instance = SchedulerHelper.getInstance();
        if (instance != null) {
            schedulerCheckView.setChecked(instance.isEnabled());
            if (instance.isAvailable()) {
                schedulerParent.setVisibility(View.VISIBLE);
            } else {
                schedulerParent.setVisibility(View.GONE);
            }
        }

        ZmViewWrapper.setOnClickListener(schedulerCheckView, v -> {
            if (schedulerCheckView != null) {
                schedulerCheckView.setChecked(!schedulerCheckView.isChecked());
                if (instance != null) {
                    instance.setEnabled(schedulerCheckView.isChecked());
                }
            }
        });

        alertVibrateCheckBox = view.findViewById(R.id.chkAlertVibrate);
        // Same flip-then-store pattern as the sound option, for vibration.
        ZmViewWrapper.setOnClickListener(view.findViewById(R.id.optionAlertVibrate), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertVibrateCheckBox != null) {
                    alertVibrateCheckBox.setChecked(!alertVibrateCheckBox.isChecked());
                    NotificationOptionsHelper.setAlertVibrateEnabled(alertVibrateCheckBox.isChecked());
                }
            }
        });

        informationalLayout = view.findViewById(R.id.informationalLayout);

        // Redraws once the fields are bound, so the panels show the current state even before
        // onResume refreshes again.
        refreshUi();
    }

    private void goBack() {
        onBack();
    }

    private void doNothing() {
    }

    private void openSystemNotificationSettings() {
        NotificationMgr.openNotificationSettings(getActivity());
    }

    /**
     * Does nothing unless the host is a ZMActivity. Tablets show a dialog and phones a full
     * fragment, both passed 1024. The label is redrawn in onResume and, on tablets, by the
     * view-model observer.
     */
    private void showMeetingReminderSelection() {
        Activity activity = getActivity();
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            ZmSelectMeetingReminderDialogFragment.show(getFragmentManagerByType(1), 1024);
        } else {
            ZmSelectMeetingReminderFragment.show((ZMActivity) activity, 1024);
        }
    }


    /**
     * Flips the box and stores the new value under policy id 553, the same id that
     * updateHideIncomingCallOption reads back.
     */
    private void toggleHideIncomingCall() {
        if (hideIncomingCallCheckBox != null) {
            hideIncomingCallCheckBox.setChecked(!hideIncomingCallCheckBox.isChecked());

            ZMPolicyDataHelper.getInstance().setBooleanValue(553, hideIncomingCallCheckBox.isChecked());
        }
    }

    /**
     * In dialog mode only the dialog goes away. In page mode the host activity is finished, and a
     * missing activity means nothing happens.
     */
    private void onBack() {
        if (getShowsDialog()) {
            dismiss();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Tablet check matches the other settings editors: a dialog through the manager of type 1,
     * otherwise a fragment started from this one.
     */
    private void showRingtoneConfig() {
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            SettingRingtoneConfigDialogFragment.show(getFragmentManagerByType(1));
        } else {
            SettingRingtoneConfigFragment.show(this);
        }
    }

    /**
     * Stores the state after the flip. For example, a checked box becomes unchecked and false is
     * written under othersSettingKey.
     */
    private void toggleOthersNotification() {
        if (othersCheckBox != null) {
            othersCheckBox.setChecked(!othersCheckBox.isChecked());

            ZmPTApp.getInstance().getCommonApp().setMobilePushNotificationOption(othersSettingKey, othersCheckBox.isChecked());
        }
    }

    /**
     * Same as the others toggle: a box showing false becomes true and true is written under
     * promotionsSettingKey.
     */
    private void togglePromotionsNotification() {
        if (promotionsCheckBox != null) {
            promotionsCheckBox.setChecked(!promotionsCheckBox.isChecked());

            ZmPTApp.getInstance().getCommonApp().setMobilePushNotificationOption(promotionsSettingKey, promotionsCheckBox.isChecked());
        }
    }

    private void requestNotificationPermission() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The system page is opened with a package URI built from the activity's package name. The
        // result is picked up by the refresh in onResume when the user comes back.
        if (!NotificationMgr.isNotificationEnabled(activity)) {
            // Notifications are off: send the user to the app's system settings page
            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            ActivityLauncher2.startActivity(this, intent);
        } else {
            refreshUi();
        }
    }

    /**
     * Applies four separate visibility rules and returns early without an activity. Panels 1 and 2
     * hide when settings are policy locked, the user is logged in, IM is disabled or system
     * notifications are off. Panel 3 uses the same rule but checks for a messenger instead of IM
     * being disabled. Panel 4 depends only on the OS check and on the messenger.
     */
    private void refreshNotificationOptions() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean isPolicySettingLocked = FormatPolicy.isSettingLocked();
        boolean isLoggedIn = isLoggedIn();
        boolean hasZoomMessenger = ZimMsgModule.getInstance().hasZoomMessenger();
        boolean isIMDisabled = ZimMsgModule.getInstance().isIMDisabled();
        boolean isSystemNormalizationOn = NotificationMgr.isNotificationEnabled(activity);
        // panel 1
        if (isPolicySettingLocked || isLoggedIn || isIMDisabled || !isSystemNormalizationOn) {
            ZmViewWrapper.setVisibility(notificationForPanel, View.GONE);
        } else {
            ZmViewWrapper.setVisibility(notificationForPanel, View.VISIBLE);
            // Passes policy id 656 and the three scope rows to updatePolicyViews before their
            // check icons are set.
            NotificationOptionsHelper.updatePolicyViews(
                    656,
                    Integer.class,
                    allMsgPanel,
                    privateMsgPanel,
                    noMsgPanel);
            NotificationSettingMgr zoomMessengerUIImpl = ChatInputFactory.getInstance().getNotificationSettingMgr();
            int[] blockAllSettings = null;
            if (zoomMessengerUIImpl != null) {
                blockAllSettings = zoomMessengerUIImpl.getBlockAllSettings();
            }
            // With no manager or fewer than three entries, the icons keep their previous state.
            // Indexes 0 and 1 choose the scope: [1,1,x] checks all messages, [1,4,x] private only,
            // and any array starting with 2 checks none. A pair such as [1,2,x] checks nothing.
            if (blockAllSettings != null && blockAllSettings.length >= 3) {
                int pushPrivateMsg = blockAllSettings[0];
                int pushHasMsg = blockAllSettings[1];
                int remindFrequency = blockAllSettings[2];
                // When the helper reports new-user defaults, the private-message icon is forced on
                // whatever the array holds, and the preference key is set to true.
                if (NotificationSettingHelper.isNewUserDefault()) {
                    // highlight private message
                    ZmViewWrapper.setVisibilityForAll(View.INVISIBLE, allMsgIcon, noMsgIcon);
                    ZmViewWrapper.setVisibilityForAll(View.VISIBLE, privateMsgIcon);
                    PreferenceUtil.saveBooleanValue("NEW_USER_SET_MESSAGES_PREFERENCES_KEY", true);
                } else {
                    ZmViewWrapper.setVisibility(allMsgIcon,
                            (pushPrivateMsg == 1 && pushHasMsg == 1) ? View.VISIBLE : View.INVISIBLE);
                    ZmViewWrapper.setVisibility(privateMsgIcon,
                            (pushPrivateMsg == 1 && pushHasMsg == 4) ? View.VISIBLE : View.INVISIBLE);
                    ZmViewWrapper.setVisibility(noMsgIcon,
                            (pushPrivateMsg == 2) ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }

        if (isPolicySettingLocked || isLoggedIn || isIMDisabled || !isSystemNormalizationOn) {
            ZmViewWrapper.setVisibility(otherSettingsPanel, View.GONE);
        } else {
            ZmViewWrapper.setVisibility(otherSettingsPanel, View.VISIBLE);

            // Row and checkbox are disabled together when the in-meeting option is locked. The
            // checkbox still shows the stored value.
            ZmViewWrapper.forView(disableInMeetingPanel).setEnabled(!NotificationSettingHelper.isDisableInMeetingLocked());
            if (disableInMeetingCheckBox != null) {
                disableInMeetingCheckBox.setEnabled(!NotificationSettingHelper.isDisableInMeetingLocked());
                disableInMeetingCheckBox.setChecked(NotificationSettingHelper.isDisableInMeeting());
            }

            IMProtos.MUCNotifySettings mucNotifySettings = null;
            NotificationSettingMgr zoomMessengerUIImpl = ChatInputFactory.getInstance().getNotificationSettingMgr();
            if (zoomMessengerUIImpl != null) {
                mucNotifySettings = zoomMessengerUIImpl.getMUCDiffFromGeneralSetting();
            }

            ZoomMessenger zoomMessenger = ZimMsgModule.getInstance().getZoomMessenger();
            // Without a messenger the method returns here. On this pass that also skips the when
            // panel and the alert options below.
            if (zoomMessenger == null) {
                return;
            }

            // Counts only exception entries whose session still resolves to a group. For example,
            // three items where one id is unknown show 2.
            int groupCnt = 0;
            if (mucNotifySettings != null) {
                for (IMProtos.MUCNotifySettingItem item : mucNotifySettings.getItemsList()) {
                    if (zoomMessenger.getGroupById(item.getSessionId()) == null) {
                        continue;
                    }

                    groupCnt++;
                }
            }

            int keyWordsCnt = 0;
            int contactsCnt = 0;
            // Contacts count only when a non-empty display name can be built for the JID, so an
            // unresolvable one with no name is skipped. Keywords count every entry in the list.
            if (ChatInputFactory.getInstance().getNotificationSettingMgr() != null && zoomMessengerUIImpl != null) {
                List<String> buddyList = zoomMessengerUIImpl.getPersonSetting();
                if (buddyList != null) {
                    for (String buddy : buddyList) {
                        ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(buddy);
                        String nameSet = BuddyConverter.getDisplayName(zoomBuddy, null,
                                PhoneFormatter.getInstance().format(zoomBuddy != null ? zoomBuddy.getPhoneNumber() : null));
                        if (!TextUtils.isEmpty(nameSet)) {
                            contactsCnt++;
                        }
                    }
                }
                List<String> keywordList = zoomMessengerUIImpl.getKeywordSetting();
                if (keywordList != null) {
                    keyWordsCnt = keywordList.size();
                }
            }

            // A count of zero or less shows the not-set label; any other count is shown as its
            // decimal number.
            ZmViewWrapper.forText(groupNumberText).setText(
                    groupCnt <= 0
                            ? getString(R.string.zm_mm_lbl_not_set)
                            : groupCnt + ""
            );
            ZmViewWrapper.forText(keywordsText).setText(
                    keyWordsCnt == 0
                            ? getString(R.string.zm_mm_lbl_not_set)
                            : keyWordsCnt + ""
            );
            ZmViewWrapper.forText(contactsText).setText(
                    contactsCnt == 0
                            ? getString(R.string.zm_mm_lbl_not_set)
                            : contactsCnt + ""
            );
        }

        // Reads the block-all settings again, independently of panel 1, so this panel still
        // updates when panel 1 is hidden.
        if (isPolicySettingLocked || isLoggedIn || !hasZoomMessenger || !isSystemNormalizationOn) {
            ZmViewWrapper.setVisibility(whenPanel, View.GONE);
        } else {
            ZmViewWrapper.setVisibility(whenPanel, View.VISIBLE);
            NotificationSettingMgr zoomMessengerUIImpl = ChatInputFactory.getInstance().getNotificationSettingMgr();
            int[] blockAllSettings = null;
            if (zoomMessengerUIImpl != null) {
                blockAllSettings = zoomMessengerUIImpl.getBlockAllSettings();
            }
            // Index 2 selects the reminder mode: 1 shows the instant check, 2 shows the idle
            // check, and any other value hides both.
            if (blockAllSettings != null && blockAllSettings.length >= 3) {
                int remindFrequency = blockAllSettings[2];
                ZmViewWrapper.setVisibility(instantIcon, remindFrequency == 1 ? View.VISIBLE : View.GONE);
                ZmViewWrapper.setVisibility(idleIcon, remindFrequency == 2 ? View.VISIBLE : View.GONE);
            }
        }

        // panel 4
        if (ZmOsUtils.isAtLeastO() || !hasZoomMessenger) {
            ZmViewWrapper.setVisibility(alertOptionsPanel, View.GONE);
        } else {
            ZmViewWrapper.setVisibility(alertOptionsPanel, View.VISIBLE);
            if (alertSoundCheckBox != null) {
                alertSoundCheckBox.setChecked(NotificationOptionsHelper.isAlertSoundEnabled());
            }
            if (alertVibrateCheckBox != null) {
                alertVibrateCheckBox.setChecked(NotificationOptionsHelper.isAlertVibrateEnabled());
            }
        }
    }

    /**
     * Exactly one of the two icons is visible. If either icon view is missing, neither is touched.
     */
    private void updateTeamDocsOptions() {
        boolean isNotifyAllDocsEnabled = TeamDocsSettingsHelper.isNotifyAllDocsEnabled();
        if (allDocsIcon != null && noDocsIcon != null) {
            allDocsIcon.setVisibility(isNotifyAllDocsEnabled ? View.VISIBLE : View.INVISIBLE);
            noDocsIcon.setVisibility(isNotifyAllDocsEnabled ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The row shows when SIP calling is enabled and the user is not logged in. A missing sign
     * service or login app counts as not logged in. The box reflects policy id 553 on each call.
     */
    private void updateHideIncomingCallOption() {
        if (hideIncomingCallOption != null) {
            IZmSignService zmSignService = ServiceLocator3.getInstance().getService(IZmSignService.class);
            ZmLoginApp loginApp = zmSignService != null ? zmSignService.getLoginApp() : null;
            boolean isShowHideIncomingCall = CmmSIPCallManager.getInstance().isSipCallEnabled() && (loginApp == null || !loginApp.isLoggedIn());
            hideIncomingCallOption.setVisibility(isShowHideIncomingCall ? View.VISIBLE : View.GONE);
        }
        if (hideIncomingCallCheckBox != null) {
            boolean value = ZMPolicyDataHelper.getInstance().getBooleanValue(553).getResult();
            hideIncomingCallCheckBox.setChecked(value);
        }
    }

    /**
     * Meeting settings show only when the user is not logged in and the helper does not hide them.
     * The reminder label is refreshed only in the visible case.
     */
    private void updateMeetingSettingsVisibility() {
        boolean shouldShowMeetingSettings = !isLoggedIn() && !MeetingSettingsHelper.isMeetingSettingsHidden();
        ZmViewWrapper.setVisibility(meetingSettingsLayout, shouldShowMeetingSettings ? View.VISIBLE : View.GONE);
        
        // Update meeting reminder text if visible
        if (shouldShowMeetingSettings) {
            updateMeetingReminderText();
        }
    }

    /**
     * Called only from refreshUi after the lock and notification checks pass. It makes the calls
     * panel visible again even if an earlier pass hid it.
     */
    private void refreshCallsPanel() {
        ZmViewWrapper.setVisibility(callsPanel, View.VISIBLE);
        stopRingtoneIfActive();
        updateHideIncomingCallOption();
    }

    private void updateMeetingReminderText() {
        // Reads the stored reminder value, using 0 when unset, and lets MeetingReminderHelper turn
        // it into display text.
        int value = PreferenceUtil.readIntValue(MeetingReminderHelper.getPreferenceKey(), 0);
        if (meetingReminderText != null) {
            meetingReminderText.setText(MeetingReminderHelper.getReminderText(value));
        }
    }

    /**
     * Returns without an activity, since the notification check needs one. The notification
     * options and meeting settings are redrawn before the lock and permission branches, so they
     * update in every case.
     */
    private void refreshUi() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (newMessageSettingsView != null) {
            newMessageSettingsView.setVisibility(ZmOsUtils.isAtLeastO() && !FormatPolicy.isSettingLocked() ? View.VISIBLE : View.GONE);
        }

        refreshNotificationOptions();
        updateMeetingSettingsVisibility();

        // A policy lock hides the permission prompt and the calls panel and returns before
        // refreshCallsPanel. In that case the ringtone is not stopped and the hide-incoming-call
        // row is not refreshed.
        if (FormatPolicy.isSettingLocked()) {
            ZmViewWrapper.setVisibility(turnOnNotificationPanel, View.GONE);
            ZmViewWrapper.setVisibility(callsPanel, View.GONE);

            return;
        }

        // With notifications allowed the prompt hides and the calls panel refreshes. Otherwise the
        // prompt shows and the calls panel is hidden.
        if (NotificationMgr.isNotificationEnabled(activity)) {
            ZmViewWrapper.setVisibility(turnOnNotificationPanel, View.GONE);
            refreshCallsPanel();

            return;
        }

        ZmViewWrapper.setVisibility(turnOnNotificationPanel, View.VISIBLE);
        ZmViewWrapper.setVisibility(callsPanel, View.GONE);
    }

    /**
     * Returns true so the press counts as consumed once onBack has dismissed the dialog or
     * finished the activity.
     */
    @Override
    public boolean onbackpressed() {
        onBack();

        return true;
    }
}
