/*
 * Hosts the chat input's bottom action row: one swappable menu area next to fixed voice, send,
 * edit and schedule buttons, with the visible menu chosen by viewType. Each TextMenuType maps to a
 * TextMenu implementation that is built on first use and cached in menuCache. The text, edit and
 * schedule menus all reuse one shared TextMenusView, while the rich text menu inflates its own
 * formatting toolbar. Each applyState sets the shared buttons' visibility and enabled state from
 * menuStatus, so callers set the status first and then call showMenu, updateMenu or change
 * viewType. Button clicks and menu actions go through forwardingActionListener to the externally
 * set listener, and app shortcuts come from AppsCallback.
 */
package us.zoom.zmsg.fragment.textmenu

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible

import com.belrozo.videobox.ptapp.ZMsgProtos

import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.AppsToolItem
import us.zoom.proguard.BoldToolItem
import us.zoom.proguard.EmojiToolItem
import us.zoom.proguard.ImageLoadUtils
import us.zoom.proguard.InsertLinkToolItem
import us.zoom.proguard.InsertVideoToolItem
import us.zoom.proguard.LinkActionView
import us.zoom.proguard.ListToolItem
import us.zoom.proguard.MoreToolItem
import us.zoom.proguard.OnTextMenuActionListener
import us.zoom.proguard.RichTextLineToolItem
import us.zoom.proguard.ShowToolbarActionView
import us.zoom.proguard.StrikeToolItem
import us.zoom.proguard.TextMenuStatus
import us.zoom.proguard.ToolActionView
import us.zoom.proguard.UnderlineToolItem
import us.zoom.proguard.VideoActionView
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmChatInputTextMenusGroupBinding
import us.zoom.videomeetings.databinding.ZmImInputTextFormatMenuBinding
import us.zoom.videomeetings.richtext.toolbar.ZMRichTextToolbar

class TextMenusGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    
    /**
     * Contract for one menu mode. getView supplies the view placed in opeartionParentLayout, and
     * applyState sets the group's shared buttons for that mode. onFocus, onDeselect and reset are
     * optional hooks that do nothing by default.
     */
    interface TextMenu{
        fun getView():View
        fun applyState()
        fun onFocus() {}

        fun onDeselect() {}

        fun reset() {}
    }
    
    /**
     * Assigned in init; binding unwraps it with !!, and the inner menu classes reach the shared
     * buttons through binding.
     */
    private var _binding: ZmChatInputTextMenusGroupBinding? = null
    private val binding get() = _binding!!
    
    /**
     * Setting a different type swaps the displayed menu through refreshMenu. Assigning the current
     * type returns early and does not reapply state. Defaults to TextMenus, which init shows.
     */
    var viewType: TextMenuType = TextMenuType.TextMenus
        set(value) {
            if (value == field) return
            field = value
            refreshMenu()
        }
    
    /**
     * Holds at most one menu per TextMenuType, so each menu's views and state, such as loaded app
     * icons, survive switching between types.
     */
    private val menuCache = hashMapOf<TextMenuType, TextMenu>()
    
    /**
     * Reads onActionListener when each event happens, so a listener set after construction still
     * receives actions from the buttons and from textMenusView. With no listener set, the action
     * is dropped.
     */
    private val forwardingActionListener = object : OnTextMenuActionListener {
        override fun onAction(action: TextMenuAction) {
            onActionListener?.onAction(action)
        }
    }
    
    /**
     * Created on first use and shared by the default, edit-message and schedule-edit menus. Those
     * three modes therefore show the same view and differ only in which group buttons their
     * applyState reveals.
     */
    private val textMenusView: TextMenusView by lazy {
        TextMenusView(context).apply {
            setOnActionListener(forwardingActionListener)
             setOnSelectedListener(groupSelectedListener)
        }
    }
    
    /**
     * Read by each applyState. setMenuStatus alone does not redraw, so a new status takes effect
     * on the next showMenu, updateMenu or viewType change.
     */
    private var menuStatus: TextMenuStatus? = null
    private var onActionListener: OnTextMenuActionListener? = null
    private var onSelectedListener: TextMenusView.OnSelectedListener? = null

    private var toolbarLayoutListener: ToolbarLayoutListener? = null

    /**
     * Supplies primary apps for the default menu and secondary apps for the rich text toolbar.
     */
    private var appsCallback: AppsCallback? = null

    fun setMenuStatus(menuStatus: TextMenuStatus?) {
        this.menuStatus = menuStatus
    }

    fun setOnActionListener(onActionListener: OnTextMenuActionListener) {
        this.onActionListener = onActionListener
    }

    fun setOnSelectedListener(onSelectedListener: TextMenusView.OnSelectedListener) {
        this.onSelectedListener = onSelectedListener
    }

    fun setToolbarLayoutListener(toolbarLayoutListener: ToolbarLayoutListener) {
        this.toolbarLayoutListener = toolbarLayoutListener
    }

    fun setAppsCallback(appsCallback: AppsCallback) {
        this.appsCallback = appsCallback
    }

    /**
     * Forwards each selection to onSelectedListener and reports false when none is set.
     */
    private val groupSelectedListener = object :TextMenusView.OnSelectedListener {
        override fun onImageSelected(): Boolean {
            return onSelectedListener?.onImageSelected() ?: false
        }

        override fun onEmojiSelected(): Boolean {
            return onSelectedListener?.onEmojiSelected() ?: false
        }

        override fun onAudioSelected(): Boolean {
            return onSelectedListener?.onAudioSelected() ?: false
        }

        override fun onFileSelected(): Boolean {
            return onSelectedListener?.onFileSelected() ?: false
        }

        override fun onCameraSelected(): Boolean {
            return onSelectedListener?.onCameraSelected() ?: false
        }

        override fun onMoreSelected(): Boolean {
            return onSelectedListener?.onMoreSelected() ?: false
        }
    }

    /**
     * Runs after all properties above are initialized. textMenusView depends on this because its
     * lazy block uses groupSelectedListener.
     */
    init {
        _binding = ZmChatInputTextMenusGroupBinding.inflate(LayoutInflater.from(context), this)
        _binding!!.voiceButton.setOnClickListener { forwardingActionListener.onAction(TextMenuAction.ShowVoice) }
        _binding!!.sendButton.setOnClickListener {
            // Disables itself on tap so a second tap cannot send again. The next applyState of the
            // default or rich text menu re-enables it when the message is not empty.
            it.isEnabled = false
            forwardingActionListener.onAction(TextMenuAction.SendMessage)
        }
        _binding!!.cancelEditButton.setOnClickListener { forwardingActionListener.onAction(TextMenuAction.CancelEdit) }
        _binding!!.confirmEditButton.setOnClickListener { forwardingActionListener.onAction(TextMenuAction.ConfirmEdit) }
        _binding!!.btnCancelSchedule.setOnClickListener { forwardingActionListener.onAction(TextMenuAction.CancelScheduleMessage) }
        _binding!!.btnEditSchedule.setOnClickListener { forwardingActionListener.onAction(TextMenuAction.ConfirmScheduleMessage) }
        // Returning true consumes the long press, so releasing does not also fire the send click.
        _binding!!.sendButton.setOnLongClickListener {
            forwardingActionListener.onAction(TextMenuAction.OnLongClickSend)
            return@setOnLongClickListener true
        }
        gravity = Gravity.CENTER_VERTICAL
        val margin = ActivityUtils.dpToPx(context, 10f)
        // Pads 10dp on the left and right and 8dp at the bottom, with no top padding.
        setPadding(margin, 0, margin, ActivityUtils.dpToPx(context, 8f))
        // In the layout preview only the bare default menu is placed and no applyState runs. At
        // runtime menuStatus and appsCallback are still null here, so the default menu hides voice
        // and shows send disabled.
        if (isInEditMode) {
            showEmptyMenu()
        } else {
            refreshMenu()
        }
    }
    
    /**
     * Returns the cached menu, or builds one and caches it through apply. For example, switching
     * TextMenus to RichText and back to TextMenus builds the rich text toolbar once and reuses the
     * first DefaultTextMenu.
     */
    private fun getOrCreateMenu(viewType: TextMenuType): TextMenu {
        return menuCache[viewType] ?: when(viewType){
            TextMenuType.TextMenus -> DefaultTextMenu(textMenusView,this)
            TextMenuType.RichText -> RichTextMenu(createFormatBinding(),this)
            TextMenuType.EditMessage -> EditMessageMenu(textMenusView,this)
            TextMenuType.EditScheduleMessage -> ScheduleEditMenu(textMenusView,this)
        }.apply {
            menuCache[viewType] = this
        }
    }
    
    /**
     * Hides the voice, edit and schedule buttons directly instead of calling applyState, and
     * leaves the send button as inflated.
     */
    private fun showEmptyMenu() {
        val defaultMenu = getOrCreateMenu(TextMenuType.TextMenus)
        _binding!!.opeartionParentLayout.removeAllViews()
        _binding!!.voiceButton.isVisible = false
        _binding!!.confirmEditButton.isVisible = false
        _binding!!.cancelEditButton.isVisible = false
        _binding!!.btnCancelSchedule.isVisible = false
        _binding!!.btnEditSchedule.isVisible = false
        if (_binding!!.opeartionParentLayout.indexOfChild(defaultMenu.getView()) < 0) {
            _binding!!.opeartionParentLayout.addView(defaultMenu.getView())
        }
    }
    
    /**
     * State is applied before the view is swapped in, so the buttons already match the new mode
     * when it appears. removeAllViews clears the previous menu's view first.
     */
    private fun refreshMenu() {
        val currentMenu = getOrCreateMenu(viewType)
        val view= currentMenu.getView()
        currentMenu.applyState()
        _binding!!.opeartionParentLayout.removeAllViews()
        if (_binding!!.opeartionParentLayout.indexOfChild(view) < 0) {
            _binding!!.opeartionParentLayout.addView(view)
        }
    }

    
    /**
     * Inflated against opeartionParentLayout to get its layout params, but not attached.
     * refreshMenu adds the root when RichText becomes current.
     */
    private fun createFormatBinding(): ZmImInputTextFormatMenuBinding {
        val richTextFormattingLayoutBinding = ZmImInputTextFormatMenuBinding.inflate(LayoutInflater.from(context), _binding!!.opeartionParentLayout, false)
        richTextFormattingLayoutBinding.cancelFormatImage.setOnClickListener { forwardingActionListener.onAction(TextMenuAction.CancelFormat) }
        val bold = BoldToolItem(context)
        val strike = StrikeToolItem(context)
        val underline = UnderlineToolItem(context)
        val apps = AppsToolItem(context)
        val insertLink = InsertLinkToolItem(context)
        val insertVideo = InsertVideoToolItem(context)
        val orderedList = ListToolItem(context, true)
        val unorderedList = ListToolItem(context, false)
        val emoji = EmojiToolItem(context)
        val more = MoreToolItem(context)
        // Initial line visibility follows toolbarLayoutListener as it is at creation time;
        // RichTextMenu.applyState refreshes it later.
        val rtf = RichTextLineToolItem(context).apply {
            setShowRichTextLine(toolbarLayoutListener?.isRichTextEnabled() == true)
        }
        
        // Items appear in the order added: bold, strike, underline, apps, rich text line, link,
        // video, ordered and unordered lists and emoji, then a divider before more.
        richTextFormattingLayoutBinding.toolbarLayout.apply {
            addToolItem(bold)
            addToolItem(strike)
            addToolItem(underline)
            addToolItem(apps)
            addToolItem(rtf)
            addToolItem(insertLink)
            addToolItem(insertVideo)
            addToolItem(orderedList)
            addToolItem(unorderedList)
            addToolItem(emoji)


            // Plain 1dp by 20dp divider that separates the other items from the more item.
            val view = View(context)
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.zm_line_divider))
            addToolItem(view, ViewGroup.LayoutParams(ActivityUtils.dpToPx(context, 1f), ActivityUtils.dpToPx(context, 20f)))

            addToolItem(more)

            // Runs once per inflation, so only a listener set before the rich text menu is first
            // created receives onToolbarCreated.
            toolbarLayoutListener?.let {
                it.onToolbarCreated(this)
            }
            // Each item whose action view is a ToolActionView reports back here. Video and link
            // items refresh their own state, a shown toolbar notifies the listener, and every
            // action ends with onToolbarUpdated.
            toolItems.forEach {
                (it.getActionView() as? ToolActionView)?.setListener { item ->
                    when (item) {
                        is ShowToolbarActionView -> {
                            toolbarLayoutListener?.let {
                                it.onToolbarShown()
                            }
                        }
                        is VideoActionView -> {
                            insertVideo.updateState()
                        }
                        is LinkActionView -> {
                            insertLink.updateState()
                        }
                    }
                    toolbarLayoutListener?.let {
                        it.onToolbarUpdated()
                    }
                }
            }
            // The start offset equals the cancel button's current width, which is 0 until a layout
            // pass has measured it.
            setCallback(object : ShadowRichTextToolbar.Callback {
                override fun getStartOffset(): Int {
                    return richTextFormattingLayoutBinding.cancelFormatImage.width
                }
            })
        }
        return richTextFormattingLayoutBinding
    }


    /**
     * Returns only a menu that already exists; null when that type has never been created.
     */
    fun getMenu(viewType: TextMenuType): TextMenu? {
       return menuCache[viewType]
    }

    /**
     * Does nothing when the current type has no cached menu.
     */
    fun focusCurrentMenu(){
        menuCache[viewType]?.onFocus()
    }

    /**
     * Calls reset on every cached menu. Of the menus here, only RichTextMenu overrides it, and it
     * resets each toolbar item.
     */
    fun resetAllMenus() {
        menuCache.values.forEach { menu ->
            menu.reset()
        }
    }

    /**
     * Creates the menu if needed and applies its state to the shared buttons, but does not place
     * its view. Only a viewType change places the view.
     */
    fun showMenu(viewType: TextMenuType) {
        getOrCreateMenu(viewType).applyState()
    }


    data class AppItem(
        val icon: String?,
        val appInfo: ZMsgProtos.OneChatAppShortcuts
    ) {
        /**
         * Prints with an App prefix rather than the class name.
         */
        override fun toString(): String {
            return "App(icon=$icon, appInfo=$appInfo)"
        }
    }

    /**
     * ImageView with no added behavior; DefaultTextMenu uses it for primary app icons.
     */
    class AppView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : ImageView(context, attrs, defStyleAttr)

    interface AppsCallback {
        fun getPrimaryApps(): List<AppItem>
        fun getSecondaryApps(): List<AppItem>
        fun onAppClicked(app: AppItem, view: View)
    }

    /**
     * Sets the spoken accessibility label of the send button.
     */
    fun setSendDescription(description: String){
        _binding!!.sendButton.contentDescription = description
    }

    /**
     * Unlike showMenu, this never creates a menu, so an uncached type is ignored.
     */
    fun updateMenu(viewType: TextMenuType) {
        menuCache[viewType]?.applyState()
    }

    /**
     * Menu for normal typing. It chooses between the voice and send buttons and, at most once,
     * adds primary app icons to textMenusView.
     */
    private class DefaultTextMenu(
        private val textMenusView: TextMenusView,
        private val groupView: TextMenusGroupView
    ) : TextMenu{
        override fun getView(): View = textMenusView
        
        // App icons are added to the menu only once
        private var textMenusView_Apps_Loaded = false

        /**
         * Clears selection on every child of textMenusView, including the built-in buttons as well
         * as the app icons.
         */
        override fun onDeselect() {
            super.onDeselect()
            for (i in 0 until textMenusView.childCount) {
                textMenusView.getChildAt(i).isSelected = false
            }
        }

        override fun onFocus() {
            textMenusView.binding.richTextPanelBtn.requestFocus()
            AccessibilityHelper.requestAccessibilityFocus(textMenusView.binding.richTextPanelBtn)
        }

        /**
         * Case table: a non-empty message shows send enabled. An empty message with voice enabled
         * shows voice and hides send. Otherwise, or with no status, send shows disabled and voice
         * is hidden. Edit and schedule buttons are always hidden.
         */
        override fun applyState(){
            groupView.binding.btnCancelSchedule.isVisible = false
            groupView.binding.btnEditSchedule.isVisible = false
            
            groupView.menuStatus?.let { menuStatus->
                if (menuStatus.isMessageNotEmpty()) {
                    groupView.binding.voiceButton.isVisible = false
                    groupView.binding.sendButton.isVisible = true
                    groupView.binding.sendButton.isEnabled = true
                }else  if (menuStatus.isVoiceEnabled()){
                    groupView.binding.voiceButton.isVisible = true
                    groupView.binding.sendButton.isVisible = false
                    groupView.binding.sendButton.isEnabled = false
                }else{
                    groupView.binding.voiceButton.isVisible = false // 默认不展示声音按钮
                    groupView.binding.sendButton.isVisible = true
                    groupView.binding.sendButton.isEnabled = false
                }
            }?: let {
                groupView.binding.voiceButton.isVisible = false // 默认不展示声音按钮
                groupView.binding.sendButton.isVisible = true
                groupView.binding.sendButton.isEnabled = false
            }
            groupView.binding.cancelEditButton.isVisible = false
            groupView.binding.confirmEditButton.isVisible = false
            
            textMenusView.refresh()

            // The flag is set whenever a callback is present, even if apps are disabled or the
            // list is empty, so loading is attempted at most once per menu instance. With no
            // callback yet, a later call can still load the icons.
            if (!textMenusView_Apps_Loaded && groupView.appsCallback != null) {
                textMenusView_Apps_Loaded = true
                groupView.menuStatus?.let { menuStatus ->
                    if (menuStatus.isAppsEnabled()) {
                        groupView.appsCallback?.let { callback ->

                            callback.getPrimaryApps()?.let { apps ->

                                val size = groupView.context.resources.getDimensionPixelSize(R.dimen.zm_im_menu_height_v2)
                                // Icons are squares of the menu height with 6dp of inner padding
                                // on every side.
                                val padding = ActivityUtils.dpToPx(groupView.context, 6f)
                                val layoutParams = ViewGroup.LayoutParams(size, size)
                                // Each icon is inserted at the rich text panel button's current
                                // index, so the list keeps its order. For example, apps A then B
                                // end up as A, B, button.
                                apps.forEach { app->
                                    val view = AppView(groupView.context)
                                    addAccessibility( view)
                                    view.setPadding(padding, padding, padding, padding)
                                    view.setBackgroundResource(R.drawable.ic_im_input_menu_bg_selector)
                                    view.contentDescription = app.appInfo.robotName
                                    if (!TextUtils.isEmpty(app.icon)) {
                                        ImageLoadUtils.loadImage(view, app.icon)
                                    } else {
                                        view.setImageResource(R.drawable.zm_zoom_apps_default_icon)
                                    }
                                    // Marks the tapped icon as selected in textMenusView before
                                    // telling the callback.
                                    view.setOnClickListener {
                                        textMenusView.selectMenu(view = it)
                                        groupView.appsCallback?.onAppClicked(app, it)
                                    }
                                    // App icons go right before the rich text panel button
                                    textMenusView.addView(view, textMenusView.indexOfChild(textMenusView.binding.richTextPanelBtn), layoutParams)
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Makes accessibility services announce the icon as a button instead of an image.
         */
        private fun addAccessibility( view:View){
            ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Announce app icons as buttons
                    info.className = Button::class.java.name
                }
            })
        }
    }

    /**
     * Menu for the formatting toolbar. It also places secondary apps as icons at the toolbar's
     * start and rebuilds them only when their count changes.
     */
    private class RichTextMenu(
        private val binding: ZmImInputTextFormatMenuBinding,
        private val groupView: TextMenusGroupView
    ) : TextMenu {
        override fun getView(): View = binding.root
        override fun onFocus() {
            binding.cancelFormatImage.requestFocus()
            AccessibilityHelper.requestAccessibilityFocus(binding.cancelFormatImage)
        }

        override fun reset() {
            binding.toolbarLayout.toolItems.forEach { it.reset() }
        }

        /**
         * appViews also holds the divider, so its selection is cleared too.
         */
        override fun onDeselect() {
            super.onDeselect()
            appViews.forEach {
                it.isSelected = false
            }
        }

        /**
         * Send is visible and enabled only for a non-empty message; a null status counts as empty.
         * Voice, edit and schedule buttons are always hidden in this mode.
         */
        override fun applyState() {
            val isMsgNotEmpty = groupView.menuStatus?.isMessageNotEmpty() == true
            groupView.binding.voiceButton.isVisible = false
            groupView.binding.sendButton.isVisible = isMsgNotEmpty
            groupView.binding.sendButton.isEnabled = isMsgNotEmpty
            groupView.binding.cancelEditButton.isVisible = false
            groupView.binding.confirmEditButton.isVisible = false
            groupView.binding.btnCancelSchedule.isVisible = false
            groupView.binding.btnEditSchedule.isVisible = false

            binding.toolbarLayout.toolItems.forEach { item ->
                if(item is RichTextLineToolItem) {
                    item.setShowRichTextLine(groupView.toolbarLayoutListener?.isRichTextEnabled() == true)
                }
            }

            (binding.toolParentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let{ layoutParams ->
                layoutParams.rightMargin = if(isMsgNotEmpty) ActivityUtils.dpToPx(binding.root.context, 10f) else 0
            }
            // When send is shown, the tool area gets a 10dp right margin, otherwise 0.
            // requestLayout makes the changed margin take effect.
            binding.toolParentLayout.requestLayout()

            // The count decides whether to rebuild. lastAppCount starts at 0, so an empty first
            // list builds nothing, and a new list of the same size keeps the existing icons.
            groupView.appsCallback?.let { appsCallback ->
                val secondaryApps = appsCallback.getSecondaryApps()
                secondaryApps?.reversed()?.let { apps->
                    // App icons are rebuilt only when the number of apps changes
                    if (lastAppCount == apps.size) return
                    lastAppCount = apps.size
                    // Removes every previous icon and the divider before rebuilding. The return
                    // statements inside these lambdas exit applyState itself.
                    appViews.forEach {
                        binding.toolbarLayout.removeToolItem(it)
                    }
                    appViews.clear()
                    if (apps.isEmpty()) return
                    val context = groupView.context
                    val size = context.resources.getDimensionPixelSize(R.dimen.zm_im_menu_height_v2)
                    val padding = ActivityUtils.dpToPx(groupView.context, 6f)
                    val margin = ActivityUtils.dpToPx(groupView.context, 8f)
                    val layoutParams = ViewGroup.MarginLayoutParams(size,size).apply {
                        marginStart = margin
                        marginEnd = margin
                    }
                    if (apps.isNotEmpty()) {
                        val dividerView = View(context).apply {
                            setBackgroundColor(ContextCompat.getColor(context, R.color.zm_line_divider))
                        }
                        // The divider goes in first at index 0, so icons inserted at 0 afterwards
                        // push it behind them.
                        binding.toolbarLayout.addToolItem(dividerView,0, ViewGroup.LayoutParams(ActivityUtils.dpToPx(context, 1f), ActivityUtils.dpToPx(context, 20f)))
                        appViews.add(dividerView)
                    }
                    // The list was reversed and each icon is inserted at index 0, which restores
                    // the order. For example, apps A, B, C become C, B, A, are inserted one by
                    // one, and end as A, B, C, divider, then the formatting items.
                    apps.forEach { app ->
                        val view = ImageView(context)
                        view.setPadding(padding, padding, padding, padding)
                        view.setBackgroundResource(R.drawable.ic_im_input_menu_bg_selector)
                        view.contentDescription = app.appInfo.robotName
                        if (app.icon?.isNotEmpty() == true) {
                            ImageLoadUtils.loadImage(view, app.icon)
                        } else {
                            view.setImageResource(R.drawable.zm_zoom_apps_default_icon)
                        }
                        // Toggles this icon's selection on each tap, then reports the click.
                        view.setOnClickListener {
                            view.isSelected = !view.isSelected
                            groupView.appsCallback?.onAppClicked(app, view)
                        }
                        binding.toolbarLayout.addToolItem(view,0, layoutParams)
                        appViews.add(view)
                    }
                }
            }
        }

        /**
         * Number of secondary apps the current icons were built from.
         */
        private var lastAppCount = 0
        /**
         * Divider plus the app icons currently in the toolbar, kept so they can be removed or
         * deselected together.
         */
        private val appViews = arrayListOf<View>()
    }
    
    /**
     * Mode for editing a sent message. It hides voice and send and shows the cancel and confirm
     * edit buttons.
     */
    private class EditMessageMenu(
        private val textMenusView: TextMenusView,
        private val groupView: TextMenusGroupView
    ):TextMenu{
        override fun getView(): View  = textMenusView

        override fun applyState() {
            groupView.binding.voiceButton.isVisible = false
            groupView.binding.sendButton.isVisible = false
            groupView.binding.cancelEditButton.isVisible = true
            groupView.binding.confirmEditButton.isVisible = true

            groupView.binding.btnCancelSchedule.isVisible = false
            groupView.binding.btnEditSchedule.isVisible = false

            // Confirm is enabled only when the status reports canConfirmEdit; a null status leaves
            // it disabled.
            groupView.binding.confirmEditButton.isEnabled = groupView.menuStatus?.canConfirmEdit() == true
            
            textMenusView.refresh()
        }
    }


    /**
     * Mode for editing a scheduled message. Only the two schedule buttons show, and the edit one
     * is enabled only when canConfirmEdit is true.
     */
    private class ScheduleEditMenu(
        private val textMenusView: TextMenusView,
        private val groupView: TextMenusGroupView
    ):TextMenu{
        override fun getView(): View  = textMenusView

        override fun applyState() {
            groupView.binding.voiceButton.isVisible = false
            groupView.binding.sendButton.isVisible = false
            groupView.binding.cancelEditButton.isVisible = false
            groupView.binding.confirmEditButton.isVisible = false

            
            groupView.binding.btnCancelSchedule.isVisible = true
            groupView.binding.btnEditSchedule.isVisible = true
            groupView.binding.btnEditSchedule.isEnabled = groupView.menuStatus?.canConfirmEdit() == true

            textMenusView.refresh()
        }
    }

    /**
     * Host hooks for the rich text toolbar: its creation, any tool action, the toolbar being
     * shown, and whether the rich text line item shows.
     */
    interface ToolbarLayoutListener {
        fun onToolbarCreated(toolbar: ZMRichTextToolbar)
        fun onToolbarUpdated()
        fun onToolbarShown()
        fun isRichTextEnabled():Boolean
    }

}
