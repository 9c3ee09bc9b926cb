/*
 * Shows an action sheet for one member of a sub-chat group, with a header for the member's screen
 * name and a single removal item. show() stores the group id, screen name and join index in the
 * fragment arguments, and onViewCreated reads them back into fields. onResume then either closes
 * the sheet when no group id was read or refreshes the header and rebuilds the menu. Picking the
 * item whose action is 0 asks SubChatMgr to delete that one join index from the group, but only
 * while participant sub-chat is allowed.
 */
package com.belrozo.videobox.chat.external.meetingchat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.adapter.ZmBaseMenuActionSheetAdapter;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;
import com.belrozo.videobox.fragment.ZmBaseClientActionSheet;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ActionSheetMenuItem;
import us.zoom.uicommon.fragment.ZmBaseActionSheet;
import us.zoom.videomeetings.R;

public class SubgroupMemberActionSheet extends ZmBaseClientActionSheet {
    protected static final String KEY_GROUP_ID = "groupId";
    protected static final String KEY_USER_JOIN_INDEX = "userJoinIndex";
    protected static final String KEY_USER_SCREEN_NAME = "userScreenName";
    private static final String TAG = "SubgroupMemberActionSheet";
    private String groupId;
    private TextView headerView;
    private String userScreenName;
    private long userJoinIndex;
    private Button cancelButton;

    public SubgroupMemberActionSheet() {
        setCancelable(true);
    }

    /**
     * A null groupId returns without showing anything. The argument keys match the KEY_ constants
     * and are read back in onViewCreated. showNow commits at once under the same tag that
     * dismissSheet looks up.
     */
    public static void show(FragmentManager fragmentManager, String groupId, String userScreenName, long userJoinIndex) {
        if (groupId == null) {
            return;
        }
        SubgroupMemberActionSheet actionSheet = new SubgroupMemberActionSheet();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putString("userScreenName", userScreenName);
        args.putLong("userJoinIndex", userJoinIndex);
        actionSheet.setArguments(args);
        actionSheet.showNow(fragmentManager, "SubgroupMemberActionSheet");
    }

    @Override
    protected void initDataSet() {
        Context context = getContext();
        if (context != null) {
            // The adapter is created only when a context is attached; otherwise mMenuAdapter stays
            // unset and setData does nothing.
            this.mMenuAdapter = new ZmBaseMenuActionSheetAdapter<>(context);
        }
    }

    @Override
    public boolean onActionClick(Object item) {
        // Only ActionSheetMenuItem instances are handled; any other item returns false, meaning
        // the click was not handled.
        if (item instanceof ActionSheetMenuItem) {
            return handleMenuAction((ActionSheetMenuItem) item);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            dismiss();
        }
    }

    @Override
    protected int onGetlayout() {
        return R.layout.zm_subgroup_member_action;
    }

    @Override
    public void onResume() {
        // groupId is filled only in onViewCreated. If it is still null here (no arguments or no
        // activity at view creation), the sheet closes instead of showing an empty menu.
        if (this.groupId != null) {
            refresh();
        } else {
            dismiss();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        // When either is missing, the fields keep their defaults and the header view is never
        // looked up, so onResume dismisses.
        if (args != null && activity != null) {
            this.groupId = args.getString("groupId");
            this.userScreenName = args.getString("userScreenName");
            this.userJoinIndex = args.getLong("userJoinIndex");
            initViews(view);
        }
    }

    public void refresh() {
        // Without a screen name, neither the header nor the menu is populated.
        if (this.userScreenName != null) {
            setHeaderText(this.userScreenName);
            if (getActivity() != null) {
                setData(getActivity());
            }
        }
    }

    @Override
    protected void setData(Context context) {
        if (this.mMenuAdapter != null) {
            // The list is rebuilt on each refresh, so the item's colour follows the permission at
            // refresh time.
            this.mMenuAdapter.setData(buildMenuItems());
        }
    }

    public static boolean dismissSheet(FragmentManager manager) {
        return ZmBaseActionSheet.dismiss(manager, "SubgroupMemberActionSheet");
    }

    private void initViews(View root) {
        this.headerView = root.findViewById(R.id.header);
    }

    private void setHeaderText(String text) {
        if (this.headerView != null) {
            this.headerView.setText(text);
        }
    }

    private ArrayList<ActionSheetMenuItem> buildMenuItems() {
        ArrayList<ActionSheetMenuItem> items = new ArrayList<>();
        if (getContext() != null) {
            // A single item with action 0 is always listed when a context exists; only its colour
            // switches to the disabled variant while allowParticipantSubChat is false.
            items.add(new ActionSheetMenuItem(getString(R.string.zm_change_subgroup_remove_member_action_649291), 0, getContext().getResources().getColor(SubChatMgr.getInstance().allowParticipantSubChat() ? R.color.zm_v2_btn_desctructive : R.color.zm_v2_btn_desctructive_disabled)));
        }
        return items;
    }

    private boolean handleMenuAction(ActionSheetMenuItem actionItem) {
        // Only action 0, the removal item built above, is handled.
        if (actionItem.getAction() != 0) {
            return false;
        }
        // The permission is checked again at click time rather than relying on the colour set when
        // the menu was built; when it is disallowed, the method returns false without deleting.
        // For example, a userJoinIndex of 42 sends the list [42], and the manager's result is
        // returned as is.
        if (SubChatMgr.getInstance().allowParticipantSubChat()) {
            List<Long> joinIds = new ArrayList<>();
            joinIds.add(Long.valueOf(this.userJoinIndex));
            return SubChatMgr.getInstance().deleteSubChatGroupMembers(this.groupId, joinIds);
        }
        return false;
    }
}
