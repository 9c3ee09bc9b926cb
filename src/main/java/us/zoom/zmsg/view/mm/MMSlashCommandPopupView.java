/*
 * Shows a suggestion list above a chat input for @ mentions, # channels, / robot commands or :
 * emoji; which one is fixed by the type given at construction. The constructor loads allItems.
 * Each setFilter call extracts the token after the trigger, and applyFilter either narrows locally
 * or starts searches whose callbacks later rebuild displayItems. displayItems holds the current
 * result and is copied into adapterItems, the list the adapter reads, before every
 * notifyDataSetChanged. updateListLayout sizes the list and scheduleShow posts showPopup; a global
 * layout listener keeps size and position current until dismiss removes it, and subclasses supply
 * contact searches and feature checks.
 */
package us.zoom.zmsg.view.mm;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.view.EmojiTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import us.zoom.business.buddy.IBuddyExtendInfo;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.prism.avatar.ZMPrismAvatarView;
import us.zoom.proguard.AccessibilityHelper;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.AppContextHolder;
import us.zoom.proguard.AppContextHolder3;
import us.zoom.proguard.BuddyComparator;
import us.zoom.proguard.ChannelFilterUtils;
import us.zoom.proguard.ChatAppPictureUtils;
import us.zoom.proguard.ChatItem;
import us.zoom.proguard.ChatListItem;
import us.zoom.proguard.ChatViewFactory;
import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.CommonEmoji;
import us.zoom.proguard.ContactInfoResolver;
import us.zoom.proguard.EmojiAvatarUtils;
import us.zoom.proguard.EmojiSpan;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.IMTracker;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.proguard.LayoutUtils;
import us.zoom.proguard.LocaleUtils;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MessageNavigator;
import us.zoom.proguard.Messenger;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.SearchConfig;
import us.zoom.proguard.SelectedEmojiUtils;
import us.zoom.proguard.SessionItemState;
import us.zoom.proguard.StatusBarUtils;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TitleComparator;
import us.zoom.uicommon.dialog.CommonDialog;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddyGroup;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatBotList;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.mgr.MentionGroupMgr;
import us.zoom.zmsg.ptapp.mgr.SearchMgr;
import us.zoom.zmsg.ptapp.trigger.ZMBuddySyncInstance;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.AvatarController;
import us.zoom.zmsg.view.BuddyItemView;
import us.zoom.zmsg.view.ZmSessionBriefInfoTitleView;

/**
 * Abstract PopupWindow whose window spans the area above the anchor while the list sits at its
 * bottom. Subclasses implement the contact searches, the placeholder and action-button rules and
 * setupViews. The overridden dismiss also releases the result loader and detaches the layout
 * listener.
 */
public abstract class MMSlashCommandPopupView extends PopupWindow {

    private static final String TAG = "MMSlashCommandPopupView";
    /**
     * Sentinel that extractFilter returns when the cursor sits inside an EmojiSpan or
     * BackgroundColorSpan. setFilter treats it like a deletion: it clears pending channel requests
     * and dismisses instead of filtering.
     */
    private static final String FILTER_CONTAIN_SPAN = "command_contain_span";

    /**
     * Sentinel from extractFilter for a selection beyond the text, a missing EditText, or text in
     * which no trigger begins a token; setFilter dismisses when it sees this value.
     */
    private static final String FILTER_DELETED = "command_deleted";
    /**
     * Pseudo jid of the synthetic everyone row built by insertEveryoneItem. The adapter picks the
     * at-all layout by it, isEnabled gates that row through canAtAll, and filterByJids keeps any
     * row carrying this jid.
     */
    public static final String EVERYONE_JID = "jid_select_everyone";

    /**
     * Command types passed to the constructor and on to the adapter. The constructor, applyFilter
     * and getView test buddy, channel and emoji explicitly and send every other value, including
     * this one, down the robot command path.
     */
    public static final int TYPE_SLASH = 1;
    public static final int TYPE_BUDDY = 2;
    public static final int TYPE_CHANNEL = 3;

    /**
     * Type stored on the CommandItem for the last used robot command. Its value 5 equals the
     * adapter's ITEM_TYPE_LAST_SLASH, and getItemViewType returns the last-used layout for any
     * type other than 4.
     */
    public static final int LAST_USED_TYPE = 5;
    public static final int TYPE_EMOJI = 4;
    /**
     * Default type given by the two-argument CommandItem constructor. Its value 4 equals the
     * adapter's ITEM_TYPE_NORMAL_SLASH, which is the only value getItemViewType maps to the normal
     * slash row layout.
     */
    public static final int TYPE_EMOJI_FALLBACK = TYPE_EMOJI;

    /**
     * Row limit shared by sizing and padding. With more than five adapter rows, measureListHeight
     * uses maxHeight without measuring. A displayItems list of five or fewer counts as small, and
     * placeholder padding adds exactly five PlaceHolder rows.
     */
    private static final int MAX_VISIBLE_ITEMS = 5;

    /**
     * Max count of group members returned by a filtered group member search.
     */
    private static final int MAX_SEARCH_RESULTS = 500;

    /**
     * Supplies the messenger, search manager, buddy sync instance, bot list, group member counts
     * and avatar controllers; the class reaches the data layer only through it. A null messenger
     * from it usually ends in an early return or a dismiss.
     */
    @NonNull
    protected final Messenger dataProvider;

    /**
     * Provides the emoji helper used by the emoji searches, and the chat view factory handed to
     * the adapter and to the row view helpers.
     */
    @NonNull
    private final NavContext viewFactory;

    @NonNull
    protected Context context;

    /**
     * View the popup is drawn above. Its screen position sets the popup's y and its visible rect
     * bounds maxHeight. It owns the global layout listener, and show and dismiss runnables are
     * posted to its queue.
     */
    @NonNull
    private View anchorView;
    /**
     * Created in the constructor only when the starting list is non-empty; otherwise
     * applyMentionList creates it on first use. Refresh paths test it for null, so updates before
     * it exists change the lists but redraw nothing.
     */
    protected SlashCommandAdapter adapter;
    /**
     * Current conversation id. It is the group id for member counts, at-all rights and searches,
     * it is excluded from channel results, and mention filtering treats it as the chat peer.
     */
    protected String sessionId;
    /**
     * Told before each scheduled show and on every dismiss.
     */
    private CloseListener closeListener;
    private ActionListener2 actionListener;
    /**
     * Fixed at construction; it selects the starting list, the filter path in applyFilter and,
     * through the adapter, the row builder.
     */
    private int commandType;
    /**
     * Offset just after the trigger character found by extractFilter. It is passed as startIndex
     * to CommandClickListener on a selection and then reset to -1.
     */
    private int pendingCommandIndex = -1;
    /**
     * Cursor position recorded by setFilter on each call; isCursorInBackgroundSpan compares the
     * next cursor against it to tell a move to the left from a move to the right.
     */
    private int selectionIndex = -1;

    private View contentView;
    /**
     * Total height of the rows in pixels, or maxHeight when there are more than five rows or their
     * sum reaches it; updateListLayout derives dividerTopY from it.
     */
    private int measuredListHeight;
    /**
     * Largest list height in pixels: 250dp, lowered by calcMaxHeight to the room left above the
     * anchor once the status bar, a 44dp title bar and an 8dp margin are taken off.
     */
    private int maxHeight;
    /**
     * Top of the anchor's visible rect minus the status bar height. updateListLayout makes it the
     * popup height, so the popup spans everything above the anchor.
     */
    private int anchorTop;
    /**
     * Y of the list's top edge inside the popup, equal to anchorTop minus the list height. The
     * content touch listener dismisses on touches whose raw y is smaller.
     */
    private int dividerTopY;
    /**
     * Thread root jid. It is passed to the mention sort calls, and click tracking reports whether
     * it is set.
     */
    protected String rootJid;
    /**
     * True for channel conversations. It selects local group filtering in applyFilter and the
     * combined member and outside-buddy handling in onSearchResult.
     */
    protected boolean channelFlag;
    private ListView listView;

    /**
     * Localized everyone label, read once in the constructor; insertEveryoneItem keeps the
     * everyone row only for filters that are a prefix of it.
     */
    private String everyoneLabel;


    /**
     * Unfiltered starting list built by the constructor. filterSlashCommands, filterBySearch,
     * filterLocal and updateBuddyInfo read it; after construction only removeGroupById and
     * updateBuddyInfo change it.
     */
    private List<Object> allItems = new ArrayList<>();
    /**
     * Current result list. Filter paths and asynchronous callbacks rebuild it and then copy it
     * into adapterItems; filterByJids replaces it with a new list object.
     */
    protected List<Object> displayItems = new ArrayList<>();
    /**
     * The list object the adapter reads. It is cleared and refilled from displayItems right before
     * each notifyDataSetChanged, so the adapter never sees a half-built result.
     */
    protected List<Object> adapterItems = new ArrayList<>();
    /**
     * Last token applied by setFilter, trimmed and lower-cased. Search callbacks drop results
     * whose key differs from it, and the adapter highlights it in channel and emoji rows.
     */
    protected String filterText;
    private int minHeight;
    private int lastHeight;
    private View footerView;
    /**
     * Last hasMoreMember flag from a sorted mention list; it decides whether updateFooter shows
     * the more-members footer.
     */
    protected boolean hasMoreMembers;
    /**
     * Time of the last exhaustive contact search; isRecentRequest counts a request under one
     * second old as still pending.
     */
    protected long lastSearchTime;
    /**
     * Request id returned by the last exhaustive contact search; onSearchResult ignores replies
     * with any other id.
     */
    protected String searchRequestId;
    /**
     * Optional emoji search settings. While it is null, filterEmojis drops image-based emoji and
     * passes nothing to the loader.
     */
    private SearchConfig searchConfig;
    /**
     * Fetches extra emoji for filters of three or more characters and reports them to the result
     * listener installed at the end of the constructor. It is released on every dismiss.
     */
    @NonNull private final CommandDataLoader resultLoader;
    /**
     * Spinner shown while a channel member search runs; it is hidden when member or contact
     * results arrive.
     */
    private View progressView;
    /**
     * Maps the request id of each local channel search to the filter it was sent with. The channel
     * and group result callbacks look the key up, drop stale replies and remove handled ids;
     * setFilter clears the map whenever it dismisses.
     */
    protected Map<String, String> searchRequestMap = new HashMap<>();
    /**
     * Request id that filterByJids accepts; replies for any other id, or any reply while this is
     * empty, are ignored.
     */
    protected String pendingSearchKey = null;
    /**
     * Starts as the constructor's runtime flag and can be changed by setRestrictedMode. In buddy
     * mode it swaps the mention searches for the meeting slash buddy list.
     */
    private boolean restrictedMode = false;
    /**
     * When non-empty, buddy mode offers only these jids plus the everyone row. The everyone count
     * becomes its size plus one, canAtAll returns true, and extractSessionBuddies lifts these jids
     * above the divider.
     */
    private List<String> restrictedJids;

    /**
     * Convenience constructor with no root jid and restricted mode off.
     */
    public MMSlashCommandPopupView(Context context,
                                   View anchorView,
                                   int type,
                                   String sessionId,
                                   boolean channelFlag,
                                   @NonNull Messenger dataProvider,
                                   @NonNull NavContext viewFactory) {
        this(context,
                anchorView,
                type,
                sessionId,
                null,
                channelFlag,
                false,
                dataProvider,
                viewFactory);
    }

    /**
     * Convenience constructor that passes no restricted jid list, so buddy mode uses the default
     * or meeting sources.
     */
    public MMSlashCommandPopupView(Context context,
                                   View anchorView,
                                   int type,
                                   String sessionId,
                                   String rootJid,
                                   boolean channelFlag,
                                   boolean runtime,
                                   @NonNull Messenger dataProvider,
                                   @NonNull NavContext viewFactory) {
        this(context, anchorView, type, sessionId, rootJid, channelFlag, runtime, null, dataProvider, viewFactory);
    }

    /**
     * Creates popup for @buddy, #room and /command.
     *
     * @param context    the context
     * @param anchorView the anchor view
     * @param type       the command type (see {@link #TYPE_BUDDY}, {@link #TYPE_CHANNEL}, {@link #TYPE_SLASH})
     * @param sessionId  the session id of the screen
     */
    public MMSlashCommandPopupView(@NonNull Context context,
                                   @NonNull View anchorView,
                                   int type,
                                   String sessionId,
                                   String rootJid,
                                   boolean channelFlag,
                                   boolean runtime,
                                   List< String > restrictedJids,
                                   @NonNull Messenger dataProvider,
                                   @NonNull NavContext viewFactory) {
        Logger2.debug(TAG, "MMSlashCommandPopupView: commandType:" + type);
        this.dataProvider = dataProvider;
        this.viewFactory = viewFactory;
        this.context = context;
        this.anchorView = anchorView;
        this.commandType = type;
        this.restrictedJids = restrictedJids;

        // At this point the loader holds only the data provider. The filter provider and result
        // listener it calls back into are attached at the end of the constructor, after the
        // adapter and list wiring exist.
        resultLoader = new CommandDataLoader(dataProvider);

        this.sessionId = sessionId;
        this.channelFlag = channelFlag;
        this.restrictedMode = runtime;
        this.rootJid = rootJid;
        // The inflated layout holds the list and the progress view looked up next; the everyone
        // label is cached for the prefix checks in insertEveryoneItem.
        contentView = View.inflate(context, R.layout.zm_mm_slash_command_popup, null);
        listView = contentView.findViewById(R.id.slash_command_listView);
        progressView = contentView.findViewById(R.id.progress);
        everyoneLabel = this.context.getString(R.string.zm_lbl_select_everyone);
        searchRequestMap.clear();
        setContentView(contentView);
        // Runs inside this base constructor, so a subclass's own field initializers and
        // constructor body have not run yet when its setupViews is called.
        setupViews();
        // Outside touches are not used to close the window, and the window is not focusable, so
        // the text field keeps focus and the keyboard while the popup is open. Taps on the empty
        // area above the list are handled by the touch listener installed below.
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(false);
        setAnimationStyle(R.style.zm_popwindow_anim_style);

        // Any global layout pass of the anchor's view tree re-measures the list and moves the
        // popup; dismiss removes this listener again.
        View anchor = this.anchorView;
        if (anchor != null) {
            anchor.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
        if (type == TYPE_BUDDY) {
            if (restrictedMode) {
                // Meeting slash mode: the messenger supplies the sorted jids for this session with
                // an empty filter.
                allItems.addAll(getMeetingSlashBuddies(""));
            } else {
                // Restricted jids: each non-empty jid that resolves through the buddy sync
                // instance is added in list order as an in-channel mention row, and the everyone
                // row is then put in front.
                if (!CollectionUtils.isEmpty((Collection<?>) restrictedJids)) {
                    ZMBuddySyncInstance buddySyncInstance = dataProvider.getBuddySyncInstance();
                    for (int i = 0; i < restrictedJids.size(); i++) {
                        String jid = restrictedJids.get(i);
                        if (StringUtils.isEmptyOrNull(jid)) {
                            continue;
                        }
                        ZmBuddyMetaInfo metaInfo = buddySyncInstance.getBuddyByJid(jid, true);
                        if (metaInfo == null || metaInfo.getJid() == null) {
                            continue;
                        }
                        metaInfo.setNotInChannelMember(false);
                        metaInfo.setMetaInfoFromMention(true);
                        allItems.add(metaInfo);
                    }
                    insertEveryoneItem(allItems);
                } else {
                    // Default mention list: group members first, then the subclass buddy list for
                    // the empty filter, then the everyone row at index 0 unless improved sorting
                    // is on or the group is large.
                    allItems.addAll(getGroupDefaultBuddies());

                    allItems.addAll(getDefaultBuddies());

                    addEveryoneItemIfEnabled(allItems);
                }
            }
        } else if (type == TYPE_CHANNEL) {
            allItems.addAll(getSessionGroups());
        } else if (type == TYPE_EMOJI) {
            // Emoji mode starts with the full result of an empty query, although applyFilter
            // clears the list again for filters shorter than two characters.
            List<CommonEmoji> emojis = viewFactory.getEmojiHelper().searchEmojis("");
            if (!CollectionUtils.isEmpty(emojis)) {
                allItems.addAll(emojis);
            }

        } else {
            // Every other type is treated as slash mode and lists robot commands.
            allItems.addAll(getRobotCommands());
        }

        // With an empty starting list, neither the adapter nor the click handling is set up here;
        // the only other place that creates them is applyMentionList.
        if (!allItems.isEmpty()) {
            displayItems.addAll(allItems);
            adapterItems.clear();
            adapterItems.addAll(allItems);
            adapter = new SlashCommandAdapter(context, adapterItems, type, viewFactory.getChatViewFactory());
            // Rows that carry an action button report here. handleAction lets ActionListener2
            // intercept the tap, and onBuddySelected turns a buddy choice into the same
            // CommandClickListener call a row tap makes, using the buddy's index in adapterItems.
            adapter.setOnActionClickListner(new BuddyItemView.ItemActionListener() {
                @Override
                public boolean handleAction(Object item) {
                    if (actionListener != null) {
                        return actionListener.shouldInterceptAction(item);
                    }
                    return false;
                }

                @Override
                public void onBuddySelected(@Nullable ZmBuddyMetaInfo item) {
                    // indexOf matches by equals. A buddy that is no longer in adapterItems gives
                    // -1, which skips the command callback but still reaches actionListener.
                    int index = adapterItems.indexOf(item);
                    if (commandClickListener != null && index >= 0 && index < adapterItems.size()) {
                        commandClickListener.onCommandClick(adapterItems.get(index), pendingCommandIndex, index);
                        pendingCommandIndex = -1;
                    }
                    if (actionListener != null) {
                        actionListener.onActionClicked(item);
                    }
                }
            });
            // Adds or removes the footer for an empty filter before the adapter is attached, using
            // the hasMoreMembers value at construction.
            updateFooter("");

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The bounds check keeps taps on positions past adapterItems, such as the
                    // footer, from reaching the listener.
                    if (commandClickListener != null && position >= 0 && position < adapterItems.size()) {
                        // Tracking records whether rootJid is set. The loader is told a row was
                        // chosen before the listener gets the item, the token start and the row
                        // position.
                        IMTracker.trackCommandClick(dataProvider, !StringUtils.isEmptyOrNull(rootJid));

                        resultLoader.onItemSelected();
                        commandClickListener.onCommandClick(adapterItems.get(position), pendingCommandIndex, position);
                        pendingCommandIndex = -1;
                        // Dismissal is posted to the anchor's queue, so it runs after this click
                        // handler returns; taps on the not-in-channel divider keep the popup open.
                        if (MMSlashCommandPopupView.this.anchorView != null) {
                            MMSlashCommandPopupView.this.anchorView.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (adapter.isDividerItem(position)) {
                                        // do not dismiss when click divider item
                                        return;
                                    }

                                    MMSlashCommandPopupView.this.dismiss();
                                }
                            });
                        }
                    }
                }
            });
        }

        // maxHeight must be computed before updateListLayout, which compares the measured list
        // height with it.
        maxHeight = calcMaxHeight();
        updateListLayout();

        // The popup covers the whole area above the anchor, so a touch with a raw y above
        // dividerTopY lands on the empty part over the chat. Such touches dismiss and hide the
        // keyboard, and returning false lets every event continue.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getRawY();
                if (y < dividerTopY) {
                    dismiss();
                    if (MMSlashCommandPopupView.this.context != null && MMSlashCommandPopupView.this.anchorView != null) {
                        KeyboardUtils.hideSoftKeyboard(MMSlashCommandPopupView.this.context, MMSlashCommandPopupView.this.anchorView);
                    }
                }
                return false;
            }
        });


        // The loader asks this provider for the current type and filter, and returns extra emoji
        // through onResult.
        resultLoader.setFilterProvider(new CommandDataLoader.FilterProvider() {

            @Override
            public int getCommandType() {
                return commandType;
            }

            @Override
            public String getFilter() {
                return filterText;
            }
        }).setResultListener(new CommandDataLoader.ResultListener() {

            @Override
            public void onResult(@NonNull List<CommonEmoji> result) {
                // Appends loader results whose code point is non-null and not already displayed,
                // so a repeated delivery adds nothing twice: displayed [A, B] plus result [B, C]
                // gives [A, B, C].
                List<Object> codePoints = new LinkedList<>();
                // Store code points that already in data set.
                for (Object data : displayItems) {
                    if (data instanceof CommonEmoji) {
                        codePoints.add(((CommonEmoji) data).getCodePoint());
                    }
                }
                for (CommonEmoji more : result) {
                    if (more.getCodePoint() != null && !codePoints.contains(more.getCodePoint())) {
                        displayItems.add(more);
                    }
                }
                // The adapter is refreshed and the popup shown only when something is listed; an
                // empty result leaves the popup as it is.
                if (!displayItems.isEmpty()) {
                    updateAdapter();
                }
            }
        });
    }

    /**
     * Linear scan of displayItems for a channel row with this id; onChannelSearchResult uses it so
     * that a channel already listed is not added a second time.
     */
    private boolean containsGroupId(String groupId) {
        for (int i = 0; i < displayItems.size(); i++) {
            Object object = displayItems.get(i);
            if (object instanceof MMZoomGroup && StringUtils.isSame(((MMZoomGroup) object).getGroupId(), groupId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Read by filterEmojis on each emoji filter. Until it is set, image emoji are dropped and the
     * loader gets no local results.
     */
    public void setSearchConfig(SearchConfig config) {
        this.searchConfig = config;
    }

    /**
     * Chooses one of three footer policies from feature checks. With not-in-channel mentions, a
     * plain footer shows while hasMoreMembers is set. Otherwise, with improved sorting or a large
     * group, a hint footer shows whose text depends on whether the filter is empty. Otherwise
     * there is no footer. The old footer view is removed before each add, so ListView does not
     * hold it twice.
     */
    protected void updateFooter(String filter) {
        if (isMentionNotInChannelEnabled()) {
            if (hasMoreMembers) {
                if (footerView != null && listView != null) {
                    listView.removeFooterView(footerView);
                }

                // Once inflated, the same footer view object is reused across calls.
                footerView = createFooterView(footerView);

                if (listView != null) {
                    listView.setFooterDividersEnabled(false);
                    // Added as non-selectable with no data object, so it cannot be clicked, and
                    // footer dividers are turned off just before.
                    listView.addFooterView(footerView, null, false);
                }
            } else {
                if (footerView != null && listView != null) {
                    listView.removeFooterView(footerView);
                }
            }
        } else if (isImprovedMentionSortEnabled() || dataProvider.isLargeGroup(sessionId)) {
            if (hasMoreMembers) {
                String text = null;
                // Two hint texts: one for an empty filter and one for a typed keyword.
                if (StringUtils.isEmptyOrNull(filter)) {
                    text = context.getString(R.string.zm_at_buddy_list_overmany_hint_when_key_empty_384998);
                } else {
                    text = context.getString(R.string.zm_at_buddy_list_overmany_hint_when_key_not_empty_384998);
                }

                if (footerView != null && listView != null) {
                    listView.removeFooterView(footerView);
                }

                footerView = createHintFooterView(footerView, text);

                if (listView != null) {
                    listView.setFooterDividersEnabled(false);
                    listView.addFooterView(footerView, null, false);
                }
            } else {
                if (footerView != null && listView != null) {
                    listView.removeFooterView(footerView);
                }
            }
        } else {
            if (footerView != null && listView != null) {
                listView.removeFooterView(footerView);
            }
        }
    }

    /**
     * Removes the footer view while hasMoreMembers is set, without clearing the flag, so a later
     * updateFooter call adds the footer back.
     */
    protected void removeMoreMembersFooter() {
        if (hasMoreMembers && footerView != null && listView != null) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * Inflates the plain footer once; later calls return the given view unchanged.
     */
    private View createFooterView(View view) {
        return view == null
                ? LayoutInflater.from(context).inflate(R.layout.footer_input_hint_splash_command_popupwindow_new, null)
                : view;
    }

    /**
     * Inflates the hint footer once and rewrites its centre text on every call.
     */
    private View createHintFooterView(View view, String text) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.footer_input_hint_splash_command_popupwindow, null);
        }
        ((TextView) view.findViewById(R.id.center_text)).setText(text);
        return view;
    }

    /**
     * Channel mode only. Removes the first group with this id from allItems and, when an adapter
     * exists, the first match from displayItems, then refreshes adapterItems. An id absent from
     * allItems changes nothing, even if that id is displayed.
     */
    public void removeGroupById(String groupId) {
        if (commandType != TYPE_CHANNEL || StringUtils.isEmptyOrNull(groupId) || allItems.isEmpty()) {
            return;
        }
        for (int i = 0; i < allItems.size(); i++) {
            Object object = allItems.get(i);
            if (object instanceof MMZoomGroup && StringUtils.isSame(groupId, ((MMZoomGroup) object).getGroupId())) {
                allItems.remove(i);
                if (adapter != null) {
                    for (int j = 0; j < displayItems.size(); j++) {
                        Object object1 = displayItems.get(j);
                        if (object1 instanceof MMZoomGroup && StringUtils.isSame(groupId, ((MMZoomGroup) object1).getGroupId())) {
                            displayItems.remove(j);
                            break;
                        }
                    }
                    adapterItems.clear();
                    adapterItems.addAll(displayItems);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    private String extractFilter(String s, int selection, EditText editText) {
        // selection is only compared with the length of s; the scan below ignores it and starts at
        // the last character.
        if (s.length() < selection) {
            return FILTER_DELETED;
        }
        // Without an EditText or its text, the span checks and the scan are skipped and
        // FILTER_DELETED is returned.
        if (editText != null && editText.getText() != null) {
            // The background span check comes first because it may move the cursor out of the
            // span.
            if (isCursorInBackgroundSpan(editText, selection)) {
                return FILTER_CONTAIN_SPAN;
            }

            if (isCursorInSpan(editText, selection)) {
                return FILTER_CONTAIN_SPAN;
            }

            for (int i = s.length() - 1; i >= 0; i--) {
                char ch = s.charAt(i);
                if (ch == '@' || ch == '#' || ch == '/' || ch == ':') {
                    if (i == 0) {
                        pendingCommandIndex = i + 1;
                        return s.substring(pendingCommandIndex);
                    } else {
                        char previousCh = s.charAt(i - 1);
                        if ((previousCh >= '0' && previousCh <= '9') ||
                                (previousCh >= 'A' && previousCh <= 'Z') || (previousCh >= 'a' && previousCh <= 'z') ||
                                previousCh == '_') {
                            continue;
                        } else {
                            pendingCommandIndex = i + 1;
                            return s.substring(pendingCommandIndex);
                        }
                    }
                }
            }
        }
        return FILTER_DELETED;
    }

    /**
     * True when selection lies in (start, end] of any EmojiSpan. A cursor right after an emoji
     * therefore counts as inside it and stops filtering, while a cursor right before it does not:
     * with an emoji spanning 5..7, selections 6 and 7 return true and 5 returns false.
     */
    private boolean isCursorInSpan(EditText editText, int selection) {
        if (editText == null) {
            return false;
        }
        Editable messageText = editText.getText();
        if (messageText == null) {
            return false;
        }
        EmojiSpan[] spans = messageText.getSpans(0, messageText.length(), EmojiSpan.class);
        if (spans != null && spans.length > 0) {
            for (EmojiSpan span : spans) {
                int start = messageText.getSpanStart(span);
                int end = messageText.getSpanEnd(span);
                Logger2.debug(TAG, "span: start: %1$d, end: %2$d ", start, end);
                if (start < selection && selection <= end) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same (start, end] test for BackgroundColorSpan. A cursor at the span end returns true
     * untouched. A cursor strictly inside is pushed out: to start if it moved left of the previous
     * selectionIndex, otherwise to end. For a span 4..10 with the previous cursor at 8, a cursor
     * at 7 jumps to 4 and a cursor at 9 jumps to 10.
     */
    private boolean isCursorInBackgroundSpan(EditText editText, int selection) {
        if (editText == null) {
            return false;
        }
        Editable messageText = editText.getText();
        if (messageText == null) {
            return false;
        }
        BackgroundColorSpan[] spans = messageText.getSpans(0, messageText.length(), BackgroundColorSpan.class);
        if (spans != null && spans.length > 0) {
            for (BackgroundColorSpan span : spans) {
                int start = messageText.getSpanStart(span);
                int end = messageText.getSpanEnd(span);
                Logger2.debug(TAG, "span: start: %1$d, end: %2$d ", start, end);
                if (start < selection && selection <= end) {
                    if (selection == end) {
                        return true;
                    }
                    boolean is_back = selection < this.selectionIndex;
                    if (is_back) {
                        // These bounds checks keep setSelection inside the current text.
                        if (start <= editText.length()) {
                            editText.setSelection(start);
                        }
                    } else {
                        if (end <= editText.length()) {
                            editText.setSelection(end);
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dispatches the already trimmed, lower-cased token by command type. Buddy mode uses the first
     * source that applies: the meeting slash list, then local channel filtering with placeholders,
     * then restricted jid filtering, then the mention search if the subclass enables it. When none
     * applies, displayItems stays as it was.
     */
    private void applyFilter(String filter) {
        int type = commandType;
        if (type == TYPE_BUDDY) {
            if (restrictedMode) {
                displayItems.clear();
                displayItems.addAll(getMeetingSlashBuddies(filter));
            } else if (channelFlag) {
                filterLocal(filter);
                addPlaceHolders();
            } else if (!CollectionUtils.isEmpty(restrictedJids)) {
                filterMentionBuddies(filter);
            } else if (isAtBuddyEnabled()) {
                searchMentions(filter);
            }
        } else if (type == TYPE_CHANNEL) {
            filterBySearch(filter);
        } else if (type == TYPE_EMOJI) {
            // Emoji filters of zero or one character clear the list, so refreshOrDismiss closes
            // the popup. Two characters search locally, and three or more also ask the loader for
            // more: typing ':sm' yields 'sm' and a local search only, while ':smi' also loads
            // more.
            if (StringUtils.isEmptyOrNull(filter) || filter.length() <= 1) {
                displayItems.clear();
            } else {
                filterEmojis(filter);
                if (!StringUtils.isEmptyOrNull(filter) && filter.length() >= 3) {
                    resultLoader.loadMore(filter);
                }
            }
        } else {
            filterSlashCommands(filter);
        }
    }

    /**
     * Without a messenger or mention group manager the popup closes. Without not-in-channel
     * mentions, the local sorted list is shown. With them, an empty filter shows the sorted list
     * followed by recent proactive contacts not already present. A filter that fails
     * shouldSearchRemote still uses the local list, and any other filter starts the subclass
     * remote search, whose reply comes through onSearchResult.
     */
    private void searchMentions(String filter) {
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            dismiss();
            return;
        }
        MentionGroupMgr mentionGroupMgr = zoomMessenger.getMentionGroupMgr();
        if (mentionGroupMgr == null) {
            dismiss();
            return;
        }

        if (!isMentionNotInChannelEnabled()) {
            this.applyMentionSearch(filter, zoomMessenger, mentionGroupMgr);
            return;
        }

        if (StringUtils.isEmptyOrNull(filter)) {
            List<String> resultList = new ArrayList<>();
            List<String> sortedList = getAtMentionSortedList(sessionId, rootJid, filter);
            if (!CollectionUtils.isEmpty(sortedList)) {
                resultList.addAll(sortedList);
            }

            // add recent proactive contacts
            List<String> proactiveContacts = zoomMessenger.getRecentProactiveContacts();
            if (!CollectionUtils.isEmpty(proactiveContacts)) {
                for (String jid : proactiveContacts) {
                    // contains keeps jids already in the sorted list from appearing twice, so the
                    // order is the sorted list first and then the proactive contacts in their own
                    // order.
                    if (resultList.contains(jid)) {
                        continue;
                    }
                    resultList.add(jid);
                }
            }

            // true is passed on as ignoreBot, so robots are left out of the rows below the divider
            // for the empty filter.
            applyMentionList(resultList, zoomMessenger, mentionGroupMgr, true);
            return;
        }

        if (!shouldSearchRemote(filter)) {
            this.applyMentionSearch(filter, zoomMessenger, mentionGroupMgr);
            return;
        }

        searchRemoteContacts(filter);
    }

    /**
     * Filters the robot commands by their prefix and command text.
     *
     * @param filter the search text
     */
    private void filterSlashCommands(String filter) {

        // With no commands there is nothing to match, and displayItems is left as it is.
        if (allItems.isEmpty()) {
            return;
        }

        // An empty token shows every command.
        if (TextUtils.isEmpty(filter)) {
            displayItems.clear();
            displayItems.addAll(allItems);
            return;
        }

        displayItems.clear();
        // The slash cut off by extractFilter is put back before comparing. If the typed text is
        // longer than a prefix and starts with it, the remainder must be empty or must begin the
        // command text with the prefix removed; otherwise the prefix must begin with the typed
        // text. For prefix '/jira' and command '/jira create', the token 'ji' matches on the
        // prefix, 'jira cr' matches 'create', and 'jira x' does not match.
        String filterStr = "/" + filter;
        if (!allItems.isEmpty()) {
            // The unchecked cast holds because the constructor fills allItems with
            // getRobotCommands results in this mode.
            for (CommandItem item : (List<CommandItem>) (List) allItems) {
                String prefix = item.getPrefix();
                // Commands without a prefix cannot match and are skipped.
                if (TextUtils.isEmpty(prefix)) continue;
                if (filterStr.length() > prefix.length()) {
                    if (filterStr.toLowerCase().startsWith(prefix.toLowerCase())) {
                        String subFilter = filterStr.substring(prefix.length()).trim();
                        if (TextUtils.isEmpty(subFilter)) {
                            displayItems.add(item);
                        } else {
                            if (item.getCommand() != null) {
                                String command = item.getCommand().getCommand();
                                // A command equal to its prefix leaves no text for the remainder
                                // to match, so such a command is listed only when the remainder is
                                // empty.
                                if (TextUtils.equals(prefix.trim(), command.trim())) {
                                    command = "";
                                } else if (command.startsWith(prefix)) {
                                    command = command.replace(prefix, "").trim();
                                }
                                if (!TextUtils.isEmpty(command) &&
                                        command.toLowerCase().startsWith(subFilter.toLowerCase())) {
                                    displayItems.add(item);
                                }
                            }
                        }
                    }
                } else {
                    if (prefix.toLowerCase().startsWith(filterStr.toLowerCase())) {
                        displayItems.add(item);
                    }
                }
            }
        }
    }

    /**
     * Builds the emoji list for a filter. The list from searchEmojis is narrowed in place: it is
     * emptied when chat emoji are off and cut to the selected emoji when that setting is on.
     * Unless an online, unrestricted, non-external search config is set, image-based emoji are
     * also removed; with such a config the list is handed to the loader and the image emoji stay.
     */
    private void filterEmojis(String filter) {
        if (TextUtils.isEmpty(filter)) {
            displayItems.clear();
            return;
        }
        displayItems.clear();
        List<CommonEmoji> emojis = viewFactory.getEmojiHelper().searchEmojis(filter);
        // Without a messenger, neither the enable check nor the selection filter runs.
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger != null) {
            if (!dataProvider.isChatEmojiEnabled()) {
                emojis.clear();
            } else if (zoomMessenger.isSelectedChatEmojiEnabled()) {
                // keep only the emojis that are selected for chat
                Iterator<CommonEmoji> iterator = emojis.iterator();
                while (iterator.hasNext()) {
                    CommonEmoji emoji = iterator.next();
                    if (!SelectedEmojiUtils.isSelected(emoji.getDisplayText() != null ? emoji.getDisplayText().toString() : "")) {
                        iterator.remove();
                    }
                }
            }
        }
        if (searchConfig != null && !searchConfig.isOffline() && !searchConfig.isRestricted()
                && !searchConfig.isExternal()) {
            resultLoader.onLocalResults(emojis);
        } else {
            // drop emojis shown as images
            Iterator<CommonEmoji> iterator = emojis.iterator();
            while (iterator.hasNext()) {
                if (!StringUtils.isEmptyOrNull(iterator.next().getImagePath())) {
                    iterator.remove();
                }
            }
        }
        displayItems.addAll(emojis);
    }

    /**
     * Five rows count as small and six do not.
     */
    private boolean isListSmall() {
        return this.displayItems.size() <= MAX_VISIBLE_ITEMS;
    }

    /**
     * A search sent 400 ms ago with a request id counts as recent; after 1000 ms, or with an empty
     * id, it does not.
     */
    private boolean isRecentRequest() {
        return System.currentTimeMillis() - this.lastSearchTime < 1000L && !TextUtils.isEmpty(this.searchRequestId);
    }

    /**
     * While a recent search is pending and a small list is on screen, five references to one
     * PlaceHolder are appended, and removePlaceHolders strips them by type when results arrive.
     * The subclass decides whether this happens through shouldShowPlaceHolders.
     */
    private void addPlaceHolders() {
        if (shouldShowPlaceHolders() && isRecentRequest() && isListSmall() && isShowing()) {
            PlaceHolder placeHolder = new PlaceHolder();
            for (int i = 0; i < MAX_VISIBLE_ITEMS; i++) {
                displayItems.add(placeHolder);
            }
        }
    }

    /**
     * Large groups and improved mention sorting get no everyone row here; the restricted paths
     * call insertEveryoneItem directly instead.
     */
    private void addEveryoneItemIfEnabled(List<Object> items) {
        if (isImprovedMentionSortEnabled() || dataProvider.isLargeGroup(sessionId)) {
            return;
        }

        insertEveryoneItem(items);
    }

    /**
     * An empty token restores the full recent channel list at once. A typed token clears the list
     * and starts the searches below, or dismisses if the messenger or search manager is missing.
     */
    private void filterBySearch(String filter) {
        if (TextUtils.isEmpty(filter)) {
            displayItems.clear();
            displayItems.addAll(allItems);
            return;
        }
        displayItems.clear();
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            dismiss();
            return;
        }
        SearchMgr searchMgr = dataProvider.getSearchMgr();
        if (searchMgr == null) {
            dismiss();
            return;
        }

        // Both searches are asynchronous and their replies refill displayItems. setFilter skips
        // its refresh for a non-empty channel filter, so the cleared list does not close the popup
        // first.
        searchLocalChannels(searchMgr, zoomMessenger, filter);
        searchLocalContacts(searchMgr, zoomMessenger, filter);
    }

    /**
     * Builds a local search limited to channels, up to 500 results, without matching channel
     * members and with a localized 'my notes' label.
     */
    private void searchLocalChannels(SearchMgr searchMgr, ZoomMessenger zoomMessenger, String filter) {
        ZoomBuddy myself = zoomMessenger.getMyself();
        ZmBuddyMetaInfo myInfo;
        Context ctx;
        String myNotes;
        // The label falls back to an empty string when myself, its meta info or the context is
        // missing.
        if (myself != null && (myInfo = ZmBuddyMetaInfo.fromZoomBuddy(myself, dataProvider)) != null
                && (ctx = context) != null) {
            myNotes = ctx.getString(R.string.zm_mm_msg_my_notes_65147, myInfo.getScreenName());
        } else {
            myNotes = "";
        }
        IMProtos.LocalSearchContactFilter.Builder builder = IMProtos.LocalSearchContactFilter.newBuilder();
        builder.setKeyWord(filter);
        builder.setMaxCount(500L);
        builder.setNeedSearchBuddy(false);
        builder.setNeedSearchChannel(true);
        builder.setMyNoteL10N(myNotes);
        builder.setNeedMatchChannelMember(false);
        // The request id is stored with its filter so onChannelSearchResult and
        // onGroupSearchResult can drop replies to older keystrokes. An empty id is not stored, so
        // its reply is ignored.
        String requestId = searchMgr.localSearchContact(builder.build());
        if (!StringUtils.isEmptyOrNull(requestId)) {
            searchRequestMap.put(requestId, filter);
        }
    }

    /**
     * Searches the contacts.
     */
    protected abstract void searchLocalContacts(@NonNull SearchMgr searchMgr, @NonNull ZoomMessenger zoomMessenger,
                                                String filter);

    /**
     * Gates the mention search branch of applyFilter, which is reached only when restricted mode,
     * channelFlag and restricted jids do not apply.
     */
    protected abstract boolean isAtBuddyEnabled();

    /**
     * A missing messenger counts as disabled. When enabled, addEveryoneItemIfEnabled adds no
     * everyone row, and updateFooter may show the hint footer.
     */
    protected boolean isImprovedMentionSortEnabled() {
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        return zoomMessenger.isEnableImprovedMentionSortLogic();
    }

    /**
     * A missing messenger counts as disabled. When enabled, it turns on the not-in-channel flow in
     * searchMentions, shouldSearchRemote and updateFooter.
     */
    protected boolean isMentionNotInChannelEnabled() {
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        return zoomMessenger.isMentionNotInChannelEnabled();
    }

    /**
     * Remote search needs not-in-channel mentions plus either three or more characters or the chat
     * setting: 'abc' qualifies on length, 'ab' qualifies only with the setting, and with the
     * feature off nothing qualifies.
     */
    protected boolean shouldSearchRemote(String filter) {
        return isMentionNotInChannelEnabled() && (filter.length() >= 3 || isChatSettingEnabled());
    }

    /**
     * A missing messenger counts as disabled.
     */
    protected boolean isChatSettingEnabled() {
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        return zoomMessenger.isSettingsEnabled(3);
    }

    /**
     * Empty filter, so the subclass returns its default buddy list.
     */
    private List<ZmBuddyMetaInfo> getDefaultBuddies() {
        return getBuddyList("");
    }

    /**
     * Returns the default list of group members.
     */
    private List<ZmBuddyMetaInfo> getGroupDefaultBuddies() {
        return searchGroupBuddies("");
    }

    /**
     * Resolves the session's meeting slash sort list for the filter into in-channel mention rows,
     * skipping empty or unknown jids. With no messenger or no jids it returns the shared immutable
     * empty list, which callers only copy into their own lists.
     */
    private List<ZmBuddyMetaInfo> getMeetingSlashBuddies(String filter) {
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return Collections.EMPTY_LIST;
        }

        List<String> buddies = zoomMessenger.getZRSortListByRoomMeetingSlashCommand(sessionId, filter);

        if (null != buddies && !buddies.isEmpty()) {
            List<ZmBuddyMetaInfo> buddiesItems = new ArrayList<>();
            ZMBuddySyncInstance buddySyncInstance = dataProvider.getBuddySyncInstance();
            for (final String jid : buddies) {
                if (StringUtils.isEmptyOrNull(jid)) {
                    continue;
                }
                ZmBuddyMetaInfo metaInfo = buddySyncInstance.getBuddyByJid(jid, true);
                if (metaInfo == null || metaInfo.getJid() == null) {
                    continue;
                }
                metaInfo.setNotInChannelMember(false);
                metaInfo.setMetaInfoFromMention(true);
                buddiesItems.add(metaInfo);
            }
            return buddiesItems;
        }

        return Collections.EMPTY_LIST;


    }

    /**
     * Thin wrapper over the subclass search.
     */
    private List<ZmBuddyMetaInfo> getBuddyList(String filter) {
        return searchBuddyList(filter);
    }


    /**
     * Resolves the messenger's recent proactive contacts into rows flagged as not in the channel,
     * in the messenger's order. Empty or unresolvable jids are skipped, and without a messenger an
     * empty list comes back.
     */
    public List<ZmBuddyMetaInfo> getRecentProactiveBuddies() {
        List<ZmBuddyMetaInfo> results = new ArrayList<>();
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return results;
        }

        List<String> resultList = zoomMessenger.getRecentProactiveContacts();
        if (!CollectionUtils.isEmpty(resultList)) {
            for (int i = 0; i < resultList.size(); i++) {
                String jid = resultList.get(i);
                if (StringUtils.isEmptyOrNull(jid)) {
                    continue;
                }
                ZMBuddySyncInstance buddySyncInstance = dataProvider.getBuddySyncInstance();
                ZmBuddyMetaInfo metaInfo = buddySyncInstance.getBuddyByJid(jid, true);
                if (metaInfo == null || metaInfo.getJid() == null) {
                    continue;
                }
                metaInfo.setNotInChannelMember(true);
                metaInfo.setMetaInfoFromMention(true);
                results.add(metaInfo);
            }
        }

        return results;
    }

    /**
     * Returns an empty list unless a context, a messenger with myself, the channel flag and a
     * session id are all present. A typed filter in a large group starts the asynchronous member
     * search and returns empty for now; otherwise up to MAX_SEARCH_RESULTS members matching the
     * filter are resolved and sorted by buildBuddyList.
     */
    private List<ZmBuddyMetaInfo> searchGroupMembers(String filter) {
        List<ZmBuddyMetaInfo> buddies = new ArrayList<>();
        if (context == null) {
            return buddies;
        }
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null || zoomMessenger.getMyself() == null) {
            return buddies;
        }
        if (!channelFlag || StringUtils.isEmptyOrNull(sessionId)) {
            return buddies;
        }

        if (!StringUtils.isEmptyOrNull(filter) && dataProvider.isLargeGroup(sessionId)) {
            searchChannelMembers(filter);
            return buddies;
        }

        ZoomGroup group = zoomMessenger.getGroupById(sessionId);
        if (group == null) {
            return buddies;
        }
        List<String> buddyList = group.getGroupMembersByFilter(filter, MAX_SEARCH_RESULTS);
        if (buddyList == null || buddyList.size() == 0) {
            return buddies;
        }

        buddies = buildBuddyList(zoomMessenger, buddyList);
        return buddies;
    }

    /**
     * Resolves jids into meta infos. It drops unknown buddies, myself, rooms, room devices,
     * robots, audit robots, accounts whose status is 1, buddies missing from the sync instance,
     * and any buddy whose phone number equals mine. Two or more results are sorted with
     * BuddyComparator in the current locale.
     */
    private List<ZmBuddyMetaInfo> buildBuddyList(ZoomMessenger zoomMessenger, List<String> buddyList) {
        List<ZmBuddyMetaInfo> items = new ArrayList<>();
        String myPhoneNumber = AppContextHolder3.Companion.getInstance().getPhoneHelper().getMyPhoneNumber();
        ZoomBuddy myOwn = zoomMessenger.getMyself();
        if (myOwn == null) {
            return items;
        }

        for (int i = 0; i < buddyList.size(); i++) {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyList.get(i));
            if (buddy == null || buddy.getJid() == null) {
                Logger2.error(TAG, "load group Buddies, returns null. index=%d", i);
                continue;
            }
            if (StringUtils.isSame(buddy.getJid(), myOwn.getJid())) {
                continue;
            }

            if (buddy.isZoomRoom() || buddy.getIsRoomDevice() || buddy.isRobot() || buddy.isAuditRobot()) {
                continue;
            }

            if (buddy.getAccountStatus() == 1) {
                continue;
            }
            ZMBuddySyncInstance buddySyncInstance = dataProvider.getBuddySyncInstance();
            ZmBuddyMetaInfo metaInfo = buddySyncInstance.getBuddyByJid(buddy.getJid());
            if (metaInfo == null || metaInfo.getJid() == null) {
                continue;
            }

            IBuddyExtendInfo extendInfo = metaInfo.getBuddyExtendInfo();
            if (extendInfo != null && !StringUtils.isEmptyOrNull(myPhoneNumber)
                    && myPhoneNumber.equals(extendInfo.getBuddyPhoneNumber())) {
                //current user phone number not show
                continue;
            }

            items.add(metaInfo);
        }

        if (items.size() != 0) {
            if (items.size() > 1) {
                Collections.sort(items, new BuddyComparator(LocaleUtils.getLocale()));
            }
        }
        return items;
    }

    /**
     * Performs an asynchronous search for channel members using the provided filter.
     *
     * @param filter the search text
     */
    protected void searchChannelMembers(String filter) {
        // Without a search manager, nothing is requested and no progress is shown. Otherwise the
        // progress view appears and page 1 with up to 500 members is requested;
        // onChannelMemberSearchResult hides the progress and fills the list.
        SearchMgr searchMgr = dataProvider.getSearchMgr();
        if (searchMgr == null) {
            return;
        }
        showProgress();

        IMProtos.ChannelMemberSearchFilter.Builder builder = IMProtos.ChannelMemberSearchFilter.newBuilder();
        builder.setKeyWord(filter);
        builder.setChannelId(sessionId);
        builder.setPageNum(1);
        builder.setPageSize(500);

        searchMgr.searchChannelMember(builder.build());
    }

    /**
     * Performs an exhaustive search for contacts in channel.
     *
     * @param filter current keyword in filter
     */
    public void searchContactsInChannel(String channelId, String filter) {
        // The contact type string is '0', or '0,1' when the bot list allows mentioning apps. The
        // send time and the returned request id are kept so isRecentRequest and onSearchResult can
        // match the reply.
        SearchMgr searchMgr = dataProvider.getSearchMgr();
        if (searchMgr == null) {
            return;
        }

        String strContactType;
        ZoomChatBotList chatBotList = dataProvider.getChatBotList();
        if (chatBotList == null || !chatBotList.isMentionAppEnabled()) {
            strContactType = String.valueOf(0);
        } else {
            Integer[] arrContactType = new Integer[]{0, 1};
            strContactType = TextUtils.join(",", arrContactType);
        }

        IMProtos.ExhaustiveContactSearchFilter exhaustiveSearchFilter =
                IMProtos.ExhaustiveContactSearchFilter.newBuilder()
                        .setChannelId(channelId)
                        .setSearchKey(filter)
                        .setSortType(1)
                        .setContactType(strContactType)
                        .build();
        lastSearchTime = System.currentTimeMillis();
        searchRequestId = searchMgr.exhaustiveSearchContact(exhaustiveSearchFilter);
    }

    public void searchExhaustiveContacts(String filter) {
        // Like searchContactsInChannel but for the current session, with an empty string for a
        // null id and contact type '0' whatever the bot list says.
        SearchMgr searchMgr = dataProvider.getSearchMgr();
        if (searchMgr == null) {
            return;
        }

        IMProtos.ExhaustiveContactSearchFilter exhaustiveSearchFilter = IMProtos.ExhaustiveContactSearchFilter.newBuilder()
                .setChannelId(StringUtils.safeString(sessionId))
                .setSearchKey(filter)
                .setSortType(1)
                .setContactType(String.valueOf(0))
                .build();
        lastSearchTime = System.currentTimeMillis();
        searchRequestId = searchMgr.exhaustiveSearchContact(exhaustiveSearchFilter);
    }

    public void setFilter(String filter, int selection, EditText editText) {
        Logger2.debug(TAG, "setFilter: " + filter + ";selectionIndex:" + ((selection - 1) >= 0));
        if (filter.length() == 0) {
            selectionIndex = selection;
            filterText = filter;
            searchRequestMap.clear();
            dismiss();
            return;
        }
        // A cursor at 0 cannot follow a trigger; only the cursor is recorded, and filterText and
        // the list stay unchanged.
        if (selection == 0) {
            selectionIndex = selection;
            return;
        }
        String subFilter = extractFilter(filter, selection, editText);
        selectionIndex = selection;
        if (StringUtils.isSameText(subFilter, FILTER_CONTAIN_SPAN) ||
                StringUtils.isSameText(subFilter, FILTER_DELETED)) {
            // filterText takes the whole text here rather than a token, so the next real token
            // will differ from it and be applied afresh.
            filterText = filter;
            searchRequestMap.clear();
            dismiss();
            return;
        }
        Logger2.debug(TAG, "getRealFilter: " + subFilter);
        subFilter = subFilter.trim().toLowerCase(LocaleUtils.getLocale());
        // A null filterText compares as empty, so an empty token on the first call, as right after
        // typing the trigger, is not applied.
        if (StringUtils.isSameText(filterText == null ? "" : filterText, subFilter)) {
            return;
        }
        filterText = subFilter;
        applyFilter(filterText);

        // Channel searches with a token, and mention searches in large groups, fill the list
        // asynchronously, so the refresh is left to their callbacks.
        if ((commandType == TYPE_CHANNEL && !StringUtils.isEmptyOrNull(filterText)) ||
                (isAtBuddyMode() && !StringUtils.isEmptyOrNull(subFilter) && dataProvider.isLargeGroup(sessionId))) {
            return;
        }

        refreshOrDismiss();
    }

    /**
     * An empty result closes the popup; otherwise the adapter is refreshed and a show is
     * scheduled.
     */
    protected void refreshOrDismiss() {
        if (displayItems.isEmpty()) {
            dismiss();
        } else {
            updateAdapter();
        }
    }

    public int getCommandType() {
        return commandType;
    }

    /**
     * Copies displayItems into adapterItems, updates the footer for the current filter, notifies
     * the adapter, resizes the list and posts a show. It does nothing until an adapter exists.
     */
    protected void updateAdapter() {
        if (adapter != null) {
            adapterItems.clear();
            adapterItems.addAll(displayItems);

            updateFooter(filterText);

            adapter.notifyDataSetChanged();
            updateListLayout();
            scheduleShow();

            // For input ':smile:', extractFilter skips the closing colon because it follows a
            // letter, so the token is 'smile:'. Each row's short name is compared with ':' plus
            // the token, ignoring case; the first match is applied and no later row is checked.
            if (commandType == TYPE_EMOJI && filterText
                    .endsWith(String.valueOf(':'))) {
                // If user types :smile:, it will match only one emoji
                // then directly apply the emoji
                for (int i = 0; i < adapter.getCount(); i++) {
                    Object object = adapter.getItem(i);
                    if (object instanceof CommonEmoji) {
                        CommonEmoji emoji = (CommonEmoji) object;
                        String shortName = emoji.getShortName();
                        if (!StringUtils.isEmptyOrNull(shortName) &&
                                shortName.equalsIgnoreCase(":" + filterText)) {
                            if (commandClickListener != null) {
                                // Applied through the same listener a tap uses, with the current
                                // token start and the row index. The dismiss is posted after the
                                // show queued by scheduleShow above, so it runs after that show.
                                commandClickListener.onCommandClick(emoji, pendingCommandIndex, i);
                                pendingCommandIndex = -1;
                                if (anchorView != null) {
                                    anchorView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismiss();
                                        }
                                    });
                                }
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Buddy mode outside meeting slash mode; setFilter uses it to leave large-group refreshes to
     * the callbacks.
     */
    private boolean isAtBuddyMode() {
        return commandType == TYPE_BUDDY && !restrictedMode;
    }

    /**
     * channelFlag path: rebuilds displayItems from group members, then the subclass buddy list for
     * the filter, with the everyone row at index 0 when allowed. insertEveryoneItem reads
     * filterText, which setFilter assigns before calling applyFilter. An empty starting list
     * leaves displayItems untouched.
     */
    private void filterLocal(String filter) {
        if (allItems.isEmpty()) {
            return;
        }
        filter = StringUtils.isEmptyOrNull(filter) ? "" : filter;
        displayItems.clear();

        displayItems.addAll(searchGroupBuddies(filter));

        displayItems.addAll(getBuddyList(filter));

        addEveryoneItemIfEnabled(displayItems);
    }


    /**
     * Returns a list of buddies matching the given search filter. To be displayed in the popupwindow for @.
     */
    protected abstract @NonNull List<ZmBuddyMetaInfo> searchBuddyList(String filter);

    /**
     * An empty filter rebuilds the restricted rows as the constructor did, with the everyone row
     * first. A typed filter starts the subclass remote search and leaves displayItems as they are
     * until the reply arrives.
     */
    private void filterMentionBuddies(String filter) {
        if (CollectionUtils.isEmpty((Collection<?>) restrictedJids) || allItems.isEmpty()) {
            return;
        }
        if (StringUtils.isEmptyOrNull(filter)) {
            displayItems.clear();
            ZMBuddySyncInstance buddySyncInstance = dataProvider.getBuddySyncInstance();
            for (int i = 0; i < restrictedJids.size(); i++) {
                String jid = restrictedJids.get(i);
                if (StringUtils.isEmptyOrNull(jid)) {
                    continue;
                }
                ZmBuddyMetaInfo metaInfo = buddySyncInstance.getBuddyByJid(jid, true);
                if (metaInfo == null || metaInfo.getJid() == null) {
                    continue;
                }
                metaInfo.setNotInChannelMember(false);
                metaInfo.setMetaInfoFromMention(true);
                displayItems.add(metaInfo);
            }
            insertEveryoneItem(displayItems);
        } else {
            searchRemoteContacts(filter);
        }
    }

    /**
     * Subclass hook for the remote contact search used by searchMentions and filterMentionBuddies.
     * onSearchResult accepts a reply only when its request id equals searchRequestId and its key
     * equals filterText.
     */
    protected abstract void searchRemoteContacts(String filter);

    /**
     * Returns a list of group buddies matching the given search filter.
     */
    protected abstract List<ZmBuddyMetaInfo> searchGroupBuddies(String filter);

    protected abstract List<ZmBuddyMetaInfo> searchRoomBuddies(String filter);

    /**
     * Puts a new everyone row at index 0 when the filter is empty or is a prefix of the localized
     * label; any other filter leaves items unchanged. Each call creates a fresh meta info carrying
     * EVERYONE_JID, with the label as its name.
     */
    private void insertEveryoneItem(List<Object> items) {
        if (!StringUtils.isEmptyOrNull(filterText) && (everyoneLabel == null || !everyoneLabel.startsWith(filterText))) {
            return;
        }

        ZmBuddyMetaInfo metaInfo = new ZmBuddyMetaInfo(dataProvider);
        metaInfo.setJid(EVERYONE_JID);
        metaInfo.setScreenName(context.getString(R.string.zm_lbl_select_everyone));
        items.add(0, metaInfo);
    }

    /**
     * Gathers robots from one of three sources. A group session gives all its robot buddies. A
     * one-to-one chat with a robot gives only that peer. Any other chat gives the buddy group of
     * type 61. Each robot other than myself and not a room adds one CommandItem per command. The
     * items are sorted, and the last used command may then be put first.
     */
    private List<CommandItem> getRobotCommands() {

        List<CommandItem> commandItems = new ArrayList<>();
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return commandItems;
        }
        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) {
            return commandItems;
        }

        List<String> robotBuddies = new ArrayList<>();
        boolean isLastUsedSlashCommand = false;
        if (session.isGroup()) {
            robotBuddies = zoomMessenger.getAllRobotBuddies(sessionId);
        } else {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionId);
            if (buddy != null && buddy.isRobot()) {
                robotBuddies.add(buddy.getJid());
                isLastUsedSlashCommand = true;
            } else {
                ZoomBuddyGroup groupRobot = zoomMessenger.getBuddyGroupByType(61);
                if (groupRobot != null) {
                    int count = groupRobot.getBuddyCount();
                    for (int i = 0; i < count; i++) {
                        ZoomBuddy buddyRobot = groupRobot.getBuddyAt(i);
                        if (buddyRobot == null) {
                            continue;
                        }
                        String jid = buddyRobot.getJid();
                        if (jid != null) {
                            robotBuddies.add(jid);
                        }
                    }
                }
            }
        }
        // Where channel meetings are not allowed for this session, commands whose action is
        // 'channel meeting' are left out, both from the list and as the last used entry.
        boolean hideChannelMeetingCommands = !TextUtils.isEmpty(sessionId)
                && !MessageNavigator.allowsChannelMeeting(sessionId);
        String currentUserId = null;
        if (robotBuddies != null) {
            ZoomBuddy myOwn = zoomMessenger.getMyself();
            if (myOwn == null) {
                // Without myself, the method returns before adding anything, so the list is still
                // empty.
                return commandItems;
            }
            currentUserId = myOwn.getJid();
            for (int i = 0; i < robotBuddies.size(); i++) {
                ZoomBuddy robotBuddy = zoomMessenger.getBuddyWithJID(robotBuddies.get(i));
                if (robotBuddy == null) {
                    Logger2.error(TAG, "load robot Buddies, robotBuddies.getBudyAt() returns null. index=%d", i);
                    continue;
                }
                if (StringUtils.isSame(robotBuddy.getJid(), currentUserId)) {
                    continue;
                }

                if (robotBuddy.isZoomRoom()) {
                    continue;
                }
                if (!robotBuddy.isRobot()) {
                    continue;
                }

                if (isBuddyExcluded(robotBuddy.getJid())) {
                    continue;
                }
                ZmBuddyMetaInfo metaInfo = ZmBuddyMetaInfo.fromZoomBuddy(robotBuddy, dataProvider);
                if (metaInfo == null) {
                    continue;
                }
                List<IMProtos.RobotCommand> robotCommands = metaInfo.getRobotCommands();
                if (!CollectionUtils.isEmpty(robotCommands)) {
                    for (IMProtos.RobotCommand command : robotCommands) {
                        if (hideChannelMeetingCommands && TextUtils.equals(command.getAction(), "channel meeting")) {
                            continue;
                        }
                        commandItems.add(new CommandItem(metaInfo, command));
                    }
                }
            }
        }
        // Sorting happens before the last used command is inserted, so that entry stays first.
        if (commandItems.size() > 1) {
            Collections.sort(commandItems, new RobotCommandComparator(LocaleUtils.getLocale()));
        }

        IMProtos.RobotCommand robotCommand = zoomMessenger.getLastUsedRobotCommand();
        if (robotCommand != null && !TextUtils.isEmpty(robotCommand.getCommand())) {
            // A one-to-one chat with a robot gets no last used row. Elsewhere, the last used
            // command is added at index 0 if its robot jid resolves to a buddy.
            if (!isLastUsedSlashCommand) {
                boolean isMeetingCommand = hideChannelMeetingCommands && TextUtils.equals(robotCommand.getAction(),
                        "channel meeting");
                String jid = robotCommand.getJid();
                if (!isMeetingCommand & !TextUtils.isEmpty(jid)) {
                    ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
                    if (buddy != null) {
                        commandItems.add(0, new CommandItem(ZmBuddyMetaInfo.fromZoomBuddy(buddy, dataProvider),
                                robotCommand, LAST_USED_TYPE));
                    }
                }
            }
        }
        return commandItems;
    }

    /**
     * Subclass hook to hide a robot's commands; the base class hides none.
     */
    protected boolean isBuddyExcluded(String jid) {
        return false;
    }

    /**
     * Joins last-opened and starred session ids without duplicates. It keeps group sessions other
     * than the current one and my own jid, whose group is a room and whose chat item has a title.
     * These are sorted by title and wrapped as group rows. Without a context or messenger the list
     * is empty.
     */
    private List<MMZoomGroup> getSessionGroups() {
        List<MMZoomGroup> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return result;
        }

        HashSet<String> sessionSet = new HashSet<>();
        List<String> sessionIds = zoomMessenger.lastOpenedSessionGetAll();
        if (!CollectionUtils.isEmpty(sessionIds)) {
            sessionSet.addAll(sessionIds);
        }
        sessionIds = zoomMessenger.starSessionGetAll();
        if (!CollectionUtils.isEmpty(sessionIds)) {
            sessionSet.addAll(sessionIds);
        }

        ZoomBuddy myOwn = zoomMessenger.getMyself();

        String myJid = myOwn != null ? myOwn.getJid() : null;
        List<ChatItem> recentSessions = new ArrayList<>();
        // HashSet iteration order is arbitrary; the title sort below fixes the order.
        for (String id : sessionSet) {
            ZoomChatSession session = zoomMessenger.getSessionById(id);
            if (session == null || StringUtils.isEmptyOrNull(session.getSessionId())) {
                continue;
            }

            if (session.isGroup()) {
                if (StringUtils.isSameText(session.getSessionId(), this.sessionId)) {
                    continue;
                }
                if (StringUtils.isSameText(session.getSessionId(), myJid)) {
                    continue;
                }

                ZoomGroup group = zoomMessenger.getGroupById(session.getSessionId());
                if (group == null || !group.isRoom()) {
                    continue;
                }

                ChatItem item = ChatListItem.fromSession(session, zoomMessenger, context, dataProvider, viewFactory);
                if (item == null || StringUtils.isEmptyOrNull(item.getTitle())) {
                    continue;
                }

                recentSessions.add(item);
            }
        }
        if (recentSessions.size() > 1) {
            Collections.sort(recentSessions, new TitleComparator(viewFactory));
        }

        for (int i = 0; i < recentSessions.size(); i++) {
            // The cast relies on fromSession returning ChatListItem instances.
            ChatListItem item = (ChatListItem) recentSessions.get(i);

            if (item == null || StringUtils.isEmptyOrNull(item.getSessionId())) {
                continue;
            }
            ZoomGroup group = zoomMessenger.getGroupById(item.getSessionId());
            if (group == null) {
                continue;
            }

            result.add(MMZoomGroup.initWithZoomGroup(group, dataProvider));
        }

        return result;
    }

    /**
     * The divider is a meta info flagged as a divider; the adapter renders it with the divider
     * layout, and taps on it do not dismiss.
     */
    protected void addNotInChannelDivider(List<Object> items) {
        ZmBuddyMetaInfo divider = new ZmBuddyMetaInfo(dataProvider);
        divider.setNotInChannelDivider(true);
        items.add(divider);
    }

    /**
     * Removes every PlaceHolder by type and reports whether any was removed; an empty list reports
     * false.
     */
    private boolean removePlaceHolders() {
        if (!CollectionUtils.isEmpty(displayItems)) {
            return displayItems.removeIf(o -> o instanceof PlaceHolder);
        }

        return false;
    }

    /**
     * Reply to the exhaustive contact search. Replies for a request id other than the latest, or
     * for a key other than the current filter, are ignored. Channel chats merge members and
     * outside buddies through applySearchResults; other chats show the buddy jids through
     * applyMentionList.
     */
    public void onSearchResult(
            final String searchKey, String requestId,
            List<String> groupJIds, List<String> buddyJIds) {
        // Progress is hidden before the staleness checks, so even a dropped reply ends the
        // spinner.
        hideProgress();
        if (!StringUtils.isSame(requestId, searchRequestId)) {
            return;
        }
        if (!StringUtils.isSame(searchKey, filterText)) {
            return;
        }
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            dismiss();
            return;
        }

        MentionGroupMgr mentionGroupMgr = zoomMessenger.getMentionGroupMgr();
        if (mentionGroupMgr == null) {
            dismiss();
            return;
        }

        SearchMgr searchMgr = dataProvider.getSearchMgr();
        if (searchMgr == null) {
            dismiss();
            return;
        }

        if (channelFlag) {
            this.applySearchResults(searchKey, groupJIds, buddyJIds, zoomMessenger, mentionGroupMgr, searchMgr);
        } else {
            this.applyMentionList(buddyJIds, zoomMessenger, mentionGroupMgr, false);
        }
    }

    /**
     * Removes placeholders first. For large groups it re-sorts the channel member jids, updates
     * the more-members flag and footer, and replaces displayItems with the sorted members. Outside
     * buddies then follow a not-in-channel divider. An empty result closes the popup, and the
     * adapter is refreshed only if something changed.
     */
    protected void applySearchResults(String searchKey, List<String> groupJIds, List<String> buddyJIds,
                                      ZoomMessenger zoomMessenger,
                                      MentionGroupMgr mentionGroupMgr, SearchMgr searchMgr) {
        boolean modified = removePlaceHolders();

        if (dataProvider.isLargeGroup(this.sessionId)) {
            List<String> buddies = groupJIds;
            int[] roles = null;
            // With no member jids, one empty jid with role 0 stands in, so the sort call gets a
            // one-element list and a matching role array; in the other case every role stays 0.
            if (CollectionUtils.isEmpty(buddies)) {
                roles = new int[]{0};
                buddies = new ArrayList<>();
                buddies.add("");
            } else {
                roles = new int[buddies.size()];
            }
            IMProtos.AtMentionSortedListInfo sortedListInfo = searchMgr.sortChannelMemberSearchResult(searchKey, this.sessionId, rootJid, buddies, roles);
            setHasMoreMembers(sortedListInfo);

            updateFooter(filterText);

            List<String> resultList = sortedListInfo != null ? sortedListInfo.getBuddJidsList() : null;
            // Members or outside buddies replace the list, while an empty key with no results
            // keeps the current rows. A typed key with neither kind of result clears both lists
            // and dismisses.
            if (!CollectionUtils.isEmpty(resultList) || !CollectionUtils.isEmpty(buddyJIds) || StringUtils.isEmptyOrNull(searchKey)) {
                if (!CollectionUtils.isEmpty(resultList) || !CollectionUtils.isEmpty(buddyJIds)) {
                    displayItems.clear();
                    modified = true;
                }

                if (addMentionBuddies(zoomMessenger, mentionGroupMgr, resultList, false, false, false)) {
                    modified = true;
                }
            } else {
                adapterItems.clear();
                displayItems.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                dismiss();
                return;
            }
        }

        // Outside buddies are appended after a divider and marked as not in the channel.
        if (!CollectionUtils.isEmpty(buddyJIds)) {
            // insert not-in-channel divider
            addNotInChannelDivider(displayItems);

            if (addMentionBuddies(zoomMessenger, mentionGroupMgr, buddyJIds, true, false, false)) {
                modified = true;
            }
        }

        if (CollectionUtils.isEmpty(displayItems)) {
            adapterItems.clear();
            displayItems.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            dismiss();
            return;
        }

        // The adapter is refreshed only when rows were added or placeholders were removed.
        if (adapter != null && modified) {
            adapterItems.clear();
            adapterItems.addAll(displayItems);
            adapter.notifyDataSetChanged();
            updateListLayout();
            scheduleShow();
        }
    }

    /**
     * Appends one row per jid. Mention groups become group rows named from their info; known
     * buddies become meta infos flagged with outOfChannel. Myself or the session peer, and robots,
     * are skipped on request, and rooms are always skipped. Returns true only when a buddy row was
     * added, so group rows alone return false.
     */
    protected boolean addMentionBuddies(ZoomMessenger zoomMessenger, MentionGroupMgr mentionGroupMgr,
                                        List<String> buddyJIds, boolean outOfChannel,
                                        boolean ignoreSelf, boolean ignoreBot) {
        boolean modified = false;
        ZoomBuddy myOwn = zoomMessenger.getMyself();
        String myJid = myOwn == null ? "" : myOwn.getJid();

        if (!CollectionUtils.isEmpty(buddyJIds)) {
            for (String jid : buddyJIds) {
                if (mentionGroupMgr.isMentionGroup(jid)) {
                    IMProtos.MentionGroupInfo groupInfo = mentionGroupMgr.getMentionGroupInfo(jid);
                    if (groupInfo == null) {
                        continue;
                    }

                    ZmBuddyMetaInfo groupItem = new ZmBuddyMetaInfo(dataProvider);
                    groupItem.setJid(jid);
                    groupItem.setScreenName(groupInfo.getName());
                    groupItem.setMentionGroup(true);
                    groupItem.setShowInCommandPopupView(true);
                    displayItems.add(groupItem);
                    continue;
                }
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
                if (buddy == null || buddy.getJid() == null) {
                    continue;
                }
                if (ignoreSelf && (TextUtils.equals(jid, myJid) || TextUtils.equals(jid, sessionId))) {
                    continue;
                }
                if (ignoreBot && buddy.isRobot()) {
                    continue;
                }
                if (buddy.isZoomRoom()) {
                    continue;
                }

                ZMBuddySyncInstance buddySyncInstance = dataProvider.getBuddySyncInstance();
                ZmBuddyMetaInfo metaInfo = buddySyncInstance.getBuddyByJid(buddy.getJid());
                if (metaInfo == null) {
                    continue;
                }
                metaInfo.setNotInChannelMember(outOfChannel);
                metaInfo.setMetaInfoFromMention(true);
                metaInfo.setShowInCommandPopupView(true);
                displayItems.add(metaInfo);
                modified = true;
            }
        }

        return modified;
    }

    /**
     * Chat wording when isChatSetting is true, channel wording otherwise, and an empty string
     * without a context.
     */
    protected String getNotInDividerText(boolean isChatSetting) {
        return context != null ? (isChatSetting ? context.getString(R.string.zm_mm_mention_not_in_chat_devider_content_731062)
                : context.getString(R.string.zm_mm_mention_not_in_channel_devider_content_731062)) : "";
    }

    /**
     * A non-zero error code ends the call after hiding progress. Empty results clear only
     * adapterItems and refresh the footer. Otherwise the jids are collected with their roles,
     * sorted by the search manager, and rebuilt into displayItems in the sorted order.
     */
    public void onChannelMemberSearchResult(String key, int errCode, IMProtos.ChannelMemberSearchResponse response) {
        hideProgress();
        if (errCode != 0) {
            return;
        }
        List<IMProtos.ChannelMemberSearchResult> searchResults = response != null ? response.getMembersList() : Collections.EMPTY_LIST;
        if (CollectionUtils.isEmpty((Collection<?>) searchResults)) {
            adapterItems.clear();
            setHasMoreMembers(null);
            updateFooter(filterText);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        SearchMgr searchMgr = dataProvider.getSearchMgr();
        if (searchMgr == null) {
            return;
        }

        MentionGroupMgr mentionGroupMgr = zoomMessenger.getMentionGroupMgr();
        if (mentionGroupMgr == null) {
            return;
        }

        displayItems.clear();
        List<String> channelMemberIds = new ArrayList<>();
        // The jid list and the role array stay index-aligned for the sort call.
        int order[] = new int[searchResults.size()];
        for (int i = 0; i < searchResults.size(); i++) {
            IMProtos.ChannelMemberSearchResult result = searchResults.get(i);
            channelMemberIds.add(result.getJid());
            order[i] = result.getRole();
        }

        // Sort channel search results
        IMProtos.AtMentionSortedListInfo sortedListInfo = searchMgr.sortChannelMemberSearchResult(filterText, sessionId, rootJid,
                channelMemberIds, order);
        setHasMoreMembers(sortedListInfo);

        updateFooter(filterText);

        // A missing sort result leaves displayItems cleared while the adapter stays unrefreshed.
        if (sortedListInfo == null) {
            return;
        }

        List<String> resultList = sortedListInfo.getBuddJidsList();
        if (CollectionUtils.isEmpty(resultList)) {
            return;
        }
        // Mention groups become group rows; buddies become sync-instance meta infos added without
        // the mention flags set on other paths.
        for (String jid : resultList) {
            if (mentionGroupMgr.isMentionGroup(jid)) {
                IMProtos.MentionGroupInfo groupInfo = mentionGroupMgr.getMentionGroupInfo(jid);
                if (groupInfo == null) {
                    continue;
                }
                ZmBuddyMetaInfo groupItem = new ZmBuddyMetaInfo(dataProvider);
                groupItem.setJid(jid);
                groupItem.setScreenName(groupInfo.getName());
                groupItem.setMentionGroup(true);
                displayItems.add(groupItem);
                continue;
            }
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
            if (buddy == null || buddy.getJid() == null) {
                Logger2.error(TAG, "Indicate_SearchChannelMemberResponse,searchResults returns null");
                continue;
            }

            ZMBuddySyncInstance buddySyncInstance = dataProvider.getBuddySyncInstance();
            ZmBuddyMetaInfo metaInfo = buddySyncInstance.getBuddyByJid(buddy.getJid());
            displayItems.add(metaInfo);
        }
        if (adapter != null) {
            adapterItems.clear();
            adapterItems.addAll(displayItems);
            adapter.notifyDataSetChanged();
            updateListLayout();
            scheduleShow();
        }
    }

    /**
     * Looks up the filter the request was sent with. Unknown requests are dropped; stale ones are
     * also removed from the map. Channels not already listed are appended to the current rows, and
     * an empty result closes the popup.
     */
    public void onChannelSearchResult(String requestId,
                                      int errCode, IMProtos.ChannelSearchResponse response) {
        if (StringUtils.isEmptyOrNull(requestId) || response == null) {
            return;
        }

        String searchKey = searchRequestMap.get(requestId);
        if (StringUtils.isEmptyOrNull(searchKey)) {
            return;
        }
        if (!StringUtils.isSame(searchKey, filterText)) {
            searchRequestMap.remove(requestId);
            return;
        }
        searchRequestMap.remove(requestId);

        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        removePlaceHolders();

        // Channels are appended after the rows already displayed, so they merge with contact
        // results from the same keystroke.
        List<IMProtos.ChannelSearchResult> channels = response.getChannelInfoList();
        if (!CollectionUtils.isEmpty((Collection<?>) channels)) {
            for (IMProtos.ChannelSearchResult channel : channels) {
                String id = channel.getChannelId();
                if (containsGroupId(id)) {
                    continue;
                }
                ZoomGroup group = zoomMessenger.getGroupById(id);
                if (group != null) {
                    MMZoomGroup groupItem = MMZoomGroup.initWithZoomGroup(group, dataProvider);
                    displayItems.add(groupItem);
                } else {
                    // A channel not known locally becomes a stub built from the reply's name and
                    // id, with isFlagBitSet applied to its option value.
                    MMZoomGroup groupItem = new MMZoomGroup(channel.getName(),
                            id, isFlagBitSet(channel.getOption()));
                    displayItems.add(groupItem);
                }
            }
        }
        if (CollectionUtils.isEmpty(displayItems)) {
            // no results
            dismiss();
            return;
        }
        if (adapter != null) {
            adapterItems.clear();
            adapterItems.addAll(displayItems);
            adapter.notifyDataSetChanged();
            updateListLayout();
            scheduleShow();
        }
    }

    /**
     * True when the mask's bit is set in flags: 0x800000001 gives true and 0x1 gives false.
     */
    public boolean isFlagBitSet(long flags) {
        return (flags & 0x800000000L) == 0x800000000L;
    }

    /**
     * Shares searchRequestMap with onChannelSearchResult, and whichever callback handles a request
     * id removes it. Replaces displayItems with the rooms or broadcast groups left after
     * ChannelFilterUtils, excluding the current session. It then pads with placeholders while a
     * contact search is recent.
     */
    public void onGroupSearchResult(String requestId, List<String> sessions) {
        if (StringUtils.isEmptyOrNull(requestId)) {
            return;
        }

        String searchKey = searchRequestMap.get(requestId);
        if (StringUtils.isEmptyOrNull(searchKey)) {
            return;
        }
        if (!StringUtils.isSame(searchKey, filterText)) {
            searchRequestMap.remove(requestId);
            return;
        }
        searchRequestMap.remove(requestId);

        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            dismiss();
            return;
        }

        displayItems.clear();
        if (!CollectionUtils.isEmpty(sessions)) {
            List<String> groupJIds = ChannelFilterUtils.filterGroupIds(new ArrayList<>(sessions),
                    dataProvider);

            for (int i = 0; groupJIds != null && i < groupJIds.size(); ++i) {
                ZoomGroup groupById = zoomMessenger.getGroupById(groupJIds.get(i));
                if (groupById != null && (groupById.isRoom() || groupById.isBroadcast())
                        && !TextUtils.equals(groupById.getGroupID(), this.sessionId)) {
                    displayItems.add(MMZoomGroup.initWithZoomGroup(groupById, dataProvider));
                }
            }
        }

        addPlaceHoldersIfVisible();

        if (adapter != null) {
            adapterItems.clear();
            adapterItems.addAll(displayItems);
            adapter.notifyDataSetChanged();
            updateListLayout();
            scheduleShow();
        }
    }

    /**
     * A null info, or one without the field, resets the flag to false.
     */
    protected void setHasMoreMembers(IMProtos.AtMentionSortedListInfo info) {
        if (info != null && info.hasHasMoreMember()) {
            hasMoreMembers = info.getHasMoreMember();
        } else {
            hasMoreMembers = false;
        }
    }

    /**
     * Same padding as addPlaceHolders, but without asking shouldShowPlaceHolders.
     */
    private void addPlaceHoldersIfVisible() {
        if (isRecentRequest()) {
            if (isListSmall() && isShowing()) {
                PlaceHolder placeHolder = new PlaceHolder();
                for (int i = 0; i < MAX_VISIBLE_ITEMS; i++) {
                    displayItems.add(placeHolder);
                }
            }
        }
    }

    /**
     * Subclass view setup, called from the base constructor right after setContentView.
     */
    protected abstract void setupViews();

    /**
     * Subclass switch that enables the padding in addPlaceHolders.
     */
    protected abstract boolean shouldShowPlaceHolders();

    /**
     * Places the popup so its bottom meets the anchor: y is the anchor's screen top minus the
     * popup height, which updateListLayout set to anchorTop. For an anchor at 1600 with an 80px
     * status bar, and a window starting at the screen top, the height is 1520 and y is 80. On
     * tablets x is offset by left padding plus margin. An already showing popup is updated in
     * place.
     */
    public void showPopup() {
        if (!displayItems.isEmpty()) {
            int[] location = new int[2];
            if (anchorView != null) {
                anchorView.getLocationOnScreen(location);
            }

            int height = getHeight();

            int drawSPaddingLeft = 0;

            if (ZmDeviceUtils.isTabletNew(context)) {
                boolean shouldPlusPaddingLeft = ActivityUtils.shouldAddLeftPadding(context);
                ActivityUtils.DensitySize size = LayoutUtils.getDensitySize(context, shouldPlusPaddingLeft);
                int marginWidth = size.getLeftPadding() + size.getLeftMargin();
                drawSPaddingLeft = marginWidth;
            }

            int startY = location[1] - height;
            if (isShowing()) {
                update(drawSPaddingLeft, startY, getWidth(), getHeight());
            } else {
                showAtLocation(anchorView, Gravity.NO_GRAVITY, drawSPaddingLeft, startY);
            }

            // With accessibility on, focus is moved to the first row after a delay, once the
            // content view has laid out.
            if (AccessibilityHelper.isAccessibilityEnabled(context) && listView != null) {
                getContentView().post(new Runnable() {
                    @Override
                    public void run() {
                        AccessibilityHelper.requestFocusDelayed(listView.getChildAt(0), 1000L);
                    }
                });
            }
        }

    }

    /**
     * Same placement as showPopup, applied only to an already showing popup; the global layout
     * listener calls it.
     */
    private void updatePosition() {
        if (!displayItems.isEmpty() && isShowing()) {
            int[] location = new int[2];
            if (anchorView != null) {
                anchorView.getLocationOnScreen(location);
            }

            int height = getHeight();

            int drawSPaddingLeft = 0;

            if (ZmDeviceUtils.isTabletNew(context)) {
                boolean shouldPlusPaddingLeft = ActivityUtils.shouldAddLeftPadding(context);
                ActivityUtils.DensitySize size = LayoutUtils.getDensitySize(context, shouldPlusPaddingLeft);
                int marginWidth = size.getLeftPadding() + size.getLeftMargin();
                drawSPaddingLeft = marginWidth;
            }

            update(drawSPaddingLeft, location[1] - height, getWidth(), getHeight());
        }
    }

    /**
     * Public resize that recomputes maxHeight and sets the popup height to the measured list
     * height capped at maxHeight, whereas updateListLayout sets the popup to anchorTop and caps
     * the list instead.
     */
    public void updateHeight() {

        if (anchorView == null || context == null) {
            return;
        }

        maxHeight = calcMaxHeight();

        measureListHeight();
        if (measuredListHeight >= maxHeight) {
            setHeight(maxHeight);
        } else {
            int height = Math.max(measuredListHeight, minHeight);
            setHeight(height);
        }
    }

    /**
     * At density 3 with an anchor top of 900px and a 60px status bar: 900 minus 60, minus 132 for
     * the title bar and 24 for the margin, gives 684, below the 750px of 250dp, so 684 is used.
     */
    private int calcMaxHeight() {
        // set the max height to 250dp
        int maxHeight = ActivityUtils.dip2px(context, 250F);

        if (listView == null || anchorView == null || context == null) {
            return maxHeight;
        }

        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        int titleBarHeight = ActivityUtils.dip2px(context, 44F);
        int bottomMargin = ActivityUtils.dip2px(context, 8F);
        maxHeight = Math.min(rect.top - StatusBarUtils.getStatusBarHeight(context) - titleBarHeight - bottomMargin,
                maxHeight);

        return maxHeight;
    }

    /**
     * measure(0, 0) passes unspecified specs, so each freshly built row reports its natural
     * height; rows are created without a parent for this.
     */
    private void measureListHeight() {
        if (adapter == null || listView == null) {
            return;
        }

        measuredListHeight = 0;
        // too many items: use the max height
        if ((adapter.getCount() > MAX_VISIBLE_ITEMS)) {
            measuredListHeight = maxHeight;
            return;
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, null);
            if (view == null) {
                continue;
            }

            view.measure(0, 0);
            measuredListHeight += view.getMeasuredHeight();
        }
    }

    /**
     * Recalculates and adapts the list height. The list is adjusted to fit into the available max height.
     */
    public void updateListLayout() {
        // The list gets maxHeight or wraps its content, while the popup spans the whole area above
        // the anchor. With anchorTop 1500 and three 150px rows, the list is 450px and dividerTopY
        // is 1050.
        if (listView == null || anchorView == null || context == null) {
            return;
        }

        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        anchorTop = rect.top - StatusBarUtils.getStatusBarHeight(context);

        measureListHeight();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (measuredListHeight >= maxHeight) {
            params.height = maxHeight;
            measuredListHeight = maxHeight;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        listView.setLayoutParams(params);

        dividerTopY = anchorTop - measuredListHeight;
        setHeight(anchorTop);
    }

    /**
     * onBeforeShow runs at once; showPopup is posted so it runs after the current layout work on
     * the anchor's queue.
     */
    public void scheduleShow() {
        if (anchorView == null || context == null) {
            return;
        }
        if (closeListener != null) {
            closeListener.onBeforeShow();
        }
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                showPopup();
            }
        });
    }

    /**
     * Receives chosen items from row taps, action buttons and the emoji short-name match.
     */
    private CommandClickListener commandClickListener;

    protected void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    protected void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on many paths, including when a filter leaves nothing to show. closeListener.onClosed
     * fires on every call, whether or not the window was showing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        resultLoader.release();
        if (closeListener != null) {
            closeListener.onClosed();
        }
        if (anchorView != null) {
            anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    public void setOnActionClickListener(ActionListener2 listener) {
        actionListener = listener;
    }

    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    /**
     * Row taps and action selections do nothing until this is set.
     */
    public void setOnCommandClickListener(CommandClickListener listener) {
        commandClickListener = listener;
    }

    /**
     * Buddy mode only. Rebuilds the meta info for the jid and swaps it into the first matching
     * entries of allItems and displayItems, then refreshes the adapter. A buddy absent from
     * allItems is ignored, even if it is displayed.
     */
    public void updateBuddyInfo(String buddyId) {
        if (commandType != TYPE_BUDDY) {
            return;
        }
        if (allItems.isEmpty()) {
            return;
        }
        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyId);
        if (buddy == null) {
            return;
        }

        ZmBuddyMetaInfo item = ZmBuddyMetaInfo.fromZoomBuddy(buddy, dataProvider);
        if (item == null) {
            return;
        }

        for (int i = 0; i < allItems.size(); i++) {
            Object object = allItems.get(i);
            if (object instanceof ZmBuddyMetaInfo &&
                    TextUtils.equals(((ZmBuddyMetaInfo) object).getJid(), item.getJid())) {

                allItems.set(i, item);
                if (adapter == null) {
                    break;
                }

                for (int j = 0; j < displayItems.size(); j++) {
                    Object object1 = displayItems.get(j);
                    if (object1 instanceof ZmBuddyMetaInfo && TextUtils.equals(((ZmBuddyMetaInfo) object1).getJid(), item.getJid())) {
                        displayItems.set(j, item);
                        break;
                    }
                }
                adapterItems.clear();
                adapterItems.addAll(displayItems);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Runs on each layout pass of the anchor's view tree, such as a change in the window's size;
     * it re-measures the list and moves the popup.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            updateListLayout();
            updatePosition();
        }
    };

    /**
     * Applies a reply for pendingSearchKey, and only while the filter is empty. It keeps the
     * everyone row, mention groups and buddies whose jid is in resultList, or every buddy when
     * resultList is empty. Rows that are not ZmBuddyMetaInfo, such as placeholders, are dropped.
     */
    public void filterByJids(String requestId, List<String> resultList) {
        if (StringUtils.isEmptyOrNull(requestId)) {
            return;
        }
        if (StringUtils.isEmptyOrNull(pendingSearchKey)) {
            return;
        }
        if (!StringUtils.isSame(requestId, pendingSearchKey)) {
            return;
        }
        if (!StringUtils.isEmptyOrNull(filterText)) {
            return;
        }
        if (CollectionUtils.isEmpty(displayItems)) {
            return;
        }

        List<Object> newList = new ArrayList<>();
        for (Object object : displayItems) {
            if (object instanceof ZmBuddyMetaInfo) {
                boolean shouldAdd = false;
                ZmBuddyMetaInfo metaInfo = (ZmBuddyMetaInfo) object;
                if (StringUtils.isSameText(metaInfo.getJid(), EVERYONE_JID)) {
                    shouldAdd = true;
                } else if (metaInfo.isMentionGroup()) {
                    shouldAdd = true;
                } else if (CollectionUtils.isEmpty(resultList)) {
                    shouldAdd = true;
                } else if (resultList.contains(metaInfo.getJid())) {
                    shouldAdd = true;
                }

                if (shouldAdd) {
                    newList.add(object);
                }
            }
        }

        // displayItems becomes a new list object rather than being cleared and refilled.
        displayItems = newList;
        updateAdapter();
    }

    /**
     * Affects later applyFilter calls only; the starting list built by the constructor is not
     * rebuilt.
     */
    public void setRestrictedMode(boolean restrictedMode) {
        this.restrictedMode = restrictedMode;
    }

    /**
     * Shows the given jids as mention candidates.
     *
     * @param buddyJids     jids to be resolved
     * @param zoomMessenger Zoom Messenger instance
     */
    private void applyMentionList(List<String> buddyJids, ZoomMessenger zoomMessenger,
                                  MentionGroupMgr mentionGroupMgr, boolean isLoadFirstFlag) {
        // Clears displayItems and dismisses when there are no jids. The session peer, myself and
        // restricted jids are moved out of buddyJids, which is modified, to the top as in-channel
        // rows; the rest follow a not-in-channel divider. If nothing was added after the divider,
        // the divider is removed, and an empty list then dismisses.
        displayItems.clear();
        if (CollectionUtils.isEmpty(buddyJids)) {
            dismiss();
            return;
        }
        List<ZmBuddyMetaInfo> sessionBuddies = extractSessionBuddies(zoomMessenger, buddyJids);
        if (!CollectionUtils.isEmpty(sessionBuddies)) {
            displayItems.addAll(sessionBuddies);
        }
        // Checked again because extractSessionBuddies may have emptied the list, in which case no
        // divider is added.
        if (!CollectionUtils.isEmpty(buddyJids)) {
            addNotInChannelDivider(displayItems);
            int dividerCount = displayItems.size();
            // dividerCount includes the divider, so a list that did not grow after it means no
            // buddy or group rows follow, and the divider at dividerCount - 1 is removed.
            if (!addMentionBuddies(zoomMessenger, mentionGroupMgr, buddyJids, true, false, isLoadFirstFlag)
                    && displayItems.size() == dividerCount) {
                displayItems.remove(dividerCount - 1);
                if (displayItems.isEmpty()) {
                    dismiss();
                    return;
                }
            }
        }
        // Builds the adapter, action listener and row taps on first use, mirroring the
        // constructor's wiring, for popups whose starting list was empty.
        if (adapter == null) {
            adapter = new SlashCommandAdapter(context, adapterItems, commandType, viewFactory.getChatViewFactory());
            adapter.setOnActionClickListner(new BuddyItemView.ItemActionListener() {
                @Override
                public boolean handleAction(Object item) {
                    if (actionListener != null) {
                        return actionListener.shouldInterceptAction(item);
                    }
                    return false;
                }

                @Override
                public void onBuddySelected(@Nullable ZmBuddyMetaInfo item) {
                    int index = adapterItems.indexOf(item);
                    if (commandClickListener != null && index >= 0 && index < adapterItems.size()) {
                        commandClickListener.onCommandClick(adapterItems.get(index), pendingCommandIndex, index);
                        pendingCommandIndex = -1;
                    }
                    if (actionListener != null) {
                        actionListener.onActionClicked(item);
                    }
                }
            });
            if (listView != null) {
                listView.setAdapter(adapter);
                listView.setOnItemClickListener((parent, v, position, id) -> {
                    if (commandClickListener != null && position >= 0 && position < adapterItems.size()) {
                        commandClickListener.onCommandClick(adapterItems.get(position), pendingCommandIndex, position);
                        pendingCommandIndex = -1;
                        if (anchorView != null) {
                            anchorView.post(() -> {
                                if (adapter.isDividerItem(position)) {
                                    return;
                                }
                                dismiss();
                            });
                        }
                    }
                });
            }
        }
        if (adapter != null) {
            adapterItems.clear();
            adapterItems.addAll(displayItems);
            adapter.notifyDataSetChanged();
            updateListLayout();
            scheduleShow();
        }
    }

    /**
     * Removes the chat peer, myself and the restricted jids from the given list and returns them as buddies.
     */
    private List<ZmBuddyMetaInfo> extractSessionBuddies(ZoomMessenger zoomMessenger, List<String> buddyJids) {
        // Removes each jid equal to the session peer, myself or a restricted jid from buddyJids,
        // returning resolved in-channel rows for them in list order. For jids [me, a, peer] with
        // the session id peer, the result is rows for me and peer, and buddyJids is left as [a].
        List<ZmBuddyMetaInfo> result = new ArrayList<>();
        ZoomBuddy myOwn = zoomMessenger.getMyself();
        String myJid = myOwn == null ? "" : myOwn.getJid();
        Iterator<String> iterator = buddyJids.iterator();
        while (iterator.hasNext()) {
            String jid = iterator.next();
            // Empty jids, and jids that are neither the peer, myself nor restricted, are skipped
            // and stay in the list.
            if (TextUtils.isEmpty(jid) || !TextUtils.equals(jid, sessionId) && !TextUtils.equals(jid, myJid)
                    && (CollectionUtils.isEmpty((Collection<?>) restrictedJids) || !restrictedJids.contains(jid))) {
                continue;
            }
            iterator.remove();
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
            if (buddy == null) {
                continue;
            }
            ZmBuddyMetaInfo metaInfo = dataProvider.getBuddySyncInstance().getBuddyByJid(buddy.getJid());
            if (metaInfo != null) {
                metaInfo.setNotInChannelMember(false);
                metaInfo.setMetaInfoFromMention(true);
                metaInfo.setShowInCommandPopupView(true);
                result.add(metaInfo);
            }
        }
        return result;
    }

    /**
     * Local mention path: the messenger's sorted list for the filter goes to applyMentionList with
     * robots kept.
     */
    private void applyMentionSearch(String filter, ZoomMessenger zoomMessenger, MentionGroupMgr mentionGroupMgr) {
        List<String> members = getAtMentionSortedList(this.sessionId, this.rootJid, filter);
        applyMentionList(members, zoomMessenger, mentionGroupMgr, false);
    }

    /**
     * Fetches the at-mention sorted list of jids.
     *
     * @param sessionId  session id
     * @param rootId     root jid
     * @param searchText query text
     * @return List<String> sorted JIDs
     */
    public List<String> getAtMentionSortedList(String sessionId, String rootId, String searchText) {
        // Copied into a new ArrayList because applyMentionList removes entries from the list it
        // receives. An empty list comes back when the messenger or the sort info is missing.
        List<String> resultList = new ArrayList<>();

        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return resultList;
        }

        IMProtos.AtMentionSortedListInfo sortedListInfo = zoomMessenger
                .getAtMentionSortedListForP2P(sessionId, rootId, searchText, false, false);
        if (sortedListInfo == null || sortedListInfo.getBuddJidsList() == null) {
            return resultList;
        }

        resultList = new ArrayList<>(sortedListInfo.getBuddJidsList());
        return resultList;
    }

    /**
     * Decides, per buddy row, whether its action button is visible.
     */
    protected abstract boolean shouldShowBuddy(ZmBuddyMetaInfo item);

    /**
     * Hook called after a buddy row is bound; the base does nothing.
     */
    protected void onItemBound(BuddyItemView item) {
    }

    /**
     * shouldInterceptAction lets the host consume a row action; onActionClicked follows a buddy
     * selection made through the action button.
     */
    public interface ActionListener2 {
        boolean shouldInterceptAction(Object item);

        void onActionClicked(@Nullable Object item);
    }

    /**
     * onBeforeShow is called from scheduleShow before each posted show; onClosed is called from
     * every dismiss.
     */
    public interface CloseListener {
        void onBeforeShow();

        void onClosed();
    }

    /**
     * Pairs a robot command with the robot's name, jid and command prefix, copied from the meta
     * info at construction. A null meta info leaves jid and name empty and the prefix null, which
     * filterSlashCommands skips.
     */
    public static class CommandItem {

        private String jid = "";
        private String screenName = "";
        private String prefix;
        private IMProtos.RobotCommand command;
        private int type;

        public CommandItem(ZmBuddyMetaInfo metaInfo, IMProtos.RobotCommand command) {
            this(metaInfo, command, TYPE_EMOJI_FALLBACK);
        }

        public void setJid(String jid) {
            this.jid = jid;
        }

        public String getJid() {
            return jid;
        }

        public String getScreenName() {
            return screenName;
        }

        public String getPrefix() {
            return prefix;
        }

        public int getType() {
            return type;
        }

        public CommandItem(ZmBuddyMetaInfo metaInfo, IMProtos.RobotCommand command, int type) {
            this.command = command;
            this.type = type;
            if (metaInfo != null) {
                screenName = metaInfo.getScreenName();
                jid = metaInfo.getJid();
                prefix = metaInfo.getRobotCmdPrefix();
            }
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setScreenName(String screenName) {
            this.screenName = screenName;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public IMProtos.RobotCommand getCommand() {
            return command;
        }

        public void setCommand(IMProtos.RobotCommand command) {
            this.command = command;
        }
    }

    /**
     * Builds rows for all four popup kinds from the list it was given, which is the outer
     * adapterItems, so the outer class must refill that list before notifying.
     */
    public class SlashCommandAdapter extends BaseAdapter {

        private static final String TAG_EMOJI_ITEM = "emoji_item";
        private static final String TAG_BUDDY_AT_ALL_ITEM = "everyone_item";
        private static final String TAG_GROUPS_ITEM = "group_item";

        /**
         * View type ids 0 to 7, matching ITEM_TYPE_COUNT. ListView recycles views per id, so each
         * builder gets back a view of its own layout.
         */
        private static final int ITEM_TYPE_AT_BUDDY = 0;
        private static final int ITEM_TYPE_AT_All_BUDDY = 1;
        private static final int ITEM_TYPE_AT_MENTION_GROUP = 2;
        private static final int ITEM_TYPE_SELECT_CHANNEL = 3;
        private static final int ITEM_TYPE_NORMAL_SLASH = 4;
        private static final int ITEM_TYPE_LAST_SLASH = 5;
        private static final int ITEM_TYPE_NOT_IN_CHANNEL_DIVIDER = 6;
        private static final int ITEM_TYPE_PLACE_HOLDER = 7;

        private static final int ITEM_TYPE_COUNT = 8;
        private Context context;
        private List<Object> mList = new ArrayList<>();
        private int mCommandType;
        private boolean isNotContainLastUsedSlash;
        private BuddyItemView.ActionClickListener mOnActionClickListner;
        private final ChatViewFactory mChatViewFactory;

        /**
         * Keeps the given list by reference rather than copying it.
         */
        public SlashCommandAdapter(Context context, List<Object> list, int type,
                                   ChatViewFactory mChatViewFactory) {
            mList = list;
            this.context = context;
            mCommandType = type;
            this.mChatViewFactory = mChatViewFactory;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        /**
         * Lets other components access the list data with this adapter. The list must not be modified.
         */
        public List<Object> getDataList() {
            return mList;
        }

        @Override
        public int getViewTypeCount() {
            return ITEM_TYPE_COUNT;
        }

        /**
         * The everyone row is enabled only when canAtAll allows it; other buddy rows are always
         * enabled.
         */
        @Override
        public boolean isEnabled(int position) {
            if (getItem(position) instanceof ZmBuddyMetaInfo) {
                ZmBuddyMetaInfo item = (ZmBuddyMetaInfo) getItem(position);
                if (item != null && StringUtils.isSameText(item.getJid(), EVERYONE_JID)) {
                    return canAtAll();
                }

                return true;
            }
            return super.isEnabled(position);
        }

        /**
         * Out-of-range positions, such as the footer, return null instead of throwing.
         */
        @Override
        public Object getItem(int position) {
            if (position >= 0 && position < mList.size()) {
                return mList.get(position);
            } else {
                return null;
            }
        }

        /**
         * Slash mode: type 4 gives the normal layout and anything else, including a missing item,
         * the last-used layout. Buddy mode: placeholder, everyone, mention group, divider, or
         * plain buddy. Channel and emoji modes: placeholder or the channel id.
         */
        @Override
        public int getItemViewType(int position) {
            if (mCommandType == TYPE_SLASH) {
                CommandItem item = (CommandItem) getItem(position);
                if (item == null) {
                    return ITEM_TYPE_LAST_SLASH;
                }
                if (item.type == ITEM_TYPE_NORMAL_SLASH) {
                    return ITEM_TYPE_NORMAL_SLASH;
                } else {
                    return ITEM_TYPE_LAST_SLASH;
                }
            } else if (mCommandType == TYPE_BUDDY) {
                if (getItem(position) instanceof PlaceHolder) {
                    return ITEM_TYPE_PLACE_HOLDER;
                } else {
                    ZmBuddyMetaInfo item = (ZmBuddyMetaInfo) getItem(position);
                    if (item != null && StringUtils.isSameText(item.getJid(), EVERYONE_JID)) {
                        return ITEM_TYPE_AT_All_BUDDY;
                    } else if (item != null && item.isMentionGroup()) {
                        return ITEM_TYPE_AT_MENTION_GROUP;
                    } else if (item != null && item.isNotInChannelDivider()) {
                        return ITEM_TYPE_NOT_IN_CHANNEL_DIVIDER;
                    } else {
                        return ITEM_TYPE_AT_BUDDY;
                    }
                }
            } else if (getItem(position) instanceof PlaceHolder) {
                return ITEM_TYPE_PLACE_HOLDER;
            }
            return ITEM_TYPE_SELECT_CHANNEL;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Picks a row builder by the popup's command type; a null builder result becomes an empty
         * View, so ListView gets a view for every position.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (position >= 0 && position <= getCount()) {
                View v = null;
                if (mCommandType == TYPE_BUDDY) {
                    v = createAtBuddyItemView(position, view, parent);
                } else if (mCommandType == TYPE_CHANNEL) {
                    v = createMMZoomGroupView(position, view, parent);
                } else if (mCommandType == TYPE_EMOJI) {
                    v = createEmojiItemView(position, view, parent);
                } else {
                    v = createSlashItemView(position, view, parent);
                }
                return v == null ? new View(context) : v;
            } else {
                return new View(context);
            }
        }

        /**
         * Normal rows show a robot header (avatar and name) on the first normal row: at position
         * 0, or at position 1 when row 0 is the last-used row. A later row shows the header, with
         * a blank spacer above it, only when its robot name differs from the row above. For [last,
         * A/x, A/y, B/z], A/x and B/z get headers and A/y does not.
         */
        @Nullable
        private View createSlashItemView(int position, View itemView, ViewGroup parent) {
            View contentView;
            int type = getItemViewType(position);

            if (itemView == null) {
                if (type == ITEM_TYPE_NORMAL_SLASH) {
                    contentView = LayoutInflater.from(context).inflate(R.layout.zm_mm_slash_command_item, parent,
                            false);
                } else {
                    contentView = LayoutInflater.from(context).inflate(R.layout.zm_mm_slash_command_last_item, parent,
                            false);
                }
            } else {
                contentView = itemView;
            }

            CommandItem item = (CommandItem) getItem(position);
            if (item == null) {
                return null;
            }

            StringBuilder contentDesc = new StringBuilder();
            if (type == ITEM_TYPE_NORMAL_SLASH) {
                View slash_command_item_top_blank = contentView.findViewById(R.id.slash_command_item_top_blank);
                ZMPrismAvatarView slash_command_item_owner_avatar = contentView.findViewById(
                        R.id.slash_command_item_owner_avatar);
                LinearLayout slash_command_item_owner_linear = contentView.findViewById(R.id.slash_command_item_owner_linear);
                TextView slash_command_item_owner = contentView.findViewById(R.id.slash_command_item_owner);
                TextView slash_command_item_command_prefix = contentView.findViewById(
                        R.id.slash_command_item_command_prefix);
                TextView slash_command_item_command = contentView.findViewById(R.id.slash_command_item_command);
                TextView slash_command_item_dec = contentView.findViewById(R.id.slash_command_item_dec);
                if (position == 0) {
                    slash_command_item_top_blank.setVisibility(View.GONE);
                    slash_command_item_owner_linear.setVisibility(View.VISIBLE);
                    slash_command_item_owner.setText(item.getScreenName());
                    displayAvatar(slash_command_item_owner_avatar, item.getJid());
                    contentDesc.append(slash_command_item_owner.getText().toString());
                    // A normal row at position 0 means there is no last-used row at the top.
                    // Position 1 then does not force a header and compares with the row above.
                    isNotContainLastUsedSlash = true;
                } else if (position >= 1) {
                    // A last-used row at position 0 comes before the first normal row, so position
                    // 1 always shows the header.
                    if (position == 1 && getItemViewType(0) != ITEM_TYPE_NORMAL_SLASH) {
                        slash_command_item_top_blank.setVisibility(View.GONE);
                        slash_command_item_owner_linear.setVisibility(View.VISIBLE);
                        slash_command_item_owner.setText(item.getScreenName());
                        displayAvatar(slash_command_item_owner_avatar, item.getJid());
                        contentDesc.append(slash_command_item_owner.getText().toString());
                    } else {
                        CommandItem lastItem = (CommandItem) getItem(position - 1);
                        if (item.getScreenName().equals(lastItem.getScreenName())) {
                            slash_command_item_owner_linear.setVisibility(View.GONE);
                            slash_command_item_top_blank.setVisibility(View.GONE);
                        } else {
                            slash_command_item_owner_linear.setVisibility(View.VISIBLE);
                            slash_command_item_owner.setText(item.getScreenName());
                            slash_command_item_top_blank.setVisibility(View.VISIBLE);
                            displayAvatar(slash_command_item_owner_avatar, item.getJid());
                            contentDesc.append(slash_command_item_owner.getText().toString());
                        }
                    }
                } else {
                    slash_command_item_top_blank.setVisibility(View.GONE);
                    slash_command_item_owner_linear.setVisibility(View.GONE);
                }
                slash_command_item_command_prefix.setText(item.getPrefix());
                contentDesc.append(" ").append(slash_command_item_command_prefix.getText().toString());

                if (item.getCommand() != null) {
                    slash_command_item_command.setText(item.getCommand().getCommand());
                    contentDesc.append(" ").append(slash_command_item_command.getText().toString());
                    if (TextUtils.isEmpty(item.getCommand().getShortDescription())) {
                        slash_command_item_dec.setVisibility(View.GONE);
                    } else {
                        slash_command_item_dec.setVisibility(View.VISIBLE);
                        slash_command_item_dec.setText(item.getCommand().getShortDescription());
                        contentDesc.append(", ").append(slash_command_item_dec.getText().toString());
                    }
                }
            } else {
                // Last-used rows show the prefix and the command text with the prefix removed and
                // left untrimmed: prefix '/jira' with command '/jira create' shows ' create', and
                // a command equal to its prefix shows nothing.
                TextView slash_command_item_last_used_prefix = contentView.findViewById(
                        R.id.slash_command_item_last_used_prefix);
                TextView slash_command_item_last_used = contentView.findViewById(R.id.slash_command_item_last_used);
                TextView slash_command_item_last_used_title = contentView.findViewById(
                        R.id.slash_command_item_last_used_title);

                String prefix = item.getPrefix();
                slash_command_item_last_used_prefix.setText(prefix);
                contentDesc.append(slash_command_item_last_used_title.getText()).append(" ");

                contentDesc.append(prefix);
                String command = item.getCommand().getCommand();
                if (TextUtils.equals(prefix.trim(), command.trim())) {
                    command = "";
                } else if (command.startsWith(prefix)) {
                    command = command.replace(prefix, "");
                }
                slash_command_item_last_used.setText(command);
                contentDesc.append(command);
            }

            if (context != null) {
                contentView.setContentDescription(contentDesc.toString());
            }
            return contentView;
        }

        /**
         * Draws the robot's avatar only when the view exists, the jid is non-empty and the buddy
         * resolves to meta info.
         */
        private void displayAvatar(@Nullable ZMPrismAvatarView prismAvatarView, String jid) {
            if (prismAvatarView != null && !TextUtils.isEmpty(jid)) {
                ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
                if (zoomMessenger != null) {
                    ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
                    ZmBuddyMetaInfo metaInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy, dataProvider);
                    if (metaInfo != null) {
                        ((AvatarController) dataProvider.getAvatarController(prismAvatarView))
                                .showBuilder(ChatAppPictureUtils.createAvatarBuilder(metaInfo));
                    }
                }
            }
        }


        /**
         * Special rows go to their own builders; plain buddies are built by ContactInfoResolver,
         * given the signature and accessibility text, then the action button state.
         */
        @Nullable
        private View createAtBuddyItemView(int position, View convertView, ViewGroup parent) {

            int type = getItemViewType(position);

            if (type == ITEM_TYPE_AT_All_BUDDY) {
                return createEveryoneItemView(position, convertView, parent);
            } else if (type == ITEM_TYPE_AT_MENTION_GROUP) {
                return this.createMentionGroupItemView(position, convertView, parent);
            }else if (type == ITEM_TYPE_NOT_IN_CHANNEL_DIVIDER) {
                return this.createNotInChannelDividerItemView(convertView);
            } else if (type == ITEM_TYPE_PLACE_HOLDER) {
                return this.createPlaceHolderItemView(convertView);
            }

            ZmBuddyMetaInfo item = (ZmBuddyMetaInfo) getItem(position);
            if (item == null) {
                return null;
            }

            BuddyItemView view = ContactInfoResolver.createBuddyItemView(context, convertView, item,
                    false, false, true, viewFactory, dataProvider);
            if (view != null) {

                if (!TextUtils.isEmpty(item.getSignature())) {
                    view.setSignature(item.getSignature());
                }

                if (context != null) {
                    view.setContentDescription(view.getDescription());
                }
            }

            if (view == null) {
                return null;
            }

            // The action button follows the subclass rule for this buddy; the listener is attached
            // and the state refreshed only when a listener was set.
            view.setActionVisible(shouldShowBuddy(item));

            if (mOnActionClickListner != null) {
                view.setOnActionClickListner(mOnActionClickListner);
                view.refreshActionState();
            }

            onItemBound(view);
            return view;
        }

        /**
         * Used by both tap handlers to keep the popup open when the divider is tapped.
         */
        public boolean isDividerItem(int position){
            return getItemViewType(position) == ITEM_TYPE_NOT_IN_CHANNEL_DIVIDER;
        }

        /**
         * Shows chat or channel wording depending on whether the session is a room. The info icon
         * posts a dialog with the matching explanation.
         */
        private View createNotInChannelDividerItemView(View convertView) {

            ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
            // A missing messenger counts as not a chat, so the channel wording is used.
            boolean isChat = zoomMessenger != null && !zoomMessenger.isRoom(MMSlashCommandPopupView.this.sessionId);
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.zm_mm_slash_command_not_in_channel_divider, null);
            }

            if (convertView != null) {
                TextView tvDivider = (TextView) convertView.findViewById(R.id.tv_divider);
                ImageView imToolTip = convertView.findViewById(R.id.iv_not_in_channel_tip);
                if (imToolTip != null) {
                    boolean isFinalIsChat = isChat;
                    imToolTip.setOnClickListener((clicked) -> {
                        imToolTip.post(new Runnable() {
                            @Override
                            public void run() {
                                SlashCommandAdapter.this.showNotInChannelTipDialog(clicked, isFinalIsChat);
                            }
                        });
                    });
                }
                if (tvDivider != null) {
                    tvDivider.setText(getNotInDividerText(isChat));
                }
            }

            return convertView;
        }

        private void showNotInChannelTipDialog(@NonNull View anchor, boolean isChat) {
            CommonDialog.Builder builder = new CommonDialog.Builder(anchor.getContext());
            builder.setMessage(isChat ?
                    R.string.zm_mm_mention_not_in_chat_tip_827736 : R.string.zm_mm_mention_not_in_channel_tip_827736)
                    .setPositiveButton(R.string.zm_btn_ok, null).create().show();
        }

        /**
         * Everyone row: an at-all avatar, a title of '@' plus the label and a member count, and a
         * description that says whether at-all is allowed.
         */
        @Nullable
        private View createEveryoneItemView(int position, View convertView, ViewGroup parent) {

            if (convertView == null || !TAG_BUDDY_AT_ALL_ITEM.equals(convertView.getTag())) {
                convertView = View.inflate(context, R.layout.zm_contacts_group_item, null);
                convertView.setTag(TAG_BUDDY_AT_ALL_ITEM);
            }

            ZMPrismAvatarView avatarView = convertView.findViewById(R.id.avatarView);
            ZmSessionBriefInfoTitleView sessionListItemView = convertView.findViewById(R.id.sessionListItemView);
            TextView sessionTitleText = null;
            if (sessionListItemView != null) {
                sessionTitleText = sessionListItemView.getTitleView(viewFactory);
            }
            TextView tvGroupDesc =
                    ChatAppPictureUtils.findDescriptionView(convertView, viewFactory.getChatViewFactory());

            View txtMemberNo = convertView.findViewById(R.id.txtMemberNo);
            txtMemberNo.setVisibility(View.GONE);

            View check = convertView.findViewById(R.id.check);
            check.setVisibility(View.GONE);

            // The count is the group member count, or the restricted list size plus one. In an
            // audited group it drops by one, not below zero: 10 members give 9.
            int count = 0;
            if (CollectionUtils.isEmpty((Collection<?>) restrictedJids)) {
                count = dataProvider.getGroupMemberCount(sessionId);
            } else {
                count = restrictedJids.size() + 1;
            }

            ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
            if (!StringUtils.isEmptyOrNull(sessionId) && zoomMessenger != null) {
                ZoomGroup group = zoomMessenger.getGroupById(sessionId);
                if (group != null) {
                    if (group.isAudited()) {
                        // do not count myself in an audited group
                        count = count - 1;
                        count = Math.max(count, 0);
                    }
                }
            }

            AvatarController c = (AvatarController) dataProvider.getAvatarController(avatarView);
            c.showBuilder(new AvatarController.Builder(0).setPlaceholderAndColorSeed(R.drawable.zm_ic_avatar_at_all, null));

            if (sessionTitleText != null) {
                if (context != null) {
                    String mName = context.getString(R.string.zm_lbl_select_everyone_127953);
                    sessionTitleText.setText(String.format("@%s (%d)", mName, count));
                }

                if (tvGroupDesc != null) {
                    // When at-all is not allowed, the title and description are greyed and
                    // disabled, with wording that depends on whether the session is a PMC group.
                    if (canAtAll()) {
                        if (context != null) {
                            tvGroupDesc.setText(context.getString(R.string.zm_mm_msg_at_all_desc_127952));
                        }
                    } else {
                        if (context != null) {

                            boolean treatAsChat = zoomMessenger != null && zoomMessenger.isPMCGroup(sessionId);
                            tvGroupDesc.setText(treatAsChat ? context.getString(R.string.zm_mm_msg_at_all_disabled_for_chat_1004829) : context.getString(R.string.zm_mm_msg_at_all_disabled_467643));
                            sessionTitleText.setTextColor(context.getColor(R.color.zm_text_disable));
                            tvGroupDesc.setTextColor(context.getColor(R.color.zm_text_disable));
                        }
                        sessionTitleText.setEnabled(false);
                        tvGroupDesc.setEnabled(false);
                    }
                    tvGroupDesc.setVisibility(View.VISIBLE);
                    convertView.setContentDescription(sessionTitleText.getText().toString() + tvGroupDesc.getText().toString());
                }
            }
            return convertView;
        }

        /**
         * Mention group row: the title is '@' plus the group name and count, and the description
         * lists up to three member names, then '+ n' for the rest. Missing data for the item,
         * messenger, manager or group info returns null.
         */
        @Nullable
        private View createMentionGroupItemView(int position, View convertView, ViewGroup parent) {
            // use same UI as with at-all
            if (convertView == null || !TAG_BUDDY_AT_ALL_ITEM.equals(convertView.getTag())) {
                convertView = View.inflate(context, R.layout.zm_contacts_group_item, null);
                convertView.setTag(TAG_BUDDY_AT_ALL_ITEM);
            }
            ZMPrismAvatarView avatarView = convertView.findViewById(R.id.avatarView);
            ZmSessionBriefInfoTitleView sessionListItemView = convertView.findViewById(R.id.sessionListItemView);
            TextView sessionTitleText = null;
            if (sessionListItemView != null) {
                sessionTitleText = sessionListItemView.getTitleView(viewFactory);
            }
            TextView tvGroupDesc =
                    ChatAppPictureUtils.findDescriptionView(convertView, mChatViewFactory);

            View txtMemberNo = convertView.findViewById(R.id.txtMemberNo);
            txtMemberNo.setVisibility(View.GONE);

            View check = convertView.findViewById(R.id.check);
            check.setVisibility(View.GONE);

            ZmBuddyMetaInfo item = (ZmBuddyMetaInfo) getItem(position);
            if (item == null || StringUtils.isEmptyOrNull(item.getJid())) {
                return null;
            }

            ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
            if (zoomMessenger == null) {
                return null;
            }

            MentionGroupMgr mentionGroupMgr = zoomMessenger.getMentionGroupMgr();
            if (mentionGroupMgr == null) {
                return null;
            }

            IMProtos.MentionGroupInfo groupInfo = mentionGroupMgr.getMentionGroupInfo(item.getJid());
            if (groupInfo == null) {
                return null;
            }

            String memberNumber = String.format("@%s (%d)", groupInfo.getName(), groupInfo.getCount());

            StringBuilder groupDescBuilder = new StringBuilder();

            List<String> groupMembers = mentionGroupMgr.getMentionGroupMembers(groupInfo.getId());

            // index advances for every member, resolved or not, so only the first three members
            // can supply names.
            int index = 0;
            for (String member : groupMembers) {

                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(member);
                if (buddy != null) {
                    ZmBuddyMetaInfo metaInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy, dataProvider);
                    if (metaInfo != null) {
                        if(index == 0) {
                            groupDescBuilder.append(metaInfo.getScreenName());
                        }else if(index <= 2){
                            groupDescBuilder.append(", ").append(metaInfo.getScreenName());
                        }else{
                            break;
                        }
                    }
                }

                ++index;
            }

            // For five members the description reads like 'A, B, C + 2'.
            if (groupMembers.size() > 3) {
                groupDescBuilder.append(" + ").append(groupMembers.size() - 3);
            }

            AvatarController c = (AvatarController) dataProvider.getAvatarController(avatarView);
            c.showBuilder(new AvatarController.Builder(0).setPlaceholderAndColorSeed(R.drawable.zm_ic_avatar_at_all, null));

            if (sessionTitleText != null) {
                sessionTitleText.setText(memberNumber);
                if (tvGroupDesc != null) {
                    tvGroupDesc.setText(groupDescBuilder.toString());
                    tvGroupDesc.setVisibility(View.VISIBLE);
                    convertView.setContentDescription(sessionTitleText.getText().toString() + tvGroupDesc.getText().toString());
                }
            }

            return convertView;
        }

        /**
         * Channel row: the avatar depends on room, PMC or plain group; the title is the group name
         * with the filter highlighted, and the muted and archived state is shown on the title
         * view.
         */
        @Nullable
        private View createMMZoomGroupView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == ITEM_TYPE_PLACE_HOLDER) {
                return createPlaceHolderItemView(convertView);
            }

            MMZoomGroup item = (MMZoomGroup) getItem(position);
            if (item == null) {
                return null;
            }

            if (convertView == null || !TAG_GROUPS_ITEM.equals(convertView.getTag())) {
                convertView = View.inflate(context, R.layout.zm_contacts_group_item, null);
                convertView.setTag(TAG_GROUPS_ITEM);
            }

            ZMPrismAvatarView avatarView = convertView.findViewById(R.id.avatarView);
            ZmSessionBriefInfoTitleView sessionListItemView = convertView.findViewById(R.id.sessionListItemView);
            TextView sessionTitleText = null;
            if (sessionListItemView != null) {
                sessionTitleText = sessionListItemView.getTitleView(viewFactory);
            }
            View tvGroupDesc =
                    ChatAppPictureUtils.findDescriptionView(convertView, mChatViewFactory);
            ImageView imgE2EFlag = convertView.findViewById(R.id.imgE2EFlag);
            CheckedTextView check = convertView.findViewById(R.id.check);

            check.setVisibility(View.GONE);

            imgE2EFlag.setVisibility(item.isE2E() ? View.VISIBLE : View.GONE);

            SessionItemState sessionItemState = new SessionItemState();

            AvatarController c = (AvatarController) dataProvider.getAvatarController(avatarView);

            // Rooms use the channel icon only for icon type 0, falling back to the room
            // placeholder.
            if(item.isRoom()){
                IMProtos.ChannelIconInfo channelIconInfo = item.getChannelIconInfo();
                String channelIconId = null;
                if (channelIconInfo != null) {
                    if (channelIconInfo.getChannelIconType() == 0) {
                        channelIconId = channelIconInfo.getChannelIconId();
                    }
                }
                AvatarController.Builder builder = new AvatarController.Builder(0).setPlaceholderAndColorSeed(R.drawable.zm_ic_avatar_room, null);
                if (!StringUtils.isEmptyOrNull(channelIconId)) {
                    builder.setChannelIcon(channelIconId, ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.zm_v2_svg_avatar_group2));
                }
                c.showBuilder(builder);
            }else if(item.isPMCGroup()) {
                if(item.isPMCRecurring()){
                    c.showBuilder(new AvatarController.Builder(0).setPlaceholderAndColorSeed(R.drawable.zm_ic_pmc_recurring, null));
                } else {
                    c.showBuilder(new AvatarController.Builder(0).setPlaceholderAndColorSeed(R.drawable.zm_ic_pmc, null));
                }
            } else {
                c.showBuilder(new AvatarController.Builder(0).setPlaceholderAndColorSeed(R.drawable.zm_ic_avatar_group, null));
            }

            String groupName = item.getGroupName();
            if (sessionTitleText != null) {
                if (context != null) {
                    sessionTitleText.setTextColor(ContextCompat.getColor(context, item.isMuted() ? R.color.zm_v2_txt_secondary :
                            R.color.zm_v2_txt_primary_color));
                }
                // General shared-space channels show the localized general label with the channel
                // name in parentheses.
                if(item.isGeneralSharedSpaceChannel()){
                    String channelName = item.getGroupName();
                    if(!StringUtils.isEmptyOrNull(channelName)) {
                        groupName = MMSlashCommandPopupView.this.context.getString(R.string.zm_shared_spaces_general_channel_636397) + " (" + channelName + ")";
                        }
                }
                // Highlights the first case-insensitive match of the filter: for 'Design Team' and
                // filter 'team', characters 7 to 11 get the action colour and bold.
                if (!StringUtils.isEmptyOrNull(filterText) && !TextUtils.isEmpty(groupName)) {
                    final int iLength = filterText.length();
                    final int iStartAt = groupName.toLowerCase().indexOf(filterText.toLowerCase());
                    final int iEndAt = iStartAt + iLength;
                    if ((iStartAt >= 0) && (iEndAt <= groupName.length())) {
                        ForegroundColorSpan primaryColor = new ForegroundColorSpan(
                                ContextCompat.getColor(MMSlashCommandPopupView.this.context, R.color.zm_v2_txt_action));
                        StyleSpan fontWeightBold = new StyleSpan(Typeface.BOLD);

                        SpannableStringBuilder spannableString = new SpannableStringBuilder(groupName);
                        spannableString.setSpan(primaryColor, iStartAt, iEndAt,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(fontWeightBold, iStartAt, iEndAt,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sessionTitleText.setText(spannableString);
                    } else {
                        sessionTitleText.setText(groupName);
                    }
                } else {
                    sessionTitleText.setText(groupName);
                }

            }

            if (tvGroupDesc != null) {
                tvGroupDesc.setVisibility(View.GONE);
            }

            // Content description wraps the title text in the group and tab accessibility strings.
            if (sessionTitleText != null) {
                Object[] args = {context.getResources()
                        .getString(R.string.zm_accessibility_group_pre_77383, sessionTitleText.getText().toString())};
                convertView.setContentDescription(context.getString(R.string.zm_description_tab_selected, args));
            }

            sessionItemState.setMuted(item.isMuted());
            sessionItemState.setArchived(item.isArchive());

            if (sessionListItemView != null) {
                sessionListItemView.setItemState(sessionItemState, false);
            }
            return convertView;
        }


        /**
         * Emoji row: a text glyph or a loaded image, plus the short name with the filter
         * highlighted.
         */
        @Nullable
        private View createEmojiItemView(int position, View convertView, ViewGroup parent) {

            CommonEmoji item = (CommonEmoji) getItem(position);
            if (convertView == null || !TAG_EMOJI_ITEM.equals(convertView.getTag())) {
                convertView = View.inflate(context, R.layout.zm_contacts_emoji_item, null);
                convertView.setTag(TAG_EMOJI_ITEM);
            }

            EmojiTextView emojiTextView = viewFactory.getChatViewFactory().getEmojiTextView(
                    convertView, R.id.subEmojiTextView, R.id.inflatedEmojiTextView);
            if (emojiTextView == null) {
                ErrorReporter.reportError("emojiTextView is null");
            } else {
                ViewGroup.LayoutParams lp = emojiTextView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                emojiTextView.setLayoutParams(lp);
                emojiTextView.setGravity(Gravity.CENTER);
                emojiTextView.setTextSize(24.0f);
            }

            ImageView imgDot = convertView.findViewById(R.id.image);
            TextView shortName = convertView.findViewById(R.id.shortcut);

            if (item == null || emojiTextView == null) {
                return convertView;
            }

            String shortcut = StringUtils.safeString(item.getShortName());
            emojiTextView.setText(item.getDisplayText());
            emojiTextView.setContentDescription(shortcut);
            imgDot.setContentDescription(shortcut);
            // Emoji without an image path show as text; the others show the image and hide the
            // text view.
            if (StringUtils.isEmptyOrNull(item.getImagePath())) {
                emojiTextView.setVisibility(View.VISIBLE);
                imgDot.setVisibility(View.GONE);
                EmojiAvatarUtils.clearImage(imgDot);
            } else {
                emojiTextView.setVisibility(View.GONE);
                imgDot.setVisibility(View.VISIBLE);
                EmojiAvatarUtils.loadImage(dataProvider, imgDot, item.getImagePath());
            }
            String emojiShorcut = item.getShortName();
            if (StringUtils.isEmptyOrNull(emojiShorcut)) {
                shortName.setText(emojiShorcut);
            } else if (StringUtils.isEmptyOrNull(filterText)) {
                shortName.setText(emojiShorcut);
            } else {
                // The match here is case-sensitive: for ':smile:' and filter 'mil', characters 2
                // to 5 are highlighted, and a filter that is not found leaves plain text.
                int start = emojiShorcut.indexOf(filterText);
                int end = start + filterText.length();

                // key not match this emoji
                if (start < 0 || end > emojiShorcut.length()) {
                    shortName.setText(emojiShorcut);
                    return convertView;
                }
                ForegroundColorSpan primaryColor = new ForegroundColorSpan(
                        ContextCompat.getColor(MMSlashCommandPopupView.this.context, R.color.zm_v2_txt_action));
                StyleSpan fontWeightBold = new StyleSpan(Typeface.BOLD);

                SpannableStringBuilder spannableString = new SpannableStringBuilder(item.getShortName());
                spannableString.setSpan(primaryColor, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(fontWeightBold, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shortName.setText(spannableString);
            }

            return convertView;
        }

        /**
         * Placeholder rows reuse any recycled view; ListView hands back a placeholder view, since
         * these rows have their own type id.
         */
        @Nullable
        private View createPlaceHolderItemView(View convertView) {
            if (convertView != null) {
                return convertView;
            } else {
                return View.inflate(context, R.layout.zm_mm_slash_command_place_holder, null);
            }
        }

        /**
         * Replaces the list reference, after which the adapter no longer reads the outer
         * adapterItems.
         */
        public void setData(List<Object> data) {
            mList = data;
            notifyDataSetChanged();
        }

        public void setOnActionClickListner(BuddyItemView.ActionClickListener onActionClickListner) {
            this.mOnActionClickListner = onActionClickListner;
        }
    }

    /**
     * Restricted lists always allow at-all. Otherwise it needs a known group: sub-CMC groups use
     * their own check; option 0 allows everyone; option 1 allows owners, admins and sub-admins;
     * any other option, or no property, denies.
     */
    private boolean canAtAll() {
        if (!CollectionUtils.isEmpty((Collection<?>) restrictedJids)) {
            return true;
        }

        ZoomMessenger zoomMessenger = dataProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        ZoomGroup group = zoomMessenger.getGroupById(sessionId);
        if (group == null) {
            return false;
        }

        if (group.isSubCmc()) {
            return group.canIUseAtAllInSubCmc();
        }

        IMProtos.zGroupProperty zGroupProperty = group.getGroupProperty();
        if (zGroupProperty != null) {
            int option = zGroupProperty.getAtAllOption();
            if (option == 0) {
                return true;
            } else if (option == 1) {
                return (group.amIGroupOwner() || group.amIGroupAdmin() || group.amIGroupSubAdmin())
                        && true;
            }
        }
        return false;
    }

    /**
     * Marker row type; one instance is added several times, and removePlaceHolders drops all of
     * them by type.
     */
    public static class PlaceHolder {
    }

    /**
     * startIndex receives the token start from extractFilter (-1 after an earlier selection), and
     * endIndex receives the row position.
     */
    public interface CommandClickListener {
        void onCommandClick(Object item, int startIndex, int endIndex);
    }
}
