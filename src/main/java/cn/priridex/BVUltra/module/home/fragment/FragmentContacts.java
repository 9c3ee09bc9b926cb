/*
 * Shows the company contact directory as a department breadcrumb bar above a paged list of
 * departments and users, and lets the user pick contacts to call, invite or add to a meeting. The
 * host activity's exact class (home, in-meeting invitation or conference invitation) decides which
 * buttons show and what the bottom call button does. Department trees, paged user lists, searches
 * and meeting actions are requested through ContactsPresenter, which reports back through the
 * ContactsView callbacks below. Paging state lives both in this fragment and in the
 * OrganizationalSrructureUtil singleton. The selected contacts and the in-meeting call list live
 * in the NetEaseIMUtils singleton and are shared with the adapter and dialogs.
 */
package cn.priridex.BVUltra.module.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.IsShowNoUser;
import cn.priridex.BVUltra.common.util.PririDexSDKUtils;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.common.util.SaveEventLogUtils;
import cn.priridex.BVUltra.databinding.FragmentContactsBinding;
import cn.priridex.BVUltra.databinding.PublicToolbarBinding;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.im.NetEaseIMUtils;
import cn.priridex.BVUltra.im.OrganizationalSrructureUtil;
import cn.priridex.BVUltra.im.RefreshContactsUIListener;
import cn.priridex.BVUltra.im.activity.ContactsInvitationActivity;
import cn.priridex.BVUltra.im.activity.MyInvitationActivity;
import cn.priridex.BVUltra.im.activity.dialogfragment.ContactsInvitationDialogFragment;
import cn.priridex.BVUltra.im.activity.dialogfragment.RefreshAdapterInterface;
import cn.priridex.BVUltra.im.utils.CommonUtils;
import cn.priridex.BVUltra.im.view.bottomdialog.TranslateAnimationBottom;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.ContactsMode;
import cn.priridex.BVUltra.model.EventLogModel;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.common.BaseFragment;
import cn.priridex.BVUltra.module.home.ConstactsTopSlideAdapter;
import cn.priridex.BVUltra.module.home.NewContactsAdapter;
import cn.priridex.BVUltra.module.home.activity.FastStartMeetingActivity;
import cn.priridex.BVUltra.module.home.activity.HomeActivity;
import cn.priridex.BVUltra.module.home.present.ContactsPresenter;
import cn.priridex.BVUltra.module.home.present.ContactsView;
import cn.priridex.common.util.ToastUtil;

import com.google.gson.Gson;
import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.NetworkUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meeting.confcloud.cn.bizaudiosdk.BizVideoService;

import okhttp3.Call;
import okhttp3.Request;

import us.zoom.sdk.ZoomSDK;

/**
 * Acts as the presenter's view, the adapter's department-click and empty-state listener, the IM
 * contacts-refresh listener, and the invitation dialog's refresh target.
 */
public class FragmentContacts extends BaseFragment implements ContactsView, RefreshContactsUIListener, NewContactsAdapter.OnClickDepartment, IsShowNoUser, RefreshAdapterInterface {

    RecyclerView recyclerViewContacts;

    Activity activity;
    LinearLayoutManager mLinearLayoutManager;

    private TextView mTextCancel;

    ImageView ivClearContent;
    EditText mEditSearchInput;
    private LinearLayout no_contacts;

    LinearLayoutManager manager;
    RecyclerView recyclerViewSideslip;
    TextView tvSelectAll;
    ConstactsTopSlideAdapter topSlideAdapter;
    /**
     * Breadcrumb path shown in the horizontal bar, with the root department at index 0 and the
     * current department last.
     */
    List<ContactsMode> topSlideData = new ArrayList<>();
    /**
     * Built while the fragment object itself is constructed, so getActivity() is evaluated before
     * the fragment is attached.
     */
    ContactsPresenter presenter = new ContactsPresenter(getActivity(), this);
    /**
     * Rows for the first page of the current department: its child departments, then page-one
     * users appended by getImContantsBypage.
     */
    List<ContactsMode> mContactsData = new ArrayList<>();
    ArrayList<ContactsMode> selectUserData = new ArrayList<>();
    /**
     * Every department in the tree, flattened depth-first by recursiveOSData with the root first,
     * and used to fill deptName on user rows.
     */
    List<ContactsMode> allDept = new ArrayList<>();
    /**
     * Own department followed by its ancestors, built child-first by getNewTopDeptData and then
     * reversed into breadcrumb order.
     */
    List<ContactsMode> newTopDeptName = new ArrayList<>();
    private NewContactsAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvSearchData;
    TextView tvNoUser;
    private PublicToolbarBinding toolbarBinding;
    private FragmentContactsBinding contactsBinding;
    /**
     * Page number of the next request, counted locally from 1 and incremented only by
     * loadMoreData.
     */
    private int mCurrentPage = 1;
    private int pageCount;
    private int rowsCount;
    private int nowPage;
    private String searchContent;
    /**
     * Department whose users are paged when scrolling; 0 when the root breadcrumb entry was
     * tapped.
     */
    private int deptId = 0;
    private String deptName;
    private String companyName;
    /**
     * True while a submitted search is shown, so load-more pages the search instead of the
     * department.
     */
    private boolean isSearchData;
    private int mLastVisibleItemPosition;
    /**
     * Logged-in user's department; non-empty and not "0" makes the first tree response open that
     * department instead of the root.
     */
    String mySelfDeptId;
    private ContactsMode singlecallDurationMeetingData;
    /**
     * Public so other code can read it; set to "CM" before a group call starts.
     */
    public String callingType;
    /**
     * Meeting returned by startConcurrencyMeeting, read again in confInfoBymeetingNumber to start
     * it.
     */
    private Meeting mMeeting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The toolbar is bound from inside the inflated contacts layout, so the public_tool_bar
        // view must exist in that layout.
        contactsBinding = FragmentContactsBinding.inflate(getLayoutInflater());
        toolbarBinding = PublicToolbarBinding.bind(contactsBinding.getRoot().findViewById(R.id.public_tool_bar));
        LinearLayout root = contactsBinding.getRoot();
        initCommonLogic(root);
        return root;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Accounts with the concurrency flag equal to 1 fetch the remaining party count with tag
        // 0, which updateConCurrenceMaxParties handles by only storing the maximum. Share users
        // instead fetch available rooms.
        if (UserCache.getInstance().getIsConcurrency() == 1) {
            presenter.getReMainNumPartis(getActivity(), DateUtil.convert2GMTTime(DateUtil.getTodayDetailStr()), "60", "0",  "", 0);
        } else if (UserCache.getInstance().isShareUser()) {
            presenter.getAvailableRooms();
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeats the entry-animation query so the stored party limit is fresh each time the
        // screen returns to the foreground.
        if (UserCache.getInstance().getIsConcurrency() == 1) {
            presenter.getReMainNumPartis(getActivity(), DateUtil.convert2GMTTime(DateUtil.getTodayDetailStr()), "60", "0",  "", 0);
        } else if (UserCache.getInstance().isShareUser()) {
            presenter.getAvailableRooms();
        }

        // Clears any loading dialog left open by a request made before the fragment was paused.
        dismissLoadingDialog();
    }

    @Override
    protected void initCommonLogic(View v) {
        super.initCommonLogic(v);
        tvSearchData = contactsBinding.tvSearchData;
        tvNoUser = contactsBinding.tvNoUser;
        activity = getActivity();

        no_contacts = (LinearLayout) v.findViewById(R.id.no_contacts);
        mTextCancel = (TextView) v.findViewById(R.id.text_search_cancel);

        recyclerViewContacts = contactsBinding.recyclerViewContacts;

        // Uses exact class equality, so a subclass of HomeActivity does not take this branch;
        // every branch on the host activity below works the same way.
        if (activity.getClass().equals(HomeActivity.class)) {
            ((HomeActivity) activity).addMeetingStatusListener((HomeActivity) activity);
        }
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewContacts.setLayoutManager(mLinearLayoutManager);
        recyclerViewContacts.setHasFixedSize(true);
        recyclerViewContacts.setNestedScrollingEnabled(false);
        // A large view cache and the drawing cache keep already-bound rows, including their
        // checkbox state, from being rebound while scrolling.
        recyclerViewContacts.setItemViewCacheSize(200);
        recyclerViewContacts.setDrawingCacheEnabled(true);
        recyclerViewContacts.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        adapter = new NewContactsAdapter(activity);
        adapter.setOnItemChangeTopDataListtener(this);
        recyclerViewContacts.setAdapter(adapter);
        recyclerViewContacts.addOnScrollListener(monScrollListener);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSideslip = contactsBinding.recyclerViewSideslip;
        recyclerViewSideslip.setLayoutManager(manager);
        topSlideAdapter = new ConstactsTopSlideAdapter(getActivity());
        recyclerViewSideslip.setAdapter(topSlideAdapter);
        // Both adapters report empty results through isShowUser, which switches the "no user" or
        // "no matching users" text.
        adapter.addisShowNoUser(this);
        topSlideAdapter.addisShowNoUser(this);
        // Starts loading by requesting the department tree; getDepttreeByLoginName then requests
        // the first page of users. The spinner is turned off in getImContantsBypage.
        presenter.getImDepttrees();
        contactsBinding.swipeRefreshLayout.setRefreshing(true);
        if (activity.getClass().equals(HomeActivity.class)) {
            if (!UserCache.getInstance().isShareUser()) {
                NetEaseIMUtils.getInstance().getExcluSiveAccountMeetingPwd();
            }
        } else if (activity.getClass().equals(MyInvitationActivity.class)) {
            NetEaseIMUtils.getInstance().getMeetingPwdAndParties();
        } else if (activity.getClass().equals(ContactsInvitationActivity.class)) {
            if (!UserCache.getInstance().isShareUser()) {
                NetEaseIMUtils.getInstance().getExcluSiveAccountMeetingPwd();
            }
            // Conference invitation mode opens straight into selection: the reset button (labelled
            // disinvite) is shown, both call buttons are hidden, checkboxes are on, and the bottom
            // bar is shown. It needs the "confNumParties" and "virConfId" arguments; the attendee
            // list for virConfId comes back in getAttendeeListData and is preselected.
            toolbarBinding.toolbarReset.setVisibility(View.VISIBLE);
            toolbarBinding.toolbarSave.setVisibility(View.GONE);
            toolbarBinding.toolbarSave2.setVisibility(View.GONE);
            adapter.updateCheckbox(activity, true);
            adapter.setConfNumPartiesInvite(getArguments().getString("confNumParties"));
            showBottomAnimationView();
            presenter.getAttendeeList(getArguments().getString("virConfId"));
        }
        mySelfDeptId = UserCache.getInstance().getDeptId();
        // initEvent runs before mClick. The search handlers use swipeRefreshLayout and
        // tvSelectAll, which mClick assigns; they only do so once the user types.
        initEvent();
        mClick();
    }

    /**
     * Sets the default toolbar: no back button, reset hidden but pre-labelled and coloured for
     * invitation mode, title "contacts", and the group-call button shown.
     */
    @Override
    public void initTopbar() {
        super.initTopbar();
        toolbarBinding.toolbarBack.setVisibility(View.GONE);
        toolbarBinding.toolbarReset.setVisibility(View.GONE);
        toolbarBinding.toolbarReset.setText(R.string.disinvite);
        toolbarBinding.toolbarReset.setTextColor(getResources().getColor(R.color.violet));
        toolbarBinding.toolbarTitle.setText(R.string.contacts);
        toolbarBinding.toolbarSave.setVisibility(View.VISIBLE);
        toolbarBinding.toolbarSave.setText(R.string.groupcall);
        toolbarBinding.toolbarSave2.setVisibility(View.GONE);
    }

    /**
     * Hides the soft keyboard for the window holding the given view, and does nothing if the input
     * service is unavailable.
     */
    private void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Wires the search box. Pressing Send or Enter submits a search, clearing the text leaves
     * search mode, and the clear icon empties the text, which in turn triggers the text watcher.
     */
    private void initEvent() {
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditSearchInput.setText("");
                clearSearchContent();
            }
        });
        mEditSearchInput = contactsBinding.editSearchInput;
        mEditSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the IME Send action and a hardware Enter key; event is null for IME
                // actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An empty submit leaves search mode, and returning false lets the IME handle
                    // the key as usual.
                    if (TextUtils.isEmpty(v.getText().toString())) {
                        clearSearchContent();
                        return false;
                    }
                    // A new search always restarts at page 1, and the breadcrumb bar is hidden
                    // while results are shown.
                    mCurrentPage = 1;
                    presenter.getSearchContactsByPage(mCurrentPage, v.getText().toString());
                    // searchContent is assigned after the request is issued;
                    // getSearchContactsByPage ignores a response while searchContent is empty.
                    searchContent = v.getText().toString();
                    isSearchData = true;
                    recyclerViewSideslip.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });

        mEditSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cancel text is shown only while the field has focus, so programmatic text
                // changes from an unfocused field hide it.
                if (mEditSearchInput.isFocused()) {
                    mTextCancel.setVisibility(View.VISIBLE);
                } else {
                    mTextCancel.setVisibility(View.GONE);
                }
                // Deleting all text leaves search mode without waiting for a submit.
                if (TextUtils.isEmpty(s.toString())) {
                    clearSearchContent();
                    ivClearContent.setVisibility(View.GONE);
                } else {
                    // While a search is already shown, edits reset paging and replace
                    // searchContent. A later load-more then pages the edited text from page 2,
                    // though no new page-1 search is sent until Send is pressed.
                    if (isSearchData) {
                        mCurrentPage = 1;
                        searchContent = s.toString();
                    }
                    ivClearContent.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClearContent = contactsBinding.ivClearContent;
        ivClearContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditSearchInput.setText("");
            }
        });
    }

    /**
     * Leaves search mode: it empties the query and result header, hides the keyboard, re-enables
     * pull-to-refresh and shows the breadcrumb again. It also hands topSlideAdapter the index of
     * the last breadcrumb entry (2 for a three-level path), so the current department can be shown
     * again instead of the results.
     */
    private void clearSearchContent() {
        searchContent = "";
        tvSearchData.setText("");
        tvSearchData.setVisibility(View.GONE);
        hideKeyboard(activity, mEditSearchInput);
        swipeRefreshLayout.setEnabled(true);
        if (topSlideData != null && topSlideData.size() > 0) {
            topSlideAdapter.getTopData(topSlideData.size() - 1);
        }
        isSearchData = false;
        mTextCancel.setVisibility(View.GONE);
        recyclerViewSideslip.setVisibility(View.VISIBLE);

    }

    /**
     * Advances the local page first, then asks for that page of the search or of the department in
     * deptId. For example, page 1 becomes a request for page 2.
     */
    private void loadMoreData(boolean isSearchdata) {
        mCurrentPage = mCurrentPage + 1;
        if (isSearchdata) {
            presenter.getSearchContactsByPage(mCurrentPage, searchContent);
        } else {
            presenter.getImContactsByPage(mCurrentPage, deptId + "");

        }
    }

    /**
     * Loads the next page when scrolling stops with the last row visible. Example: with 20 rows,
     * the last visible index 19 gives 19 + 1 == 20. A page is then requested only if 20 is below
     * the rowsCount stored in OrganizationalSrructureUtil and mCurrentPage has not reached the
     * stored pageCount.
     */
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // Read on every state change, so the position used when the scroll becomes idle is
                // the one at rest.
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            if (adapter != null) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    if (adapter.getItemCount() < OrganizationalSrructureUtil.getInstance().getRowsCount()) {
                        if (mCurrentPage != OrganizationalSrructureUtil.getInstance().getPageCount()) {
                            Logutil.logi("OrganizationalStructure", "onScrollStateChanged -adapter.getItemCount()=" + adapter.getItemCount() + "-rowsCount总记录数=" + OrganizationalSrructureUtil.getInstance().getRowsCount() + " pageCount总页数=" + OrganizationalSrructureUtil.getInstance().getPageCount() + " nowPage当前页码=" + OrganizationalSrructureUtil.getInstance().getNowPage() + "本地维护的页码mCurrentPage=" + mCurrentPage + "-部门deptId=" + deptId + "-部门名称=" + deptName);
                            loadMoreData(isSearchData);
                        }
                    }
                }
            }
        }
    };


    /**
     * Registers the toolbar, refresh, breadcrumb and call-button handlers. The bottom call button
     * is configured differently for each of the three host activity classes.
     */
    public void mClick() {
        toolbarBinding.toolbarReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset (disinvite) button turns off selection mode and closes the host
                // activity.
                adapter.updateCheckbox(activity, false);
                activity.finish();
            }
        });

        tvSelectAll = contactsBinding.tvSelectAll;
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        swipeRefreshLayout = contactsBinding.swipeRefreshLayout;
        // Pull-to-refresh rebuilds everything from the tree. Clearing mySelfDeptId makes
        // getDepttreeByLoginName open the root instead of the user's own department. The selection
        // and the breadcrumb are emptied, so the root from the next tree response becomes the only
        // breadcrumb entry.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mContactsData.clear();
                adapter.clearSelectData();
                mySelfDeptId = "";
                presenter.getImDepttrees();
                adapter.updateSelectNums();
                adapter.notifyDataSetChanged();
                topSlideData.clear();
                topSlideAdapter.clearData();
            }
        });

        // Tapping a breadcrumb entry reloads that level directly through HttpConnectUtil rather
        // than the presenter. The rows passed in (datas) are copied, and page 1 of the
        // department's users is appended after them.
        topSlideAdapter.setOnTopItemClickListener(new ConstactsTopSlideAdapter.OnTopRecycleItemClickListener() {
            @Override
            public void onTopItemClick(int position, List<ContactsMode> datas, List<ContactsMode> deptData) {
                List<ContactsMode> newdatas = new ArrayList();
                newdatas.addAll(datas);
                Map<String, String> params = new HashMap<>();
                // Each request carries the login name, a timestamp and a token derived from that
                // same timestamp.
                String timeStamp = DateUtil.getTimeStamp();
                params.put("loginName", UserCache.getInstance().getLoginName());
                String token = CommonUtils.getToken(timeStamp);
                params.put("token", token);
                params.put("timeStamp", timeStamp);
                Log.e("God", "pamrms值" + params.keySet());
                params.put("page", "1");
                mCurrentPage = 1;
                if (position == 0) {
                    deptId = 0;
                    params.put("deptId", "0");
                } else {
                    // The deptId field follows the breadcrumb tap, so more rows load for this department.
                    deptId = deptData.get(position).getId();
                    params.put("deptId", deptId + "");
                }
                // The request code 52 and the adapter's class name are passed through to
                // HttpConnectUtil unchanged.
                HttpConnectUtil.request(NewContactsAdapter.class.getName(), params, 52, new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoadingDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        CommonResponse<List<ContactsMode>> commonResponse = new GsonResponseParser<List<ContactsMode>>() {
                        }.parse(s);
                        // Only status 100 updates the list. A null data field leaves the current
                        // list as it is, and errors only close the loading dialog.
                        if (commonResponse.getStatus() == 100) {
                            if (commonResponse.getData() == null) {
                                return;
                            }
                            // The paging totals go into the shared util because the scroll
                            // listener reads them from there, not from this fragment's fields.
                            OrganizationalSrructureUtil.getInstance().setPageCount(commonResponse.getPageCount());
                            OrganizationalSrructureUtil.getInstance().setRowsCount(commonResponse.getRowsCount());
                            OrganizationalSrructureUtil.getInstance().setNowPage(commonResponse.getNowPage());
                            List<ContactsMode> contactsData = commonResponse.getData();
                            for (int i = 0; i < contactsData.size(); i++) {
                                // Only the first row whose userId matches the logged-in user is
                                // flagged as self.
                                if (UserCache.getInstance().getUserId().equals(contactsData.get(i).getUserId())) {
                                    contactsData.get(i).setMyself(true);
                                    break;
                                }
                            }
                            newdatas.addAll(contactsData);
                            // Replaces the adapter list, so rows from the previous level
                            // disappear. An empty result shows the "no user" text through
                            // isShowUser.
                            adapter.setData(newdatas);
                            if (newdatas != null && newdatas.size() == 0) {
                                adapter.isShowNoUserView(true, false);
                            } else {
                                adapter.isShowNoUserView(false, false);
                            }
                            // Pull-to-refresh is allowed only when the root entry (position 0) was
                            // tapped.
                            isSwipeRefreshLayout(position);
                        }
                    }
                });
            }
        });

        toolbarBinding.toolbarSave.setVisibility(View.GONE);
        // The group-call button enters selection mode: it shows the cancel button, enables
        // checkboxes and slides the bottom bar in. toolbarSave2 undoes all of this.
        toolbarBinding.toolbarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbarBinding.toolbarSave.setVisibility(View.GONE);
                toolbarBinding.toolbarSave2.setText(getResources().getString(R.string.groupcall_cancel));
                toolbarBinding.toolbarSave2.setVisibility(View.VISIBLE);
                adapter.updateCheckbox(activity, true);
                showBottomAnimationView();
            }
        });
        toolbarBinding.toolbarSave2.setVisibility(View.GONE);
        toolbarBinding.toolbarSave2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbarBinding.toolbarSave2.setVisibility(View.GONE);
                toolbarBinding.toolbarSave.setText(getResources().getString(R.string.groupcall));
                toolbarBinding.toolbarSave.setVisibility(View.VISIBLE);
                adapter.updateCheckbox(activity, false);
                hideBottomAnimationView();
                tvSelectAll.setVisibility(View.GONE);
            }
        });

        if (activity.getClass().equals(HomeActivity.class)) {

            NetEaseIMUtils.getInstance().addRefreshContactsUIListener(this);
            if (!UserCache.getInstance().isShareUser()) {
                NetEaseIMUtils.getInstance().getExcluSiveAccountMeetingPwd();
            }
            ((HomeActivity) activity).tvContactsCalling.setTextColor(getResources().getColor(R.color.cp_gray));
            ((HomeActivity) activity).tvContactsCalling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // No network produces the 401 error display before any selection check.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        showError(401, null, null);
                        return;
                    }
                    if (NetEaseIMUtils.getInstance().getSelectCalledListData().size() != 0) {
                        // Concurrency accounts first re-query remaining parties with tag 1. The
                        // call continues in updateConCurrenceMaxParties, which runs
                        // beforeMeetingGroupCalling on the UI thread.
                        if (UserCache.getInstance().getIsConcurrency() == 1) {
                            presenter.getReMainNumPartis(getActivity(), DateUtil.convert2GMTTime(DateUtil.getTodayDetailStr()), "60", "0",  "", 1);
                            return;
                        }

                        // Other non-share accounts leave selection mode, mark the call type and
                        // request the meeting terminal time for their personal meeting ID;
                        // checkEndTimeSuccess then starts the meeting.
                        if (!UserCache.getInstance().isShareUser()) {
                            BizVideoService.getInstance(getActivity()).setConCurrenceMeeingShowImg(getActivity(),false);
                            hideBottomAnimationView();
                            toolbarBinding.toolbarSave.setText(getResources().getString(R.string.groupcall));
                            toolbarBinding.toolbarSave.setVisibility(View.VISIBLE);
                            toolbarBinding.toolbarSave2.setVisibility(View.GONE);
                            adapter.updateCheckbox(activity, false);
                            adapter.clearSelectData();
                            callingType = "CM";
                            presenter.requestServiceGetMeetingTerminalTime(UserCache.getInstance().getPmiId(), "true");

                        } else if (UserCache.getInstance().isShareUser()) {
                            // Share users hand the selected list to FastStartMeetingActivity
                            // instead of starting the meeting here.
                            Intent intent = new Intent(activity, FastStartMeetingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("callinglist", (ArrayList) NetEaseIMUtils.getInstance().getSelectCalledListData());
                            bundle.putBoolean("contactsmeeting", true);
                            bundle.putString("callingtype", "CM");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            });
        } else if (activity.getClass().equals(MyInvitationActivity.class)) {
            ((MyInvitationActivity) activity).tvContactsCalling.setTextColor(getResources().getColor(R.color.cp_gray));
            ((MyInvitationActivity) activity).tvContactsCalling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logutil.logi("Concurrency", "会中群呼增呼 单机呼叫按钮 start=" + System.currentTimeMillis());
                    if (!NetworkUtil.isNetworkAvailable()) {
                        showError(401, null, null);
                        return;
                    }

                    // The in-meeting invitation host does nothing until at least one contact is
                    // selected.
                    if (NetEaseIMUtils.getInstance().getSelectCalledListData().size() == 0) {
                        return;
                    }
                    if (UserCache.getInstance().getIsConcurrency() == 1) {

                        // Concurrency accounts fetch the current meeting with tag 2 on a new
                        // thread. getMeetingMsg then requests remaining parties for that meeting,
                        // and type 2 leads to durationMeetingGroupCalling.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                presenter.getMeetingMsg(2);
                            }
                        }).start();
                        return;
                    }
                    meetingIncreaseaCalling();
                }
            });

        } else if (activity.getClass().equals(ContactsInvitationActivity.class)) {
            ((ContactsInvitationActivity) activity).tvContactsCalling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Builds a comma-joined ID list, then drops the trailing comma. Example:
                    // selected IDs a and b give "a,b," and then "a,b"; no selection gives "".
                    StringBuilder userId = new StringBuilder();
                    for (int i = 0; i < NetEaseIMUtils.getInstance().getSelectCalledListData().size(); i++) {
                        userId.append(NetEaseIMUtils.getInstance().getSelectCalledListData().get(i).getUserId());
                        userId.append(",");
                    }
                    String idString = TextUtils.isEmpty(userId) ? "" : userId.deleteCharAt(userId.length() - 1).toString();
                    presenter.getAddInviters(getArguments().getString("virConfId"), idString);
                    // The host closes right after the invite request is issued, without waiting
                    // for its result.
                    activity.finish();
                }
            });

            // A single dialog instance is reused for every tap. It is shown only when something is
            // selected and it is not already added, visible or being removed, so repeated taps
            // cannot show it twice.
            ContactsInvitationDialogFragment contactsInvitationDialogFragment = new ContactsInvitationDialogFragment();
            ((ContactsInvitationActivity) activity).tvContactsSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetEaseIMUtils.getInstance().getSelectCalledListData().size() > 0 && !contactsInvitationDialogFragment.isAdded() && !contactsInvitationDialogFragment.isVisible() && !contactsInvitationDialogFragment.isRemoving()) {
                        contactsInvitationDialogFragment.setCancelable(false);
                        contactsInvitationDialogFragment.addRefreshAdapter(FragmentContacts.this);
                        contactsInvitationDialogFragment.show(getFragmentManager(), "2");
                    }
                }
            });
        }

    }

    /**
     * Adds the selected contacts to the running meeting. It shows the calling-status dialog and
     * registers the host-change listener, messages and logs every selected contact on a background
     * thread, then closes the host activity without waiting for that thread.
     */
    void meetingIncreaseaCalling() {
        NetEaseIMUtils.getInstance().showCallingStatusDialog(activity);

        NetEaseIMUtils.getInstance().addMeetingHostChangeListener();
        Logutil.logi("IMMessage", "FramentContacts  addMeetingHostChangeListener3");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ContactsMode> addUserData = NetEaseIMUtils.getInstance().getSelectCalledListData();
                List<ContactsMode> duringMeetingListData = NetEaseIMUtils.getInstance().getDuringMeetingListData();
                // Removing the selected contacts before adding them back keeps each contact in the
                // in-meeting list once, based on ContactsMode equality; re-called contacts move to
                // the end with fresh timestamps.
                duringMeetingListData.removeAll(addUserData);
                for (int i = 0; i < addUserData.size(); i++) {
                    addUserData.get(i).setTimeStamp(DateUtil.getLongTimeStamp());
                }
                duringMeetingListData.addAll(addUserData);
                Gson gson = new Gson();
                List<EventLogModel> eventLogModels = new ArrayList<>();
                for (int i = 0; i < addUserData.size(); i++) {

                    Logutil.logi("IMMessage", "合并后的会中集合并集：" + addUserData.get(i).getImAccid());
                    // Each message is the isIMSID result for the account, "~CM~" and the meeting
                    // number. The exclusive-account password is appended after another "~" only
                    // when that password is non-empty.
                    if (TextUtils.isEmpty(NetEaseIMUtils.getInstance().getExclusiveAccountMeetingPwd())) {

                        NetEaseIMUtils.getInstance().sendMessage(addUserData.get(i).getImAccid(), CommonUtils.isIMSID(addUserData.get(i).getImAccid()) + "~CM~" + BizVideoService.getInstance(activity).getMeetingNumber());
                    } else {

                        NetEaseIMUtils.getInstance().sendMessage(addUserData.get(i).getImAccid(), CommonUtils.isIMSID(addUserData.get(i).getImAccid()) + "~CM~" + BizVideoService.getInstance(activity).getMeetingNumber() + "~" + NetEaseIMUtils.getInstance().getExclusiveAccountMeetingPwd());
                    }

                    addUserData.get(i).setTimeStamp(DateUtil.getLongTimeStamp());

                    EventLogModel eventLogModel = new EventLogModel();
                    eventLogModel.setCallType("群呼");
                    // Every log entry carries the total number called, so three contacts give
                    // three entries with callCount 3, saved together as one JSON array.
                    eventLogModel.setCallCount(addUserData.size());
                    eventLogModel.setNickName(addUserData.get(i).getNickName());
                    eventLogModels.add(eventLogModel);
                }
                SaveEventLogUtils.getInstance().saveEventLogs("CALL_IN_MEETING", gson.toJson(eventLogModels));
            }
        }).start();
        hideBottomAndClearSelectUser();
        activity.finish();
        Logutil.logi("Concurrency", "会中群呼增呼 单机呼叫按钮 扩容成功销毁界面 end=" + System.currentTimeMillis());
    }

    /**
     * Starts a new concurrency meeting for the selection when it fits. One slot is kept for the
     * caller. Example: a maximum of 5 allows 4 contacts; 5 contacts show the limit toast with 4,
     * and a maximum of 1 shows it with 0. When it fits, the party count sent is the selection plus
     * one, so 4 contacts request "5".
     */
    void beforeMeetingGroupCalling() {
        if (NetEaseIMUtils.getInstance().getConCurrencyIdMaxParties() - 1 < 1) {
            ToastUtil.show(String.format(getResources().getString(R.string.concurrency_curernttime_maxparties), 0));
            return;
        } else if (NetEaseIMUtils.getInstance().getSelectCalledListData().size() > NetEaseIMUtils.getInstance().getConCurrencyIdMaxParties() - 1) {
            ToastUtil.show(String.format(getResources().getString(R.string.concurrency_curernttime_maxparties), (int) NetEaseIMUtils.getInstance().getConCurrencyIdMaxParties() - 1));
            return;
        }
        hideBottomAnimationView();
        toolbarBinding.toolbarSave.setText(getResources().getString(R.string.groupcall));
        toolbarBinding.toolbarSave.setVisibility(View.VISIBLE);
        toolbarBinding.toolbarSave2.setVisibility(View.GONE);
        adapter.updateCheckbox(activity, false);
        adapter.clearSelectData();
        callingType = "CM";
        presenter.startConcurrencyMeeting(UserCache.getInstance().getNickName() + getResources().getString(R.string.default_name), "", 60, (NetEaseIMUtils.getInstance().getSelectCalledListData().size() + 1) + "");
    }

    @Override
    public void getAttendeeListData(List<ContactsMode> invitedCalledList) {
        adapter.setSelectedItem(invitedCalledList);
    }

    /**
     * Handles the department tree response. The first entry is taken as the company root, and it
     * needs at least one entry when non-null with status 100. The root goes on the breadcrumb and
     * the tree is flattened into allDept. Then the first page of the user's own department is
     * opened, or of the root when no department is known.
     */
    @Override
    public void getDepttreeByLoginName(List<ContactsMode> contactsData, int status) {

        if (contactsData != null && status == 100) {
            companyName = contactsData.get(0).getDeptName();
            topSlideData.add(contactsData.get(0));
            topSlideAdapter.setData(topSlideData);
            allDept.clear();
            allDept.add(contactsData.get(0));
            recursiveOSData(contactsData.get(0).getChildren());
            contactsBinding.recyclerViewSideslip.setVisibility(View.VISIBLE);
            contactsBinding.rlFramework.setVisibility(View.VISIBLE);
        }
        // Runs even when the tree call failed, so a stored department ID is still paged, although
        // with an empty allDept no breadcrumb path is found.
        if (!TextUtils.isEmpty(mySelfDeptId) && !mySelfDeptId.equals("0")) {
            getNewTopDeptData(mySelfDeptId);
            if (newTopDeptName != null && newTopDeptName.size() > 0) {
                mContactsData.addAll(newTopDeptName.get(0).getChildren());
                deptId = newTopDeptName.get(0).getId();
                // The chain is built child-first. After reading its first entry, the user's own
                // department, the list is reversed so the breadcrumb runs from the root down.
                Collections.reverse(newTopDeptName);
                topSlideAdapter.setData(newTopDeptName);
                topSlideData = newTopDeptName;
            }
            presenter.getImContactsByPage(mCurrentPage, mySelfDeptId);
        } else {
            if (contactsData != null) {
                mContactsData.addAll(contactsData.get(0).getChildren());
                presenter.getImContactsByPage(mCurrentPage, contactsData.get(0).getId() + "");
            }
        }
    }

    /**
     * Walks up the tree by recursion. It adds the department whose ID matches, then repeats with
     * its parent ID, and stops when no entry in allDept has that ID. Example: own department 7
     * with parent 3, whose parent 1 has a parent ID not in allDept, gives [7, 3, 1].
     */
    private void getNewTopDeptData(String mySelfDeptId) {
        for (int i = 0; i < allDept.size(); i++) {
            if (mySelfDeptId.equals(allDept.get(i).getId() + "")) {
                newTopDeptName.add(allDept.get(i));
                getNewTopDeptData(newTopDeptName.get(newTopDeptName.size() - 1).getPerent() + "");
                return;
            }
        }
    }

    /**
     * Appends departments depth-first in pre-order, each before its children. The shared util is
     * updated at the end of every nested call, and the outermost call finishes last, so the final
     * stored list is complete.
     */
    private void recursiveOSData(List<ContactsMode> contactsData) {
        for (int i = 0; i < contactsData.size(); i++) {
            allDept.add(contactsData.get(i));
            if (contactsData.get(i).getChildren().size() > 0) {
                recursiveOSData(contactsData.get(i).getChildren());
            }
        }
        OrganizationalSrructureUtil.getInstance().setAllDepeData(allDept);
    }


    /**
     * Handles one page of department users. It flags the logged-in user, copies department names
     * onto rows by matching deptId to the IDs in allDept, and then replaces or extends the list
     * depending on the server's nowPage.
     */
    @Override
    public void getImContantsBypage(List<ContactsMode> contactsData, int pageCount, int rowsCount, int nowPage) {
        no_contacts.setVisibility(View.GONE);
        setPageMode(pageCount, rowsCount, nowPage);

        for (int i = 0; i < contactsData.size(); i++) {
            if (UserCache.getInstance().getUserId().equals(contactsData.get(i).getUserId())) {
                contactsData.get(i).setMyself(true);
                break;
            }
        }
        // Compares every department with every row, so the cost is departments times rows for each
        // page; rows with a null deptId keep their name.
        for (int i = 0; i < allDept.size(); i++) {
            for (int j = 0; j < contactsData.size(); j++) {
                if (contactsData.get(j).getDeptId() != null) {
                    if (contactsData.get(j).getDeptId().equals(allDept.get(i).getId() + "")) {
                        contactsData.get(j).setDeptName(allDept.get(i).getDeptName());
                    }
                }
            }
        }

        // Page 1 appends to mContactsData after any subdepartments already there. Rows whose
        // userId is in the shared selected list are checked again, so a selection survives
        // reloading a department. A nowPage of 0 or below changes nothing.
        if (nowPage > 0 && nowPage == 1) {
            mContactsData.addAll(contactsData);
            for (int i = 0; i < NetEaseIMUtils.getInstance().getSelectCalledListData().size(); i++) {
                for (int j = 0; j < mContactsData.size(); j++) {
                    if (NetEaseIMUtils.getInstance().getSelectCalledListData().get(i).getUserId().equals(mContactsData.get(j).getUserId())) {
                        mContactsData.get(j).setCheckboxSelectStatus(true);
                    }
                }
            }
            adapter.setData(mContactsData);

        } else if (nowPage > 0 && nowPage != 1) {
            adapter.addData(contactsData);

        }
        dismissLoadingDialog();
        refreshIsOpen(false);

        // Pull-to-refresh stays enabled only while the breadcrumb holds just the root.
        if (topSlideAdapter.getItemCount() == 1) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Sets the refresh spinner to the given state; the outer checks do not guard the final call.
     */
    private void refreshIsOpen(boolean yes_no) {
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
            }
        }
        swipeRefreshLayout.setRefreshing(yes_no);
    }

    /**
     * Stores the server's paging totals locally; the scroll listener reads the copies kept in
     * OrganizationalSrructureUtil.
     */
    public void setPageMode(int pageCount, int rowsCount, int nowPage) {
        this.pageCount = pageCount;
        this.rowsCount = rowsCount;
        this.nowPage = nowPage;
    }

    @Override
    public void getSearchContactsByPage(List<ContactsMode> contactsData) {
        if (!TextUtils.isEmpty(searchContent)) {
            tvSearchData.setVisibility(View.VISIBLE);
            tvSearchData.setText("\"" + searchContent + "\"" + getResources().getString(R.string.search_result));
            swipeRefreshLayout.setEnabled(false);
            if (contactsData != null && contactsData.size() > 0) {
                for (int i = 0; i < contactsData.size(); i++) {
                    if (UserCache.getInstance().getUserId().equals(contactsData.get(i).getUserId())) {
                        contactsData.get(i).setMyself(true);
                        break;
                    }
                }
                adapter.isShowDeptNameFlag(searchContent.toString(), true);
                for (int i = 0; i < contactsData.size(); i++) {
                    for (int j = 0; j < OrganizationalSrructureUtil.getInstance().getAllDepeData().size(); j++) {
                        if (!TextUtils.isEmpty(contactsData.get(i).getDeptId()))
                            if (contactsData.get(i).getDeptId().equals(OrganizationalSrructureUtil.getInstance().getAllDepeData().get(j).getId() + "")) {
                                contactsData.get(i).setDeptName(OrganizationalSrructureUtil.getInstance().getAllDepeData().get(j).getDeptName());
                            }
                    }
                }
                if (mCurrentPage > 0 && mCurrentPage == 1) {

                    adapter.setData(contactsData);

                } else if (mCurrentPage > 0 && mCurrentPage != 1) {

                    adapter.addData(contactsData);
                    Logutil.logi("OrganizationalStructure", "onScrollStateChanged -adapter.getItemCount()=" + adapter.getItemCount() + "-rowsCount总记录数=" + OrganizationalSrructureUtil.getInstance().getRowsCount() + " pageCount总页数=" + OrganizationalSrructureUtil.getInstance().getPageCount() + " nowPage当前页码=" + OrganizationalSrructureUtil.getInstance().getNowPage() + "本地维护的页码mCurrentPage=" + mCurrentPage + "-部门deptId=" + deptId + "-部门名称=" + deptName);
                }
                if (contactsData != null && contactsData.size() == 0) {
                    adapter.isShowNoUserView(true, true);


                } else {
                    adapter.isShowNoUserView(false, true);
                }

            } else {

                // An empty or null result on page 1 clears the list and shows "no matching users".
                // On later pages the existing results stay.
                if (mCurrentPage == 1) {
                    adapter.setData(contactsData);
                    adapter.isShowNoUserView(true, true);
                }
            }

        }

    }


    @Override
    public void checkEndTimeSuccess() {
        PririDexSDKUtils.getInstance(activity).startMeetingNew(getActivity(), UserCache.getInstance().getT_userId(), UserCache.getInstance().getNickName(),
            UserCache.getInstance().getT_token(), UserCache.getInstance().getPmiId(), UserCache.getInstance().getT_token());
    }

    @Override
    public void updateConCurrenceMaxParties(final long maxParties, int type) {
        if (type == 0) {
            NetEaseIMUtils.getInstance().setConCurrencyIdMaxParties(maxParties);
            return;
        } else if (type == 1) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    NetEaseIMUtils.getInstance().setConCurrencyIdMaxParties(maxParties);
                    beforeMeetingGroupCalling();

                }
            });

        } else if (type == 2) {

            NetEaseIMUtils.getInstance().setConCurrencyMaxParties(maxParties);
            durationMeetingGroupCalling();
        }else if (type==3){
            NetEaseIMUtils.getInstance().setConCurrencyIdMaxParties(maxParties);
            if(NetEaseIMUtils.getInstance().getConCurrencyIdMaxParties()>1){
                // A limit of 2 or more leaves room for the caller plus one callee. Otherwise the
                // limit toast with 0 is posted to the UI thread.
                presenter.startConcurrencyMeeting(UserCache.getInstance().getNickName() + getResources().getString(R.string.default_name), "", 60, "2");
            }else{
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(String.format(FragmentContacts.this.getResources().getString(R.string.concurrency_curernttime_maxparties), 0));
                    }
                });
            }

        } else if (type == 4) {

            NetEaseIMUtils.getInstance().setConCurrencyMaxParties(maxParties);
            if (NetEaseIMUtils.getInstance().getConCurrencyMaxParties() > 0) {
                // With room left, the meeting is expanded by one party before the single call.
                // With none, the toast is shown and the call is abandoned.
                presenter.shareOpeningconfModify(getActivity(), "0", "1");
            } else {
                if (NetEaseIMUtils.getInstance().getConCurrencyMaxParties() <= 0) {
                    ToastUtil.show(String.format(getResources().getString(R.string.concurrency_curernttime_maxparties), 0));

                    return;
                }
            }
            NetEaseIMUtils.getInstance().addMeetingHostChangeListener();
            // Needs at least one entry in selectUserData. The first entry is messaged with "~CS~"
            // and the meeting number, and is recorded in the in-meeting list.
            singlecallDurationMeetingData = selectUserData.get(0);
            isExistData(selectUserData.get(0));
            NetEaseIMUtils.getInstance().sendMessage(singlecallDurationMeetingData.getImAccid(), CommonUtils.isIMSID(singlecallDurationMeetingData.getImAccid()) + "~CS~" + BizVideoService.getInstance(getContext()).getMeetingNumber());
            hostChangeUpdateMeetingStatusUI();
            SaveEventLogUtils.getInstance().saveEventLogs("CALL_IN_MEETING", "单呼：" + selectUserData.get(0).getNickName());
            getActivity().finish();

        }
    }

    /**
     * Works out how many extra parties the meeting needs before adding the selection. Entries in
     * the in-meeting list whose status differs from the localized success text count as failed.
     */
    void durationMeetingGroupCalling() {
        Logutil.logi("Concurrency", "会中群呼增呼 单机呼叫按钮 循环获取参会失败人数 start=" + System.currentTimeMillis());
        //拨打成功的
        String succeedString = getResources().getString(R.string.call_successed);
        int except = 0;
        for (int i = 0; i < NetEaseIMUtils.getInstance().getDuringMeetingListData().size(); i++) {
            Logutil.logi("Concurrency", "会中群呼增呼 单机呼叫按钮 循环=" + System.currentTimeMillis());
            if (!succeedString.equals(NetEaseIMUtils.getInstance().getDuringMeetingListData().get(i).getCallingStatus())) {
                except++;
            }
        }
        Logutil.logi("Concurrency", "会中群呼增呼 单机呼叫按钮 循环获取参会失败人数 end=" + System.currentTimeMillis());
        int currentAttendeeList = ZoomSDK.getInstance().getInMeetingService().getInMeetingUserCount();
        int addMeetingSize = NetEaseIMUtils.getInstance().getSelectCalledListData().size();
        //需要加会人员的数量=选中数 + 目前参会 + 列表中拨打失败 - 会议预约方数
        int needAddPartiesCount = addMeetingSize + currentAttendeeList + except - (int) NetEaseIMUtils.getInstance().getConCurrentyConfAppointmentParties();

        // Example: 3 selected, 5 in the meeting, 1 failed and 8 booked gives 1. With a maximum of
        // 10, up to 10 - 8 = 2 may be added, so an expansion by 1 is requested. A result of 0 or
        // less skips expansion and calls the contacts directly.
        if (needAddPartiesCount > 0) {
            if (needAddPartiesCount > NetEaseIMUtils.getInstance().getConCurrencyMaxParties() - NetEaseIMUtils.getInstance().getConCurrentyConfAppointmentParties()) {
                ToastUtil.show(String.format(getResources().getString(R.string.concurrency_curernttime_maxparties), NetEaseIMUtils.getInstance().getConCurrencyMaxParties() - NetEaseIMUtils.getInstance().getConCurrentyConfAppointmentParties()));
                return;
            }
            Logutil.logi("Concurrency", "会中群呼增呼 单机呼叫按钮 循环获取参会失败人数 end后开始调用第三个接口=" + System.currentTimeMillis());
            presenter.shareOpeningconfModify(getActivity(), "0", needAddPartiesCount + "");
        } else {
            BizVideoService.getInstance(getActivity()).setConCurrenceMeeingShowImg(getActivity(),false);
            meetingIncreaseaCalling();
        }
    }

    @Override
    public void startConcurrencyMeeting(Meeting meeting) {
        mMeeting = meeting;
        presenter.getConfInfoBymeetingNumber(mMeeting.getMeetingNumber(), "");
    }

    @Override
    public void appointmentToFailureToast(String errorCode, String message) {
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("101")) {
            ToastUtil.show(getResources().getString(R.string.concurrency_curernttime_maxparties_try_again));
        } else if (!TextUtils.isEmpty(errorCode) && errorCode.equals("202")) {
            ToastUtil.show(getResources().getString(R.string.dialog_content));
        } else {
            ToastUtil.show(message);
        }
    }

    @Override
    public void showTips(int id) {
        if (id == 101) {
            ToastUtil.show(getResources().getString(R.string.concurrency_curernttime_maxparties_try_again));
        }
    }

    @Override
    public void refreshContactsUI() {
        hideBottomAndClearSelectUser();
    }

    private void hideBottomAndClearSelectUser() {
        adapter.updateCheckbox(activity, false);
        if (toolbarBinding.toolbarSave2 != null && toolbarBinding.toolbarSave2 != null) {
            toolbarBinding.toolbarSave.setVisibility(View.VISIBLE);
            toolbarBinding.toolbarSave2.setVisibility(View.GONE);
        }
        hideBottomAnimationView();
    }


    @Override
    public void getMeetingMsg(Meeting meeting, int tag) {

        presenter.getReMainNumPartis(getActivity(), meeting.getStartTime(), meeting.getDuration()+"", meeting.getBeforeTime()+"",  meeting.getMeetingNumber(), tag);
    }


    @Override
    public void expandedSuccessfully() {
        meetingIncreaseaCalling();
    }

    @Override
    public void ordinaryPush(String meetingNumber) {

    }

    @Override
    public void renderFragment() {

    }

    @Override
    public void onClickItemChangeTopData(int position, ContactsMode contactsMode) {
        deptId = contactsMode.getId();
        deptName = contactsMode.getDeptName();
        mCurrentPage = 1;
        topSlideData.add(contactsMode);
        topSlideAdapter.setData(topSlideData);
        contactsBinding.recyclerViewSideslip.smoothScrollToPosition(topSlideData.size());
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Enables pull-to-refresh only for the root breadcrumb position.
     */
    public void isSwipeRefreshLayout(int position) {
        if (position == 0)
            swipeRefreshLayout.setEnabled(true);
        else
            swipeRefreshLayout.setEnabled(false);

    }

    @Override
    public void isShowUser(boolean flag, boolean isSearch) {
        if (flag) {
            if (isSearch) {
                tvNoUser.setVisibility(View.VISIBLE);
                tvNoUser.setText(getResources().getString(R.string.no_matching_users));
            } else {
                tvNoUser.setVisibility(View.VISIBLE);
                tvNoUser.setText(getResources().getString(R.string.no_user));
            }
        } else {
            tvNoUser.setVisibility(View.GONE);
        }

    }



    /**
     * If the contact's IM account is already in the in-meeting list, those entries are reset to an
     * empty type and status with a new timestamp. Otherwise the contact is timestamped and
     * selectUserData replaces the whole in-meeting list.
     */
    private void isExistData(ContactsMode selectData) {
        boolean flag = true;
        for (ContactsMode contactsmode : NetEaseIMUtils.getInstance().getDuringMeetingListData()) {
            if (selectData.getImAccid().equals(contactsmode.getImAccid())) {
                contactsmode.setMessgeType("");
                contactsmode.setCallingStatus("");
                contactsmode.setTimeStamp(DateUtil.getLongTimeStamp());
                flag = false;
            }
        }

        if (flag) {
            selectData.setTimeStamp(DateUtil.getLongTimeStamp());
            NetEaseIMUtils.getInstance().setDuringMeetingListData(selectUserData);
        }
    }
    /**
     * The calling-status dialog is shown only to the meeting host.
     */
    private void hostChangeUpdateMeetingStatusUI() {
        if (BizVideoService.getInstance(activity).isMeetingHost()) {
            NetEaseIMUtils.getInstance().showCallingStatusDialog(activity);
        }

    }


    /**
     * Slides the bottom bar out for the home and in-meeting invitation hosts; the conference
     * invitation host keeps its bar.
     */
    private void hideBottomAnimationView() {
        if (activity.getClass().equals(HomeActivity.class)) {
            ((HomeActivity) activity).llbottom.setVisibility(View.GONE);
            ((HomeActivity) activity).llbottom.startAnimation(TranslateAnimationBottom.animationShowOrHiddle(false));
            if (tvSelectAll != null)
                tvSelectAll.setVisibility(View.GONE);
        } else if (activity.getClass().equals(MyInvitationActivity.class)) {
            ((MyInvitationActivity) activity).llbottom.setVisibility(View.GONE);
            ((MyInvitationActivity) activity).llbottom.startAnimation(TranslateAnimationBottom.animationShowOrHiddle(false));
            if (tvSelectAll != null)
                tvSelectAll.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the bottom bar in for whichever of the three host classes is present.
     */
    private void showBottomAnimationView() {
        if (activity.getClass().equals(HomeActivity.class)) {
            ((HomeActivity) activity).llbottom.setVisibility(View.VISIBLE);
            ((HomeActivity) activity).llbottom.startAnimation(TranslateAnimationBottom.animationShowOrHiddle(true));
        } else if (activity.getClass().equals(MyInvitationActivity.class)) {
            ((MyInvitationActivity) activity).llbottom.setVisibility(View.VISIBLE);
            ((MyInvitationActivity) activity).llbottom.startAnimation(TranslateAnimationBottom.animationShowOrHiddle(true));
        } else if (activity.getClass().equals(ContactsInvitationActivity.class)) {
            ((ContactsInvitationActivity) activity).llbottom.setVisibility(View.VISIBLE);
            ((ContactsInvitationActivity) activity).llbottom.startAnimation(TranslateAnimationBottom.animationShowOrHiddle(true));
        }
    }

    @Override
    public void confInfoBymeetingNumber(MeetingInfo meetingInfo) {
        Logutil.logi("watermark", "loginjoin 被邀请加会 水印请求成功 isOPenWatermarkCode=" + meetingInfo.getStatus() + " watermark=" + meetingInfo.getWatermark() + " 1启会-0加会:schemeMeetingType=" );
        if (meetingInfo.getStatus() == 100) {
            if (meetingInfo.getIsBingfa() == 1) {
                BizVideoService.getInstance(getActivity()).setConCurrenceMeeingShowImg(getActivity(),true);
            } else {
                BizVideoService.getInstance(getActivity()).setConCurrenceMeeingShowImg(getActivity(),false);
            }
            PririDexSDKUtils.getInstance(getActivity()).startMeetingWaterMark(getActivity(), UserCache.getInstance().getNickName(), mMeeting.getMeetingNumber(), "");


        }
    }

    @Override
    public void getImContants(List<ContactsMode> contactsData) {

    }

    @Override
    public void refreshAdapterData() {
        adapter.refreshSelectData(NetEaseIMUtils.getInstance().getSelectCalledListData());
        adapter.setSelectedItem(NetEaseIMUtils.getInstance().getSelectCalledListData());
        adapter.updateSelectNums();
        Log.i("dialogFarmgent","刷新主fragment");
    }
}
