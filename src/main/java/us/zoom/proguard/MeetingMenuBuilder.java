package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The menus of a meeting-list row. Each item carries the row's meeting as its tag and the action
 * id that ZmMeetingListPlusRecyclerAdapter dispatches on: 1002 edit, 1003 delete, 1006 copy and
 * 1007 share the invitation, 1008 AI Companion, 1013 message the participants, 1014/1015 "late by
 * 5/10 min"; on action sheets 1017/1018 edit this/all occurrences, 1019/1020 delete this/all.
 */
public final class MeetingMenuBuilder {
    private MeetingMenuBuilder() {
    }

    private static PopupMenuItem menuItem(int textRes, int actionId, Object tag) {
        PopupMenuItem item = new PopupMenuItem(VideoBoxApplication.getNonNullInstance().getString(textRes));
        item.setAction(actionId);
        item.setTag(tag);
        return item;
    }

    private static ActionSheetItem sheetItem(int textRes, int actionId, ScheduledMeetingItem tag, boolean destructive) {
        ActionSheetItem item = new ActionSheetItem(VideoBoxApplication.getNonNullInstance().getString(textRes));
        item.setAction(actionId);
        item.setTag(tag);
        item.setDestructive(destructive);
        return item;
    }

    /** The chat button's menu while the meeting runs: message everyone, or tell them you are late. */
    public static List<List<PopupMenuItem>> buildChatMenuItems(ScheduledMeetingItem item) {
        List<PopupMenuItem> group = new ArrayList<>();
        group.add(menuItem(R.string.zm_meeting_list_message_participants_981625, 1013, item));
        group.add(menuItem(R.string.zm_meeting_list_late_5_981625, 1014, item));
        group.add(menuItem(R.string.zm_meeting_list_late_10_981625, 1015, item));
        List<List<PopupMenuItem>> groups = new ArrayList<>();
        groups.add(group);
        return groups;
    }

    /** The more button's menu: the invitation, then (for a meeting the user hosts, not yet ended) edit and delete. */
    public static List<List<PopupMenuItem>> buildMoreMenuItems(ScheduledMeetingItem item, boolean isInProgress,
            boolean isEnded, PopupMenu2 popupMenu) {
        List<List<PopupMenuItem>> groups = new ArrayList<>();
        if (!item.ismIsZoomMeeting()) {
            return groups;
        }
        List<PopupMenuItem> invitation = new ArrayList<>();
        invitation.add(menuItem(R.string.zm_meeting_list_copy_invitation_981625, 1006, item));
        invitation.add(menuItem(R.string.zm_meeting_list_share_invitation_981625, 1007, item));
        if (item.isCanShowAicOptions()) {
            invitation.add(menuItem(R.string.zm_meeting_list_aic_981625, 1008, item));
        }
        groups.add(invitation);
        if (item.ismIsCanStartMeetingForMySelf() && !isEnded) {
            List<PopupMenuItem> host = new ArrayList<>();
            host.add(menuItem(R.string.zm_meeting_list_edit_981625, 1002, item));
            host.add(menuItem(R.string.zm_meeting_list_delete_981625, 1003, item));
            groups.add(host);
        }
        return groups;
    }

    /** The AI Companion's entries for the meeting; each carries the payload the companion page gets. */
    public static List<PopupMenuItem> buildAicMenuItems(ScheduledMeetingItem item) {
        List<PopupMenuItem> items = new ArrayList<>();
        items.add(menuItem(R.string.zm_meeting_list_aic_981625, 1008,
                new AicMenuPayload("{\"meetingNumber\":" + item.getMeetingNo() + "}")));
        return items;
    }

    public static List<ActionSheetItem> buildRecurringEditActionItems(ScheduledMeetingItem item) {
        List<ActionSheetItem> items = new ArrayList<>();
        items.add(sheetItem(R.string.zm_meeting_list_this_occurrence_981625, 1017, item, false));
        items.add(sheetItem(R.string.zm_meeting_list_all_occurrences_981625, 1018, item, false));
        return items;
    }

    public static List<ActionSheetItem> buildRecurringDeleteActionItems(ScheduledMeetingItem item) {
        List<ActionSheetItem> items = new ArrayList<>();
        items.add(sheetItem(R.string.zm_meeting_list_this_occurrence_981625, 1019, item, true));
        items.add(sheetItem(R.string.zm_meeting_list_all_occurrences_981625, 1020, item, true));
        return items;
    }

    public static List<ActionSheetItem> buildDeleteActionItems(ScheduledMeetingItem item) {
        List<ActionSheetItem> items = new ArrayList<>();
        items.add(sheetItem(R.string.zm_meeting_list_delete_981625, 1019, item, true));
        return items;
    }

    /** The row's own action (menu id 1004): its meeting is started or joined. */
    public static void performItemAction(ScheduledMeetingItem item, Context context) {
        MeetingLauncher.startOrJoinMeeting(context, item);
    }
}
