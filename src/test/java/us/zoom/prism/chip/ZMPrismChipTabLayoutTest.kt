/*
 * Builds the team-chat chip tab bar from the first default tab group, one TabChip per tab tagged
 * with the tab's tag, and logs select and unselect callbacks as strings. The tests check that a
 * new selection is reported before the old one is unselected, that the selected index shifts with
 * inserts and clears when its chip is removed, that unknown tags change nothing, and how badge
 * text is formed.
 */
package us.zoom.prism.chip

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.badge.NotifierBadgeStyle
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout.TabChip
import us.zoom.proguard.ChipItem
import us.zoom.zimmsg.teamchat.tab.def.addTabByKeyToFirstGroup
import us.zoom.zimmsg.teamchat.tab.def.createDefaultTabGroups
import us.zoom.zimmsg.teamchat.tab.def.getDefaultTabKeys

/** The team-chat tab bar's chips: one a tab, a click selects, selection follows inserts and removals. */
@RunWith(RobolectricTestRunner::class)
class ZMPrismChipTabLayoutTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun tabBar(events: MutableList<String>): ZMPrismChipTabLayout {
        val layout = ZMPrismChipTabLayout(context)
        val groups = createDefaultTabGroups()
        // Each default key is added to the first group, whose tabs then become the chips.
        getDefaultTabKeys().forEach { groups.addTabByKeyToFirstGroup(it) }
        for (tab in groups.first().tabs) {
            layout.addChip(TabChip(context.getString(tab.item.titleRes)).apply { tag = tab.item.tag })
        }
        layout.setOnChipTabSelectListener(object : ZMPrismChipTabLayout.OnChipTabSelectListener {
            override fun onSelect(chip: TabChip, parent: ZMPrismChipTabLayout) {
                // selectedIndex is read inside the callback, so it already holds the new
                // selection.
                events += "select ${chip.tag}@${parent.selectedIndex}"
            }

            override fun onUnselect(chip: TabChip, parent: ZMPrismChipTabLayout) {
                events += "unselect ${chip.tag}"
            }
        })
        return layout
    }

    @Test
    fun clickingAChipSelectsItThenUnselectsThePrevious() {
        val events = ArrayList<String>()
        val layout = tabBar(events)
        layout.selectChipByTag("All")
        val dms = layout.indexOfTag("DMs")
        (layout.chips[dms].viewReference!!.get() as ChipItem).performClick()
        // select DMs comes before unselect All, and selectChipByTag reports a select just as a
        // click does.
        assertEquals(listOf("select All@${layout.indexOfTag("All")}", "select DMs@$dms", "unselect All"), events)
        assertEquals("DMs", layout.selectedChip!!.tag)
    }

    @Test
    fun selectionFollowsInsertsAndRemovalsAndUnknownTagsDoNothing() {
        val events = ArrayList<String>()
        val layout = tabBar(events)
        layout.selectChipAt(1)
        // Inserting at 0 moves the chip selected at 1 to 2.
        layout.addChip(TabChip("Pinned").apply { tag = "Pinned" }, 0)
        assertEquals(2, layout.selectedIndex)
        layout.removeChipAt(layout.indexOfTag("Nope"))
        layout.selectChipByTag("Nope")
        layout.removeChipAt(2)
        assertNull(layout.selectedChip)
        // Only the first select was logged: the unknown tag, the removal and the emptied selection
        // report nothing.
        assertEquals(1, events.size)
    }

    @Test
    fun badgeShowsADotOrTheCountUpToItsMaximum() {
        val chip = TabChip("DMs").apply { badgeStyle = NotifierBadgeStyle.NUMBER; maxBadgeCount = 99; badgeCount = 120 }
        // 120 exceeds the maximum of 99, so the count shows capped as "99+".
        assertEquals("99+", chip.badgeText)
        chip.badgeStyle = NotifierBadgeStyle.DOT
        assertEquals("\u2022", chip.badgeText)
    }
}
