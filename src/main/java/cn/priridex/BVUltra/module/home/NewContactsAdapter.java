/*
 * Binds a mixed list of people and departments into a RecyclerView and picks each row's layout by
 * whether the item has a level. Person rows show a name, an avatar or an initial, and the
 * department while searching. In selection mode they also show a checkbox whose changes update
 * selectedData and are checked against meeting limits read from UserCache, NetEaseIMUtils and the
 * Zoom in-meeting user count. Tapping a department row fetches that department's members over
 * HTTP, puts its child departments first, replaces the list and reapplies earlier selections.
 * Selection counts go to whichever host activity the context is, and the selection is mirrored
 * into NetEaseIMUtils.
 */
package cn.priridex.BVUltra.module.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.IsShowNoUser;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.common.view.dialog.DialogUtil;
import cn.priridex.BVUltra.common.view.dialog.MyProgressDialog;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.im.NetEaseIMUtils;
import cn.priridex.BVUltra.im.OrganizationalSrructureUtil;
import cn.priridex.BVUltra.im.activity.ContactsInvitationActivity;
import cn.priridex.BVUltra.im.activity.MyInvitationActivity;
import cn.priridex.BVUltra.im.utils.CommonUtils;
import cn.priridex.BVUltra.im.utils.GlideUtils;
import cn.priridex.BVUltra.im.view.CircleTextView;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.ContactsMode;
import cn.priridex.BVUltra.module.home.activity.HomeActivity;
import cn.priridex.common.util.ToastUtil;

import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.NetworkUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import us.zoom.sdk.ZoomSDK;

/**
 * 类介绍：联系人 列表适配器
 */

public class NewContactsAdapter extends RecyclerView.Adapter<NewContactsAdapter.ItemHolder> {

    /**
     * Besides inflating and showing dialogs, this context is compared by exact class to pick
     * capacity rules and the header to update, and is cast to that activity type.
     */
    private Context context;

    public static final int SELECT_CHECKBOX = 0x0001;
    //更新是否显示选择框
    private boolean isShowCheckbox = false;
    /**
     * People chosen so far, kept across department changes; rows are matched against it by IM
     * account id, so a selection made in one department is still ticked in another.
     */
    private List<ContactsMode> selectedData = new ArrayList<>();

    private LayoutInflater mLayoutInflater = null;
    /**
     * setData stores the caller's list itself, so addData appends into that same list; a
     * department load swaps in a new list.
     */
    private List<ContactsMode> mDataList = new ArrayList<>();
    /**
     * Refreshed only when the Zoom in-meeting service exists, otherwise the last value (initially
     * 0) is used in the limit checks.
     */
    int inMeetingUserCount =0; //加入会议室的人数
    /**
     * These counts are re-read from NetEaseIMUtils during each checkbox check; the fields only
     * hold the last value read.
     */
    int shareConfMaxParties = 0;//共享账号最大允许会议方数
    int shareConfCurrentParties =0;//共享账号共享会议方数量
    int exclusiveaConfParties = 0;//专属账号最大允许会议方数

    private OnRecycleItemClickListener onItemClickListener;
    private OnClickDepartment onClickDepartment;
    /**
     * Called without a null check from isShowNoUserView, so it must be set before a department
     * load succeeds.
     */
    private IsShowNoUser isShowNoUser;
    String[] mColors = new String[]{"#b79aed", "#86cb7f","#f78185", "#71baf8","#bcd965", "#e584d2", "#6dc7cd", "#ffc674"};
    public boolean mIsCheck;
    /**
     * One timestamp shared by every department row, so a tap on any department within 500 ms of
     * the last accepted tap is ignored.
     */
    long clickTime = 0;  //记录按下时间
    public boolean isLoadMore = false;
    /**
     * Set through isShowDeptNameFlag and reset to false after a department loads; it decides
     * whether person rows show their department name.
     */
    private boolean isSearch = false;
    /**
     * One dialog shared by all department taps: shown on tap, dismissed on a network error or on a
     * status-100 response that has data.
     */
    MyProgressDialog myProgressDialog = null;
    /**
     * Parsed with Integer.parseInt only when non-empty, as the party limit under
     * ContactsInvitationActivity; a non-numeric value makes parseInt throw NumberFormatException.
     */
    private String confNumPartiesInview; //上次会议人数

    /**
     * Fired when a person row other than the current user's is tapped outside selection mode.
     */
    public interface OnRecycleItemClickListener {
        void onItemClick(int position, ContactsMode contactsInfo);
    }

    /**
     * Fired after a department's members load, with the tapped department's position and item from
     * the list before it is replaced.
     */
    public interface OnClickDepartment {
        void onClickItemChangeTopData(int position, ContactsMode contactsInfo);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so setData(null) shows no rows.
        if (mDataList == null) return 0;
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1, the department layout, for items with a non-empty level and 0, the person
        // layout, otherwise; an item with level "2" gets 1, one with a null or empty level gets 0.
        return mDataList != null && mDataList.size() > 0&&!TextUtils.isEmpty(mDataList.get(position).getLevel()) ? 1 : 0;
    }

    /**
     * Replaces the list reference and redraws every row; it does not touch selectedData.
     */
    public void setData(List<ContactsMode> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which may be the caller's own list, and redraws all rows.
     */
    public void addData(List<ContactsMode> dataList) {
        this.mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * The progress dialog is built once here from the same context and reused for every department
     * load.
     */
    public NewContactsAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        myProgressDialog = new MyProgressDialog(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the person row; any other type inflates the department row.
        if (viewType == 0) {
            Logutil.logi("IMMessage", "ContactsAdapter onCreateViewHolder viewType=" + viewType + " 第一屏加载数量，下拉一个item调用一次parent.getChildCount()=" + parent.getChildCount() + " parent.getDescendantFocusability()=" + parent.getDescendantFocusability());
            //加载人员列表
            return new ItemHolder(mLayoutInflater.inflate(R.layout.contact_item, parent, false));
        } else {
            //加载部门列表的item
            return new ItemHolder(mLayoutInflater.inflate(R.layout.contact_item_depttree, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {

        Logutil.logi("IMMessage", "ContactsAdapter onBindViewHolder positon=" + position + " holder.getLayoutPosition()=" + holder.getLayoutPosition() + " ---holder.getOldPosition()=" + holder.getOldPosition() + "---holder.getAdapterPosition()=" + holder.getAdapterPosition());
        // Empty or null data binds nothing.
        if (mDataList != null && mDataList.size() > 0) {
            if (getItemViewType(position) == 0) {
                // In selection mode the current user's row hides its checkbox so the user cannot
                // select themselves.
                if (isShowCheckbox) {
                    if (mDataList.get(position).isMyself())
                        holder.cbSelect.setVisibility(View.GONE);
                    else {
                        holder.cbSelect.setVisibility(View.VISIBLE);
                    }
                    // Disabling the row while selecting stops a tap on it from opening the
                    // contact.
                    holder.relativeLayout.setEnabled(false);
                    //增加·回显功能
                    if (selectedData != null && selectedData.size() > 0) {
                        // Re-ticks a row whose IM account id matches any selected person; it only
                        // ever sets the flag to true, so unticking is left to updateCheckbox and
                        // refreshSelectData.
                        for (int i = 0; i < selectedData.size(); i++) {
                            if (!TextUtils.isEmpty(mDataList.get(position).getImAccid()) && mDataList.get(position).getImAccid().equals(selectedData.get(i).getImAccid())) {
                                mDataList.get(position).setCheckboxSelectStatus(true);
                            }
                        }
                    }
                } else {
                    holder.cbSelect.setVisibility(View.GONE);
                    holder.relativeLayout.setEnabled(true);
                }
                // The current user's row gets the myself string appended to the nickname.
                if (mDataList.get(position).isMyself()){
                    Log.d("当前的用户信息","mDataList.get(position)"+mDataList.get(position).getUserId()+"   "+mDataList.get(position).getNickName());
                    holder.tvName.setText(mDataList.get(position).getNickName() + context.getString(R.string.myself));
                }
                else {
                    holder.tvName.setText(mDataList.get(position).getNickName());
                }

                //根据规则显示部门，并查看是否是搜索状态。
                if (isSearch) {
                    // While searching, each person shows its department because results can come
                    // from several departments.
                    holder.tvDPName.setVisibility(View.VISIBLE);
                    holder.tvDPName.setText(mDataList.get(position).getDeptName());
                } else {
                    holder.tvDPName.setVisibility(View.GONE);
                }
                holder.tvIMIcon.setPaintColor(position);
                // With an image file the photo is loaded with Glide and the initial circle is
                // hidden; otherwise the circle shows the nickname's first character, trimmed, and
                // an empty nickname leaves the circle's text unchanged.
                if (!TextUtils.isEmpty(mDataList.get(position).getImgFile())) {
                    holder.ivIMIcon.setVisibility(View.VISIBLE);
                    holder.tvIMIcon.setVisibility(View.GONE);
                    GlideUtils.getInstance().loadImage(context, mDataList.get(position).getImgFile(), holder.ivIMIcon);
                } else {
                    holder.ivIMIcon.setVisibility(View.GONE);
                    holder.tvIMIcon.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mDataList.get(position).getNickName()) && mDataList.get(position).getNickName().length() > 0) {
                        holder.tvIMIcon.setText(mDataList.get(position).getNickName().substring(0, 1).trim());
                    }
                }

                // The listener captures this bind's position, and the list is read when the tap
                // happens.
                holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The current user's row only changes the name's clickable flag and opens
                        // nothing.
                        if(mDataList.get(position).isMyself()){
                            holder.tvName.setClickable(false);
                        }else {
                            holder.tvName.setClickable(true);
                            // Refreshes the contacts data in NetEaseIMUtils before handing the
                            // tapped item to the host.
                            if (onItemClickListener != null) {
                                NetEaseIMUtils.getInstance().getAllContactsListData();
                                onItemClickListener.onItemClick(position, mDataList.get(position));
                            }
                        }

                    }
                });

                // Detaching the listener first stops setChecked, while restoring this row's state
                // on a recycled holder, from running the old listener and changing selectedData.
                holder.cbSelect.setOnCheckedChangeListener(null);
                holder.cbSelect.setChecked(mDataList.get(position).isCheckboxSelectStatus());

                holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Offline, the change stops here: the box shows the new state but the row
                        // flag and selectedData are unchanged.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            DialogUtil.showInfoDialog(context, context.getResources().getString(R.string.networkError));
                            return;
                        }

                        //点击小框框选中人以及控制选中人数
                        if (isChecked) {
                            // The person is added before the limit checks, so selectDataCount
                            // below already includes them.
                            mDataList.get(position).setCheckboxSelectStatus(true);
                            selectedData.add(mDataList.get(position));
                        } else {
                            // Removal uses List.remove(Object), so it takes out the first entry
                            // equal to this row's item.
                            selectedData.remove(mDataList.get(position));
                            mDataList.get(position).setCheckboxSelectStatus(false);
                        }

                        //当前会议室的人数
                        if (ZoomSDK.getInstance() != null && null != ZoomSDK.getInstance().getInMeetingService()) {
                            inMeetingUserCount = ZoomSDK.getInstance().getInMeetingService().getInMeetingUserCount();
                            // A zero count is treated as 1 in the limits below.
                            inMeetingUserCount = inMeetingUserCount == 0 ? 1 : inMeetingUserCount;
                        }
                        // Count after this change, compared against (limit minus in-meeting
                        // users).
                        int selectDataCount = selectedData.size();
                        // Limits apply only when the account neither grows capacity automatically
                        // nor has a positive initial capacity; otherwise every change is accepted.
                        if (!UserCache.getInstance().isAutoIncreaseCapacity() && UserCache.getInstance().getInitCapacity() <= 0) {
                            // A concurrency value of 1 skips the shared and exclusive limits and
                            // checks only the invite limit under ContactsInvitationActivity.
                            if (UserCache.getInstance().getIsConcurrency() != 1) {
                                //共享账号最大参会人数
                                shareConfMaxParties = NetEaseIMUtils.getInstance().getShareConfMaxNumParties();
                                Logutil.logi("IMMessage", "允许的会议人数，会前：共享账号会议方数shareConfCurrentParties=" + shareConfCurrentParties);
                                //共享账号，会议人数
                                shareConfCurrentParties = NetEaseIMUtils.getInstance().getShareConfCurrentNumParties();
                                Logutil.logi("IMMessage", "允许的会议人数，会中：共享账号会议方数shareConfCurrentParties=" + shareConfCurrentParties);
                                // Shared-account users get a different limit for each host
                                // activity.
                                if (UserCache.getInstance().isShareUser()) {
                                    if (context.getClass().equals(HomeActivity.class)) {
                                        shareConfMaxParties = NetEaseIMUtils.getInstance().getShareConfMaxNumParties();
                                        //点击数量大于最大数量，直接弹出提示
                                        if (isChecked && selectDataCount > (shareConfMaxParties - inMeetingUserCount)) {
                                            // Rejection: with a maximum of 10 and 3 in the
                                            // meeting, 7 may be chosen; ticking an eighth gives 8
                                            // > 7, so it is refused.
                                            mDataList.get(position).setCheckboxSelectStatus(false);
                                            // The posted setChecked(false) runs after this
                                            // callback, re-enters this listener with isChecked
                                            // false, removes the person from selectedData and then
                                            // refreshes the counts.
                                            holder.cbSelect.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    holder.cbSelect.setChecked(false);
                                                    ToastUtil.show(context.getResources().getString(R.string.meeting_room_full));
                                                }
                                            });
                                            return;
                                        }
                                    } else if (context.getClass().equals(MyInvitationActivity.class)) { //我的邀请进入的
                                        // From MyInvitationActivity the limit is the shared
                                        // account's current party count, not its maximum.
                                        shareConfCurrentParties = NetEaseIMUtils.getInstance().getShareConfCurrentNumParties();
                                        Logutil.logi("IMMessage", "允许的会议人数，共享账号会议方数shareConfCurrentParties=" + shareConfCurrentParties);
                                        if (isChecked && selectDataCount > (shareConfCurrentParties - inMeetingUserCount)) {
                                            mDataList.get(position).setCheckboxSelectStatus(false);
                                            holder.cbSelect.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    holder.cbSelect.setChecked(false);
                                                    ToastUtil.show(context.getResources().getString(R.string.meeting_room_full));
                                                }
                                            });
                                            return;
                                        }
                                    } else if (context.getClass().equals(ContactsInvitationActivity.class)) {
                                        //通讯录邀请，按上次会议人数限制
                                        if (!TextUtils.isEmpty(confNumPartiesInview) && isChecked && selectDataCount > Integer.parseInt(confNumPartiesInview) - inMeetingUserCount) {
                                            // With confNumPartiesInview "5" and 1 user in the
                                            // meeting, 4 people may be chosen and a fifth is
                                            // refused with the invite-specific message; an empty
                                            // value skips this limit.
                                            mDataList.get(position).setCheckboxSelectStatus(false);
                                            holder.cbSelect.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    holder.cbSelect.setChecked(false);
                                                    ToastUtil.show(context.getResources().getString(R.string.meeting_room_full_invite));
                                                }
                                            });
                                            return;
                                        }
                                    }
                                } else {
                                    // Users without a shared account: the invite screen uses the
                                    // stored party count and every other host uses the
                                    // exclusive-account limit.
                                    if (context.getClass().equals(ContactsInvitationActivity.class)) {
                                        //通讯录邀请，按上次会议人数限制
                                        if (!TextUtils.isEmpty(confNumPartiesInview) && isChecked && selectDataCount > Integer.parseInt(confNumPartiesInview) - inMeetingUserCount) {
                                            mDataList.get(position).setCheckboxSelectStatus(false);
                                            holder.cbSelect.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    holder.cbSelect.setChecked(false);
                                                    ToastUtil.show(context.getResources().getString(R.string.meeting_room_full_invite));
                                                }
                                            });
                                            return;
                                        }
                                    } else {
                                        //读取会议方数
                                        exclusiveaConfParties = NetEaseIMUtils.getInstance().getExclusiveAccountConfNumParties();
                                        Logutil.logi("IMMessage", "允许的会议人数，专属账号会议方数exclusiveaConfParties=" + exclusiveaConfParties);
                                        // With an exclusive limit of 6 and 2 in the meeting, a
                                        // fifth selection gives 5 > 4 and is refused.
                                        if (isChecked && selectDataCount > (exclusiveaConfParties - inMeetingUserCount)) {
                                            mDataList.get(position).setCheckboxSelectStatus(false);
                                            holder.cbSelect.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    holder.cbSelect.setChecked(false);
                                                    ToastUtil.show(context.getResources().getString(R.string.meeting_room_full));
                                                }
                                            });
                                            return;
                                        }
                                    }
                                }
                            } else if (context.getClass().equals(ContactsInvitationActivity.class)) {
                                //通讯录邀请，按上次会议人数限制
                                if (!TextUtils.isEmpty(confNumPartiesInview) && isChecked && selectDataCount > Integer.parseInt(confNumPartiesInview) - inMeetingUserCount) {
                                    // Same invite-limit rejection as above, for accounts with
                                    // concurrency 1.
                                    mDataList.get(position).setCheckboxSelectStatus(false);
                                    holder.cbSelect.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            holder.cbSelect.setChecked(false);
                                            ToastUtil.show(context.getResources().getString(R.string.meeting_room_full_invite));
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                        // Reached after an accepted change, after any untick, or when no limit
                        // applies; rejected ticks return earlier and are counted when the posted
                        // untick comes back through here.
                        updateSelectNums();
                    }
                });
            } else {
                // Department rows only show the name and react to taps.
                holder.tvOSName.setText(mDataList.get(position).getDeptName());
                //点击改变顶部的数据
                holder.rlOs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps within 500 ms of the last accepted department tap are dropped,
                        // which stops repeated requests.
                        if (System.currentTimeMillis() - clickTime > 500) {
                            //弹出dialog 进行相关的操作
                            isShowDialog(true);
                            clickTime = System.currentTimeMillis();
                            // The dialog is shown before the request and dismissed by its
                            // callbacks.
                            clickDepartment(position);
                        }
                    }
                });

            }
        }
    }

    /**
     * true shows and false dismisses the shared progress dialog.
     */
    private void isShowDialog(boolean isShow) {
        if (isShow) {
            myProgressDialog.show();
        } else {
            myProgressDialog.dismiss();
        }
    }


    @Override
    public void onViewAttachedToWindow(ItemHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only logs the current list size when a row appears.
        Logutil.logi("OrganizationalStructure", "组织架构下一级数据参数onViewAttachedToWindow：mDataList=" + mDataList.size());
    }

    /**
     * Builds the next list: the tapped department's child departments first, then the members
     * returned by the server.
     */
    private void clickDepartment(final int position) {
        final List<ContactsMode> contactsScreeningData = new ArrayList<>();
        // A missing or empty children list adds nothing, so the list may hold only members.
        if (this.mDataList.get(position).getChildren() != null && mDataList.get(position).getChildren().size() > 0) {
            //先加入下级部门
            contactsScreeningData.addAll(this.mDataList.get(position).getChildren());
        }

        Map<String, String> pamrms = new HashMap<>();
        // The same timestamp goes into the token and the timeStamp parameter, so both refer to one
        // moment.
        String timeStamp = DateUtil.getTimeStamp();
        pamrms.put("loginName", UserCache.getInstance().getLoginName());
        pamrms.put("token", CommonUtils.getToken(timeStamp));
        pamrms.put("timeStamp", timeStamp);
        // Only the parameter names are logged, not the token.
        Log.e("God", "pamrms值" + pamrms.keySet());
        // Only page 1 is requested here; the page figures from the reply are stored in
        // OrganizationalSrructureUtil.
        pamrms.put("page", "1");
        pamrms.put("deptId", this.mDataList.get(position).getId() + "");
        // The class name is used as the request tag and 52 is passed as the request identifier.
        HttpConnectUtil.request(NewContactsAdapter.class.getName(), pamrms, 52, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the dialog is dismissed and the current list stays as it was.
                isShowDialog(false);
                ToastUtil.show(context.getResources().getString(R.string.networkError));
            }

            @Override
            public void onResponse(String response, int id) {
                GsonResponseParser<List<ContactsMode>> parser = new GsonResponseParser<List<ContactsMode>>() {
                };
                CommonResponse<List<ContactsMode>> simpleResponse = parser.parse(response);
                //正确的返回数据
                switch (simpleResponse.getStatus()) {
                    // Only status 100 is handled; any other status falls through the switch and
                    // changes nothing.
                    case 100:
                        // Null data returns before any state changes.
                        if (simpleResponse.getData() == null) return;
                        //界面上层的相关数据改变
                        OrganizationalSrructureUtil.getInstance().setPageCount(simpleResponse.getPageCount());
                        OrganizationalSrructureUtil.getInstance().setRowsCount(simpleResponse.getRowsCount());
                        OrganizationalSrructureUtil.getInstance().setNowPage(simpleResponse.getNowPage());
                        //改变顶部的数据 点击的那个item的信息
                        onClickDepartment.onClickItemChangeTopData(position, mDataList.get(position));
                        List<ContactsMode> contactsModeList = simpleResponse.getData();

                        if (simpleResponse.getData().size() > 0) {
                            for (int i = 0; i < simpleResponse.getData().size(); i++) {
                                // Marks the first member whose user id matches the cached user and
                                // stops there; the cached user id must be non-null.
                                if (UserCache.getInstance().getUserId().equals(contactsModeList.get(i).getUserId())) {
                                    contactsModeList.get(i).setMyself(true);
                                    break;
                                }
                            }
                        }

                        // Child departments stay in front of members in the new list, which
                        // becomes mDataList.
                        contactsScreeningData.addAll(contactsModeList);
                        mDataList = contactsScreeningData;
                        // Re-ticks rows whose IM account id is in selectedData, so choices made in
                        // other departments still show.
                        for (int i = 0; i < mDataList.size(); i++) {
                            for (int j = 0; j < selectedData.size(); j++) {
                                if (mDataList.get(i).getImAccid() != null && mDataList.get(i).getImAccid().equals(selectedData.get(j).getImAccid()))
                                    mDataList.get(i).setCheckboxSelectStatus(true);
                            }
                        }
                        // Loading a department leaves search mode, so department names are hidden
                        // again.
                        isSearch = false;
                        // An empty department shows the no-user view.
                        if (mDataList != null && mDataList.size() > 0) {
                            //有数据
                            isShowNoUserView(false,isSearch);
                        } else {
                            //没有数据
                            isShowNoUserView(true,isSearch);
                        }
                        isShowDialog(false);
                        notifyDataSetChanged();
                        break;
                }
            }
        });

    }


    //修改会议列表，勾选左侧checkbox和界面更新
    public void updateSelectNums() {
        // Matches the exact class, so a subclass of these activities gets no header update but
        // still reaches the NetEaseIMUtils update below.
        if (context.getClass().equals(HomeActivity.class)) {
            // The select_person string is formatted with the current selection count.
            String strSelectPerson = String.format(context.getResources().getString(R.string.select_person), selectedData.size());
            ((HomeActivity) context).tvContactsSelected.setText(strSelectPerson);
            // The call button is violet and clickable only while at least one person is selected.
            if (selectedData.size() > 0) {
                ((HomeActivity) context).tvContactsCalling.setTextColor(context.getResources().getColor(R.color.violet));
                ((HomeActivity) context).tvContactsCalling.setClickable(true);
            } else {
                ((HomeActivity) context).tvContactsCalling.setTextColor(context.getResources().getColor(R.color.cp_gray));
                ((HomeActivity) context).tvContactsCalling.setClickable(false);
            }
        } else if (context.getClass().equals(MyInvitationActivity.class)) {
            String strSelectPerson = String.format(context.getResources().getString(R.string.select_person), selectedData.size());
            ((MyInvitationActivity) context).tvContactsSelected.setText(strSelectPerson);
            if (selectedData.size() > 0) {
                ((MyInvitationActivity) context).tvContactsCalling.setTextColor(context.getResources().getColor(R.color.violet));
                ((MyInvitationActivity) context).tvContactsCalling.setClickable(true);
            } else {
                ((MyInvitationActivity) context).tvContactsCalling.setTextColor(context.getResources().getColor(R.color.cp_gray));
                ((MyInvitationActivity) context).tvContactsCalling.setClickable(false);
            }
        } else if (context.getClass().equals(ContactsInvitationActivity.class)) {
            // The invite screen only shows the count; it has no call button here.
            String strSelectPerson = String.format(context.getResources().getString(R.string.select_person), selectedData.size());
            ((ContactsInvitationActivity) context).tvContactsSelected.setText(strSelectPerson);
        }

        // 选择被叫成员列表(不包括主叫)
        if (selectedData.size() == 0) {
            // An empty selection clears the list held by NetEaseIMUtils; otherwise selectedData is
            // handed over.
            NetEaseIMUtils.getInstance().getSelectCalledListData().clear();
        } else {
            NetEaseIMUtils.getInstance().setSelectCalledListData(selectedData);
        }

        Logutil.logi("IMMessage", "会中群呼，选中集合数量赋予Net selectedData=" + selectedData.size());

    }


    /**
     * A null context does nothing. Otherwise the selection and the header count are reset on the
     * UI thread. When b is false, the per-row flags are cleared on the UI thread as well.
     */
    public void updateCheckbox(final Context context, final boolean b) {
        if (context == null) {
            return;
        }
        // The flag is set on the caller's thread at once, before the posted work runs.
        isShowCheckbox = b;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both runnables are posted to the UI thread in this order, so row flags are
                // cleared before the second one redraws.
                if (!b) {
                    for (ContactsMode contactsMode : mDataList) {
                        contactsMode.setCheckboxSelectStatus(false);
                        Logutil.logi("IMMessage", "通讯录updateCheckbox 子线程执行耗时操作 b=" + b);
                    }
                }
            }
        });
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The selection is cleared even when b is true, so entering selection mode starts
                // from nothing.
                clearSelectData();
                updateSelectNums();
                Logutil.logi("IMMessage", "通讯录updateCheckbox 主线程中更新UI b=" + b);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 判断是否是搜索状态，搜索状态增加部门
     */
    public void isShowDeptNameFlag(String content, boolean isSearch) {
        // Only the flag is stored; content is not used here.
        this.isSearch = isSearch;
    }


    /**
     * Replaces the selection and casts the context to ContactsInvitationActivity, so it can only
     * be called from that host.
     */
    public void setSelectedItem(List<ContactsMode> selectList) {
        //清除已选
        selectedData.clear();

        // Rows are re-ticked from this list when rebound in selection mode, by IM account id.
        selectedData.addAll(selectList);
        String strSelectPerson = String.format(context.getResources().getString(R.string.select_person), selectedData.size());
        ((ContactsInvitationActivity) context).tvContactsSelected.setText(strSelectPerson);
        // Hands the caller's list, not selectedData, to NetEaseIMUtils.
        NetEaseIMUtils.getInstance().setSelectCalledListData(selectList);
        notifyDataSetChanged();
    }


    /*
    * 列表项点击事件接口
    * */
    public void setOnItemClickListener(OnRecycleItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /*
     * 更换数据接口事件接口
     * */
    public void setOnItemChangeTopDataListtener(OnClickDepartment clickDepartment) {
        this.onClickDepartment = clickDepartment;
    }

    /*
     * 是否显示无数据提示
     * */
    public void addisShowNoUser(IsShowNoUser isShowNoUser) {
        // Must be set before isShowNoUserView runs, since that method calls it without a null
        // check.
        this.isShowNoUser = isShowNoUser;
    }

    /*
    *
    * 是否显示相关的无数据相关的提示
    * */
    public void isShowNoUserView(boolean bol,boolean isSearch) {
        // Each branch passes both flags straight through, so the result equals isShowUser(bol,
        // isSearch).
        if (isSearch){
            if (bol) {
                isShowNoUser.isShowUser(true, true);
            } else {
                //有数据，责不显示
                isShowNoUser.isShowUser(false, true);
            }
        }else {
            if (bol) {
                isShowNoUser.isShowUser(true, false);
            } else {
                //有数据，责不显示
                isShowNoUser.isShowUser(false, false);
            }
        }

    }

    /**
     * Both layouts share this holder; views missing from the inflated layout stay null, so person
     * rows use the checkbox, name and icons, and department rows use rlOs and tvOSName.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        CheckBox cbSelect;
        TextView tvName;
        RelativeLayout relativeLayout;
        ImageView ivIMIcon;
        CircleTextView tvIMIcon;
        RelativeLayout rlOs;
        TextView tvOSName;
        TextView tvDPName; //部门名字

        public ItemHolder(View itemView) {
            super(itemView);

            cbSelect = itemView.findViewById(R.id.cbSelect);
            tvName = itemView.findViewById(R.id.tvName);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            ivIMIcon = itemView.findViewById(R.id.ivIMIcon);
            tvIMIcon = itemView.findViewById(R.id.tvIMIcon);
            rlOs = itemView.findViewById(R.id.rlOs);
            tvOSName = itemView.findViewById(R.id.tvOSName);
            tvDPName = itemView.findViewById(R.id.tvDPName);
        }
    }

    /**
     * Empties the selection only; row flags, the header count and NetEaseIMUtils are left as they
     * are.
     */
    public void clearSelectData() {
        this.selectedData.clear();
    }

    /**
     * Clears every row flag, then ticks rows whose user id, not IM account id, matches an entry in
     * selectList; selectedData itself is not changed.
     */
    public void refreshSelectData(List<ContactsMode> selectList) {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setCheckboxSelectStatus(false);
        }
        for (int i = 0; i < selectList.size(); i++) {
            for (int j = 0; j < mDataList.size(); j++) {
                if (selectList.get(i).getUserId().equals(mDataList.get(j).getUserId())) {
                    mDataList.get(j).setCheckboxSelectStatus(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the limit used by the invite checks; an empty string turns those checks off.
     */
    public void setConfNumPartiesInvite(String confNumPartiesInview) {
        this.confNumPartiesInview = confNumPartiesInview;
    }
}
