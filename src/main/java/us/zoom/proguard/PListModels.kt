package us.zoom.proguard

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/** The participants list's header: invite, the more menu and close, and the more menu while open. */
data class PListHeaderState(
    val isInviteEnabled: Boolean = false,
    val isMoreEnabled: Boolean = false,
    val isCloseEnabled: Boolean = false,
    val moreMenu: PListMoreMenu? = null,
)

/** The participants list's search field. */
data class PListSearchState(val text: String = "")

/** The participants list's groups (in the meeting, in the waiting room ...). */
class PListBodyState(val groups: SnapshotStateList<PListGroupItem>)

/** One group of the list: its key (its title), whether it is open, and its users. */
class PListGroupItem(
    val groupKey: String,
    val isExpanded: Boolean,
    val groupState: MutableState<PListGroupState>,
    val users: MutableState<List<MutableState<PListUserState>>>,
    val onToggle: (Boolean) -> Unit,
)

/** Whether a group's users are loaded, and whether it is open. */
data class PListGroupState(val groupKey: String, val isLoaded: Boolean, val isExpanded: Boolean = true)

/** One user of the list; while its actions show, [actionItem] is its row and [actionMenu] its open menu. */
data class PListUserState(
    val id: String,
    val groupKey: String,
    val searchKey: String,
    val user: PListUser?,
    val children: List<MutableState<PListUserState>> = emptyList(),
    val isActionShown: Boolean = false,
    val actionItem: PListUserItem? = null,
    val actionMenu: PListMoreMenu? = null,
)

/** What a user's row shows. */
class PListUserItem(
    val nameIcon: String,
    val name: String,
    val subtitle: String?,
    val avatar: Int?,
    val startIcon: Int?,
    val endIcon: Int?,
    val audioIcon: Int?,
    val videoIcon: Int?,
    val isHighlighted: Boolean,
    val badges: List<String>,
    val onRightBtnClick: () -> Unit,
)

/** A menu of the list (the header's more menu, a user's actions): up to four groups of entries. */
class PListMoreMenu(
    val firstGroup: List<PListMenuEntry>,
    val secondGroup: List<PListMenuEntry>,
    val thirdGroup: List<PListMenuEntry>,
    val fourthGroup: List<PListMenuEntry>,
) {
    val groups: List<List<PListMenuEntry>>
        get() = listOf(firstGroup, secondGroup, thirdGroup, fourthGroup).filter { it.isNotEmpty() }

    val isEmpty: Boolean
        get() = groups.isEmpty()
}

class PListMenuEntry(val title: String, val subTitle: String?, val onClick: () -> Unit)

/** One action of a menu of the list, as the meeting offers it. */
interface PListMenuItem {
    fun label(): String
    fun subtitle(): String? = null
    fun action()
    fun isEnabled(): Boolean = true
}

/** A participant as the list shows it: name, audio and video, and the meeting's actions on them. */
open class PListUser(
    val id: String,
    val name: String,
    val searchKey: String,
    val hasAudio: Boolean,
    val audioOn: Boolean,
    val hasVideo: Boolean,
    val videoOn: Boolean,
    private val isMyself: Boolean,
    private val meLabel: String,
) {
    /** Reads what the row shows; the data here is read when the user is built. */
    open fun prepare() {
    }

    /** The letters shown in place of a picture. */
    open fun description(): String =
        name.split(' ').filter { it.isNotEmpty() }.take(2).joinToString("") { it.first().uppercase() }

    open fun subtitle(): String? = if (isMyself) meLabel else null

    open fun avatar(): Int? = null

    open fun startIcon(): Int? = null

    open fun endIcon(): Int? = null

    open fun isHighlighted(): Boolean = isMyself

    open fun badges(): List<String> = emptyList()

    open fun onRightBtnClicked() {
    }

    open fun children(): List<PListUser> = emptyList()
}

/** The participants list's data, as the meeting gives it. */
interface PListApi {
    fun header(): Header

    fun body(): Body

    interface Header {
        fun isInviteEnabled(): Boolean
        fun isCloseEnabled(): Boolean
        fun moreMenu(): List<List<PListMenuItem>>
        fun close()
        fun invite()
    }

    interface Body {
        /** The groups in order, each its key and its users. */
        fun groups(): List<Pair<String, List<PListUser>>>
        fun menuFor(user: PListUser): List<List<PListMenuItem>>?
        fun isGroupLoaded(groupKey: String): Boolean
        fun isGroupExpanded(groupKey: String): Boolean
    }
}

/** What the participants page hears of the list's changes. */
interface PListPageCallback {
    fun onPListUserStatusChanged(searchKeys: List<String>)
    fun onPListBodyDataChanged()
    fun onPListHeaderDataChanged()
}

/** Hands the list's changes to the pages that show it. */
class PListDispatcher {
    private val callbacks = mutableListOf<PListPageCallback>()

    fun register(callback: PListPageCallback) {
        if (callback !in callbacks) callbacks += callback
    }

    fun unregister(callback: PListPageCallback) {
        callbacks -= callback
    }

    fun dispatchBodyChanged() = callbacks.toList().forEach { it.onPListBodyDataChanged() }

    fun dispatchHeaderChanged() = callbacks.toList().forEach { it.onPListHeaderDataChanged() }

    fun dispatchUserStatusChanged(searchKeys: List<String>) = callbacks.toList().forEach { it.onPListUserStatusChanged(searchKeys) }
}
