/*
 * Lists meeting actions in a bottom sheet and leaves the choice of entries to subclasses. onCreate
 * makes the menu adapter, and onViewCreated binds it to the menuList view, registers the
 * subclass's observers and fills the menu through updateIfExists. updateIfExists clears the
 * adapter, asks each build hook for its entry, then adds the entries that depend on my user.
 * onStart sizes the dialog window and may cap the list's height. onDestroyView calls
 * removeObservers on both binders, so registrations made in the observe hooks end with the view.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.chat.ZmChatMultiInstHelper;
import com.belrozo.videobox.confapp.meeting.reaction.ZmBaseEmojiReactionSendingPanel;
import com.belrozo.videobox.confapp.meeting.userhelper.ZmCmmUserMultiHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;

import us.zoom.proguard.ActionMenuItem;
import us.zoom.proguard.BaseAddOrRemoveConfLiveData;
import us.zoom.proguard.ConfController;
import us.zoom.proguard.MoreActionItem;
import us.zoom.proguard.ScreenUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.adapter.ZMMenuAdapter;
import us.zoom.uicommon.fragment.ZmBaseActionSheet;
import us.zoom.videomeetings.R;

/**
 * Base of the meeting's More sheets: the meeting's actions (rebuilt for my user by updateIfExists) in the list
 * R.id.menuList of the subclass's layout; a pick goes to onActionClick, and the sheet closes when that handles it.
 * The subclass observes the meeting screen's live data through the binders while the sheet's view exists.
 */
public abstract class ZmBaseMoreActionSheet extends ZmBaseActionSheet implements ZmBaseEmojiReactionSendingPanel.Listener {
    /**
     * Null until onCreate runs; the click handler and updateIfExists both check for null before
     * using it.
     */
    @Nullable
    protected ZMMenuAdapter<ActionMenuItem> mMenuAdapter;
    /**
     * Both binders are cleared in onDestroyView, so observers added through them last only as long
     * as the sheet's view.
     */
    protected final BaseAddOrRemoveConfLiveData confObserverBinder = new BaseAddOrRemoveConfLiveData();
    protected final BaseAddOrRemoveConfLiveData annotationObserverBinder = new BaseAddOrRemoveConfLiveData();

    /**
     * The inflated layout must contain a view with id menuList, since onViewCreated and onStart
     * look it up and use it without a null check.
     */
    protected abstract int onGetlayout();

    protected abstract String getSheetName();

    /**
     * When true, onStart makes the window fill the screen height and leaves the list's height
     * alone; when false, the window wraps its content and the list may be capped.
     */
    protected abstract boolean isFullHeightEnabled();

    /**
     * Each build hook returns an entry, or null to leave it out; updateIfExists skips nulls and
     * passes the rest to updateAction under their own action, with color set to the primary text
     * color.
     */
    protected abstract MoreActionItem buildChatAction(@NonNull Context context, int color);

    protected abstract MoreActionItem buildNotesAction(@NonNull Context context, int color);

    protected abstract MoreActionItem buildDocsAction(@NonNull Context context, int color);

    protected abstract MoreActionItem buildClinicalNotesAction(@NonNull Context context, int color);

    protected abstract MoreActionItem buildDashboardAction(@NonNull Context context, int color);

    protected abstract MoreActionItem buildPlaceholderAction(@NonNull Context context, int color);

    /** Sets the entries that depend on my role (recording, captions). */
    protected abstract void updateMenuForUser(@NonNull CmmUser cmmUser);

    /**
     * Called only when my user, the conference status and the conference context all exist.
     */
    protected abstract void buildCaptionAndTranscriptActions(@NonNull Context context, @NonNull IDefaultConfContext confContext,
            @NonNull IDefaultConfStatus confStatus, @NonNull CmmUser cmmUser, int color);

    /**
     * Runs last in every updateIfExists, after the entries that depend on my user.
     */
    protected abstract void updateAiCompanionAction();

    /** Ends every breakout room (after the host confirms). */
    protected abstract void endAllBoRooms();

    /**
     * The observe hooks run in this order from onViewCreated, before the menu is first filled; by
     * default they do nothing.
     */
    protected void observeAnnotationData() {
    }

    protected void observeConfLiveData() {
    }

    protected void observeConfUiCommands() {
    }

    protected void observeHostCommands() {
    }

    protected void observeRosterCommands() {
    }

    /** A pick the subclass did not keep for itself closes the sheet. */
    public boolean onActionClick(Object item) {
        // An override that returns false keeps the sheet open after the click.
        return true;
    }

    /** A reaction sent from the sheet's panel closes the sheet. */
    @Override
    public void onReactionSent() {
        dismiss();
    }

    /** The height the sheet may take: half the screen's usable height. */
    protected int getContainerHeight(@NonNull ZMActivity activity) {
        // For example, a usable height of 1600 px gives 800 px; onStart then subtracts
        // getExtraHeight from it.
        return ScreenUtils.getUsableHeight(activity) / 2;
    }

    /** The height the sheet's views beside its list take. */
    public int getExtraHeight() {
        // onStart subtracts this from getContainerHeight, so a subclass with views beside the list
        // returns their height to leave room for them.
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here rather than with the view, so it exists before any view and outlives each
        // view.
        mMenuAdapter = new ZMMenuAdapter<>(requireContext(), false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(onGetlayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = view.findViewById(R.id.menuList);
        list.setAdapter(mMenuAdapter);
        // The item at the clicked position goes to onActionClick, and the sheet closes only if
        // that returns true.
        list.setOnItemClickListener((parent, row, position, id) -> {
            if (mMenuAdapter != null && onActionClick(mMenuAdapter.getItem(position))) {
                dismiss();
            }
        });
        observeAnnotationData();
        observeConfLiveData();
        observeConfUiCommands();
        observeHostCommands();
        observeRosterCommands();
        updateIfExists();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        View view = getView();
        FragmentActivity activity = getActivity();
        // Sizing is skipped when the dialog, its window or the view is missing, or when the host
        // is not a ZMActivity, which getContainerHeight needs.
        if (dialog == null || dialog.getWindow() == null || view == null || !(activity instanceof ZMActivity)) {
            return;
        }
        boolean full = isFullHeightEnabled();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, full ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        // Else the list takes at most the container's height less the views beside it.
        View list = view.findViewById(R.id.menuList);
        // Math.max keeps the cap at zero or more: with a container height of 800 and an extra
        // height of 900, the cap is 0 rather than -100.
        int max = Math.max(0, getContainerHeight((ZMActivity) activity) - getExtraHeight());
        // Measuring with AT_MOST limits of the screen width and the cap gives the list's natural
        // height, bounded by the cap.
        list.measure(View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST));
        // Because of the AT_MOST measure, the measured height never exceeds the cap. Reaching the
        // cap therefore means the list would overflow, so its height is fixed there; with a cap of
        // 800, a measured 800 sets the height to 800, while a measured 500 leaves it as it is.
        if (!full && list.getMeasuredHeight() >= max) {
            list.getLayoutParams().height = max;
            list.requestLayout();
        }
    }

    @Override
    public void onDestroyView() {
        // Observers are removed before super tears down the view, so none outlives it.
        confObserverBinder.removeObservers();
        annotationObserverBinder.removeObservers();
        super.onDestroyView();
    }

    /** Builds the menu anew for my user while the sheet shows. */
    public void updateIfExists() {
        Context context = getContext();
        // Does nothing while the fragment is detached, or before onCreate has made the adapter.
        if (context == null || mMenuAdapter == null) {
            return;
        }
        int color = context.getResources().getColor(R.color.zm_v2_txt_primary);
        // Each call clears and refills the whole menu, so entries that are no longer built
        // disappear.
        mMenuAdapter.clear();
        MoreActionItem[] items = {buildChatAction(context, color), buildNotesAction(context, color), buildDocsAction(context, color),
                buildClinicalNotesAction(context, color), buildDashboardAction(context, color), buildPlaceholderAction(context, color),
                us.zoom.proguard.ZappSupport.isZappAvailable(true) ? new MoreActionItem(context.getString(R.string.zm_zapps), 95, color) : null};
        for (MoreActionItem item : items) {
            if (item != null) {
                mMenuAdapter.updateAction(item.getAction(), item);
            }
        }
        // Without my user, only the fixed entries are built and the AI Companion action is
        // updated; caption, transcript and role-dependent entries are left out.
        CmmUser myself = ZmCmmUserMultiHelper.getInstance().getSceneInstUserSetting().getMyself();
        if (myself != null) {
            // Caption and transcript entries also need the conference status, but
            // updateMenuForUser runs either way.
            IDefaultConfStatus confStatus = ConfController.getInstance().getConfStatus();
            if (confStatus != null) {
                buildCaptionAndTranscriptActionsForUser(context, myself, confStatus);
            }
            updateMenuForUser(myself);
        }
        updateAiCompanionAction();
    }

    protected void buildCaptionAndTranscriptActionsForUser(@NonNull Context context, @NonNull CmmUser cmmUser, @NonNull IDefaultConfStatus confStatus) {
        // When the conference instance has no context, no caption or transcript entries are built.
        IDefaultConfContext confContext = ZmChatMultiInstHelper.getInstance().getConfInst().getConfContext();
        if (confContext != null) {
            buildCaptionAndTranscriptActions(context, confContext, confStatus, cmmUser, context.getResources().getColor(R.color.zm_v2_txt_primary));
        }
    }
}
