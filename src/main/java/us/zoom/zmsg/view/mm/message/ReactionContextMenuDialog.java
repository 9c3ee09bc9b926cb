/*
 * Shows a context menu for one chat message with a reaction header and a row of sample reaction
 * emojis, built on the base context-menu dialog. Callers fill a Builder and pass it to setup,
 * which copies its values into fields that onViewCreated reads. onViewCreated binds the header and
 * sample views and registers a messenger UI listener. After the first layout it measures every
 * section, limits the menu list to the available height and positions the header over the anchor.
 * Clicks are forwarded to the menu listener, and the emoji and header-offset callbacks reach it
 * only when it implements ReactionMenuListener.
 */
package us.zoom.zmsg.view.mm.message;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ChatMessageActions;
import us.zoom.proguard.ChatSessionPropertiesStore;
import us.zoom.proguard.CommonEmoji;
import us.zoom.proguard.ContextMenuItem;
import us.zoom.proguard.DisplayUtils;
import us.zoom.proguard.ActionMenuItem;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.AvatarContract;
import us.zoom.proguard.EmojiPanelListener;
import us.zoom.proguard.MenuItemListener;
import us.zoom.proguard.MessageClickData;
import us.zoom.proguard.MessageItem;
import us.zoom.proguard.MessageItemData;
import us.zoom.proguard.OperateEmoji;
import us.zoom.proguard.StringUtils;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.chatapp.model.ChatAppInfo;
import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.ptapp.IZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener;
import us.zoom.zmsg.view.BaseContextMenuDialog;
import us.zoom.zmsg.view.emoji.CommonIEmojiPanelView;
import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.ReactionEmojiContextMenuHeaderView;
import us.zoom.zmsg.view.mm.ReactionEmojiSampleView;

/**
 * Implements the message-action, emoji-panel and sample-emoji callbacks so the views hosted in
 * this dialog report their clicks back here.
 */
public abstract class ReactionContextMenuDialog extends BaseContextMenuDialog
    implements AbsMessageView.OnMessageActionListener, EmojiPanelListener,
    ReactionEmojiSampleView.OnReactionEmojiSampleListener, AvatarContract {
  protected LinearLayout headerLayout;

  protected CommonIEmojiPanelView emojiPanel;

  /**
   * Looked up in onViewCreated and null before then, so onSlide and the layout pass check it
   * first.
   */
  @Nullable private ReactionEmojiContextMenuHeaderView headerView;

  @Nullable private ConstraintLayout emojiPanelLayout;

  @Nullable private ReactionEmojiSampleView reactionEmojiSampleView;

  private MessageItem messageItem;

  /**
   * Anchor values are compared with the display height and status bar height, so they are screen
   * pixels; anchorY can be negative when the anchor sits above the screen.
   */
  private int anchorX;
  private int anchorY;
  private int anchorHeight;

  private ChatSessionPropertiesStore chatSessionPropertiesStore;

  /**
   * Also defaults to true in Builder; when false, a row click is forwarded but the dialog stays
   * open.
   */
  private boolean dismissOnItemClick = true;

  /**
   * Passed to the adapter and also suppresses the 48dp start indent of the header.
   */
  private boolean hideHeaderMargin = false;

  private boolean showHeader = true;

  private boolean showSampleView = true;

  /**
   * The header offset is computed once from display size and anchor coordinates, so the dialog
   * closes instead of keeping a stale layout.
   */
  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    dismiss();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.zm_reaction_context_menu_dialog, container, false);
  }

  @Override
  public void onDetach() {
    // Resets the offset to 0 so the listener can undo any shift it applied for the header.
    // Removing the messenger listener pairs with the addListener call at the end of onViewCreated.
    if (menuAdapter != null && menuAdapter.hasHeader() && menuListener instanceof ReactionMenuListener) {
      ((ReactionMenuListener) menuListener).onHeaderOffsetChanged(0);
    }
    getMessengerInst().getMessengerUIListenerMgr().removeListener(messengerUIListener);
    super.onDetach();
  }

  @Override
  protected void onSlide(View contentView, float slideOffset) {

    if (headerView == null) {
      return;
    }

    // Same conditions that decide header visibility in onViewCreated; a hidden header is never
    // toggled here.
    if (!showHeader || menuAdapter == null || !menuAdapter.hasHeader() || menuStyle == 2) {
      return;
    }

    // The header appears only at full expansion, fading in over 300 ms. Any other offset hides it
    // at once as INVISIBLE, which keeps its space in the layout.
    if (slideOffset == 1f) {
      if (headerView.getVisibility() != View.VISIBLE) {
        headerView.setVisibility(View.VISIBLE);
        final AlphaAnimation animation = new AlphaAnimation(0f, 1f);

        animation.setDuration(300);
        headerView.startAnimation(animation);
      }
    } else {
      if (headerView.getVisibility() != View.INVISIBLE) {
        headerView.clearAnimation();
        headerView.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Dismisses when the shortcut set changes and patches a single row when a shortcut icon finishes
   * downloading.
   */
  private final IZoomMessengerUIListener messengerUIListener = new SimpleZoomMessengerUIListener() {
    @Override
    public void Notify_MessageShortcutsUpdate() {
      // The state-loss variant is used because this notification can arrive after the host has
      // saved its instance state.
      dismissAllowingStateLoss();
    }

    @Override
    public void Notify_MessageShotcutIconDownloaded(ZMsgProtos.OneChatAppShortcutIcon icon) {
      if (menuAdapter == null) {
        return;
      }

      String actionId = icon.getActionId();
      String robotJid = icon.getRobotId();
      // Picks the dark or light icon path to match the current theme.
      String path = ActivityUtils.isDarkMode() ? icon.getDarkIconPath() : icon.getIconPath();

      // The cast assumes every adapter row is an ActionMenuItem. Only rows with action 84 whose
      // extra data is a ChatAppInfo are examined, and both the robot id and the action id must
      // match.
      List<ActionMenuItem> items = (List<ActionMenuItem>) menuAdapter.getData();

      for (int i = 0; i < items.size(); i++) {

        ActionMenuItem menuItem = items.get(i);

        if (menuItem.getAction() != 84)
          continue;

        Object obj = items.get(i).getExtraData();
        if (!(obj instanceof ChatAppInfo))
          continue;

        ChatAppInfo chatAppInfo = (ChatAppInfo)obj;
        String info = chatAppInfo.getRobotJid();
        if (StringUtils.isSameString(robotJid, info) && StringUtils.isSameString(actionId, chatAppInfo.getActionId())) {

          menuItem.setIconPath(path);

          // 更新该行即可，不需要更新整个 dialog
          menuAdapter.notifyItemChanged(i);
          // Stops at the first matching row.
          break;
        }
      }
    }

  };

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without a ChatMessageActions adapter, everything below is skipped: header, sample view,
    // layout pass and the messenger listener.
    if (!(menuAdapter instanceof ChatMessageActions)) {
      return;
    }

    ((ChatMessageActions) menuAdapter).setHideMargin(hideHeaderMargin);

    headerLayout = view.findViewById(R.id.reaction_header_layout);
    headerView = view.findViewById(R.id.header_view);
    emojiPanelLayout = view.findViewById(R.id.emoji_panel_layout);

    // On large screens the emoji panel is capped at half the display width.
    if (context != null && ActivityUtils.isLargeScreen(context)
        && emojiPanelLayout != null) {
      emojiPanelLayout.setMaxWidth(ActivityUtils.getDisplayWidth(context)
          / 2);
    }

    reactionEmojiSampleView = view.findViewById(R.id.reaction_emoji_sample_view);
    refreshReactionSampleView();

    // Header is shown only when enabled, present in the adapter and menuStyle is not 2.
    boolean showHeaderView = showHeader && menuAdapter.hasHeader() && menuStyle != 2;

    if (headerView != null) {
      headerView.setVisibility(showHeaderView ? View.VISIBLE : View.GONE);
      View contentView = headerView.getContentView();
      if (contentView != null) {
        // Tapping the header content dismisses the dialog.
        contentView.setOnClickListener(view1 -> dismiss());
      }

      if (showHeaderView && messageItem != null && messageItem.needHeaderIndent) {
        RelativeLayout.LayoutParams lp =
            (RelativeLayout.LayoutParams) headerView.getLayoutParams();
        if (!hideHeaderMargin) {
          // Indents the header 48dp when the message item asks for it, unless margins are hidden.
          lp.setMarginStart(ActivityUtils.dip2px(context, 48));
        }
      }

      if (showHeaderView) {
        headerView.bindHeader(messageItem, anchorX, anchorY, anchorHeight, this);
      }
    }

    if (emojiPanelLayout != null) {
      final boolean showHeader = showHeaderView;
      // Measured heights exist only after layout. The listener removes itself first, so this pass
      // runs once.
      emojiPanelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          emojiPanelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

          // Every measured view must exist; otherwise neither the menu cap nor the header position
          // is applied.
          if (context == null || headerView == null
              || reactionEmojiSampleView == null
              || menuListView == null || extraMenuView == null || titleView == null) {
            return;
          }

          ViewGroup.MarginLayoutParams headerViewLp =
              (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();

          ViewGroup.MarginLayoutParams sampleViewLp =
              (ViewGroup.MarginLayoutParams) reactionEmojiSampleView.getLayoutParams();

          ViewGroup.MarginLayoutParams emojiPanelLp =
              (ViewGroup.MarginLayoutParams) menuListView.getLayoutParams();

          ViewGroup.MarginLayoutParams recentMenuLp =
              (ViewGroup.MarginLayoutParams) extraMenuView.getLayoutParams();

          ViewGroup.MarginLayoutParams titleOptionLp =
              (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();

          int screenHeight = ActivityUtils.getDisplayHeight(context);
          int statusBarHeight = DisplayUtils.getStatusBarHeight(context);

          int emojiPanelMinHeight = anchorHeight;
          int headerViewHeight;
          // Each section's height is its top and bottom margins plus its measured height, or 0
          // when it is GONE.
          if (titleView.getVisibility() != View.GONE) {
            headerViewHeight = titleOptionLp.topMargin + titleOptionLp.bottomMargin + titleView
                .getMeasuredHeight();
          } else {
            headerViewHeight = 0;
          }

          int sampleViewHeight;
          if (reactionEmojiSampleView.getVisibility() != View.GONE) {
            sampleViewHeight = sampleViewLp.topMargin + sampleViewLp.bottomMargin + reactionEmojiSampleView
                .getMeasuredHeight();
          } else {
            sampleViewHeight = 0;
          }

          int extMenuHeight;
          if (extraMenuView.getVisibility() != View.GONE) {
            extMenuHeight = recentMenuLp.topMargin + recentMenuLp.bottomMargin + extraMenuView.getMeasuredHeight();
          } else {
            extMenuHeight = 0;
          }

          int contentHeight;
          if (menuListView.getVisibility() != View.GONE) {
            contentHeight = emojiPanelLp.topMargin + emojiPanelLp.bottomMargin + menuListView.getMeasuredHeight();
          } else {
            contentHeight = 0;
          }

          if (menuListView != null) {
            int margin48 = ActivityUtils.dip2px(context, 48F);
            // Available list height is the screen height minus the status bar, title, sample row,
            // extra menu and a 48dp reserve.
            int screenOccupiedHeight = screenHeight - statusBarHeight - headerViewHeight - sampleViewHeight
                - extMenuHeight - margin48;
            if (screenOccupiedHeight < contentHeight) {
              // Converts the available height into a fractional row count. For example, 600 px
              // available with a 120 px minimum row height gives 5.0 rows.
              float menuCount = screenOccupiedHeight / (float) getResources()
                  .getDimension(R.dimen.zm_action_sheet_menu_min_height);
              menuListView.setMenuCount(menuCount);
              if (menuListView.getVisibility() != View.GONE) {
                // Re-reads the list height after the row count changes so the header calculation
                // below uses it.
                contentHeight = emojiPanelLp.topMargin + emojiPanelLp.bottomMargin + menuListView.getMeasuredHeight();
              }
            }
          }

          // Without a header, only the list cap applies.
          if (!showHeader) {
            return;
          }

          // Required height is the anchor height plus the larger of all sections plus 8dp, or
          // 270dp. For example, with anchorHeight 200, sections of 900 and density 3: max(924,
          // 810) + 200 = 1124.
          emojiPanelMinHeight =
              anchorHeight + Math.max(
                  sampleViewHeight + headerViewHeight + contentHeight + extMenuHeight + ActivityUtils.dip2px(context, 8), ActivityUtils.dip2px(context, 270));

          // Space from the anchor's top down is the screen height minus anchorY, or the whole
          // screen height when anchorY is 0 or negative. With screen 2400 and anchorY 1500 this is
          // 900.
          int topAreaHeight = screenHeight;
          if (anchorY > 0) {
            topAreaHeight -= anchorY;
          }
          // If everything fits, the header is placed at the anchor's own position below the status
          // bar and no shift is reported.
          if (topAreaHeight >= emojiPanelMinHeight) {
            headerViewLp.topMargin = (anchorY - statusBarHeight);
            headerView.setLayoutParams(headerViewLp);
            return;
          }

          int emptyViewHeight;
          // 特殊情况，如果header在屏幕外的话，这个时候filter的top已经不是rect.top了，要计算下，否则计算结果错误
          if (anchorY < 0) {
            // When the anchor is above the screen, the shift is the part of the anchor that ends
            // below the panel's top, plus the header's bottom margin.
            int filterTop = emojiPanelLayout.getTop();
            int headerNotShowedHeight = (anchorY + anchorHeight) - filterTop;
            emptyViewHeight = headerNotShowedHeight + headerViewLp.bottomMargin;
          } else {
            // Otherwise the shift is the shortfall. In the example, 1124 - 900 = 224.
            emptyViewHeight = (emojiPanelMinHeight - topAreaHeight);
          }

          // Moves the header up by the shift. With status bar 72: 1500 - 224 - 72 = 1204.
          headerViewLp.topMargin = (anchorY - emptyViewHeight - statusBarHeight);
          headerView.setLayoutParams(headerViewLp);

          // Reports the shift so the listener can apply the same offset.
          if (menuListener instanceof ReactionMenuListener) {
            ((ReactionMenuListener) menuListener).onHeaderOffsetChanged(emptyViewHeight);
          }
        }
      });
    }

    getMessengerInst().getMessengerUIListenerMgr().addListener(messengerUIListener);
  }

  @Override
  public void onItemClick(View view, int position) {
    if (menuListener != null) {
      // 转发给外部处理
      menuListener.onMenuItemClick(view, position);
    }
    // Dismisses after forwarding, so the listener runs while the dialog is still showing.
    if (dismissOnItemClick) {
      dismiss();
    }
  }

  @Override
  public boolean onItemLongClick(View view, int position) {
    // Returns false so long clicks are not consumed.
    return false;
  }

  private void onMessageItemClick(@Nullable MessageItem messageItem) {
    dismiss();
  }

  @Override
  public boolean onMessageAction(@NonNull MessageItemAction action, @Nullable MessageItemData data) {
    // Both a whole-message click and a single-element click in the header close the dialog. The
    // method returns false in every case.
    if (action == MessageItemAction.MessageItemClick && data instanceof MessageClickData) {
      MessageClickData clickData = (MessageClickData) data;
      onMessageItemClick(clickData.getMessageItem());
    } else if (action == MessageItemAction.MessageItemClickSingleElement
        && data instanceof MessageClickData) {
      MessageClickData clickData = (MessageClickData) data;
      onFileClick(clickData.getMessageItem(), clickData.getZoomFile());
    }
    return false;
  }

  private void onFileClick(MessageItem item, MMZoomFile file) {
    dismiss();
  }

  private void refreshReactionSampleView() {
    if (menuAdapter instanceof ChatMessageActions && reactionEmojiSampleView != null) {
      // && binds tighter than ||, so the row is hidden for a group the user cannot post in, or for
      // any message with reactions disabled. Otherwise the adapter decides visibility.
      if (messageItem != null && (getMessengerInst()
          .isPMCGroup(messageItem.sessionId)
          && !getMessengerInst().isPMCCanSendMessage(messageItem.sessionId)
          || messageItem.isReactionDisabled())) {
        reactionEmojiSampleView.setVisibility(View.GONE);
      } else {
        reactionEmojiSampleView.setVisibility(
            ((ChatMessageActions) menuAdapter).isShowReactionSample() ? View.VISIBLE :
                View.GONE);
      }

      // showSampleView false hides the row and skips binding, overriding the adapter.
      if (!showSampleView) {
        reactionEmojiSampleView.setVisibility(View.GONE);
        return;
      }
      // Acts only once the view exists, so calling setData before onViewCreated does not bind the
      // sample row.
      reactionEmojiSampleView.setChatSessionPropertiesStore(chatSessionPropertiesStore);
      reactionEmojiSampleView.bindMessageItem(messageItem);
      reactionEmojiSampleView.setOnReactionEmojiSampleListener(this);
    }
  }

  @Override
  public void onSampleMoreClick(@NonNull View v, MessageItem messageItem) {
    // Forwards to the listener, then dismisses whatever type the listener is.
    if (menuListener instanceof ReactionMenuListener) {
      ((ReactionMenuListener) menuListener).onMoreEmojiClick(v, messageItem);
    }
    dismiss();
  }

  @Override
  public void onCommonEmojiClick(CommonEmoji commonEmoji) {
    // Clicks are ignored until the emoji panel exists.
    if (commonEmoji == null || emojiPanel == null) {
      return;
    }

    if (menuListener instanceof ReactionMenuListener) {
      ((ReactionMenuListener) menuListener).onEmojiSelected(null, 0,
          commonEmoji.getEmoji(), commonEmoji.getEmojiId(), messageItem);
    }
  }

  @Override
  public void onOperateEmoji(OperateEmoji op) {

  }

  @Override
  public void onSampleEmojiClick(View v, int action, CharSequence packageId, String emojiId, Object extraData) {
    // Forwards the package and emoji ids with the message item and ignores v, action and
    // extraData. The dialog stays open.
    if (menuListener instanceof ReactionMenuListener) {
      ((ReactionMenuListener) menuListener).onEmojiSelected(null, 0, packageId, emojiId, messageItem);
    }
  }

  /**
   * Subclasses build the panel inside the given root view. If emojiPanel is never assigned,
   * showEmojiPanel calls this again on every show.
   */
  protected abstract void createEmojiPanel(View view);

  /**
   * Creates the panel lazily on first use and only makes it visible afterwards; it does nothing
   * when there is no view yet.
   */
  private void showEmojiPanel() {
    View view = getView();
    if (view == null) {
      return;
    }

    if (emojiPanel != null) {
      emojiPanel.setVisibility(View.VISIBLE);
      return;
    }
    createEmojiPanel(view);
  }

  /**
   * Must run before the view is created, because onViewCreated and the layout pass read these
   * fields.
   */
  public void setup(ReactionContextMenuDialog.Builder builder) {
    setShowMenu(builder.showMenu);

    setMenuAdapter(builder.adapter);

    setMenuListener(builder.listener);

    setContext(builder.context);

    setMessageItem(builder.messageItem);

    setHideHeaderMargin(builder.hideHeaderMargin);

    setAnchor(builder.anchorX, builder.anchorY, builder.anchorHeight);

    setAnchorView(builder.anchorView);

    setMenuWidth(builder.menuWidth);

    setDismissOnItemClick(builder.dismissOnItemClick);

    setShowHeader(builder.showHeader);
    setShowSampleView(builder.showSampleView);

    setChatSessionPropertiesStore(builder.chatSessionPropertiesStore);
  }

  public void setMessageItem(MessageItem messageItem) {
    this.messageItem = messageItem;
  }

  @Override
  protected int getMenuStyle() {
    return menuStyle;
  }

  public MessageItem getMessageItem() {
    return messageItem;
  }

  /**
   * True only while the underlying dialog exists and is on screen.
   */
  public boolean isShowing() {
    Dialog dialog = getDialog();
    return dialog != null && dialog.isShowing();
  }

  public void setShowHeader(boolean showHeader) {
    this.showHeader = showHeader;
  }

  public static ReactionContextMenuDialog.Builder builder(Context context) {
    return new ReactionContextMenuDialog.Builder(context);
  }

  protected void setDismissOnItemClick(boolean dismissOnItemClick) {
    this.dismissOnItemClick = dismissOnItemClick;
  }

  public void setHideHeaderMargin(boolean hideHeaderMargin) {
    this.hideHeaderMargin = hideHeaderMargin;
  }

  public void setShowSampleView(boolean showSampleView) {
    this.showSampleView = showSampleView;
  }

  /**
   * Values set after the first layout pass do not move the header, because that pass runs once.
   */
  public void setAnchor(int x, int y, int height) {
    this.anchorX = x;
    this.anchorY = y;
    this.anchorHeight = height;
  }

  /**
   * Replaces the adapter rows, redraws the whole list and re-checks the sample row, since the
   * adapter's sample flag may depend on the new rows.
   */
  public void setData(ArrayList<ContextMenuItem> data) {
    if (menuAdapter == null || !(menuAdapter instanceof ChatMessageActions)) {
      return;
    }
    ((ChatMessageActions) menuAdapter).setData(data);
    menuAdapter.notifyDataSetChanged();
    refreshReactionSampleView();
  }

  /**
   * Menu listener that also receives emoji selections, "more" clicks and the header shift.
   */
  public interface ReactionMenuListener extends MenuItemListener {

    void onMoreEmojiClick(View view, MessageItem messageItem);

    void onEmojiSelected(View view, int action, CharSequence packageId, String emojiId, Object extraData);

    /**
     * Receives the header shift in pixels, and 0 when the dialog detaches.
     */
    void onHeaderOffsetChanged(int offset);
  }

  public void setChatSessionPropertiesStore(ChatSessionPropertiesStore chatSessionPropertiesStore) {
    this.chatSessionPropertiesStore = chatSessionPropertiesStore;
  }

  /**
   * Collects dialog options; setup copies them into a dialog instance.
   */
  public static class Builder {
    private final Context context;
    private boolean showMenu;
    private int anchorY;
    private int anchorX;
    private int anchorHeight;
    private boolean hideHeaderMargin;
    private MessageItem messageItem;
    private View anchorView;
    private int menuWidth;
    private final int titleResId;
    private final int messageResId;
    private final String title;
    private final SpannableStringBuilder message;
    private boolean dismissOnItemClick;
    private ChatMessageActions<? extends ActionMenuItem> adapter;
    private ReactionMenuListener listener;

    private boolean showHeader;

    private boolean showSampleView;

    private ChatSessionPropertiesStore chatSessionPropertiesStore;

    /**
     * Menu, dismiss-on-click, header and sample row default to on. Anchor values default to 0 and
     * hideHeaderMargin to false.
     */
    public Builder(Context context) {
      this.showMenu = true;
      this.titleResId = -1;
      this.messageResId = -1;
      this.title = null;
      this.message = null;
      this.dismissOnItemClick = true;
      this.showHeader = true;
      this.showSampleView = true;
      this.context = context;
    }

    /**
     * The adapter and listener are set together, so emoji callbacks always target a
     * ReactionMenuListener.
     */
    public ReactionContextMenuDialog.Builder setAdapter(ChatMessageActions<? extends ActionMenuItem> adapter, ReactionMenuListener listener) {
      this.adapter = adapter;
      this.listener = listener;
      return this;
    }

    public ReactionContextMenuDialog.Builder setShowMenu(boolean showMenu) {
      this.showMenu = showMenu;
      return this;
    }

    public ReactionContextMenuDialog.Builder setHideHeaderMargin(boolean hideHeaderMargin) {
      this.hideHeaderMargin = hideHeaderMargin;
      return this;
    }

    public ReactionContextMenuDialog.Builder setShowSampleView(boolean showSampleView) {
      this.showSampleView = showSampleView;
      return this;
    }

    public ReactionContextMenuDialog.Builder setShowHeader(boolean showHeader) {
      this.showHeader = showHeader;
      return this;
    }

    public ReactionContextMenuDialog.Builder setAnchor(int x, int y, int height) {
      this.anchorX = x;
      this.anchorY = y;
      this.anchorHeight = height;
      return this;
    }

    public ReactionContextMenuDialog.Builder setMessageItem(MessageItem messageItem) {
      this.messageItem = messageItem;
      return this;
    }

    public ReactionContextMenuDialog.Builder setAnchorView(View anchorView) {
      this.anchorView = anchorView;
      return this;
    }

    public ReactionContextMenuDialog.Builder setMenuWidth(int width) {
      this.menuWidth = width;
      return this;
    }

    public ReactionContextMenuDialog.Builder setDismissOnItemClick(boolean dismissOnItemClick) {
      this.dismissOnItemClick = dismissOnItemClick;
      return this;
    }

    public ReactionContextMenuDialog.Builder setChatSessionPropertiesStore(ChatSessionPropertiesStore chatSessionPropertiesStore) {
      this.chatSessionPropertiesStore = chatSessionPropertiesStore;
      return this;
    }


  }
}
