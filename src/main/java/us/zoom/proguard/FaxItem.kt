package us.zoom.proguard

/**
 * A row of the fax list that stands for one fax (a sent or received one, or a draft): its id, the
 * numbers and chat ids it is about, the name looked up for it and the name it is searched by (both
 * cached until a contact changes), and whether the user has it selected.
 */
abstract class FaxItem {
    private var loadedDisplayName: String? = null
    private var searchName: String? = null
    private var selected = false
    private var needsUpdate = false

    abstract fun getId(): String?

    /** The phone numbers this fax is to or from. */
    abstract fun getNumbers(): List<String>

    /** When the fax was made (0 for a draft). */
    open fun getCreateTime(): Long = 0L

    /** The chat ids of the contacts this fax is to or from. */
    open fun getJids(): List<String> = emptyList()

    protected fun getLoadedDisplayName(): String? = loadedDisplayName

    fun setDisplayName(name: String?) {
        loadedDisplayName = name
    }

    fun isDisplayNameLoaded(): Boolean = loadedDisplayName != null
    fun hasDisplayName(): Boolean = loadedDisplayName != null
    fun clearDisplayName() {
        loadedDisplayName = null
    }

    fun setSearchName(name: String?) {
        searchName = name
    }

    fun hasSearchName(): Boolean = searchName != null
    fun clearSearchName() {
        searchName = null
    }

    fun matchesJids(jids: List<String>): Boolean = getJids().any { it in jids }
    fun matchesNumbers(numbers: Set<String>): Boolean = getNumbers().any { it in numbers }

    fun isSelected(): Boolean = selected
    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    /** Set when the row must be drawn again. */
    fun setNeedsUpdate(needsUpdate: Boolean) {
        this.needsUpdate = needsUpdate
    }

    fun isNeedsUpdate(): Boolean = needsUpdate

    // What a row of the fax list reads.
    @get:JvmName("selectedValue")
    val isSelected: Boolean
        get() = selected
    @get:JvmName("createTimeValue")
    val createTime: Long
        get() = getCreateTime()
    /** The contact behind the row, when there is one. */
    open val buddyInfo: us.zoom.zmsg.model.ZmBuddyMetaInfo?
        get() = null
}
