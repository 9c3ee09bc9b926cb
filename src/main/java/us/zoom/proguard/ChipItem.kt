package us.zoom.proguard

import android.content.Context
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout

/** The view of one chip of a ZMPrismChipTabLayout: its title and badge; checked while the chip is selected. */
class ChipItem(context: Context) : AppCompatTextView(context), Checkable {
    private var checked = false

    fun bind(chip: ZMPrismChipTabLayout.TabChip) {
        val badge = chip.badgeText
        text = if (badge.isEmpty()) chip.title else "${chip.title} $badge"
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        isSelected = checked
    }

    override fun isChecked(): Boolean = checked

    override fun toggle() {
        setChecked(!checked)
    }
}
