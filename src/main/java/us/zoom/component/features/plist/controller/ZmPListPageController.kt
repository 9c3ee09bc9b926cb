/*
 * Holds the Compose state for a grouped user list page and keeps it in step with a PListApi
 * source. At construction it builds header, body and search state from the api and exposes each as
 * a StateFlow. While the view is attached, the controller is registered with the dispatcher and
 * receives change callbacks. Body changes are merged into the existing group list in place. A map
 * from search key to per-user MutableState lets status changes and action menus update single rows
 * without rebuilding the groups.
 */
package us.zoom.component.features.plist.controller

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.Logger2
import us.zoom.proguard.PListApi
import us.zoom.proguard.PListBodyState
import us.zoom.proguard.PListDispatcher
import us.zoom.proguard.PListGroupItem
import us.zoom.proguard.PListGroupState
import us.zoom.proguard.PListHeaderState
import us.zoom.proguard.PListMenuEntry
import us.zoom.proguard.PListMenuItem
import us.zoom.proguard.PListMoreMenu
import us.zoom.proguard.PListPageCallback
import us.zoom.proguard.PListSearchState
import us.zoom.proguard.PListUser
import us.zoom.proguard.PListUserItem
import us.zoom.proguard.PListUserState
import us.zoom.videomeetings.R

internal class ZmPListPageController(
    private val api: PListApi?,
    private val dispatcher: PListDispatcher,
    private val appCtx: Context,
) : ZmAbsComposePageController(), PListPageCallback {

    companion object {
        private const val LOG_TAG = "ZmPListPageController"
    }

    /**
     * Index of every user state built so far, keyed by searchKey and including children. It must
     * stay declared above bodyState, because createBodyData runs during initialization and writes
     * into this map.
     */
    private val userStates = mutableMapOf<String, MutableState<PListUserState>>()

    private val bodyState = MutableStateFlow<PListBodyState>(createBodyData())
    /**
     * Body changes never replace this value. Its groups list is a SnapshotStateList that is edited
     * in place, so readers observe the list itself rather than new emissions.
     */
    val bodyFlow: StateFlow<PListBodyState> = bodyState

    private val headerState = MutableStateFlow(createHeaderData())
    val headerFlow: StateFlow<PListHeaderState> = headerState

    private val searchState = MutableStateFlow(createSearchData())
    val searchFlow: StateFlow<PListSearchState> = searchState

    private fun createBodyData(): PListBodyState = PListBodyState(
        groups = createGroups(),
    )

    private fun createHeaderData(): PListHeaderState {
        // A null api or header yields the default header state.
        val pHeader = api?.header() ?: return PListHeaderState()
        return PListHeaderState(
            isInviteEnabled = pHeader.isInviteEnabled(),
            isMoreEnabled = pHeader.moreMenu().isNotEmpty(),
            isCloseEnabled = pHeader.isCloseEnabled(),
        )
    }

    private fun createSearchData(): PListSearchState = PListSearchState()

    /**
     * The map is cleared only when an api exists, just before its groups are rebuilt. After this
     * call it holds only users of the fresh groups.
     */
    private fun createGroups(): SnapshotStateList<PListGroupItem> {
        val bodyApi = api ?: return mutableStateListOf()
        val groups = bodyApi.body().groups()
        userStates.clear()
        return groups.map { createGroupItem(it) }.toMutableStateList()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // Registering after super and unregistering before super frames the callback registration
        // inside the attached period.
        dispatcher.register(this)
    }

    override fun onViewDetached() {
        dispatcher.unregister(this)
        super.onViewDetached()
    }

    fun clearSearchText() {
        Logger2.info(LOG_TAG, "onClearSearchText called")
        searchState.value = searchState.value.copy(text = "")
    }

    fun onClickCloseOnHeader() {
        Logger2.info(LOG_TAG, "onClickCloseOnHeader called")
        api?.header()?.close()
    }

    fun onClickInviteOnHeader() {
        Logger2.info(LOG_TAG, "onClickInviteOnHeader called")
        api?.header()?.invite()
    }

    /**
     * The menu passes this same method as its update callback. An item that is still disabled
     * after its action therefore rebuilds the menu from fresh api data. An item that is enabled
     * dismisses the menu instead.
     */
    fun onClickMoreOnHeader() {
        Logger2.info(LOG_TAG, "onClickMoreOnHeader called")
        val data = api
            ?.header()
            ?.moreMenu()
            ?: return
        headerState.value = headerState.value.copy(
            moreMenu = createMoreMenu(
                data,
                ::onDismissMoreActionOnHeader,
                ::onClickMoreOnHeader,
            )
        )
    }

    fun onDismissMoreActionOnHeader() {
        Logger2.info(LOG_TAG, "onDismissMoreActionOnHeader called")
        headerState.value = headerState.value.copy(moreMenu = null)
    }

    /**
     * Keys with no stored state are skipped. Only isActionShown changes; an open actionMenu stays.
     */
    override fun onPListUserStatusChanged(searchKeys: List<String>) {
        Logger2.info(LOG_TAG, "onPListUserStatusChanged called, size=${searchKeys.size}")
        searchKeys.forEach {
            userStates[it]?.run {
                value = value.copy(isActionShown = false)
            }
        }
    }

    /**
     * The action item is rebuilt from the user on every call, so it reflects the user's current
     * values.
     */
    fun showUserAction(searchKey: String) {
        val userHolder = userStates[searchKey] ?: return
        val user = userHolder.value.user ?: return
        userHolder.value = userHolder.value.copy(
            isActionShown = true,
            actionItem = createUserItem(user),
        )
    }

    fun clearUserAction(searchKey: String) {
        val userHolder = userStates[searchKey] ?: return
        userHolder.resetState()
    }

    /**
     * Dismissal clears actionMenu through resetState. The update callback does nothing, so picking
     * a disabled item leaves the menu as it was. If the built menu reports empty, the row state is
     * not touched.
     */
    fun onUserActionClicked(searchKey: String) {
        val userHolder = userStates[searchKey] ?: return
        val user = userHolder.value.user ?: return
        val data = api?.body()?.menuFor(user) ?: return

        val menu = createMoreMenu(
            data,
            { userHolder.resetState() },
            ::noOp,
        )
        if (menu.isEmpty) return
        userHolder.value = userHolder.value.copy(actionMenu = menu)
    }

    private fun noOp() = Unit

    private fun MutableState<PListUserState>.resetState() {
        value = value.copy(actionMenu = null)
    }

    fun onSearchTextChanged(text: String) {
        Logger2.info(LOG_TAG, "onSearchTextChanged called, text=$text")
        searchState.value = searchState.value.copy(text = text)
    }

    /**
     * Reconciles the current groups against the new ordered list of key and user pairs by
     * position. Example: current [A,B,C], new [A,C,D]. At index 0, A matches and its users are
     * refreshed. At index 1, B differs and C still exists further on, so B is removed and the same
     * index is checked again. C then matches, and at index 2 D is appended. The final list is
     * [A,C,D].
     */
    override fun onPListBodyDataChanged() {
        Logger2.info(LOG_TAG, "onPListBodyDataChanged called")
        val bodyApi = api?.body() ?: return
        val finalGroups = bodyFlow.value.groups
        // A null group list leaves the body unchanged.
        val newGroups = bodyApi.groups() ?: return

        var index = 0
        while (index < newGroups.size) {
            val originalGroup = finalGroups.getOrNull(index)
            val newGroup = newGroups[index]
            if (originalGroup == null) {
                Logger2.info(LOG_TAG, "onPListBodyDataChanged called, group added: ${newGroup.first}")
                finalGroups.add(index, createGroupItem(newGroup))
            } else if (originalGroup.groupKey == newGroup.first) {
                Logger2.info(LOG_TAG, "onPListBodyDataChanged called, group updated: ${newGroup.first}")
                // createUserStates reuses the states of users who stay in the same group, so their
                // rows keep isActionShown and actionMenu.
                originalGroup.users.value = createUserStates(newGroup.second, originalGroup.groupKey)
            } else {
                val keys = finalGroups.map { it.groupKey }
                // The new key appears later in the current list, so the group at this position is
                // dropped. The index is not advanced, and the next current group is compared
                // against the same new group.
                if (keys.contains(newGroup.first)) {
                    // Check if the originalGroup should be dropped
                    Logger2.info(LOG_TAG, "onPListBodyDataChanged called, group mismatch, need drop at this position: ${originalGroup.groupKey}")
                    finalGroups.removeAt(index)
                    continue
                } else {
                    Logger2.info(LOG_TAG, "onPListBodyDataChanged called, group mismatch, need insert at this position: ${newGroup.first}")
                    // The key is unknown, so a new group is inserted before the current one. The
                    // current group shifts right and is compared against the next new group.
                    finalGroups.add(index, createGroupItem(newGroup))
                }
            }
            index++
        }

        // Extra groups to be removed
        if (index < finalGroups.size) {
            Logger2.info(LOG_TAG, "onPListBodyDataChanged called, extra group removed: count=${finalGroups.size - index}")
            // Current groups left past the end of the new list had no match, e.g. current [A,B]
            // and new [A] removes B.
            finalGroups.removeRange(index, finalGroups.size)
        }
    }

    override fun onPListHeaderDataChanged() {
        Logger2.info(LOG_TAG, "onPListHeaderDataChanged called")
        headerState.value = createHeaderData()
    }

    override fun getContext(): Context {
        return appCtx
    }

    private fun createUserItem(user: PListUser): PListUserItem {
        // prepare() is called before any of the getters below are read.
        user.prepare()
        return PListUserItem(
            nameIcon = user.description(),
            name = user.name,
            subtitle = user.subtitle(),
            avatar = user.avatar(),
            startIcon = user.startIcon(),
            endIcon = user.endIcon(),
            audioIcon = if (user.hasAudio) {
                if (user.audioOn) {
                    R.drawable.icon_plist_item_mic_on
                } else {
                    R.drawable.icon_plist_item_mic_off
                }
            } else null,
            videoIcon = if (user.hasVideo) {
                if (user.videoOn) {
                    R.drawable.icon_plist_item_video_on
                } else {
                    R.drawable.icon_plist_item_video_off
                }
            } else null,
            isHighlighted = user.isHighlighted(),
            badges = user.badges(),
            onRightBtnClick = user::onRightBtnClicked,
        )
    }

    /**
     * Each inner list becomes one of four sections in order. A missing section becomes an empty
     * list, and any list past the fourth is ignored.
     */
    private fun createMoreMenu(
        data: List<List<PListMenuItem>>,
        onDismiss: () -> Unit,
        onUpdate: () -> Unit,
    ): PListMoreMenu {
        return PListMoreMenu(
            firstGroup = data.elementAtOrNull(0)?.map {
                createMenuItem(it, onDismiss, onUpdate)
            } ?: emptyList(),
            secondGroup = data.elementAtOrNull(1)?.map {
                createMenuItem(it, onDismiss, onUpdate)
            } ?: emptyList(),
            thirdGroup = data.elementAtOrNull(2)?.map {
                createMenuItem(it, onDismiss, onUpdate)
            } ?: emptyList(),
            fourthGroup = data.elementAtOrNull(3)?.map {
                createMenuItem(it, onDismiss, onUpdate)
            } ?: emptyList(),
        )
    }

    private fun createMenuItem(
        data: PListMenuItem,
        onDismiss: () -> Unit,
        onUpdate: () -> Unit,
    ): PListMenuEntry {
        // Every entry shares the same two callbacks. Only the result of isEnabled after the action
        // decides which one runs.
        return PListMenuEntry(
            title = data.label(),
            subTitle = data.subtitle(),
            onClick = {
                runItemAction(
                    item = data,
                    onEnabled = onDismiss,
                    onDisabled = onUpdate,
                )
            }
        )
    }

    private fun runItemAction(
        item: PListMenuItem,
        onEnabled: () -> Unit,
        onDisabled: () -> Unit,
    ) {
        // The action runs before isEnabled is read, so the branch sees the item's state after the
        // action.
        item.action()
        if (item.isEnabled()) {
            onEnabled()
        } else {
            onDisabled()
        }
    }

    private fun createGroupItem(data: Pair<String, List<PListUser>>): PListGroupItem {
        val groupKey = data.first
        val users = data.second
        // isLoaded is read once at creation. A null api counts as not loaded.
        val groupState = mutableStateOf(
            PListGroupState(
                groupKey = groupKey,
                isLoaded = api?.body()?.isGroupLoaded(groupKey) ?: false,
            )
        )
        // This flag is passed once to the item. Later toggles change only groupState.
        val isGroupExpanded = api?.body()?.isGroupExpanded(groupKey) ?: false
        val userStates = mutableStateOf(createUserStates(users, groupKey))
        return PListGroupItem(
            groupKey = groupKey,
            isExpanded = isGroupExpanded,
            groupState = groupState,
            users = userStates,
            onToggle = { setGroupExpanded(groupState, it) },
        )
    }

    /**
     * The flag is a collapse request, so true stores isExpanded = false.
     */
    private fun setGroupExpanded(groupState: MutableState<PListGroupState>, collapseRequest: Boolean) {
        groupState.value = groupState.value.copy(
            isExpanded = !collapseRequest
        )
    }

    /**
     * Children are built recursively into the same group. Each user and child is put in the map
     * under its searchKey, so a repeated key overwrites the earlier entry.
     */
    private fun createUserState(user: PListUser, groupKey: String): MutableState<PListUserState> {
        val mainUserState = mutableStateOf(
            PListUserState(
                id = user.id,
                groupKey = groupKey,
                searchKey = user.searchKey,
                user = user,
                children = user.children().map {
                    createUserState(it, groupKey)
                },
            )
        )
        userStates[user.searchKey] = mainUserState
        return mainUserState
    }

    /**
     * An existing state is reused only when it belongs to the same group. A user who moved groups
     * gets a new state, which loses any shown action. A reused state keeps the user object it was
     * first built with.
     */
    private fun createUserStates(users: List<PListUser>, groupKey: String): List<MutableState<PListUserState>> {
        return users.map {
            val state = userStates[it.searchKey]
            if (state != null && state.value.groupKey == groupKey) {
                state
            } else {
                createUserState(it, groupKey)
            }
        }
    }
}
