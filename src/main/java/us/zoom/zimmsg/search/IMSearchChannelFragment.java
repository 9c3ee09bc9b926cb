/*
 * Runs a channel search screen shown as a dialog fragment. The user types a keyword and presses
 * the keyboard search action, and the keyword goes to the result list view. Messenger, IM callback
 * and public room search events that arrive later go to that same list view. After each result, a
 * debounced task decides whether to show a no-results hint that quotes the keyword. Tapping a
 * result opens its chat through a deep link handler; a channel is either joined at once or opened
 * in a preview sheet, and the sheet reports back under a shared request key, which also leads to a
 * join. Listeners are added in onResume; the messenger and IM callback ones are removed in onPause
 * and the public room search one in onDestroyView.
 */
package us.zoom.zimmsg.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.view.ZMSearchBar;

import java.util.List;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.ChatSessionItem;
import us.zoom.proguard.ChatStartHelper;
import us.zoom.proguard.CrashReporter;
import us.zoom.proguard.DarkModeHelper;
import us.zoom.proguard.DeepLinkHandler;
import us.zoom.proguard.DeepLinkRepository;
import us.zoom.proguard.DeepLinkViewModelFactory;
import us.zoom.proguard.IMCallbackUIHolder;
import us.zoom.proguard.JoinPublicChannelListener;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.MessengerNavHelper;
import us.zoom.proguard.MsgLogger;
import us.zoom.proguard.PublicRoomSearchUIHolder;
import us.zoom.proguard.SearchFragmentHost;
import us.zoom.proguard.StatusBarHelper;
import us.zoom.proguard.SystemBarUtils;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.ZmStringHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.WaitingDialog;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zimmsg.view.mm.ZMChannelPreviewSheetFragment;
import us.zoom.zmsg.deeplink.DeepLinkViewModel;
import us.zoom.zmsg.dialog.InformationBarriesDialog;
import us.zoom.zmsg.model.GroupAction;
import us.zoom.zmsg.model.MMZoomXMPPRoom;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.IZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.callback.IMCallbackUI;
import us.zoom.zmsg.ptapp.callback.ZoomPublicRoomSearchUI;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomPublicRoomSearchData;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Implements the click, activity extension, public room search, result click and deep link host
 * callbacks itself, so this one object is what each of those sources calls back into.
 */
public class IMSearchChannelFragment extends ZMDialogFragment implements View.OnClickListener,
        SimpleActivity.ExtListener, ZoomPublicRoomSearchUI.IZoomPublicRoomSearchUIListener,
        IMSearchView.OnSearchItemClickListener, DeepLinkHandler.Host {
    private static final String TAG = "IMSearchChannelFragment";
    /**
     * Argument key for the jumpChats flag, written by showChannelSearch and read back in
     * onActivityCreated.
     */
    private static final String JUMP_CHATS_KEY = "jumpChats";
    private ZMSearchBar searchBar;
    private TextView emptyTextView;
    private IMSearchView searchResultView;
    /**
     * Last submitted query: trimmed when it comes from the search bar's search action, taken as
     * given when it comes from setSearchKeyword, and quoted in the no-results hint.
     */
    private String searchKeyword;
    /**
     * Forwards local contact and channel search responses to the private handlers below; added in
     * onResume and removed in onPause.
     */
    private IMCallbackUI.IIMCallbackUIListener imCallbackListener =
            new IMCallbackUI.SimpleIMCallbackUIListener() {

                @Override
                public void Indicate_LocalSearchContactResponse(String keyword, List<String> results) {
                    IMSearchChannelFragment.this.Indicate_LocalSearchContactResponse(keyword, results);
                }

                @Override
                public void Indicate_SearchChannelResponse(String filter, int result, IMProtos.ChannelSearchResponse info) {
                    IMSearchChannelFragment.this.Indicate_SearchChannelResponse(filter, result, info);
                }
            };

    private View emptyPanel;
    private RelativeLayout titleBarPanel;
    /**
     * Filled lazily by getDeepLinkViewModel and reused after the first call.
     */
    public DeepLinkViewModel deepLinkViewModel;
    /**
     * Opens chats for clicked results; it is null until onCreateView, so onSearchItemClick returns
     * false before then.
     */
    private DeepLinkHandler searchPresenter;
    /**
     * Built on the first onResume and then kept, so the instance removed in onPause is the same
     * one that was added.
     */
    private IZoomMessengerUIListener messengerUIListener;
    private View searchErrorView;
    private TextView searchInputKeyView;
    /**
     * Decides where the no-results hint reads the query from (live search bar text or last
     * submitted keyword) and whether the title bar is visible.
     */
    private boolean inSearchBarMode;

    /**
     * ViewModelProvider scopes the model to the host activity, so repeated calls share one
     * instance; requireActivity throws if the fragment is not attached.
     */
    private DeepLinkViewModel getDeepLinkViewModel() {
        if (deepLinkViewModel == null) {
            DeepLinkViewModelFactory factory = new DeepLinkViewModelFactory(DeepLinkRepository.getInstance(), ZimMsgModule.getInstance());
            deepLinkViewModel = new ViewModelProvider(requireActivity(), factory).get(DeepLinkViewModel.class);
        }
        return deepLinkViewModel;
    }

    private void closeSelf() {
        dismiss();
    }

    /**
     * Asks an enclosing search tab fragment to run its search again; does nothing when there is no
     * parent or the parent is of another type.
     */
    private void refreshParentTab() {
        Fragment f = getParentFragment();
        if (f instanceof IMSearchTabFragment) {
            ((IMSearchTabFragment) f).retrySearch();
        }
    }

    /**
     * Both response handlers drop the response when the result view has not been inflated yet.
     */
    private void Indicate_LocalSearchContactResponse(String keyword, List<String> results) {
        if (searchResultView != null) {
            searchResultView.onLocalSearchContactResponse(keyword, results);
        }
    }


    private void Indicate_SearchChannelResponse(String filter, int result, IMProtos.ChannelSearchResponse info) {
        if (searchResultView != null) {
            searchResultView.onSearchChannelResponse(filter, result, info);
        }
    }

    /**
     * Returns early on an empty keyword or a missing list view; otherwise it prepares the list's
     * visibility and then issues the search.
     */
    private void performSearch() {
        if (TextUtils.isEmpty(searchKeyword) || searchResultView == null)
            return;
        // A keyword that differs from the list's current filter starts over: old rows are cleared
        // and the error hint hidden, e.g. searching "dev" after "design".
        if (!TextUtils.equals(searchKeyword, searchResultView.getFilter())) {
            searchResultView.reset();
            searchResultView.setVisibility(View.VISIBLE);
            if (searchErrorView != null) {
                searchErrorView.setVisibility(View.GONE);
            }
        } else {
            // Same keyword again keeps the earlier outcome: if the last run found nothing, the
            // list stays hidden so the hint remains until new results arrive.
            if (searchResultView.isResultEmpty()) {
                searchResultView.setVisibility(View.GONE);
            } else {
                searchResultView.setVisibility(View.VISIBLE);
            }
        }
        // Runs in both branches, so resubmitting the same keyword still issues a fresh request.
        searchResultView.search(searchKeyword, false, true, false);
    }

    /**
     * Bound to the main looper, so the hint runnable always touches views on the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Shows the error panel only when the list is empty and there is a query. In search bar mode
     * the query is the live, trimmed search bar text; otherwise it is the last submitted keyword.
     * Example: keyword abc with no rows shows the panel with "abc" in quotes.
     */
    private Runnable searchHintUpdater = new Runnable() {
        @Override
        public void run() {
            boolean result = searchResultView.isResultEmpty();
            boolean showHint = result & (inSearchBarMode ? (searchBar.getText().trim().length() != 0) : !TextUtils.isEmpty(searchKeyword));

            if (searchErrorView != null) {
                searchErrorView.setVisibility(showHint ? View.VISIBLE : View.GONE);
            }
            if (showHint && searchInputKeyView != null) {
                searchInputKeyView.setText("\"" + searchKeyword + "\"");
            }
        }
    };

    /**
     * Debounces the hint check: removing the pending run before posting means responses at 0 ms
     * and 300 ms produce a single run at 800 ms.
     */
    private void scheduleSearchHintUpdate() {
        uiHandler.removeCallbacks(searchHintUpdater);
        uiHandler.postDelayed(searchHintUpdater, 500);
    }

    /**
     * Returns silently when the jid is empty or when the messenger or its public room search data
     * is missing.
     */
    private void joinPublicRoom(String jid) {
        if (ZmStringHelper.isEmptyOrNull(jid)) {
            return;
        }
        ZoomMessenger zoomMessenger = ZimMsgModule.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomPublicRoomSearchData searchData = zoomMessenger.getPublicRoomSearchData();
        if (searchData == null) {
            return;
        }
        // When the join is dispatched, a waiting dialog covers the wait; onJoinRoom or
        // onForbidJoinRoom closes it once the outcome arrives.
        if (searchData.joinRoom(jid)) {
            showWaitingDialog();
            return;
        }
        // A refused dispatch is reported with process type 1, which takes the generic failure
        // message with 1 as its code.
        showGroupActionError(1, null);
    }

    /**
     * Forwards buddy search totals, then re-schedules the hint check because the list may have
     * become empty or non-empty.
     */
    public void onSearchBuddyResult(String keyword, int searchTotal) {
        searchResultView.onSearchBuddyByKey(keyword, searchTotal);
        scheduleSearchHintUpdate();
    }

    /**
     * Public room search result; it uses the same forward-then-debounce pattern as buddy results.
     */
    @Override
    public void onSearchResponse(int result, int count, int total) {
        searchResultView.onSearchResponse(result, count, total);
        scheduleSearchHintUpdate();
    }

    /**
     * Always closes the waiting dialog; only option 1 also shows the information barrier dialog.
     */
    @Override
    public void onForbidJoinRoom(String jid, int option) {
        dismissWaitingDialog();
        if (option == 1) {
            InformationBarriesDialog.show(getActivity(), R.string.zm_mm_information_barries_dialog_join_channel_115072, false);
        }
    }

    /**
     * Closes the waiting dialog first. A non-zero result is shown in a toast with the code. On
     * phones the screen then closes, so result 0 on a phone closes both the dialog and this
     * screen.
     */
    @Override
    public void onJoinRoom(String jid, int result) {
        dismissWaitingDialog();
        if (result != 0) {
            Context ctx = getActivity();
            if (ctx == null) {
                // Without an activity it returns here, so a failed join also skips the dismiss
                // below.
                return;
            }
            ToastUtils.show(ctx.getString(R.string.zm_mm_msg_join_group_failed_59554, result), 1);
        }
        // Tablets keep the search screen open after a join attempt.
        if (!ZmDeviceUtils.inTabletMode())
            dismiss();
    }

    /**
     * Finds the dialog by the tag that showWaitingDialog uses; allowing state loss lets it close
     * even after the host has saved its state.
     */
    public void dismissWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            Fragment f = fm.findFragmentByTag("WaitingDialog");
            if (f instanceof ZMDialogFragment) {
                ((ZMDialogFragment) f).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Cancelable, so the user can back out before the join result arrives; nothing is shown
     * without a fragment manager.
     */
    public void showWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null)
            return;
        WaitingDialog waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
        waitingDialog.setCancelable(true);
        waitingDialog.show(fm, "WaitingDialog");
    }

    /**
     * Reports the back press as not consumed.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Ignored until onCreateView has created the result view.
     */
    public void setAutoSearchArchivedChannel(boolean enable) {
        if (searchResultView == null)
            return;

        searchResultView.setAutoSearchArchivedChannel(enable);
    }

    /**
     * A ZmBuddyMetaInfo is turned into a chat item by looking up the session for its jid. A
     * ChatSessionItem is opened directly. The method returns false when the messenger, session,
     * item or handler is missing, or when the item is of any other type.
     */
    @Override
    public boolean onSearchItemClick(Object deepLinkRequest) {
        if (deepLinkRequest instanceof ZmBuddyMetaInfo) {
            String sessionId = ((ZmBuddyMetaInfo) deepLinkRequest).getJid();
            ZoomMessenger zoomMessenger = ZimMsgModule.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return false;
            }
            ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
            if (session == null) {
                return false;
            }
            ChatSessionItem buddyItem = ChatSessionItem.create(session, zoomMessenger,
                    getContext(), ZimMsgModule.getInstance(), MessengerNavHelper.getInstance());
            return searchPresenter != null && buddyItem != null &&
                    searchPresenter.openChat(buddyItem);
        }

        if (deepLinkRequest instanceof ChatSessionItem) {
            if (searchPresenter == null) {
                return false;
            }
            return searchPresenter.openChat((ChatSessionItem) deepLinkRequest);
        }
        return false;
    }

    @Override
    public boolean onTipLayerTouched() {
        return false;
    }

    @Override
    public void onKeyboardOpen() {
    }

    @Override
    public void onKeyboardClosed() {
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    /**
     * Hides the soft keyboard before finishFragment(0), so it does not stay up after the screen
     * closes.
     */
    @Override
    public void dismiss() {
        if (getActivity() != null) {
            KeyboardUtils.hideSoftKeyboard(getActivity(), getView());
        }

        finishFragment(0);
    }

    /**
     * A public channel the user has not joined is joined straight away; any other channel opens a
     * preview sheet with the "req_key" request key.
     */
    public void previewOrJoinChannel(String jid, boolean isPublicNotJoin) {
        if (isPublicNotJoin) {
            joinPublicRoom(jid);
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                ZMChannelPreviewSheetFragment.show(fragmentManager, jid, "req_key", 29);
            }
        }
    }

    /**
     * On phones the window resizes for the keyboard and asks for it to be shown. Afterwards this
     * method applies the status bar colors, reads the launch arguments and sets the title bar
     * visibility.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!ZmDeviceUtils.isTabletNew(getActivity())) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        super.onActivityCreated(savedInstanceState);
        StatusBarHelper.applyColors(getActivity(), !DarkModeHelper.isDarkMode(), R.color.zm_white,
                SystemBarUtils.getNavigationBarColor(getActivity()));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getBoolean returns false when the key is absent.
            boolean jumpChat = bundle.getBoolean(JUMP_CHATS_KEY);
            if (searchResultView != null) {
                searchResultView.setJumpChats(jumpChat);
            }
        }
        if (searchResultView != null) {
            // Replaces the footer type 1 that onCreateView set, since this runs after the view
            // exists.
            searchResultView.setFooterType(0);
        }
        updateTitleBarVisibility();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Cancels any public room search still running before the fragment goes away; it does this
     * quietly when the messenger or its search data is missing.
     */
    @Override
    public void onDestroy() {
        ZoomMessenger zoomMessenger = ZimMsgModule.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomPublicRoomSearchData obj = zoomMessenger.getPublicRoomSearchData();
            if (obj != null) {
                obj.cancelSearch();
            }
        }
        super.onDestroy();
    }

    /**
     * Pairs with the addListener in onResume; removal happens here rather than in onPause, so room
     * search callbacks keep arriving while the screen is paused.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PublicRoomSearchUIHolder.getInstance().removeListener(this);
    }

    /**
     * Back closes the screen; search-again asks the parent tab to retry its search.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            closeSelf();
        } else if (id == R.id.searchAgain) {
            refreshParentTab();
        }
    }

    public void onConfirm_MessageSent(String sessionId, String msgGuid, int responseCode) {
        searchResultView.onConfirmMessageSent(sessionId, msgGuid, responseCode);
    }

    /**
     * Returns false so the event is not reported as consumed.
     */
    public boolean onIndicateMessageReceived(String sessionId, String guid, String msgId) {
        searchResultView.onIndicateMessageReceived(sessionId, guid, msgId);
        return false;
    }

    /**
     * Without a fragment manager of type 2 no result listener is registered, and preview sheet
     * results are then never acted on.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getFragmentManagerByType(2);
        if (fm == null) {
            return;
        }
        // Registered with this fragment as lifecycle owner, so results are delivered only while it
        // is at least started, and the registration is cleared when the fragment is destroyed.
        fm.setFragmentResultListener("req_key", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if (!"req_key".equals(requestKey)) {
                    return;
                }

                ZoomMessenger zoomMessenger = ZimMsgModule.getInstance().getZoomMessenger();
                if (zoomMessenger == null)
                    return;

                // The preview sheet's result carries the room under "room"; a missing room ends
                // the handling here.
                MMZoomXMPPRoom room = (MMZoomXMPPRoom) result.getSerializable("room");
                if (room == null)
                    return;

                joinPublicRoom(room.getJid());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Finds all views, wires the search bar and list listeners, then builds and attaches the
        // deep link handler before returning the view.
        View contentView = inflater.inflate(R.layout.zm_im_search_channel, container, false);
        titleBarPanel = contentView.findViewById(R.id.panelTitleBar);
        searchBar = contentView.findViewById(R.id.panelSearchBar);
        searchResultView = contentView.findViewById(R.id.searchResultListView);
        // Initial footer type; onActivityCreated later sets it to 0.
        searchResultView.setFooterType(1);
        emptyTextView = contentView.findViewById(R.id.txtEmptyView);
        searchResultView.setEmptyView(emptyTextView);
        searchResultView.setSearchType(6);
        emptyPanel = contentView.findViewById(R.id.panelEmptyView);
        searchErrorView = contentView.findViewById(R.id.channelSearchError);
        searchInputKeyView = contentView.findViewById(R.id.txtSearchInputKey);

        contentView.findViewById(R.id.btnBack).setOnClickListener(this);
        contentView.findViewById(R.id.searchAgain).setOnClickListener(this);

        searchBar.setOnSearchBarListener(new ZMSearchBar.OnSearchBarListener() {
            @Override
            public void onClearSearch() {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            // Only the keyboard's search action submits a query; typing alone does not search.
            // Returning false leaves the editor's default handling in place.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = searchBar.getText().trim();
                    performSearch();
                }

                return false;
            }
        });

        // Each empty-state change reported by the list re-schedules the hint check.
        searchResultView.setUpdateEmptyViewListener((emptySearch) -> {
            scheduleSearchHintUpdate();
        });

        // The preview sheet goes on the same manager type (2) on which onCreate registered
        // "req_key", so the sheet's result returns to that listener and can lead to a join.
        searchResultView.setJoinPublicChannel(new JoinPublicChannelListener() {
            @Override
            public void onJoinOrPreview(String groupId, boolean isPublicNotJoin) {
                if (isPublicNotJoin) {
                    joinPublicRoom(groupId);
                } else {
                    FragmentManager fragmentManager = getFragmentManagerByType(2);
                    if (fragmentManager != null) {
                        ZMChannelPreviewSheetFragment.show(fragmentManager, groupId, "req_key", 29);
                    }
                }
            }

            // Starting a chat needs a ZMActivity host. A null activity is logged, and a host of
            // the wrong type is reported as a ClassCastException without throwing it.
            @Override
            public void onStartChat(String threadId) {
                Context context = getActivity();
                if (context == null) {
                    MsgLogger.e(TAG, "startChat, activity is null");
                    return;
                }
                if (!(context instanceof ZMActivity)) {
                    CrashReporter.report(new ClassCastException("IMSearchChannelFragment-> startChat: " + context));
                    return;
                }
                ChatStartHelper.startChat(IMSearchChannelFragment.this, threadId, null, false);
            }
        });
        searchResultView.setOnItemClickListener(this);

        // Assigns the field, then calls the getter again, which returns the same cached instance
        // for the handler.
        deepLinkViewModel = getDeepLinkViewModel();
        searchPresenter = new DeepLinkHandler(this, getDeepLinkViewModel());
        SearchFragmentHost dataSource = new SearchFragmentHost(this);
        // Attached with this fragment as host and a SearchFragmentHost as data source before the
        // view is handed back.
        searchPresenter.attach(this, dataSource);
        return contentView;
    }

    /**
     * Removes the messenger and IM callback listeners that onResume added; the room search
     * listener stays until onDestroyView.
     */
    @Override
    public void onPause() {
        if (messengerUIListener != null) {
            ZimMsgModule.getInstance().getMessengerUIListenerMgr().removeListener(messengerUIListener);
        }
        IMCallbackUIHolder.getInstance().removeListener(imCallbackListener);
        super.onPause();
    }

    /**
     * Registers all three listener sources on each resume; the messenger listener is created only
     * the first time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (messengerUIListener == null) {
            messengerUIListener = new SimpleZoomMessengerUIListener() {
                @Override
                public void onConfirm_MessageSent(String sessionId, String msgGuid, int responseCode) {
                    IMSearchChannelFragment.this.onConfirm_MessageSent(sessionId, msgGuid, responseCode);
                }

                @Override
                public boolean onIndicateMessageReceived(String sessionId, String guid, String msgId) {
                    return IMSearchChannelFragment.this.onIndicateMessageReceived(sessionId, guid, msgId);
                }

                @Override
                public void onGroupAction(int action, GroupAction gAction, String sessionId, MessengerInstance data) {
                    IMSearchChannelFragment.this.applyGroupAction(action, gAction, sessionId);
                }

                @Override
                public void onNotify_MUCGroupInfoUpdatedImpl(String sessionId) {
                    IMSearchChannelFragment.this.onNotify_MUCGroupInfoUpdatedImpl(sessionId);
                }

                @Override
                public void onSearchBuddyByKeyV2(String keyword, String requestId, String pinyin, int searchTotal, MessengerInstance result) {
                    IMSearchChannelFragment.this.onSearchBuddyResult(keyword, searchTotal);
                }
            };
        }
        ZimMsgModule.getInstance().getMessengerUIListenerMgr().addListener(messengerUIListener);

        IMCallbackUIHolder.getInstance().addListener(imCallbackListener);

        PublicRoomSearchUIHolder.getInstance().addListener(this);
    }

    /**
     * Convenience entry point with jumpChats set to false.
     */
    public static void showChannelSearch(Fragment fragment, int reqCode) {
        showChannelSearch(fragment, false, reqCode);
    }

    /**
     * Lets a caller drive the search without the keyboard; the keyword is used untrimmed.
     */
    public void setSearchKeyword(String keyword) {
        searchKeyword = keyword;
        performSearch();
    }

    /**
     * Packs jumpChats into the arguments that onActivityCreated reads, then launches this class
     * inside SimpleActivity with the given request code.
     */
    public static void showChannelSearch(Fragment fragment, boolean jumpChats, int reqCode) {
        Bundle args = new Bundle();
        args.putBoolean(JUMP_CHATS_KEY, jumpChats);
        SimpleActivity.show(fragment, IMSearchChannelFragment.class.getName(), args,
                reqCode, 2);
    }

    /**
     * Both group updates below are passed to the result list so it can refresh affected rows.
     */
    public void applyGroupAction(int action, GroupAction gAction, String sessionId) {
        searchResultView.onGroupAction(action, gAction, sessionId);
    }

    public void onNotify_MUCGroupInfoUpdatedImpl(String sessionId) {
        searchResultView.onGroupInfoUpdated(sessionId);
    }

    /**
     * Type 8 shows a fixed toast. Any other type formats its code into a generic message. Type 40
     * switches to the max-allowed message when the action reports a positive limit: with limit 50
     * the toast names 50, while with limit 0 it falls back to the generic text with 40.
     */
    private void showGroupActionError(int processType, GroupAction groupAction) {
        Context ctx = getActivity();
        if (ctx == null) {
            return;
        }
        if (processType == 8) {
            ToastUtils.show(R.string.zm_mm_msg_make_group_failed_too_many_buddies_59554, 1);
        } else {
            String errMsg = ctx.getString(R.string.zm_mm_msg_make_group_failed_59554, processType);
            if (processType == 40 && groupAction != null && groupAction.getMaxAllowed() > 0) {
                errMsg = ctx.getString(R.string.zm_mm_msg_max_allowed_buddies_50731, groupAction.getMaxAllowed());
            }
            ToastUtils.show(errMsg, 1);
        }
    }

    /**
     * Called from onActivityCreated once the title bar view exists; the bar is shown only in
     * search bar mode.
     */
    private void updateTitleBarVisibility() {
        if (inSearchBarMode) {
            titleBarPanel.setVisibility(View.VISIBLE);
        } else {
            titleBarPanel.setVisibility(View.GONE);
        }
    }
}
