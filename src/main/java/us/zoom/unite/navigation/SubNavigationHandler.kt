/*
 * Keeps a strip of chip tabs in step with sub navigation items and reports chip taps back to the
 * page's web view as an "onSubNavigationItemClick" event. A full config call builds new chips from
 * the items and diffs them against the chips already in the layout. The diff lists removals first,
 * then inserts and updates in new-list order. It is replayed on a copy of the old list, applied to
 * the layout only if that replay gives the new id order, and otherwise replaced by a full rebuild.
 * Single insert, remove, update and select callbacks act on the layout directly, and layout work
 * runs through a helper that logs and skips when no layout is present.
 */
package us.zoom.unite.navigation

import us.zoom.prism.badge.NotifierBadgeStyle
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout.TabChip
import us.zoom.proguard.JsEventMessage
import us.zoom.proguard.Logger2
import us.zoom.proguard.WebLogicHook

/**
 * Subclasses supply the layout, a name used in logs, and how visibility is applied; logicHook is
 * used only to find the web view that receives click events.
 */
abstract class SubNavigationHandler(private val logicHook: WebLogicHook) : SubNavigationCallback {

    companion object {
        private const val logTag = "SubNavigationHandler"

        /**
         * A chip's id is its tag when that tag is a String; any other tag, null included, becomes
         * "", so such chips all count as the same chip.
         */
        private fun getChipId(chip: TabChip): String {
            return (chip.tag as? String ?: "")
        }

        private fun isSameChip(chipA: TabChip, chipB: TabChip): Boolean {
            return getChipId(chipA) == getChipId(chipB)
        }
    }

    private class ChipDiffer {
        companion object {

            /**
             * Decides whether a chip matched by id needs an Update; all four fields are compared
             * with ==.
             */
            private fun isSameContent(oldChip: TabChip, newChip: TabChip): Boolean {
                return oldChip.tag == newChip.tag
                        && oldChip.title == newChip.title
                        && oldChip.badgeNumber == newChip.badgeNumber
                        && oldChip.badgeStyle == newChip.badgeStyle
            }

            /**
             * Replays the operations on a copy of oldList and checks that the ids come out in
             * newList's order. For example, old [a, b] and new [b, a] give no operations, the
             * replay stays [a, b], and the check returns false.
             */
            fun verifyOperations(
                oldList: List<TabChip>,
                newList: List<TabChip>,
                operations: List<ChipOperation>
            ): Boolean {

                val simulatingList = oldList.toMutableList()
                for (op in operations) {
                    when (op) {
                        is ChipOperation.Remove -> {
                            // Removing an id that is not present changes nothing, so the size
                            // check below decides the result.
                            val chip = simulatingList.find { getChipId(it) == op.actionId }
                            if (chip != null) {
                                simulatingList.remove(chip)
                            }
                        }

                        is ChipOperation.Insert -> {
                            // An index equal to the size appends; any other out-of-range insert is
                            // logged and skipped, which then makes the comparison fail.
                            if (op.index in 0..simulatingList.size) {
                                simulatingList.add(op.index, op.chip)
                            } else {
                                Logger2.error(
                                    logTag,
                                    "checkOperationsCorrect, error, index out of bound!!! operation=${op}"
                                )
                            }
                        }

                        is ChipOperation.Update -> Unit
                    }
                }

                // Only ids and their order are compared; titles and badges are left to Update
                // operations, which the replay ignores.
                if (simulatingList.size != newList.size) {
                    return false
                }
                for (i in simulatingList.indices) {
                    if (!isSameChip(simulatingList[i], newList[i])) {
                        return false
                    }
                }
                return true
            }

            /**
             * Builds removals, then inserts and updates. For example, old [a, b, c] and new [a, c,
             * d] give Remove(b) and then Insert(2, d); replaying gives [a, c] and then [a, c, d].
             */
            fun calculateDiff(
                oldList: List<TabChip>,
                newList: List<TabChip>
            ): List<ChipOperation> {
                oldList.forEachIndexed { index, chip ->
                    Logger2.debug(logTag, "calculate diff, old, index=${index}, ${getChipId(chip)}")
                }
                newList.forEachIndexed { index, chip ->
                    Logger2.debug(logTag, "calculate diff, new, index=${index}, ${getChipId(chip)}")
                }

                val operations = ArrayList<ChipOperation>()
                // Every old chip that has no match in the new list gets removed.
                oldList.forEach { oldChip ->
                    val inNewList = newList.any { newChip -> isSameChip(newChip, oldChip) }
                    if (!inNewList) {
                        operations.add(ChipOperation.Remove(getChipId(oldChip)))
                    }
                }

                // Every new chip is inserted if it has no match in the old list, otherwise its changed fields are updated.
                newList.forEachIndexed { index, newChip ->
                    val oldChip = oldList.find { isSameChip(it, newChip) }
                    // The insert index is the chip's position in newList. It lands correctly only
                    // when every earlier position is already filled, which holds when kept chips
                    // keep their relative order.
                    if (oldChip == null) {
                        operations.add(ChipOperation.Insert(index, newChip))
                    } else {
                        if (!isSameContent(oldChip, newChip)) {
                            // Only changed fields are set and the rest stay null, so a title-only
                            // change becomes Update(id, title, null, null) and updateChip leaves
                            // the badge untouched.
                            operations.add(
                                ChipOperation.Update(
                                    getChipId(newChip),
                                    if (oldChip.title != newChip.title) {
                                        newChip.title
                                    } else {
                                        null
                                    },
                                    if (oldChip.badgeStyle !== newChip.badgeStyle) {
                                        newChip.badgeStyle
                                    } else {
                                        null
                                    },
                                    if (oldChip.badgeNumber != newChip.badgeNumber) {
                                        newChip.badgeNumber
                                    } else {
                                        null
                                    }
                                )
                            )
                        }
                    }
                }

                Logger2.debug(logTag, "calculate diff, operations.size=${operations.size}")
                operations.forEachIndexed { index, op ->
                    Logger2.debug(logTag, "calculate diff, index ${index}, $op")
                }
                return operations
            }
        }

        /**
         * The steps of a diff; Remove and Update find their chip by id, while Insert carries the
         * full chip and its target index.
         */
        sealed interface ChipOperation {
            data class Insert(val index: Int, val chip: TabChip) : ChipOperation

            data class Remove(val actionId: String) : ChipOperation

            data class Update(
                val actionId: String,
                val updateTitle: CharSequence? = null,
                val updateBadgeStyle: NotifierBadgeStyle? = null,
                val updateBadgeNumber: Int? = null
            ) : ChipOperation
        }
    }

    /**
     * Tab layout hosting the sub navigation chips, or null when it is not available.
     */
    abstract val chipTabLayout: ZMPrismChipTabLayout?

    /**
     * Name used as prefix in log messages.
     */
    abstract val navigationName: String

    abstract fun setVisible(show: Boolean)

    /**
     * The item's actionId becomes the chip tag, the id that every lookup, diff and click event
     * uses.
     */
    private fun NavigationModels.SubNavigationItem.toChip(): TabChip {
        val item = this
        return TabChip(item.title).apply {
            tag = item.actionId
            badgeStyle = item.badgeStyle
            badgeNumber = item.badgeNumber
        }
    }

    /**
     * Visibility is applied first and the select listener is installed again on every call; chips
     * are reconciled only when showing with items present.
     */
    override fun onSetSubNavigationConfig(
        show: Boolean,
        items: List<NavigationModels.SubNavigationItem>?
    ) {
        Logger2.info(logTag, "$navigationName onSetSubNavigationConfig, show=$show, items.size=${items?.size}")
        doOnSubNavigationBar("onSetSubNavigationConfig") {
            setVisible(show)
        }
        doOnSubNavigationBar("onSetSubNavigationConfig") { chipTabLayout ->
            chipTabLayout.setOnChipTabSelectListener { chip, _ ->
                val actionId = chip.tag
                // Only String tags can be sent; chips built by toChip always carry the actionId
                // there.
                if (actionId is String) {
                    val webView = logicHook.getWebView()
                    if (webView != null) {
                        // The page receives the chip id under the "actionID" key.
                        webView.dispatchEvent(JsEventMessage.Factory.create("onSubNavigationItemClick") { result ->
                            result.put("actionID", actionId)
                        })
                    } else {
                        Logger2.warn(
                            logTag,
                            "$navigationName onChipClick, but can't find webview!!!"
                        )
                    }
                } else {
                    Logger2.warn(
                        logTag,
                        "$navigationName onChipClick, but can't get actionId!!!"
                    )
                }
            }
        }
        // When the bar is hidden, or items is null or empty, the existing chips are left in place.
        if (show && !items.isNullOrEmpty()) {
            doOnSubNavigationBar("onSetSubNavigationConfig_update_chips") { chipTabLayout ->
                val chipOld = chipTabLayout.chips
                val chipNew = items.map { it.toChip() }

                val operations = ChipDiffer.calculateDiff(chipOld, chipNew)
                // Apply the diff only if replaying it on the old list yields the new list.
                if (ChipDiffer.verifyOperations(chipOld, chipNew, operations)) {
                    Logger2.debug(logTag, "onSetSubNavigationConfig, diff update list")
                    // Applies the verified operations one by one to the real layout, which changes
                    // only the chips that differ and leaves the others in place.
                    applyOperations(operations)
                } else {
                    // fallback, rebuild again.
                    Logger2.debug(logTag, "onSetSubNavigationConfig, rebuild list")
                    // A full rebuild clears the layout and adds every item in order, so the result
                    // matches the items whatever the diff gave.
                    rebuildChips(items)
                }
            }
        }
    }

    /**
     * @param updateBadgeNumber pass null if no update badge number.
     */
    private fun updateChip(
        actionId: String,
        updateTitle: CharSequence?,
        updateBadgeStyle: NotifierBadgeStyle?,
        updateBadgeNumber: Int?
    ) {
        // A null argument means that field is left unchanged, so a field can be set but never
        // cleared through this path.
        doOnSubNavigationBar("updateChip") { chipTabLayout ->
            val chip = chipTabLayout.chips.find { it.tag == actionId }
            if (chip != null) {
                if (updateTitle != null) {
                    chip.title = updateTitle
                }
                if (updateBadgeStyle != null) {
                    chip.badgeStyle = updateBadgeStyle
                }
                if (updateBadgeNumber != null) {
                    chip.badgeNumber = updateBadgeNumber
                }
            } else {
                Logger2.warn(logTag, "$navigationName update chip, can't find, id=$actionId")
            }
        }
    }

    private fun insertChip(index: Int, chip: TabChip) {
        // Accepted indexes are -1 and 0 through the current chip count; any other index is logged
        // and the chip is dropped.
        doOnSubNavigationBar("insertChip") { chipTabLayout ->
            if (index in -1..chipTabLayout.chips.size) {
                chipTabLayout.addChip(chip, index)
            } else {
                Logger2.error(
                    logTag,
                    "$navigationName insert chip, index illegal!!! index=$index, chipSize=${chipTabLayout.chips.size}"
                )
            }
        }
    }

    private fun removeChip(actionId: String) {
        // An unknown id only logs a warning, so removing the same id twice is harmless.
        doOnSubNavigationBar("removeChip") { chipTabLayout ->
            val target = chipTabLayout.chips.find { it.tag == actionId }
            if (target == null) {
                Logger2.warn(logTag, "$navigationName removeChip, can't find, id=$actionId")
                return@doOnSubNavigationBar
            }
            chipTabLayout.removeChip(target)
        }
    }

    private fun rebuildChips(items: List<NavigationModels.SubNavigationItem>) {
        items.forEachIndexed { index, item ->
            Logger2.debug(logTag, "$navigationName rebuild, $index, $item")
        }
        doOnSubNavigationBar("rebuildChips") { chipTabLayout ->
            fillChips(items, chipTabLayout)
        }
    }

    /**
     * The property is read once into a local, so the null check and the action see the same
     * layout.
     */
    private fun doOnSubNavigationBar(
        function: String,
        action: (chipTabLayout: ZMPrismChipTabLayout) -> Unit
    ) {
        val chipTabLayout = chipTabLayout
        if (chipTabLayout == null) {
            Logger2.warn(
                logTag,
                "$navigationName doOnSubNavigationBar, $function, but can't find SubNavigationView!!!"
            )
            return
        }
        action.invoke(chipTabLayout)
    }

    private fun fillChips(
        list: List<NavigationModels.SubNavigationItem>,
        chipTabLayout: ZMPrismChipTabLayout
    ) {
        // Every existing chip is removed first, so after this call the layout holds exactly the
        // list's chips in the list's order.
        chipTabLayout.removeAllChips()
        list.forEach { item ->
            chipTabLayout.addChip(item.toChip())
        }
    }

    /**
     * Operations run in list order, and each one reads the layout's current chips. Insert indexes
     * rely on all removals having run first, which the order from calculateDiff ensures.
     */
    private fun applyOperations(operations: List<ChipDiffer.ChipOperation>) {
        operations.forEach {
            when (it) {
                is ChipDiffer.ChipOperation.Insert -> {
                    insertChip(it.index, it.chip)
                }

                is ChipDiffer.ChipOperation.Remove -> {
                    removeChip(it.actionId)
                }

                is ChipDiffer.ChipOperation.Update -> {
                    updateChip(
                        it.actionId,
                        it.updateTitle,
                        it.updateBadgeStyle,
                        it.updateBadgeNumber
                    )
                }
            }
        }
    }

    /**
     * The index goes straight to insertChip without any diff, so its range check is the only
     * guard.
     */
    override fun onInsertSubNavigationItem(
        index: Int,
        item: NavigationModels.SubNavigationItem
    ) {
        Logger2.info(logTag, "$navigationName onInsertSubNavigationItem, index=$index, item=$item")
        insertChip(index, item.toChip())
    }

    override fun onRemoveSubNavigationItem(actionId: String) {
        Logger2.info(logTag, "$navigationName onRemoveSubNavigationItem, actionId=$actionId")
        removeChip(actionId)
    }

    override fun onSubNavigationUpdate(
        actionId: String,
        updateTitle: CharSequence?,
        updateBadgeStyle: NotifierBadgeStyle?,
        updateBadgeNumber: Int?
    ) {
        Logger2.info(logTag, "$navigationName onSubNavigationUpdate, actionId=$actionId, updateTitle=$updateTitle, style=$updateBadgeStyle, num=$updateBadgeNumber")
        updateChip(actionId, updateTitle, updateBadgeStyle, updateBadgeNumber)
    }

    /**
     * Selecting a chip that is already selected only logs, so selectChip is not called a second
     * time for it.
     */
    override fun onSelectSubNavigationItem(actionId: String) {
        Logger2.info(logTag, "$navigationName onSelectSubNavigationItem, actionId=$actionId")
        doOnSubNavigationBar("onSelectSubNavigationItem") { chipTabLayout ->
            val target = chipTabLayout.chips.find { it.tag == actionId }
            if (target == null) {
                Logger2.warn(logTag, "$navigationName onSelectSubNavigationItem can't find, id=$actionId")
                return@doOnSubNavigationBar
            }
            if (target == chipTabLayout.selectedChip) {
                Logger2.info(logTag, "$navigationName already select")
            } else {
                chipTabLayout.selectChip(target)
            }
        }
    }
}
