/*
 * Builds the phone directory search: applyFilter turns a filter into one list of contacts, drawn
 * from the device address book, the messenger's local contact search and the server's directory
 * web search, and hands it to the adapter and the SearchListener. Each search first sets the
 * lower-cased key and picks up any cached web hits for the filter. It then gathers JIDs and
 * address-book rows and shows the merged list at once. A web search for a filter not yet cached
 * runs in the background. Its answer arrives through the messenger listener, which is registered
 * only while the view is attached; the answer is cached by filter and reruns the search if the
 * filter is unchanged.
 */
package us.zoom.zphone.zpbx.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import us.zoom.business.buddy.IBuddyExtendInfo;
import us.zoom.proguard.Messenger;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddySearchData;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zphone.server.IModuleBase;

/**
 * The phone's directory search: contacts of the address book and of the chat directory (local, then the
 * server's web search) whose name or number matches the filter, listed in a quick-search list.
 */
public class PBXDirectorySearchListView extends LinearLayout {
    private static final String TAG = "PBXDirectorySearchListView";
    /** The barrier hint: every match is hidden by an information barrier. */
    public static final int BARRIER_INFO_TYPE_BLOCKED = 1;
    /**
     * Cap on how many JIDs the messenger's local search returns for one filter.
     */
    private static final int MAX_LOCAL_RESULTS = 200;

    /** Hears the results of each search and when the barrier hint shows. */
    public interface SearchListener {
        void onSearchResultUpdated(@Nullable List<ZmBuddyMetaInfo> results);

        void onShowBarrierInfo(int type, boolean show);
    }

    /**
     * A plain ordered list of contacts that neither sorts nor removes duplicates, so a contact
     * added twice is listed twice.
     */
    public static class BuddyList {
        @NonNull
        public final List<ZmBuddyMetaInfo> buddies = new ArrayList<>();

        public void add(@NonNull ZmBuddyMetaInfo buddy) {
            buddies.add(buddy);
        }

        public void addAll(@NonNull BuddyList other) {
            buddies.addAll(other.buddies);
        }

        public void clear() {
            buddies.clear();
        }

        @Nullable
        public ZmBuddyMetaInfo findByJid(@Nullable String jid) {
            // Linear scan that returns the first entry with this JID; a null jid gives null, as
            // does a JID that no entry has.
            for (ZmBuddyMetaInfo buddy : buddies) {
                if (jid != null && jid.equals(buddy.getJid())) {
                    return buddy;
                }
            }
            return null;
        }
    }

    /** The results of one search. */
    public static class SearchBuddiesList extends BuddyList {
        @NonNull
        public List<ZmBuddyMetaInfo> getList() {
            // Hands out the live list, not a copy, so a caller's changes show in the search
            // result.
            return buddies;
        }
    }

    /** The list with its quick-search (fast scroll) index. */
    public static class QuickSearchListView extends FrameLayout {
        private final ListView listView;

        public QuickSearchListView(@NonNull Context context) {
            super(context);
            listView = new ListView(context);
            addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        @NonNull
        public ListView getListView() {
            return listView;
        }

        public void setQuickSearchEnabled(boolean enabled) {
            listView.setFastScrollEnabled(enabled);
        }

        /** The index starts with a star for starred contacts. */
        public void setEnableStar(boolean enableStar) {
            listView.setTag(enableStar);
        }
    }

    /** One row a contact: its name, and in search mode the number it is called on. */
    public static class DirectorySearchAdapter extends BaseAdapter {
        private final Context context;
        private final List<ZmBuddyMetaInfo> data = new ArrayList<>();
        private boolean searchMode;
        private boolean removeAvatarAndActionIcon;

        public DirectorySearchAdapter(@NonNull Context context) {
            this.context = context;
        }

        public void setRemoveAvatarAndActionIcon(boolean remove) {
            removeAvatarAndActionIcon = remove;
        }

        public void setSearchMode(boolean searchMode) {
            this.searchMode = searchMode;
        }

        /**
         * Replaces every row with the contents of list, and null empties it. The adapter keeps its
         * own list, so later changes to the caller's list don't reach the rows until the next
         * call.
         */
        public void updateData(@Nullable List<ZmBuddyMetaInfo> list, @Nullable String filter) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        @NonNull
        public List<ZmBuddyMetaInfo> getData() {
            // Returns a copy, so the list handed to the listener stays as it was when handed over.
            return new ArrayList<>(data);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the rows are replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView only when it is a TextView, the kind every row here is.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            ZmBuddyMetaInfo buddy = data.get(position);
            IBuddyExtendInfo ext = buddy.getBuddyExtendInfo();
            String number = ext == null ? null : ext.getBuddyPhoneNumber();
            // The extension number is used only when there is no phone number at all; an empty
            // phone number is kept and then hidden by the empty check below.
            if (number == null && ext != null) {
                number = ext.getExtensionNumber();
            }
            String name = buddy.getScreenName() == null ? "" : buddy.getScreenName();
            // In search mode, a row with a number shows two lines, such as Ann Lee and then +1 555
            // 0100. Without a filter, or without a number, the row shows only the name, and a null
            // name shows as empty text.
            row.setText(searchMode && !TextUtils.isEmpty(number) ? name + "\n" + number : name);
            // The call icon sits at the end side of the row unless avatar and action icons are
            // removed.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    removeAvatarAndActionIcon ? 0 : android.R.drawable.sym_action_call, 0);
            return row;
        }
    }

    protected DirectorySearchAdapter mAdapter;
    protected QuickSearchListView mQuickSearchListView;
    protected View mBarrierInfoView;
    protected View mFooterView;
    @Nullable
    protected SearchListener mSearchListener;
    protected String mFilter;
    /** The filter as contacts are matched against it (lower case, trimmed). */
    @NonNull
    protected String mSearchKey = "";
    /** 0 contacts to call, 1 the dial pad's contacts, 2 contacts to text, 5 the dial pad's first list. */
    protected int mFilterType = 0;
    /**
     * The list that each search rebuilds in place; the adapter receives a copy of its contents.
     */
    @NonNull
    protected final SearchBuddiesList mSearchResultList = new SearchBuddiesList();
    /** The current filter's web search hits. */
    @NonNull
    protected BuddyList mWebSearchBuddies = new BuddyList();
    /** Web search hits by filter. */
    @NonNull
    protected final Map<String, BuddyList> mSearchCache = new HashMap<>();
    /**
     * JIDs whose presence requestBuddyStatus asks for, kept in insertion order without duplicates.
     */
    @NonNull
    protected final Set<String> mRequestStatusJids = new LinkedHashSet<>();
    protected boolean mHideLinkedOrgContacts;
    @NonNull
    protected IModuleBase.SipModuleType mSipModuleType = IModuleBase.SipModuleType.PBX;
    /**
     * The address book as read by the latest search.
     */
    @NonNull
    protected List<ZmBuddyMetaInfo> mPhoneAddressList = new ArrayList<>();
    @NonNull
    protected final Map<String, ZmBuddyMetaInfo> mCloudContactCache = new HashMap<>();
    /**
     * When false, searches still fill the list but the SearchListener is not told.
     */
    private boolean mResultNotifyEnabled = true;
    /**
     * Whether the latest applyFilter run was forced; a rerun triggered by a web answer resets it
     * to false.
     */
    private boolean mFullSearch;

    /**
     * Registered only while the view is attached to a window, so web answers that arrive while it
     * is detached are neither cached nor shown.
     */
    private final SimpleZoomMessengerUIListener mMessengerListener = new SimpleZoomMessengerUIListener() {
        @Override
        public void onSearchBuddyByKeyV2(String key, String type, String searchReqId, int totalSize, Messenger messenger) {
            onWebSearchResult(key);
        }
    };

    public PBXDirectorySearchListView(Context context) {
        super(context);
        // Every constructor goes through init, so each way of building the view gets the same
        // children.
        init(context, null);
    }

    public PBXDirectorySearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PBXDirectorySearchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Vertical, so the barrier hint, the list and the footer stack in the order that
        // initAttributes adds them.
        setOrientation(VERTICAL);
        initAttributes(context, attrs);
    }

    /** Makes the list, its adapter, the barrier hint and the footer. */
    protected void initAttributes(Context context, AttributeSet attrs) {
        TextView barrier = new TextView(context);
        barrier.setText(R.string.zm_pbx_search_blocked_by_barrier);
        barrier.setVisibility(GONE);
        mBarrierInfoView = barrier;
        addView(barrier, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mQuickSearchListView = new QuickSearchListView(context);
        mAdapter = new DirectorySearchAdapter(context);
        mQuickSearchListView.getListView().setAdapter(mAdapter);
        // Height 0 with weight 1, so the list takes all the height left by the hint and the
        // footer.
        addView(mQuickSearchListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mFooterView = new View(context);
        mFooterView.setVisibility(GONE);
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ZimMsgModule.getInstance().getMessengerUIListenerMgr().addListener(mMessengerListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before super, so no web answer reaches a view that is leaving its window.
        ZimMsgModule.getInstance().getMessengerUIListenerMgr().removeListener(mMessengerListener);
        super.onDetachedFromWindow();
    }

    /** The results' list; its items are the contacts (ZmBuddyMetaInfo). */
    @NonNull
    public ListView getListView() {
        return mQuickSearchListView.getListView();
    }

    public void setSearchListener(@Nullable SearchListener listener) {
        mSearchListener = listener;
    }

    public void setFilterType(int filterType) {
        mFilterType = filterType;
    }

    public int getFilterType() {
        return mFilterType;
    }

    public void setResultNotifyEnabled(boolean enabled) {
        mResultNotifyEnabled = enabled;
    }

    public boolean isResultNotifyEnabled() {
        return mResultNotifyEnabled;
    }

    /** Searches for filter; forceRefreshResult searches again (the whole directory) even when it is unchanged. */
    public void applyFilter(@Nullable String filter, boolean forceRefreshResult) {
        // The same filter without force does nothing. TextUtils.equals treats two nulls as equal,
        // so a repeated null filter is skipped too.
        if (!forceRefreshResult && TextUtils.equals(filter, mFilter)) {
            return;
        }
        mFilter = filter;
        mFullSearch = forceRefreshResult;
        // The barrier hint is hidden at the start of every search.
        mBarrierInfoView.setVisibility(GONE);
        ZoomMessenger messenger = ZimMsgModule.getInstance().getZoomMessenger();
        // Must run before the collect steps, because it sets mSearchKey and mWebSearchBuddies,
        // which they read.
        prepareSearch();
        // A LinkedHashSet keeps the local matches first and drops a JID that the web search found
        // again.
        Set<String> jids = new LinkedHashSet<>();
        collectLocalBuddyJids(messenger, jids);
        collectContactJids(messenger, jids);
        mSearchResultList.clear();
        // Order of the merged list: address-book matches and integration contacts, then web hits
        // with only a number, then chat contacts by JID. For a filter Ann with one address-book
        // Ann and one chat Ann, this gives two rows, with the address-book row first.
        addPhoneContacts(mSearchResultList);
        addWebSearchBuddies(mSearchResultList);
        searchBuddies(messenger, new ArrayList<>(jids), getStarredItems(), mSearchResultList, forceRefreshResult);
        mAdapter.setSearchMode(!TextUtils.isEmpty(mFilter));
        mAdapter.updateData(mSearchResultList.buddies, mFilter);
        // Runs after the list is shown, so the local results appear at once and the web answer
        // reruns this method later.
        if (needWebSearch(mFilter)) {
            startWebSearch();
        }
        onSearchFinished();
        if (mSearchListener != null && isResultNotifyEnabled()) {
            mSearchListener.onSearchResultUpdated(mAdapter.getData());
        }
    }

    protected boolean isFullSearch() {
        return mFullSearch;
    }

    protected void prepareSearch() {
        // A filter of "  Ann " gives the key ann. A null filter gives an empty key, which the
        // local and address-book searches treat as matching nothing.
        mSearchKey = mFilter == null ? "" : mFilter.trim().toLowerCase(Locale.ROOT);
        // The cache is keyed by the raw filter, so Ann and ann are separate entries; with no
        // cached hits, the web list starts empty.
        BuddyList cached = mFilter == null ? null : mSearchCache.get(mFilter);
        mWebSearchBuddies = cached != null ? cached : new BuddyList();
    }

    /** The JIDs of my contacts whose name or number matches the filter. */
    protected void collectLocalBuddyJids(@Nullable ZoomMessenger messenger, @NonNull Set<String> jids) {
        // An empty key adds no JIDs, so an empty filter lists no chat contacts from the local
        // search.
        if (messenger == null || TextUtils.isEmpty(mSearchKey)) {
            return;
        }
        List<String> found = messenger.localStrictSearchBuddiesAdvance(mSearchKey, null, MAX_LOCAL_RESULTS);
        if (found != null) {
            jids.addAll(found);
        }
    }

    /** The JIDs that the directory's web search found for the filter. */
    protected void collectContactJids(@Nullable ZoomMessenger messenger, @NonNull Set<String> jids) {
        // JIDs here come only from the web hits that prepareSearch picked for this filter.
        for (ZmBuddyMetaInfo buddy : mWebSearchBuddies.buddies) {
            if (!TextUtils.isEmpty(buddy.getJid())) {
                jids.add(buddy.getJid());
            }
        }
    }

    /** The address book's matches, then the contacts integrations'. */
    protected void addPhoneContacts(@NonNull SearchBuddiesList searchBuddiesList) {
        filterSearchBuddies(searchBuddiesList);
        addIntegrationContacts(searchBuddiesList);
    }

    /** Web search hits that are only a number (no JID): the others come with the JIDs. */
    protected void addWebSearchBuddies(@NonNull SearchBuddiesList searchBuddiesList) {
        // Hits that have a JID are added later through collectSearchResults, so taking only the
        // JID-less hits here keeps each hit once.
        for (ZmBuddyMetaInfo buddy : mWebSearchBuddies.buddies) {
            if (TextUtils.isEmpty(buddy.getJid())) {
                searchBuddiesList.add(buddy);
            }
        }
    }

    /** Adds the address-book contacts whose name (or number) matches the filter. */
    protected void filterSearchBuddies(@NonNull SearchBuddiesList searchBuddiesList) {
        // The address book is read on every search, even when the key is empty, because the read
        // comes before the early return.
        mPhoneAddressList = getPhoneAddress();
        if (TextUtils.isEmpty(mSearchKey)) {
            return;
        }
        for (ZmBuddyMetaInfo meta : mPhoneAddressList) {
            String name = meta.getScreenName();
            // The name test ignores case; the number test is customFilterCondition, which
            // subclasses may widen.
            if ((name != null && name.toLowerCase(Locale.ROOT).contains(mSearchKey)) || customFilterCondition(meta, mSearchKey)) {
                searchBuddiesList.add(meta);
            }
        }
    }

    /** Contacts of the account's contacts integrations; the call-handling search adds them. */
    protected void addIntegrationContacts(@NonNull SearchBuddiesList searchBuddiesList) {
    }

    /** The device address book's numbers, one entry each; empty without the contacts permission. */
    @NonNull
    protected List<ZmBuddyMetaInfo> getPhoneAddress() {
        List<ZmBuddyMetaInfo> result = new ArrayList<>();
        Context context = getContext();
        // Without READ_CONTACTS, the query is skipped and the address book adds nothing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return result;
        }
        String[] columns = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Returns one row per phone number, so a contact with a home number and a mobile number
        // gives two entries with the same contact id. Try-with-resources closes the cursor, and a
        // null cursor ends the loop at once.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indices follow the projection: 0 is the contact id, 1 the display name
                // and 2 the number.
                ZmBuddyMetaInfo meta = new ZmBuddyMetaInfo(null, cursor.getString(1));
                meta.setContactId(cursor.getString(0));
                // The extend info is set up first, because the next line stores the number in it.
                ZimMsgModule.getInstance().initBuddyExtendInfo(meta);
                meta.getBuddyExtendInfo().setBuddyPhoneNumber(cursor.getString(2));
                result.add(meta);
            }
        }
        return result;
    }

    /** Besides the name: the entry's number holds the filter. */
    protected boolean customFilterCondition(@NonNull ZmBuddyMetaInfo meta, @NonNull String filter) {
        IBuddyExtendInfo ext = meta.getBuddyExtendInfo();
        String number = ext == null ? null : ext.getBuddyPhoneNumber();
        // A plain substring test on the stored number with no digit normalising. The key 5550
        // matches 5550100 but not 555 0100.
        return number != null && !filter.isEmpty() && number.contains(filter);
    }

    /** 3 for the whole name, 2 for its start, 1 inside it, 0 no match. */
    protected int calculateMatchScore(@NonNull String name) {
        // Case is ignored by comparing against the lower-cased key. With the key ann, Ann scores
        // 3, Anna 2, Joanne 1 and Bob 0; an empty key gives 0.
        String lower = name.toLowerCase(Locale.ROOT);
        if (mSearchKey.isEmpty() || !lower.contains(mSearchKey)) {
            return 0;
        }
        return lower.equals(mSearchKey) ? 3 : lower.startsWith(mSearchKey) ? 2 : 1;
    }

    protected void searchBuddies(@Nullable ZoomMessenger zoomMessenger, @NonNull List<String> list,
                                 @Nullable List<String> starredList, @NonNull SearchBuddiesList searchBuddiesList,
                                 boolean isForward) {
        collectSearchResults(zoomMessenger, list, starredList, searchBuddiesList, isForward);
    }

    /** Adds the contacts of searchKeys (JIDs) but me. */
    protected void collectSearchResults(@Nullable ZoomMessenger zoomMessenger, @NonNull List<String> searchKeys,
                                        @Nullable List<String> starredItems, @NonNull BuddyList searchBuddiesList,
                                        boolean forceRefreshResult) {
        // Without a messenger, no chat contacts are added.
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        String myJid = myself == null ? null : myself.getJid();
        for (String jid : searchKeys) {
            // The signed-in user is skipped.
            if (TextUtils.equals(jid, myJid)) {
                continue;
            }
            // The web hit's data takes precedence over the buddy cache, and a JID known to neither
            // is dropped.
            ZmBuddyMetaInfo buddy = mWebSearchBuddies.findByJid(jid);
            if (buddy == null) {
                buddy = ZimMsgModule.getInstance().getBuddyCache().getBuddyByJid(jid);
            }
            if (buddy != null) {
                searchBuddiesList.add(buddy);
            }
        }
    }

    /** No starred contacts are known to the search. */
    @Nullable
    protected List<String> getStarredItems() {
        return null;
    }

    protected boolean needWebSearch(@Nullable String filter) {
        // A web search runs only for a non-empty filter that has no cached answer and only when a
        // messenger exists. Entries are never removed from the cache here, so a filter that has
        // been answered does not trigger another request.
        return !TextUtils.isEmpty(filter) && !mSearchCache.containsKey(filter)
                && ZimMsgModule.getInstance().getZoomMessenger() != null;
    }

    /** Asks the server's directory for the filter; the answer comes to onWebSearchResult. */
    protected void startWebSearch() {
        ZoomMessenger messenger = ZimMsgModule.getInstance().getZoomMessenger();
        if (messenger != null && mFilter != null) {
            // Only the filter is sent; the result arrives later through mMessengerListener.
            messenger.searchBuddyByKeyV2(mFilter, null, TAG);
        }
    }

    private void onWebSearchResult(@Nullable String key) {
        ZoomMessenger messenger = ZimMsgModule.getInstance().getZoomMessenger();
        // Reads the messenger's current search data, which is not tied to key.
        ZoomBuddySearchData data = messenger == null ? null : messenger.getBuddySearchData();
        if (key == null || data == null) {
            return;
        }
        BuddyList found = new BuddyList();
        for (int i = 0; i < data.getBuddyCount(); i++) {
            ZmBuddyMetaInfo buddy = ZmBuddyMetaInfo.fromZoomBuddy(data.getBuddyAt(i), ZimMsgModule.getInstance());
            if (buddy != null) {
                ZimMsgModule.getInstance().initBuddyExtendInfo(buddy);
                found.add(buddy);
            }
        }
        // The answer is cached even if the filter changed in the meantime, so returning to that
        // filter later reuses it without a new request.
        mSearchCache.put(key, found);
        if (TextUtils.equals(key, mFilter)) {
            // Clearing mFilter gets past applyFilter's same-filter check. The rerun finds the new
            // cache entry in prepareSearch, so needWebSearch is false and the search does not
            // loop. The rerun is unforced, so isFullSearch becomes false.
            mFilter = null;
            applyFilter(key, false);
        }
    }

    /** Asks the engine for the presence of the contacts whose status the results need. */
    protected void requestBuddyStatus() {
        ZoomMessenger messenger = ZimMsgModule.getInstance().getZoomMessenger();
        if (messenger != null && !mRequestStatusJids.isEmpty()) {
            // Sends a copy of the pending JIDs, and sends nothing when there are none.
            messenger.getBuddiesPresence(new ArrayList<>(mRequestStatusJids), true);
        }
    }

    protected void onSearchFinished() {
        // Each search scrolls the list back to the top.
        mQuickSearchListView.getListView().setSelection(0);
    }
}
