package com.belrozo.videobox.conference.ui.view.topbar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainerManager;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.meeting.toolbar.controller.ToolbarStateController;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.ClickUtils;
import us.zoom.proguard.ConfContextManager;
import us.zoom.proguard.ConfPolicy;
import us.zoom.proguard.ConfToolbarManager;
import us.zoom.proguard.DurationFormatter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MeetingFeatures;
import us.zoom.proguard.MeetingStateUtils;
import us.zoom.proguard.MeetingTitleController;
import us.zoom.proguard.MeetingUIRefresher;
import us.zoom.proguard.QAHelper;
import us.zoom.proguard.ToolbarAction;
import us.zoom.proguard.ToolbarEvents;
import us.zoom.proguard.ToolbarPadding;
import us.zoom.proguard.TopToolbarUtils;
import us.zoom.proguard.UIStatusInfo;
import us.zoom.proguard.ClickGuard;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.videomeetings.R;

/**
 * Base class for meeting top toolbar layouts.
 *
 * This class provides common functionality including:
 * - Meeting title and toolbar click handling
 * - QA functionality and open number display
 * - Pair room functionality
 * - Leave button functionality
 * - Timer display and management
 * - Leave UI management
 * - Audio source button management
 */
public abstract class ZmBaseMeetingTopToolbarControlLayout extends ConstraintLayout implements
        View.OnClickListener {
    private static final String LOG_TAG = "ZmBaseMeetingTopToolbarControlLayout";
    protected final MeetingTitleController titleController = new MeetingTitleController();
    /**
     * A handler created with no arguments uses the looper of the constructing thread. The timer
     * ticks and the queued clock hide therefore run on that thread.
     */
    private final Handler handler = new Handler();
    protected ImageView audioSourceButton;
    protected ImageView pairRoomButton;
    protected View qaContainer;
    protected ZMCommonTextView qaOpenNumberText;
    protected ViewGroup meetingTitleContainer;
    protected Button leaveButton;
    protected ImageView minimizeButton;
    protected ZMCommonTextView timerText;
    protected ZMCommonTextView countdownText;
    private ZmLeaveContainer leaveContainer;
    /**
     * The clock loop reposts itself every 1000 ms until removeTimerCallbacks() runs. It ends on
     * its own only when timerText is null. Visibility is re-read from the meeting settings on
     * every tick, so a settings change shows within about a second.
     */
    private final Runnable timerRunnable = new Runnable() {
        /**
         * Updates the timer display and reschedules itself every second.
         */
        @Override
        public void run() {

            if (timerText == null) {
                Logger2.warn(LOG_TAG,
                        "[mTimerRunnable] Timer text view not initialized, stopping timer");
                return;
            }

            timerText.setVisibility(
                    ConfContextManager.getInstance().getMeetingSettings().isShowClockEnable() ? View.VISIBLE : View.GONE);
            IDefaultConfStatus confStatus = ConfContextManager.getInstance().getConfStatus();
            if (confStatus != null) {
                timerText.setText(DurationFormatter.formatElapsedTime(confStatus.getMeetingElapsedTimeInSecs()));
            }
            // Reschedules even when the conference status is null. In that case the text keeps its
            // last value until a status is available.
            handler.postDelayed(this, 1000);
        }
    };

    public ZmBaseMeetingTopToolbarControlLayout(Context context) {
        this(context, null);
    }

    public ZmBaseMeetingTopToolbarControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmBaseMeetingTopToolbarControlLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setQAOpenNumberVisibility(int visibility) {
        Logger2.info(LOG_TAG, "[setQAOpenNumberVisibility()] visibility=" + visibility);
        if (qaOpenNumberText != null) {
            qaOpenNumberText.setVisibility(visibility);
        }
    }

    /**
     * Common toolbar initialization method.
     *
     * @param rootView       The root view containing the top toolbar
     * @param leaveContainer The container used to show the leave UI
     */
    public void initialize(@Nullable ViewGroup rootView, @NonNull ZmLeaveContainer leaveContainer) {
        // The order matters. Views are looked up first, then subclasses run onInitComplete(), then
        // listeners are attached. Any view reference a subclass replaces in onInitComplete() still
        // gets a listener.
        this.leaveContainer = leaveContainer;
        findViews(rootView);
        onInitComplete();
        setClickListeners();
    }

    /**
     * Finds and initializes all view references for the top toolbar.
     *
     * @param rootView The root view containing the top toolbar
     */
    protected void findViews(ViewGroup rootView) {
        // Lookups search only this layout. A view missing from the inflated layout stays null, and
        // every later use checks for that.
        audioSourceButton = findViewById(R.id.imgAudioSource);
        if (audioSourceButton != null) {
            ActivityUtils.setupToolbarButton(audioSourceButton);
        }

        pairRoomButton = findViewById(R.id.imgPairRoom);
        if (pairRoomButton != null) {
            ActivityUtils.setupToolbarButton(pairRoomButton);
        }

        minimizeButton = findViewById(R.id.imgMinimize);
        if (minimizeButton != null) {
            ActivityUtils.setupToolbarButton(minimizeButton);
        }

        meetingTitleContainer = findViewById(R.id.meetingTitle);
        if (meetingTitleContainer != null) {
            titleController.bindTitleView(meetingTitleContainer);
        }

        qaContainer = findViewById(R.id.rlQa);
        qaOpenNumberText = findViewById(R.id.txtQAOpenNumber);
        leaveButton = findViewById(R.id.btnLeave);
        timerText = findViewById(R.id.txtTimer);
        countdownText = findViewById(R.id.txtCountdown);
    }

    /**
     * Called after all view references have been initialized.
     *
     * Subclasses can override this method to perform additional initialization that depends
     * on the views being available.
     *
     * This method is called by {@link #initialize(ViewGroup, ZmLeaveContainer)} after
     * {@link #findViews(ViewGroup)} has completed.
     */
    protected void onInitComplete() {
        // Default implementation does nothing
    }

    private void setQAVisible(boolean visible) {
        Logger2.info(LOG_TAG, "[setQAVisible()] visible=" + visible);
        if (qaContainer != null) {
            qaContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets click listeners for all interactive elements.
     */
    protected void setClickListeners() {
        // The layout itself is a click target. onClick() routes a click on it to the title bar
        // handler.
        setOnClickListener(this);

        if (minimizeButton != null) {
            minimizeButton.setOnClickListener(this);
        }
        if (audioSourceButton != null) {
            audioSourceButton.setOnClickListener(this);
        }
        if (pairRoomButton != null) {
            pairRoomButton.setOnClickListener(this);
        }
        if (qaContainer != null) {
            qaContainer.setOnClickListener(this);
        }
        if (leaveButton != null) {
            leaveButton.setOnClickListener(this);
        }
    }

    /**
     * Called to refresh the top toolbar with meeting data.
     *
     * @param zmActivity The activity containing the top toolbar
     * @param me         Current user information
     * @param isWebinar  Whether this is a webinar meeting
     * @param confParams Conference parameters
     */
    public void refreshTopToolbar2(@NonNull ZMActivity zmActivity, @Nullable CmmUser me,
            boolean isWebinar, @NonNull ConfParams confParams) {
        Logger2.info(LOG_TAG, "[refreshTopToolbar()] Refreshing top toolbar with meeting data");

        // Update leave button text based on role
        if (!isWebinar && me != null) {
            boolean isHost = me.isHost();
            if (leaveButton != null) {
                if (isHost) {
                    leaveButton.setText(R.string.zm_btn_end_meeting);
                } else {
                    leaveButton.setText(R.string.zm_btn_leave_meeting);
                }
            } else {
                Logger2.warn(LOG_TAG,
                        "[refreshTopToolbar()] Leave button not initialized yet, skipping text update");
            }
        }

        if (leaveButton != null) {
            // Visibility follows confParams alone, whatever the user's role.
            if (confParams.isLeaveButtonDisabled()) {
                leaveButton.setVisibility(View.GONE);
            } else {
                leaveButton.setVisibility(View.VISIBLE);
            }
        } else {
            Logger2.warn(LOG_TAG,
                    "[refreshTopToolbar()] Leave button not initialized yet, skipping visibility update");
        }

        titleController.refresh(true, false);
        MeetingUIRefresher.instance.refresh();

        if (isWebinar) {
            if (qaContainer != null) {
                qaContainer.setVisibility(View.GONE);
            }
            TopToolbarUtils.refreshAudioSourceButton(zmActivity, audioSourceButton);
        } else {
            // While a non-webinar meeting is not connected, the QA container and audio source
            // button keep their current state.
            if (ZmConfMultiInstHelper.getInstance().isConfConnected()) {
                // show/hide QA button
                if (ZmConfMultiInstHelper.getInstance().isQABtnNeedShow()) {
                    if (qaContainer != null) {
                        qaContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (qaContainer != null && qaOpenNumberText != null) {
                        qaContainer.setVisibility(View.GONE);
                        qaOpenNumberText.setVisibility(View.GONE);
                    }
                }

                // hide QA button when the SDK preference asks for it
                if (!GRMgr.getInstance().isInGR()
                        && !MeetingStateUtils.isInSpecialMeetingMode() && !MeetingFeatures.isEnabled()
                        && PreferenceUtil.readBooleanValue(
                                "sdk_meeting_hidden_qa", false)) {
                    // This runs after the show/hide decision above, so the SDK preference
                    // overrides isQABtnNeedShow(). It applies only outside GR, outside special
                    // meeting mode, and when MeetingFeatures is disabled.
                    if (qaContainer != null) {
                        qaContainer.setVisibility(View.GONE);
                    }
                }

                TopToolbarUtils.refreshAudioSourceButton(zmActivity, audioSourceButton);
            }
        }

        // Update minimize button
        TopToolbarUtils.refreshMinimizeButton(minimizeButton);

        // Update pair room button
        ConfToolbarManager.getInstance().refreshPairRoomButton(zmActivity, pairRoomButton);
    }

    /**
     * Called when the activity becomes ready.
     *
     * @param zmActivity The activity instance
     */
    public void onActivityReady(@NonNull ZMActivity zmActivity) {
        // Default empty implementation
    }

    /**
     * Called when the sharing state changes.
     *
     * @param zmActivity The activity instance
     * @param isSharing  True if sharing is active, false otherwise
     */
    public void onSharingStateChanged(@NonNull ZMActivity zmActivity, boolean isSharing) {
        // Default implementation does nothing
    }

    /**
     * Called when clicking on the leave button.
     *
     * @param zmActivity The activity instance
     */
    protected void onClickLeave2(@NonNull ZMActivity zmActivity) {
        // A blocked click returns before both the leave UI and the toolbar dispatch.
        if (ClickGuard.getInstance().isBlocked(R.id.btnLeave)) {
            return;
        }
        if (leaveContainer != null) {
            TopToolbarUtils.showLeaveUI(zmActivity, leaveContainer);
        } else {
            // Fallback to default container from manager if not initialized
            ZmLeaveContainer container = ZmLeaveContainerManager.getInstance().getDefaultContainer();
            if (container != null) {
                TopToolbarUtils.showLeaveUI(zmActivity, container);
            } else {
                Logger2.error(LOG_TAG,
                        "[onClickLeave()] Leave container is null! Cannot show leave UI");
            }
        }
        // The parent is cast to View. The Leave CLICKED action is dispatched even when no
        // container was found and no leave UI was shown.
        View contentView = (View) getParent();

        ToolbarStateController.dispatch(contentView,
                ToolbarAction.Leave.CLICKED);
    }

    /**
     * Called when clicking on the minimize button.
     *
     * @param zmActivity The activity instance
     */
    protected void onClickMinimize2(@NonNull ZMActivity zmActivity) {
        Logger2.info(LOG_TAG, "[onClickMinimize()] Minimize button clicked");
        TopToolbarUtils.minimizeMeeting(zmActivity);
    }

    /**
     * Called when clicking on the audio source button.
     *
     * @param zmActivity The activity instance
     */
    protected void onClickAudioSource2(@NonNull ZMActivity zmActivity) {
        Logger2.info(LOG_TAG, "[onClickAudioSource()] Audio source button clicked");
        TopToolbarUtils.showAudioSourceOptions(zmActivity);
    }

    /**
     * Called when clicking on the pair room button.
     *
     * @param zmActivity The activity instance
     */
    protected void onClickPairRoom2(@NonNull ZMActivity zmActivity) {
        Logger2.info(LOG_TAG, "[onClickPairRoom()] Pair room button clicked");
        ConfToolbarManager.getInstance().showPairRoom(1);
    }

    /**
     * Called when clicking on the QA button.
     *
     * @param zmActivity The activity instance
     */
    protected void onClickQA2(@NonNull ZMActivity zmActivity) {
        Logger2.info(LOG_TAG, "[onClickQA()] QA button clicked");
        TopToolbarUtils.showQA(zmActivity);
    }

    /**
     * Called when clicking on the title bar.
     */
    protected void onClickTitleBar2(@NonNull ZMActivity zmActivity) {
        Logger2.info(LOG_TAG, "[onClickTitleBar()] Title bar clicked");
        ToolbarStateController.dispatch(((View) getParent()), ToolbarEvents.TitleBar.CLICKED);
    }

    /**
     * Refreshes the meeting title container.
     */
    public void refreshMeetingTitleContainer() {
        Logger2.info(LOG_TAG,
                "[refreshMeetingTitleContainer()] Refreshing meeting title container");
        titleController.refresh(true, false);
        MeetingUIRefresher.instance.refresh();
    }

    /**
     * Posts a refresh for the unencrypted data state.
     */
    public void postRefreshUnencryptedData() {
        Logger2.info(LOG_TAG, "[postRefreshHasUnencryptedData()] Posting refresh for unencrypted data");
        titleController.postRefreshHasUnencryptedData();
    }

    /**
     * Cleans up the top toolbar resources.
     */
    public void cleanup() {
        Logger2.info(LOG_TAG, "[cleanup()] Cleaning up topbar resources");
        titleController.release();
    }

    /**
     * Updates the leave button text.
     *
     * @param isHost Whether the current user is the host
     */
    public void updateLeaveButtonText2(boolean isHost) {
        Logger2.info(LOG_TAG, "[updateLeaveButtonText()] isHost=" + isHost);
        if (leaveButton != null) {
            if (isHost) {
                leaveButton.setText(R.string.zm_btn_end_meeting);
            } else {
                leaveButton.setText(R.string.zm_btn_leave_meeting);
            }
        } else {
            Logger2.warn(LOG_TAG, "[updateLeaveButtonText()] Leave button is null");
        }
    }

    /**
     * Sets the top toolbar background.
     *
     * @param zmActivity       The activity instance
     * @param isWebViewSharing Whether a web view is being shared
     */
    public void setTopToolbarBackground(@NonNull ZMActivity zmActivity, boolean isWebViewSharing) {
        Logger2.info(LOG_TAG, "[setTopToolbarBackground()] isWebViewSharing=" + isWebViewSharing);
        if (isWebViewSharing) {
            setBackgroundColor(zmActivity.getResources().getColor(R.color.zm_v1_black));
        } else {
            setBackground(zmActivity.getResources().getDrawable(R.drawable.zm_top_toolbar_bg));
        }
    }

    /**
     * Refreshes the audio source button.
     *
     * @param zmActivity The activity instance
     */
    public void refreshAudioSourceButton2(@NonNull ZMActivity zmActivity) {
        Logger2.info(LOG_TAG, "[refreshAudioSourceButton()] Refreshing audio source button");
        if (audioSourceButton != null) {
            TopToolbarUtils.refreshAudioSourceButton(zmActivity, audioSourceButton);

            AccessibilityManager am = (AccessibilityManager) zmActivity.getSystemService(
                    Context.ACCESSIBILITY_SERVICE);

            if (am != null && am.isEnabled()) {
                audioSourceButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            }
        }
    }

    /**
     * Updates QA button state.
     */
    public void updateQAButtonState2() {
        Logger2.info(LOG_TAG, "[updateQAButtonState()] Updating QA button state");
        IDefaultConfContext confContext = ConfContextManager.getInstance().getConfContext();
        if (confContext == null) {
            Logger2.warn(LOG_TAG, "[updateQAButtonState()] Conf context is null");
            return;
        }

        // The checks run in order, and each one returns early. With Q&A off, only the open-number
        // badge is hidden and the container is not touched. With Q&A disabled by policy, both are
        // hidden. When the button is not allowed, only the container is hidden.
        if (confContext.isQANDAOFF()) {
            setQAOpenNumberVisibility(View.GONE);
            return;
        }

        if (!ConfPolicy.isQAEnabled()) {
            setQAVisible(false);
            setQAOpenNumberVisibility(View.GONE);
            return;
        } else {
            if (!ConfPolicy.isQAButtonAllowed()) {
                setQAVisible(false);
                return;
            }
        }

        int count = 0;
        // In a webinar, only hosts and panelists see Q&A with the open-question count. For
        // attendees the container is hidden and the badge is left as it was.
        if (confContext.isWebinar()) {
            if (QAHelper.isHostOrPanelist()) {
                setQAVisible(true);
                count = QAHelper.getOpenQuestionCount();
                updateQAUnreadCount2(count);
            } else {
                setQAVisible(false);
            }
        } else {
            // Outside webinars the container is always shown. Hosts and panelists see open
            // questions, and everyone else sees unread answers.
            setQAVisible(true);
            if (QAHelper.isHostOrPanelist()) {
                count = QAHelper.getOpenQuestionCount();
            } else {
                count = QAHelper.getUnreadAnswerCount();
            }
            updateQAUnreadCount2(count);
        }
        Logger2.info(LOG_TAG, "[updateQAButtonState()] QA button state updated");
    }

    /**
     * Updates QA unread count display.
     *
     * @param count Unread count
     */
    private void updateQAUnreadCount2(int count) {
        Logger2.info(LOG_TAG, "[updateQAUnreadCount()] count=" + count);
        if (qaOpenNumberText != null) {
            // With no badge view nothing changes. A count of zero or less hides the badge. A count
            // of 1 to 99 is shown as is, for example 99 shows "99", and 100 or more shows "99+".
            if (count <= 0) {
                setQAOpenNumberVisibility(View.GONE);
                return;
            }

            setQAOpenNumberVisibility(View.VISIBLE);

            if (count < 100) {
                qaOpenNumberText.setText(String.valueOf(count));
            } else {
                qaOpenNumberText.setText("99+");
            }
        }
    }

    /**
     * Updates meeting number text view width.
     *
     * @param zmActivity The activity instance
     */
    public void updateMeetingNumberTextViewWidth2(@NonNull ZMActivity zmActivity) {
        Logger2.info(LOG_TAG,
                "[updateMeetingNumberTextViewWidth()] Updating meeting number text view width");
        if (meetingTitleContainer != null) {
            TopToolbarUtils.updateMeetingNumberWidth(zmActivity, meetingTitleContainer);
        } else {
            Logger2.warn(LOG_TAG,
                    "[updateMeetingNumberTextViewWidth()] Meeting title view not found");
        }
    }

    /**
     * Gets the meeting title view ID.
     *
     * @return Meeting title view ID, or NO_ID if not initialized
     */
    public int getMeetingTitleID() {
        if (meetingTitleContainer != null) {
            return meetingTitleContainer.getId();
        } else {
            Logger2.warn(LOG_TAG,
                    "[getMeetingTitleID()] Meeting title view not initialized yet, returning NO_ID");
            // NO_ID is -1, so callers must handle a title container that has not been found yet.
            return NO_ID;
        }
    }

    /**
     * Get the actual height of the top toolbar.
     *
     * @return The height in pixels
     */
    public int getTopToolbarHeight() {
        int height = getHeight();
        // A height of 0 means no layout has happened yet. The view is then measured with a width
        // of at most 2048 px and unbounded height. That changes the measured size until the next
        // layout pass and can still return 0.
        if (height == 0) {
            // If view hasn't been laid out yet, measure it
            measure(MeasureSpec.makeMeasureSpec(2048, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec.AT_MOST));
            height = getMeasuredHeight();
        }
        return height;
    }

    /**
     * Gets the leave button view.
     *
     * @return Leave button view, or null if not found
     */
    @Nullable
    public View getLeaveButton() {
        return leaveButton;
    }

    /**
     * Hides the countdown text.
     */
    public void hideCountdown2() {
        if (countdownText != null) {
            countdownText.setVisibility(View.GONE);
        } else {
            Logger2.warn(LOG_TAG,
                    "[hideCountdown()] Countdown text view not initialized yet, skipping");
        }
    }

    /**
     * Stops the timer.
     */
    public void stopTimer2() {
        Logger2.info(LOG_TAG, "[stopTimer()] Stopping timer runnable");
        removeTimerCallbacks();
    }

    /**
     * Checks if the toolbar is currently visible.
     *
     * @return true if toolbar is visible, false otherwise
     */
    public boolean isToolbarVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Set the toolbar visibility directly.
     *
     * @param visibility The visibility state (VISIBLE, INVISIBLE, or GONE)
     */
    public void setTopToolbarVisibility(int visibility) {
        Logger2.info(LOG_TAG,
                "[setTopToolbarVisibility()] Setting direct visibility: " + visibility);
        setVisibility(visibility);
        Logger2.info(LOG_TAG, "[setTopToolbarVisibility()] Direct visibility set: " + visibility);
    }

    /**
     * Set whether the toolbar and its children should be important for accessibility
     *
     * @param important true to make not important, false to make auto for accessibility
     */
    public void setImportantForAccessibility(boolean important) {
        // Set the main toolbar
        setImportantForAccessibility(
                important ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);

        // Set audio source button
        if (audioSourceButton != null) {
            // Each child uses the same mapping as the toolbar: true gives
            // IMPORTANT_FOR_ACCESSIBILITY_NO and false gives AUTO. The leave button, pair room
            // button and title container are not changed here.
            audioSourceButton.setImportantForAccessibility(
                    important ? View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }

        // Set minimize button
        if (minimizeButton != null) {
            minimizeButton.setImportantForAccessibility(
                    important ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }

        // Set Q&A
        if (qaContainer != null) {
            qaContainer.setImportantForAccessibility(
                    important ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }

        // Set Q&A open number
        if (qaOpenNumberText != null) {
            qaOpenNumberText.setImportantForAccessibility(
                    important ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }

        // Set timer text
        if (timerText != null) {
            timerText.setImportantForAccessibility(
                    important ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }

        // Set countdown text
        if (countdownText != null) {
            countdownText.setImportantForAccessibility(!important ? View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                    : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * Called when a click event occurs on the toolbar.
     * Handles common click events and allows platform-specific handling
     * through platform-specific methods.
     *
     * @param view Click event source
     */
    @Override
    public void onClick(@NonNull View view) {
        // Fast repeat clicks are dropped before the context check, so no handler runs for them.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        Context context = getContext();
        // Every handler needs a ZMActivity. With any other context the click is logged and
        // ignored.
        if (!(context instanceof ZMActivity)) {
            Logger2.warn(LOG_TAG, "[onClick()] Context is not ZmBaseConfPermissionActivity");
            return;
        }

        ZMActivity zmActivity = (ZMActivity) context;
        // Views are matched by identity. Since the clicked view is never null, a field that was
        // never found can't match, and any other view goes to handlePlatformSpecificClick2().
        if (view == this) {
            // Handle title bar/toolbar click
            onClickTitleBar2(zmActivity);
        } else if (view == leaveButton) {
            onClickLeave2(zmActivity);
        }  else if (view == audioSourceButton) {
            onClickAudioSource2(zmActivity);
        } else if (view == pairRoomButton) {
            onClickPairRoom2(zmActivity);
        } else if (view == minimizeButton) {
            onClickMinimize2(zmActivity);
        } else if (view == qaContainer) {
            onClickQA2(zmActivity);
        } else {
            // Allow platform-specific implementations to handle additional views
            handlePlatformSpecificClick2(view, zmActivity);
        }
    }

    /**
     * Platform-specific click handler for additional views.
     * Subclasses can override this method to handle platform-specific click events.
     *
     * @param view       Click event source
     * @param zmActivity The activity instance
     */
    protected void handlePlatformSpecificClick2(@NonNull View view, @NonNull ZMActivity zmActivity) {
        Logger2.info(LOG_TAG,
                "[handlePlatformSpecificClick()] No platform-specific handling for view: " + view.getId());
    }

    /**
     * Removes timer callbacks.
     */
    private void removeTimerCallbacks() {
        handler.removeCallbacks(timerRunnable);
    }

    /**
     * Shows or hides timer.
     *
     * @param show Whether to show timer
     */
    public void showTimer2(boolean show) {
        Logger2.info(LOG_TAG, "[showTimer()] show=" + show);
        if (timerText != null) {
            timerText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handles Breakout Room countdown.
     *
     * @param remainingTime Remaining time string
     * @param zmActivity    The activity instance
     */
    public void handleBOCountdown2(String remainingTime, @NonNull ZMActivity zmActivity) {
        Logger2.info(LOG_TAG, "[handleBOCountdown()] remainingTime=" + remainingTime);

        if (countdownText == null || timerText == null) {
            Logger2.warn(LOG_TAG, "[handleBOCountdown()] Countdown text view not found");
            return;
        }

        // This acts as a toggle. A hidden countdown is shown. An already visible one is hidden
        // only outside a breakout room, so repeated calls inside a room keep it visible.
        if (countdownText.getVisibility() != View.VISIBLE) {
            countdownText.setVisibility(View.VISIBLE);
        } else {
            if (!MeetingStateUtils.isInBreakoutRoom()) {
                countdownText.setVisibility(View.GONE);
            }
        }

        // The clock loop is stopped first so a pending tick cannot make the clock visible again.
        // The hide is queued on the handler and applies after this call returns.
        if (timerText.getVisibility() != View.GONE) {
            removeTimerCallbacks();

            // Hide the clock while the countdown is handled
            handler.post(new Runnable() {
                @Override
                public void run() {
                    timerText.setVisibility(View.GONE);
                }
            });
        }

        // The countdown text is updated whether the toggle above showed or hid the view.
        countdownText.setText(zmActivity.getString(R.string.zm_bo_countdown, remainingTime));

        Logger2.info(LOG_TAG, "[handleBOCountdown()] BO countdown logic completed");
    }

    /**
     * Checks timer display preference.
     */
    public void checkShowTimer2() {
        Logger2.info(LOG_TAG, "[checkShowTimer()] Checking timer display preferences");
        // Removing callbacks first prevents a second self-reposting loop when this is called
        // repeatedly. If views are missing, the timer stays stopped.
        removeTimerCallbacks();

        if (countdownText == null || timerText == null) {
            Logger2.warn(LOG_TAG, "[checkShowTimer()] Timer views not initialized yet, skipping");
            return;
        }

        boolean showTimerEnabled = PreferenceUtil.readBooleanValue(
                "show_timer_enabled", false);
        if (showTimerEnabled) {
            // The preference value is written into the meeting settings. The clock tick reads
            // isShowClockEnable() from those settings to decide the clock's visibility.
            ConfContextManager.getInstance().getMeetingSettings().setShowClockInMeeting(true);

            // Show and start the timer
            timerText.setVisibility(View.VISIBLE);
            // The first tick runs on a later handler pass, not inside this call. It then repeats
            // every 1000 ms.
            handler.post(timerRunnable);

            Logger2.info(LOG_TAG, "[checkShowTimer()] Timer enabled and started");
        } else {
            ConfContextManager.getInstance().getMeetingSettings().setShowClockInMeeting(false);
            timerText.setVisibility(View.GONE);

            Logger2.info(LOG_TAG, "[checkShowTimer()] Timer disabled");
        }
    }

    /**
     * Checks if a point is inside the top toolbar.
     *
     * @param x               X coordinate
     * @param y               Y coordinate
     * @param bottomAreaTopEdge Top edge position of bottom area
     * @return true if point is inside toolbar, false otherwise
     */
    public boolean isPointInside(float x, float y, int bottomAreaTopEdge) {
        // These edges are in the parent's coordinates, so x and y must be too. The vertical range
        // runs from this view's top down to bottomAreaTopEdge, not to its own bottom, and all
        // bounds are inclusive. For example, with left 0, right 1080, top 0 and bottomAreaTopEdge
        // 1800, the point (500, 1200) is inside and (500, 1801) is not.
        final int topEdge = getTop();
        final int leftEdge = getLeft();
        final int rightEdge = getRight();

        return (x >= leftEdge && x <= rightEdge) && (y >= topEdge && y <= bottomAreaTopEdge);
    }

    /**
     * Applies padding to the control view.
     *
     * Sets the padding parameters for all four sides of the control view.
     *
     * @param padding The padding parameters to apply
     */
    public void applyPadding(@NonNull ToolbarPadding padding) {
        Logger2.info(LOG_TAG,
                "[onPaddingChanged()] Setting top toolbar padding: " + padding);

        setPadding(padding.getLeft(), padding.getTop(),
                padding.getRight(), padding.getBottom());
    }

    /**
     * Updates UI status.
     *
     * @param zmActivity The context instance
     * @param uiStatusInfo UI status information
     */
    public void updateUIStatus(Context zmActivity, UIStatusInfo uiStatusInfo) {
        // Only logs. Subclasses override this to apply the status.
        Logger2.info(LOG_TAG, "[updateUIStatus()] Updating UI status");
    }
}
